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

/**
 * Lists project entries from a JSONArray. Each row shows a title, a summary, a start time and a
 * cover image loaded from a path built from the project id.
 */
public class CollectionAdapter extends BaseAdapter {

    private Context mContext;
    private JSONArray projectArray;
    private String TAG = "NewCourseListAdapter";

    /**
     * A null array is replaced with an empty one, so getCount and getItem can always use it.
     */
    public CollectionAdapter(Context context, JSONArray projectArray) {
        mContext = context;
        this.projectArray = projectArray;
        if (this.projectArray == null) {
            this.projectArray = new JSONArray();
        }
    }

    /**
     * Replaces the data and refreshes; null becomes an empty array.
     */
    public void setDate(JSONArray projectArray) {
        this.projectArray = projectArray;
        if (projectArray == null) {
            this.projectArray = new JSONArray();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends each entry of the given array onto the current array. Entries that JSONArray.get
     * rejects, such as null values, are skipped. A null argument changes nothing and causes no
     * refresh.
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

    public JSONArray getDate() {
        return projectArray != null ? projectArray : new JSONArray();
    }

    @Override
    public int getCount() {
        return projectArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // Falls back to an empty object when the entry can't be read, so getView then shows blank
        // title and summary.
        JSONObject object = new JSONObject();
        try {
            object = (JSONObject) projectArray.get(position);
        } catch (JSONException e) {
        }
        return object;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_stu_project, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        JSONObject projectObject = getItem(i);
        // The state label is hidden on every row.
        viewHolder.tv_state.setVisibility(View.GONE);
        // The text is set explicitly in both branches so a recycled row never keeps the previous
        // project's title.
        String p_title = projectObject.optString("p_title");
        if (!TextUtils.isEmpty(p_title)) {
            viewHolder.tv_title.setText(p_title);
        } else {
            viewHolder.tv_title.setText("");
        }
        String p_summary = projectObject.optString("s_title");
        if (!TextUtils.isEmpty(p_summary)) {
            viewHolder.tv_content.setText(p_summary);
        } else {
            viewHolder.tv_content.setText("");
        }

        try {
            // The start time is in seconds, and appending "000" makes it a millisecond string, so
            // "1700" becomes "1700000". Any failure in the conversion is only logged.
            viewHolder.tv_time.setText(DateUtil.timeStamp2Date(projectObject.optString("p_start_time") + "000", CreateProjectActivity.ProjectTimeFormat));
        } catch (Exception e) {
            LogUtils.e(TAG, "课程状态异常" + e.getMessage());
        }

        // Without a cover extension, "jpg" is assumed when building the cover path from p_id.
        String ext = projectObject.optString("p_cover_ext");
        String p_id = projectObject.optString("p_id");
        if (TextUtils.isEmpty(ext)) {
            ext = "jpg";
        }
        String path = MoreUtils.getCoursePath(p_id, ext);
        UniversalImageLoadTool.disPlay(path, new RotateImageViewAware(viewHolder.iv_imageView, path),
                R.drawable.default_img);

        return view;
    }

    /**
     * Its fields are filled by the generated ViewBinder through ButterKnife.bind.
     */
    static class ViewHolder {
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
