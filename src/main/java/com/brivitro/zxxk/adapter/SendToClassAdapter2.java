/*
 * Shows a list where each row is one JSONObject from a JSONArray, with a title and six counts
 * taken from fixed keys. The constructor turns a null array into an empty one, addDate appends
 * more rows and refreshes the list, and getDate hands back the array in use. getView inflates a
 * row once and then reuses it through the ViewHolder stored in its tag. ButterKnife fills the
 * holder's fields when the holder is created.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendToClassAdapter2 extends BaseAdapter {
    private Context mContext;
    private JSONArray projectArray;

    /**
     * After construction projectArray is never null, so getCount and getItem can use it without a
     * null check.
     */
    public SendToClassAdapter2(Context context, JSONArray projectArray) {
        this.mContext = context;
        this.projectArray = projectArray;
        if (this.projectArray == null) {
            this.projectArray = new JSONArray();
        }
    }

    /**
     * Appends the new elements to the array already held, which may be the array the caller passed
     * to the constructor, and refreshes once after the whole batch. An element that cannot be read
     * is skipped without a message.
     */
    public void addDate(JSONArray projectArray) {
        if (projectArray != null) {
            for (int i = 0; i < projectArray.length(); i++) {
                try {
                    this.projectArray.put(projectArray.get(i));
                } catch (JSONException e) {
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live array rather than a copy, so changes made to it by a caller show up in the
     * list after the next refresh.
     */
    public JSONArray getDate() {
        return projectArray != null ? projectArray : new JSONArray();
    }

    @Override
    public int getCount() {
        return projectArray.length();
    }

    /**
     * A JSONException from get, for example for a position past the end, gives an empty
     * JSONObject, so every lookup in getView falls back to its default.
     */
    @Override
    public JSONObject getItem(int position) {
        JSONObject object = null;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the row's root layout parameters from the XML are
            // not applied against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_toclass_list2, null);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a reused convertView skip the id lookups on the
            // next call.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final JSONObject itemDate = getItem(position);
        // Each field is set on every call, including the defaults, because a reused row still
        // shows the previous row's text. A missing key and an empty value give the same result:
        // the title becomes "" and each count becomes "0". For example, {"comment_num":""} shows
        // "0", and {"comment_num":12} shows "12" because optString turns the number into text.
        if (!itemDate.has("s_title")) {
            viewHolder.region.setText("");
        } else{
            String s_title = itemDate.optString("s_title");
            if (!TextUtils.isEmpty(s_title)) {
                viewHolder.region.setText(s_title);
            } else {
                viewHolder.region.setText("");
            }
        }
        if (!itemDate.has("sign_or_sign_out")) {
            // course_num shows "sign_or_sign_out" and published_teacher shows "sign_and_sign_out".
            // The view ids do not match the keys, so the mapping here is the only link between
            // them.
            viewHolder.course_num.setText("0");
        } else{
            String sign_or_sign_out = itemDate.optString("sign_or_sign_out");
            if (!TextUtils.isEmpty(sign_or_sign_out)) {
                viewHolder.course_num.setText(sign_or_sign_out);
            } else {
                viewHolder.course_num.setText("0");
            }
        }
        if (!itemDate.has("sign_and_sign_out")) {
            viewHolder.published_teacher.setText("0");
        } else{
            String sign_and_sign_out = itemDate.optString("sign_and_sign_out");
            if (!TextUtils.isEmpty(sign_and_sign_out)) {
                viewHolder.published_teacher.setText(sign_and_sign_out);
            } else {
                viewHolder.published_teacher.setText("0");
            }

        }

        if (!itemDate.has("comment_num")) {
            viewHolder.p_statu6_num.setText("0");
        } else{
            String comment_num = itemDate.optString("comment_num");
            if (!TextUtils.isEmpty(comment_num)) {
                viewHolder.p_statu6_num.setText(comment_num);
            } else {
                viewHolder.p_statu6_num.setText("0");
            }
        }

        if (!itemDate.has("leave_num")) {
            viewHolder.p_statu8_num.setText("0");
        } else{
            String leave_num = itemDate.optString("leave_num");
            if (!TextUtils.isEmpty(leave_num)) {
                viewHolder.p_statu8_num.setText(leave_num);
            } else {
                viewHolder.p_statu8_num.setText("0");
            }
        }

        if (!itemDate.has("choosed_num")) {
            viewHolder.p_statu10_num.setText("0");
        } else{
            String choosed_num = itemDate.optString("choosed_num");
            if (!TextUtils.isEmpty(choosed_num)) {
                viewHolder.p_statu10_num.setText(choosed_num);
            } else {
                viewHolder.p_statu10_num.setText("0");
            }
        }

        if (!itemDate.has("no_sign")) {
            viewHolder.p_statu13_num.setText("0");
        } else{
            String no_sign = itemDate.optString("no_sign");
            if (!TextUtils.isEmpty(no_sign)) {
                viewHolder.p_statu13_num.setText(no_sign);
            } else {
                viewHolder.p_statu13_num.setText("0");
            }
        }

        return convertView;
    }

    /**
     * Holds the row object given to it. onClick returns at once when that object is null.
     */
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

    static class ViewHolder {
        @Bind(R.id.region)
        TextView region;
        @Bind(R.id.course_num)
        TextView course_num;
        @Bind(R.id.published_teacher)
        TextView published_teacher;
        @Bind(R.id.p_statu6_num)
        TextView p_statu6_num;
        @Bind(R.id.p_statu8_num)
        TextView p_statu8_num;
        @Bind(R.id.p_statu10_num)
        TextView p_statu10_num;
        @Bind(R.id.p_statu13_num)
        TextView p_statu13_num;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
