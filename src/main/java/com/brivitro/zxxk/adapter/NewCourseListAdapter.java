/*
 * Shows courses stored as JSON objects in a ListView-style adapter, with one inflated row per
 * element of its JSONArray. setDate replaces the array and addDate appends to it, and both refresh
 * the list. getCount and getItem read the array. getView fills a recycled row through its
 * ViewHolder with the title, s_title, the enrolment count, the start time and a cover image.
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
import com.brivitro.zxxk.views.RotateImageViewAware;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCourseListAdapter extends BaseAdapter {
    private Context mContext;
    private JSONArray projectArray;
    private String TAG = "NewCourseListAdapter";

    /**
     * A null array becomes an empty one, so later calls never see null.
     */
    public NewCourseListAdapter(Context c, JSONArray project) {
        mContext = c;
        projectArray = project;
        if (projectArray == null)
            projectArray = new JSONArray();
    }

    /**
     * Replaces the whole data set with the passed array itself, or with an empty array when d is
     * null, then refreshes the list.
     */
    public void setDate(JSONArray d) {
        projectArray = d;
        if (projectArray == null)
            projectArray = new JSONArray();
        this.notifyDataSetChanged();
    }

    /**
     * Appends d's elements in order after the current ones, keeping duplicates, and refreshes
     * once. A null d changes nothing.
     */
    public void addDate(JSONArray d) {
        if (d != null) {
            for (int i = 0; i < d.length(); i++) {
                try {
                    projectArray.put(d.get(i));
                } catch (JSONException e) {

                }
            }
            this.notifyDataSetChanged();
        }
    }

    public JSONArray getDate() {
        return projectArray != null ? projectArray : new JSONArray();
    }


    @Override
    public int getCount() {
        return projectArray.length();
    }

    /**
     * An index that the array rejects yields an empty JSONObject, so every optString call below
     * returns an empty string.
     */
    @Override
    public JSONObject getItem(int position) {
        JSONObject data;
        try {
            data = (JSONObject) projectArray.get(position);
        } catch (JSONException e1) {
            data = new JSONObject();
        }
        return data;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_stu_project, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        JSONObject itemDate = getItem(i);

        String title = itemDate.optString("p_title");
        if (!TextUtils.isEmpty(title))
            holder.tv_title.setText(title);
        else
            holder.tv_title.setText("");

        // The second line shows s_title, or stays blank when s_title is empty or missing.
        String address = itemDate.optString("s_title");
        if (!TextUtils.isEmpty(address))
            holder.tv_content.setText(address);
        else
            holder.tv_content.setText("");

        // If formatting the time throws, the error is logged, and tv_time keeps whatever text the
        // recycled row already had.
        try {
            String p_choosed_peoples = itemDate.optString("p_choosed_peoples");
            String p_max_peoples = itemDate.optString("p_max_peoples");
            // Shows the chosen count over the maximum, followed by 人. For example, "3" and "20"
            // give "3/20人", and two missing fields give "/人".
            holder.tv_state.setText(p_choosed_peoples + "/" + p_max_peoples + "人");
            // Appending "000" turns a timestamp in seconds into milliseconds before it is
            // formatted with ProjectTimeFormat.
            holder.tv_time.setText(DateUtil.timeStamp2Date(
                    itemDate.optString("p_start_time") + "000",
                    CreateProjectActivity.ProjectTimeFormat));
        } catch (Exception e) {
            LogUtils.e(TAG, "课程状态异常" + e.getMessage());
        }

        // The cover path comes from p_id plus p_cover_ext, with "jpg" used when the extension is
        // empty. default_img is passed to the loader as the placeholder drawable.
        String e_ext = itemDate.optString("p_cover_ext");
        String e_id = itemDate.optString("p_id");
        if (TextUtils.isEmpty(e_ext)) {
            e_ext = "jpg";
        }
        String fPath = MoreUtils.getCoursePath(e_id, e_ext);
        RotateImageViewAware imageAware = new RotateImageViewAware(holder.iv_imageView,
                fPath);
        UniversalImageLoadTool.disPlay(fPath, imageAware,
                R.drawable.default_img);
        return view;
    }

    static class ViewHolder {
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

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
        @Bind(R.id.rl_project)
        RelativeLayout rl_project;
    }

}
