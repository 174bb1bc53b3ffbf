/*
 * Renders a JSONArray of course records into item_stu_project rows that carry a status label. The
 * constructor and setDate keep the array non-null, and addDate appends in place; both setDate and
 * addDate notify the list. getView recycles rows through a ButterKnife-bound ViewHolder and builds
 * a two-line text of name, subject and region above s_title. It also formats the start time, turns
 * the numeric p_status into a label through getStatus and loads the cover image.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.activitys.CreateProjectActivity;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerCourseAdapter extends BaseAdapter {
    private String TAG = "StuProjectListAdapter";

    private Context mContext;
    private JSONArray projectArray;
    /**
     * Reassigned by each getView call and read only within that call.
     */
    private String rr_id = "";

    public ManagerCourseAdapter(Context cnt, JSONArray projectArray) {
        this.mContext = cnt;
        this.projectArray = projectArray;
        if (this.projectArray == null) {
            this.projectArray = new JSONArray();
        }
    }

    public void setDate(JSONArray dateArray) {
        // A null argument stands for an empty list, so getCount keeps returning 0 instead of
        // failing.
        this.projectArray = dateArray == null ? new JSONArray() : dateArray;
        notifyDataSetChanged();
    }

    public void addDate(JSONArray dateArray) {
        if (dateArray != null) {
            for (int i = 0; i < dateArray.length(); i++) {
                try {
                    // get failures are ignored without logging, so an element that cannot be read
                    // is simply not copied.
                    projectArray.put( dateArray.get(i));
                } catch (JSONException e) {
                }
            }
            notifyDataSetChanged();
        }
    }

    public JSONArray getDate() {
        return projectArray != null ? projectArray : new  JSONArray();
    }

    @Override
    public int getCount() {
        return projectArray.length();
    }

    @Override
    public JSONObject getItem(int i) {
        JSONObject itemObject;
        try {
            // An index outside the array makes get throw JSONException. The fallback is an empty
            // object, so the row renders with blank fields.
            itemObject = (JSONObject) projectArray.get(i);
        } catch (JSONException e) {
            itemObject = new JSONObject();
        }
        return itemObject;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated without a parent. The holder is created once and stored as the tag, and the
            // next line reads it back for both new and recycled views.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_stu_project, null);
            ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        final ViewHolder viewHolder = (ViewHolder) view.getTag();

        final JSONObject projectObject = getItem(i);
        LogUtils.i("meiyu",""+projectObject);

        rr_id = projectObject.optString("rr_id");

        // Only a non-empty rr_id other than 0 shows the tv_sjxx view.
        if (TextUtils.isEmpty(rr_id) || rr_id.equals("0")) {
            viewHolder.tv_sjxx.setVisibility(View.GONE);
        } else {
            viewHolder.tv_sjxx.setVisibility(View.VISIBLE);
        }

        String p_title = projectObject.optString("p_title");
        if (!TextUtils.isEmpty(p_title)) {
            viewHolder.tv_title.setText(p_title);
        } else {
            viewHolder.tv_title.setText("");
        }

        String su_title = "";

        // The su_pid values 17 and 50 put a fixed prefix before su_title. Any other value leaves
        // it without a prefix.
        if (projectObject.optString("su_pid").equals("17")) {
            su_title = "外语-"+projectObject.optString("su_title");
        } else if (projectObject.optString("su_pid").equals("50")) {
            su_title = "其他-"+projectObject.optString("su_title");
        }else{
            su_title = projectObject.optString("su_title");
        }

        String region = "";
        // getRegionValue is called only when s_region is present. A row without one shows an empty
        // region part.
        if (!TextUtils.isEmpty(projectObject.optString("s_region"))) {
            region = PPWSelectRegion.getRegionValue(projectObject.optString("s_region"));
        }
        // The trailing \r\n puts s_title on a second line. Because of the full-width spaces and
        // the line break, the combined text is never empty, so it is always set.
        String lab_content = projectObject.optString("t_realname")
                + "　" + su_title + "　" + region + "\r\n";
        String lab_student_content = projectObject.optString("s_title");
        if (!TextUtils.isEmpty(lab_content + lab_student_content)) {
            viewHolder.tv_content.setText(lab_content + lab_student_content);
        }

        try {
            // A missing or non-numeric p_status throws NumberFormatException and leaves the label
            // empty. The parse comes last in this block so the colour and time are still set.
            String p_status = projectObject.optString("p_status");
            viewHolder.tv_state.setText("");
            viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.blue_1A));
            // The seconds value gets three zeros appended before formatting with the project time
            // format; for example 1500000000 becomes 1500000000000.
            viewHolder.tv_time.setText(DateUtil.timeStamp2Date(projectObject.optString("p_start_time") + "000", CreateProjectActivity.ProjectTimeFormat));
            viewHolder.tv_state.setText(getStatus(Integer.parseInt(p_status)));
        } catch (Exception e) {
            LogUtils.e(TAG, "课程状态异常" + e.getMessage());
        }


        String p_cover_ext = projectObject.optString("p_cover_ext");
        String p_id  = projectObject.optString("p_id");
        if(TextUtils.isEmpty(p_cover_ext)){
            p_cover_ext = "jpg";
        }

        String iv_imageView = MoreUtils.getCoursePath(p_id, p_cover_ext);
        UniversalImageLoadTool.disPlay(iv_imageView, new RotateImageViewAware(viewHolder.iv_imageView, iv_imageView), R.drawable.default_img);
        return view;
    }

    /**
     * Maps a status code to a label. Codes 0, 1 and 3 share one label, 4 and 6 share one, and 12
     * to 14 share one. Any code outside 0 to 15 yields an empty string, which leaves the state
     * text blank.
     */
    private String getStatus(int o_complete_status) {
        String status = "";
        switch (o_complete_status) {
            case 0:
                status = "未申请";
                break;
            case 1:
                status = "未申请";
                break;
            case 2:
                status = "待校级审核";
                break;
            case 3:
                status = "未申请";
                break;
            case 4:
                status = "待区级审核";
                break;
            case 5:
                status = "学校未通过";
                break;
            case 6:
                status = "待区级审核";
                break;
            case 7:
                status = "区级未通过";
                break;
            case 8:
                status = "待市级审核";
                break;
            case 9:
                status = "市级未通过";
                break;
            case 10:
                status = "已通过";
                break;
            case 11:
                status = "已授权开课";
                break;
            case 12:
                status = "已取消";
                break;
            case 13:
                status = "已取消";
                break;
            case 14:
                status = "已取消";
                break;
            case 15:
                status = "已发布";
                break;
        }
        return status;
    }

    /**
     * The fields are package-visible so the companion binder class can fill them. The constructor
     * binds all six views in one call.
     */
    static class ViewHolder{
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_state)
        TextView tv_state;
        @Bind(R.id.tv_name)
        TextView tv_content;
        @Bind(R.id.tv_time)
        TextView tv_time;

        @Bind(R.id.iv_teaher_head)
        ImageView iv_imageView;

        @Bind(R.id.tv_sjxx)
        TextView tv_sjxx;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    class CourseOnClick implements View.OnClickListener{
        JSONObject itemDate;
        public CourseOnClick(JSONObject itemDate){
            this.itemDate = itemDate;
        }
        @Override
        public void onClick(View v) {
            if(itemDate ==null){
                return ;
            }
        }
    }
}
