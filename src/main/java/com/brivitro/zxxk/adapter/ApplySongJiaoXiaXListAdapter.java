/*
 * Feeds a ListView with application rows held in a JSONArray, one JSONObject per row, which
 * callers can grow through addDate. getView recycles row views through a ButterKnife-bound
 * ViewHolder stored in the view's tag. It fills the school, stage, subject, contact, status and
 * topic labels from the row's own keys. When the row carries a non-zero p_id, it also fills a
 * nested project block from the row's "project" object. getStatus turns that project's numeric
 * p_status into a label, and the cover image comes from a path built from p_id.
 */
package com.brivitro.zxxk.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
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

public class ApplySongJiaoXiaXListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Shared by every getView call and overwritten for each row drawn, so it only ever holds the
     * p_id of the most recently bound row.
     */
    private String p_id="";
    /**
     * Never null after construction, because a null argument is replaced with an empty array.
     */
    private JSONArray projectArray;

    public ApplySongJiaoXiaXListAdapter(Activity context, JSONArray jsonArrayDate) {
        mContext = context;
        projectArray = jsonArrayDate;
        if(projectArray == null){
            projectArray = new JSONArray();
        }
    }

    /**
     * Appends elements one by one to the existing array, so earlier rows keep their positions. An
     * element that fails to read is skipped silently. The list is refreshed only when a non-null
     * array was passed.
     */
    public void addDate(JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    projectArray.put(array.get(i));
                } catch (JSONException e) {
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
    public JSONObject getItem(int position) {
        // JSONArray.get throws JSONException for an index past the end; that case yields an empty
        // object, whose optString calls all return "".
        JSONObject object;
        try {
            object = (JSONObject) projectArray.get(position);
        } catch (JSONException e) {
            object = new JSONObject();
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to reuse; a reused view brings its
        // holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_applysongjiaoxiaoxlist, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JSONObject projectObject = getItem(position);
        LogUtils.i("meiyu",projectObject.toString());

        String s_title =projectObject.optString("s_title");
        // An empty value clears the text view.
        if(!TextUtils.isEmpty(s_title)){
            viewHolder.tv_shoolname.setText(s_title);
        }else{
            viewHolder.tv_shoolname.setText("");
        }

        String school_type_title=projectObject.optString("school_type_title");
        if(!TextUtils.isEmpty(school_type_title)){
            // The stage and subject values get a fixed label prefix, so "初中" shows as "学段:初中".
            viewHolder.tv_school.setText("学段:"+school_type_title);
        }else{
            viewHolder.tv_school.setText("");
        }

        String su_title=projectObject.optString("su_title");
        if(!TextUtils.isEmpty(su_title)){
            viewHolder.tv_subject.setText("学科:"+su_title);
        }else{
            viewHolder.tv_subject.setText("");
        }

        String rr_realname=projectObject.optString("rr_realname");
        String rr_mobile=projectObject.optString("rr_mobile");
        // Name and mobile are shown together only when both are present, separated by two spaces;
        // if either is missing the line is blank.
        if(!TextUtils.isEmpty(rr_realname)&&!TextUtils.isEmpty(rr_mobile)){
            viewHolder.tv_name_phone.setText(rr_realname+"  "+rr_mobile);
        }else{
            viewHolder.tv_name_phone.setText("");
        }

        String status_name =  projectObject.optString("status_name");
        if(!TextUtils.isEmpty(status_name)){
            viewHolder.tv_state.setText(status_name);
        }else{
            viewHolder.tv_state.setText("");
        }

        String theme = projectObject.optString("rr_research_topics");
        if(!TextUtils.isEmpty(theme)){
            viewHolder.theme.setText(theme);
        }else{
            viewHolder.theme.setText("");
        }

        // Both the account type and the county flag must equal "1" for the apply button to be made
        // visible.
        if(Appl.getAppIns().getA_type().equals("1")&&Appl.getAppIns().getS_is_county().equals("1")) {
            viewHolder.apply.setVisibility(View.VISIBLE);
        }


        p_id =projectObject.optString("p_id");
        // A p_id that is missing or "0" means the row has no attached project, and the project
        // block is hidden.
        if(!TextUtils.isEmpty(p_id)&&!p_id.equals("0")){
            JSONObject object = projectObject.optJSONObject("project");
            // The nested project's own p_id is checked as well; a missing or zero value there also
            // hides the block.
            if(object.optString("p_id").equals("0")||TextUtils.isEmpty(object.optString("p_id"))){
                viewHolder.rl_project.setVisibility(View.GONE);
            }else {
                viewHolder.rl_project.setVisibility(View.VISIBLE);
                viewHolder.tv_title.setText(object.optString("p_title"));

                String p_status = object.optString("p_status");
                LogUtils.i("meiyu",p_status);
                // p_status must be a plain integer string for parseInt. The number is then mapped
                // to a label by getStatus.
                viewHolder.tv_project_state.setText(getStatus(Integer.parseInt(p_status)));

                String name =object.optString("t_realname");
                String xueke=object.optString("su_title");
                String p_region = PPWSelectRegion.getRegionValue(object.optString("p_region"));
                String p_summary = name+"　"+xueke+"　"+p_region;
                if (!TextUtils.isEmpty(p_summary)) {
                    viewHolder.tv_name.setText(p_summary);
                }

                if (!TextUtils.isEmpty(projectObject.optString("s_title"))) {
                    // The school shown in the project block is the row's s_title, not a field of
                    // the project object.
                    viewHolder.tv_project_school.setText(s_title);
                }

                // start time is in seconds; append "000" to get milliseconds
                viewHolder.tv_time.setText(DateUtil.timeStamp2Date(object.optString("p_start_time") + "000",
                        CreateProjectActivity.ProjectTimeFormat));

                // The cover path uses the row-level p_id, with "jpg" as the extension when
                // p_cover_ext is empty.
                String path=MoreUtils.getCoursePath(p_id,TextUtils.isEmpty(object.optString("p_cover_ext"))?"jpg" : object.optString("p_cover_ext"));
                // default_img is passed as the fallback drawable for the cover load.
                UniversalImageLoadTool.disPlay(path, new RotateImageViewAware(viewHolder.iv_teaher_head, path), R.drawable.default_img);

            }

        }else{
            viewHolder.rl_project.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Maps a project status code from 0 to 15 to a display label, and several codes share one
     * label. 0, 1 and 3 are all "未申请"; 4 and 6 are both "待区级审核"; 12 to 14 are all "已取消". For
     * example, 8 gives "待市级审核". Any code outside 0–15 falls to default and returns "".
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

            default:
                break;
        }
        return status;
    }

    /**
     * Holds the views of one row so getView does not search the layout again; the generated
     * ViewBinder fills these fields.
     */
    static class ViewHolder {
        @Bind(R.id.tv_shoolname)
        TextView tv_shoolname;
        @Bind(R.id.tv_subject)
        TextView tv_subject;
        @Bind(R.id.tv_name_phone)
        TextView tv_name_phone;
        @Bind(R.id.tv_school)
        TextView tv_school;
        @Bind(R.id.state)
        TextView tv_state;
        @Bind(R.id.theme)
        TextView theme;
        @Bind(R.id.viewline1)
        View viewline1;
        @Bind(R.id.viewline2)
        View viewline2;
        @Bind(R.id.rl_project)
        RelativeLayout rl_project;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_state)
        TextView tv_project_state;
        @Bind(R.id.iv_teaher_head)
        ImageView iv_teaher_head;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_project_school)
        TextView tv_project_school;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.apply)
        LinearLayout apply;


        /**
         * Binding happens once, when the row is inflated; reused rows keep the holder stored in
         * their tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
