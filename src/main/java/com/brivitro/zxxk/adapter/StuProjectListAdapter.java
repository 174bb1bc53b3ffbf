/*
 * Backs a list of student projects with a JSONArray of project objects, drawing each row from the
 * item_manager_shenhe_list layout. The array is given at construction and grown by addDate, which
 * asks the list to redraw; getCount and getItem read it. getView reads one object's fields into a
 * reused ViewHolder, maps the numeric p_status through getStatus, and starts a cover image load.
 * Rows are recycled through the view tag, so a view that getView leaves unset keeps the text of
 * the item it showed before.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class StuProjectListAdapter extends BaseAdapter {
    private String TAG = "StuProjectListAdapter";
    private Context mContext;
    private JSONArray projectArray;
    /**
     * Overwritten with each item's rr_id on every getView call; it only carries the value to the
     * visibility check that follows.
     */
    private String rr_id = "";// 是否通过课程

    /**
     * A null array is replaced by an empty one, so getCount and addDate can use projectArray
     * without null checks.
     */
    public StuProjectListAdapter(Context mContext, JSONArray dateArray) {
        this.mContext = mContext;
        this.projectArray = dateArray;
        if (projectArray == null) {
            projectArray = new JSONArray();
        }
    }

    /**
     * Appends each element of the given array in order, keeping existing items and any duplicates;
     * a null argument changes nothing and triggers no redraw.
     */
    public void addDate(JSONArray operationDateArray) {
        if (operationDateArray != null) {
            for (int i = 0; i < operationDateArray.length(); i++) {
                try {
                    projectArray.put(operationDateArray.get(i));
                } catch (JSONException ignored) {
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing array rather than a copy, so changes made by the caller appear in
     * the list after the next redraw.
     */
    public JSONArray getDate() {
        if (projectArray != null) {
            return projectArray;
        } else {
            return new JSONArray();
        }
    }

    @Override
    public int getCount() {
        return projectArray.length();
    }

    /**
     * An index outside the array makes get throw JSONException, which yields an empty object; for
     * example getItem(5) on three items gives {}, and every optString read on it returns an empty
     * string.
     */
    @Override
    public JSONObject getItem(int i) {
        JSONObject itemDate;
        try {
            itemDate = (JSONObject) projectArray.get(i);
        } catch (JSONException ignored) {
            itemDate = new JSONObject();
        }
        return itemDate;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated and its holder stored as the view's tag only when no recycled view is
        // passed in; otherwise the holder saved earlier is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_manager_shenhe_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JSONObject itemDate = getItem(i);
        //项目名称
        String p_title = itemDate.optString("p_title");
        if (!TextUtils.isEmpty(p_title)) {
            viewHolder.tv_title.setText(p_title);
        } else {
            viewHolder.tv_title.setText("");
        }
        //是否通过课程
        rr_id = itemDate.optString("rr_id");
        // The state_sjxx marker is shown only for a non-empty rr_id other than "0"; a missing,
        // empty or "0" value hides it.
        if (!TextUtils.isEmpty(rr_id) && !rr_id.equals("0")) {
            viewHolder.state_sjxx.setVisibility(View.VISIBLE);
        } else {
            viewHolder.state_sjxx.setVisibility(View.GONE);
        }
        //老师姓名+科目+所在地点
        String name = itemDate.optString("t_realname");
        String xueke = itemDate.optString("su_title");
        String area = itemDate.optString("p_region");
        area = PPWSelectRegion.getRegionValue(area);
        // The three parts are joined with full-width spaces, so the result is never empty and the
        // check below always sets the text.
        String name_subject_area = name + "　" + xueke + "　" + area;
        if (!TextUtils.isEmpty(name_subject_area)) {
            viewHolder.tv_name.setText(name_subject_area);
        }
        //提交学校
        String s_title = itemDate.optString("s_title");
        if (!TextUtils.isEmpty(s_title)) {
            viewHolder.tv_school.setText(s_title);
        } else {
            viewHolder.tv_school.setText("");
        }
        try {
            //项目进度状况
            String stateNumber = itemDate.optString("p_status");
            // A p_status that is not an integer, such as an empty string, throws here; the catch
            // then only logs, so tv_state and tv_time keep the text they held before.
            int stage = Integer.parseInt(stateNumber);
            viewHolder.tv_state.setText(getStatus(stage));
            viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.blue_1A));//颜色用蓝色
            //时间
            String c_time = itemDate.optString("p_start_time");
            // Appending "000" multiplies the numeric timestamp string by 1000 before formatting,
            // e.g. "1600000000" becomes "1600000000000"; this runs only when the status above
            // parsed.
            String startTime = DateUtil.timeStamp2Date(c_time + "000", CreateProjectActivity.ProjectTimeFormat);
            viewHolder.tv_time.setText(startTime);
        } catch (Exception e) {
            LogUtils.e(TAG, "课程状态异常" + e.getMessage());
        }
        //课程图片
        String ext = itemDate.optString("p_cover_ext");
        String id = itemDate.optString("p_id");
        // A missing cover extension falls back to jpg when the course image path is built from
        // p_id.
        if (TextUtils.isEmpty(ext)) {
            ext = "jpg";
        }
        String path = MoreUtils.getCoursePath(id, ext);
        // The loader draws into a RotateImageViewAware wrapping this row's image view, with
        // R.drawable.default_img passed alongside the path.
        RotateImageViewAware imageViewAware = new RotateImageViewAware(viewHolder.iv_imageView, path);
        UniversalImageLoadTool.disPlay(path, imageViewAware, R.drawable.default_img);

        return convertView;
    }

    // 项目课程状态
    private String getStatus(int stage) {
        // Maps a stage code to its display label; several codes share one label (0, 1 and 3 give
        // the same not-applied label, 12 to 14 the cancelled label), and any code outside 0 to 15
        // yields an empty string.
        String status = "";
        switch (stage) {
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

    class CourseOnClick implements View.OnClickListener {
        JSONObject itemDate;

        public CourseOnClick(JSONObject itemDate) {
            this.itemDate = itemDate;
        }

        @Override
        public void onClick(View v) {
            if (itemDate == null) {
                return;
            }
        }
    }

    /**
     * Holds one row's views; the constructor fills them through ButterKnife, which uses the
     * generated ViewBinder for this class.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_state)
        TextView tv_state;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_project_school)
        TextView tv_school;
        @Bind(R.id.iv_teaher_head)
        ImageView iv_imageView;
        @Bind(R.id.rl_project)
        RelativeLayout rl_project;
        @Bind(R.id.state_sjxx)
        TextView state_sjxx;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
