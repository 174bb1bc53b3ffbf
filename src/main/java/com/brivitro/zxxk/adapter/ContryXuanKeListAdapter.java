/*
 * Lists activity records from a JSONArray, one row per JSON object. Each row shows a name, an
 * education ID, a theme, a school, a class time and a cover image. Rows are reused through a
 * ButterKnife-bound ViewHolder. The data can be replaced with setDate or extended with either
 * addDate overload, and each change triggers a refresh.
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
import com.brivitro.zxxk.views.RotateImageViewAware;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContryXuanKeListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor stores this as given; setDate swaps a null for an empty array.
     */
    private JSONArray dateArray;
    private String TAG = "CourseAdapter";
    private String ac_start1 = "";
    private String ac_end1 = "";
    private Do_Confirm<String> do_confrm;

    public ContryXuanKeListAdapter(Context context, JSONArray dateArray) {
        mContext = context;
        this.dateArray = dateArray;
    }

    /**
     * Replaces the data and refreshes; null becomes an empty array.
     */
    public void setDate(JSONArray dateArray) {
        this.dateArray = dateArray;
        if (dateArray == null) {
            this.dateArray = new JSONArray();
        }
        notifyDataSetChanged();
    }

    public void setOnclick(Do_Confirm<String> do_confrm) {
        this.do_confrm = do_confrm;
    }

    /**
     * Appends each entry, as returned by optJSONObject, to the current array and refreshes; a null
     * argument changes nothing.
     */
    public void addDate(JSONArray dateArray) {
        if (dateArray != null) {
            for (int i = 0; i < dateArray.length(); i++) {
                this.dateArray.put(dateArray.optJSONObject(i));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Same append as the one-argument overload, but it also records ac_start and ac_end first.
     */
    public void addDate(JSONArray dateArray, String ac_start,
                        String ac_end) {
        ac_start1 = ac_start;
        ac_end1 = ac_end;
        if (dateArray != null) {
            for (int i = 0; i < dateArray.length(); i++) {
                this.dateArray.put(dateArray.optJSONObject(i));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dateArray.length();
    }

    @Override
    public JSONObject getItem(int i) {
        // optJSONObject gives null when the position holds no JSON object.
        return dateArray.optJSONObject(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contry_xuanke_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        JSONObject projectObject = getItem(i);
        LogUtils.e("zyz===", projectObject + "");
        // Every text field is cleared first because rows are recycled. Each label is then filled
        // only when its value is non-empty, so missing values leave blanks instead of old text.
        viewHolder.tv_sjxx.setVisibility(View.GONE);
        viewHolder.tv_name.setText("");
        viewHolder.education_id.setText("");
        viewHolder.tv_title.setText("");
        viewHolder.tv_school.setText("");
        String a_realname = projectObject.optString("a_realname");
        LogUtils.e("zyz===", a_realname);
        if (!TextUtils.isEmpty(a_realname)) {
            viewHolder.tv_name.setText("姓 名：" + a_realname);
        }
        String a_account = projectObject.optString("a_account");
        if (!TextUtils.isEmpty(a_account)) {
            viewHolder.education_id.setText("教育ID：" + a_account);
        }
        // The theme is read from "o_title" and the school name from "s_title".
        String p_title = projectObject.optString("o_title");
        if (!TextUtils.isEmpty(p_title)) {
            viewHolder.tv_title.setText("活动主题：" + p_title);
        }
        String s_school = projectObject.optString("s_title");
        if (!TextUtils.isEmpty(s_school)) {
            viewHolder.tv_school.setText("所属学校：" + s_school);
        }

        try {
            // o_start_time is in seconds; appending "000" turns it into milliseconds before
            // formatting. If formatting throws, the error is only logged.
            viewHolder.tv_time.setText("上课时间："+DateUtil.timeStamp2Date(projectObject.optString("o_start_time") + "000",
                    CreateProjectActivity.ProjectTimeFormat));
        } catch (Exception e) {
            LogUtils.e(TAG, "课程状态异常" + e.getMessage());
        }

        // The cover path combines p_id with o_cover_ext, using "jpg" when the extension is empty,
        // and techer_icon is the placeholder image.
        String ext = projectObject.optString("o_cover_ext");
        String p_id = projectObject.optString("p_id");
        if (TextUtils.isEmpty(ext)) {
            ext = "jpg";
        }
        String path = MoreUtils.getCoursePath(p_id, ext);
        UniversalImageLoadTool.disPlay(path, new RotateImageViewAware(viewHolder.iv_imageView, path),
                R.drawable.techer_icon);

        return view;
    }

    /**
     * Its fields are filled by the generated ViewBinder through ButterKnife.bind.
     */
    static class ViewHolder {

        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.education_id)
        TextView education_id;
        @Bind(R.id.iv_icon)
        ImageView iv_imageView;
        @Bind(R.id.tv_school)
        TextView tv_school;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_sjxx)
        TextView tv_sjxx;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
