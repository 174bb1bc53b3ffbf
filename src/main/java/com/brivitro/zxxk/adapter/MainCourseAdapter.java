/*
 * Renders a JSONArray of course records into list rows, one JSONObject per row. The array is never
 * null: the constructor and setDate substitute an empty one, and addDate appends in place. setDate
 * and addDate both notify the list so it redraws. getView recycles rows through a
 * ButterKnife-bound ViewHolder kept in the view tag. It then fills the title, a line of
 * t_realname, subject and region, the school, the start time and a cover image from the record's
 * fields.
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
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainCourseAdapter extends BaseAdapter {
    private  String TAG = "CourseAdapter";
    private  Context mContext;
    private  JSONArray projectArray;
    /**
     * Overwritten by every getView call and read only within that same call.
     */
    private  String rr_id = "";

    private Do_Confirm<JSONObject> do_confirm;

    public MainCourseAdapter(Context cnt, JSONArray dateArray) {
        this.mContext = cnt;
        this.projectArray = dateArray;
        if (projectArray == null) {
            projectArray = new JSONArray();
        }
    }

    public void setDate(JSONArray dateArray) {
        this.projectArray = dateArray;
        if (projectArray == null) {
            projectArray = new JSONArray();
        }
        notifyDataSetChanged();
    }

    public JSONArray getDate() {
        return projectArray != null ? projectArray : new JSONArray();
    }

    public void setDo_confirm(Do_Confirm<JSONObject> do_confirm) {
        this.do_confirm = do_confirm;
    }

    /**
     * Copies each element of the given array onto the end of the current one, so rows already
     * shown keep their positions. An element that get cannot read is logged and skipped.
     */
    public void addDate(JSONArray dateArray) {
        if (dateArray != null) {
            for (int i = 0; i < dateArray.length(); i++) {
                try {
                    projectArray.put( dateArray.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return projectArray.length();
    }

    @Override
    public JSONObject getItem(int i) {
        // optJSONObject returns null for an index out of range or for an entry that is not an
        // object.
        return projectArray.optJSONObject(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated without a parent. The holder is created once per new view and kept as its
            // tag, so a recycled view reuses fields that are already bound.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_course, null);
            ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        final ViewHolder viewHolder = (ViewHolder) view.getTag();

        final JSONObject projectObject = getItem(i);
        String p_title = projectObject.optString("p_title");
        if (!TextUtils.isEmpty(p_title)) {
            viewHolder.tv_title.setText(p_title);
        } else {
            viewHolder.tv_title.setText("");
        }
        rr_id = projectObject.optString("rr_id");

        // An rr_id of 0 is treated like a missing one. The state_sjxx view is shown only for a
        // non-empty value other than 0.
        if (TextUtils.isEmpty(rr_id) || rr_id.equals("0")) {
            viewHolder.state_sjxx.setVisibility(View.GONE);
        } else {
            viewHolder.state_sjxx.setVisibility(View.VISIBLE);
        }
        String su_title = "";
        // The su_pid values 17 and 50 put a fixed prefix before su_title. Every other value shows
        // su_title alone.
        if (projectObject.optString("su_pid").equals("17")) {
            su_title = "外语-"+projectObject.optString("su_title");
        } else if (projectObject.optString("su_pid").equals("50")) {
            su_title = "其他-"+projectObject.optString("su_title");
        }else{
            su_title = projectObject.optString("su_title");
        }
        String regionValue = PPWSelectRegion.getRegionValue(projectObject.optString("p_region"));
        

        // The parts are joined with full-width spaces (U+3000). The text therefore always holds
        // two separators, and the isEmpty check below passes even when all three parts are empty.
        String lab_content = projectObject.optString("t_realname") + "　" + su_title + "　" + regionValue;
        if (!TextUtils.isEmpty(lab_content)) {
            viewHolder.tv_content.setText(lab_content);
        }

        String lab_student_content = projectObject.optString("s_title");
        if (!TextUtils.isEmpty(lab_student_content)) {
            viewHolder.tv_school.setText(lab_student_content);
        } else {
            viewHolder.tv_school.setText("");
        }

        try {
            // Appending three zeros multiplies the seconds value by 1000 as text; for example
            // 1500000000 becomes 1500000000000. If formatting throws, the error is logged and
            // tv_time keeps whatever text the recycled view last held.
            viewHolder.tv_time.setText(DateUtil
                    .timeStamp2Date(projectObject.optString("p_start_time") + "000", CreateProjectActivity.ProjectTimeFormat));
        } catch (Exception e) {
            LogUtils.e(TAG, "课程状态异常" + e.getMessage());
        }

        String p_cover_ext = projectObject.optString("p_cover_ext");
        String p_id = projectObject.optString("p_id");
        // A record without p_cover_ext falls back to jpg when the cover path is built from p_id.
        if (TextUtils.isEmpty(p_cover_ext)) {
            p_cover_ext = "jpg";
        }

        String iv_imageView = MoreUtils.getCoursePath(p_id, p_cover_ext);
        // The path is used as the load key and is also handed to RotateImageViewAware together
        // with the row's ImageView; default_img is passed to the same call.
        UniversalImageLoadTool.disPlay(iv_imageView, new RotateImageViewAware(viewHolder.iv_imageView, iv_imageView), R.drawable.default_img);
        return view;
    }

    /**
     * The fields are package-visible so the companion binder class can assign them. The
     * constructor binds all six in one call.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_name)
        TextView tv_content;
        @Bind(R.id.tv_school)
        TextView tv_school;
        @Bind(R.id.tv_time)
        TextView tv_time;

        @Bind(R.id.iv_teaher_head)
        ImageView iv_imageView;
        @Bind(R.id.state_sjxx)
        TextView state_sjxx;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
