/*
 * Shows course projects stored as JSON objects in a ListView-style adapter, with one inflated row
 * per element of a JSONArray. The constructor and addDate build up that array, and getCount and
 * getItem read from it. getView fills a recycled row through its ViewHolder with a title, an
 * address, the start time, a flag view and a cover image. getView also stores the row's p_id in a
 * field, and onClick later sends that value, so it carries the id of the row drawn most recently.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.brivitro.zxxk.activitys.CanceLgiveLessonsActivity;
import com.brivitro.zxxk.activitys.CreateProjectActivity;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.RotateImageViewAware;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeachCourseAdapter extends BaseAdapter implements
        View.OnClickListener {
    private Context mContext;
    private JSONArray projectArray;
    private String TAG = "StuProjectListAdapter";
    private String p_id;
    public final int REQUEST = 101;
    private String rr_id = "";

    /**
     * A null array is replaced by an empty one, so getCount and addDate never see null.
     */
    public MyTeachCourseAdapter(Context c, JSONArray project) {
        mContext = c;
        projectArray = project;
        if (projectArray == null)
            projectArray = new JSONArray();
    }

    /**
     * Appends each element of d after the current ones, in order and keeping duplicates, then
     * refreshes the list once. A null d changes nothing.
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
     * An index that the JSONArray rejects yields an empty JSONObject. On that object, every
     * optString call in getView returns an empty string.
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

        // Only a fresh row is inflated and given a new holder. A recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_stu_project, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        JSONObject itemDate = getItem(i);
        LogUtils.i("meiyu", itemDate + "");
        rr_id = itemDate.optString("rr_id");
        LogUtils.i("meiyu", rr_id);
        // The tv_sjxx view is shown for any rr_id other than empty or "0". For example, "12" shows
        // it and "0" hides it.
        if (!TextUtils.isEmpty(rr_id) && !rr_id.equals("0")) {
            holder.tv_sjxx.setVisibility(View.VISIBLE);
        } else {
            holder.tv_sjxx.setVisibility(View.GONE);
        }
        String title = itemDate.optString("p_title");
        if (!TextUtils.isEmpty(title))
            holder.tv_title.setText(title);
        else
            holder.tv_title.setText("");

        String address = itemDate.optString("p_address");
        if (!TextUtils.isEmpty(address))
            holder.tv_content.setText(address);
        else
            holder.tv_content.setText("");

        p_id = itemDate.optString("p_id");
        // Appending "000" turns a timestamp in seconds into milliseconds, so "1500000000" becomes
        // 1500000000000. An empty value parses as 0, and text that is not digits makes parseLong
        // throw here, outside the try below.
        long p_start_time = Long.parseLong(itemDate
                .optString("p_start_time") + "000");
        long currentTimeMillis = System.currentTimeMillis();
        holder.tv_state.setVisibility(View.GONE);

        try {
            holder.tv_time.setText(DateUtil.timeStamp2Date(
                    itemDate.optString("p_start_time") + "000",
                    CreateProjectActivity.ProjectTimeFormat));
        } catch (Exception e) {
            LogUtils.e(TAG, "课程状态异常" + e.getMessage());
        }

        // The cover path is built from p_id and p_cover_ext, with "jpg" used when no extension is
        // given. default_img is passed to the loader as the placeholder drawable.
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

    /**
     * Only clicks on the tv_state id do anything. They start CanceLgiveLessonsActivity with the
     * stored p_id as its "p_id" extra.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_state:
                Intent intent = new Intent(mContext, CanceLgiveLessonsActivity.class);
                intent.putExtra("p_id", p_id);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Holds one row's views, which the generated ViewBinder binds when the holder is built, so
     * getView does not repeat the lookups.
     */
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
        @Bind(R.id.tv_sjxx)
        TextView tv_sjxx;
    }


    /**
     * Keeps one row's JSON object, and its click handler returns at once when that object is null.
     */
    class CourseOnClick implements View.OnClickListener {
        JSONObject itemDate;

        public CourseOnClick(JSONObject itemDate) {
            this.itemDate = itemDate;
        }

        @Override
        public void onClick(View v) {
            if (itemDate == null)
                return;
        }
    }

}
