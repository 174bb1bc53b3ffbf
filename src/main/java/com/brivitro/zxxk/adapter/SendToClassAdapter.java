/*
 * Lists one row per district, with attendance, comment, leave and other counters taken from one
 * JSON object per item. The backing JSONArray works as in the statistics adapter: kept by
 * reference, replaced by an empty array when null, extended by addDate and read by position in
 * getItem. getView reuses the holder stored in the row's tag and resolves the region code to a
 * name through PPWSelectRegion1. It then copies each counter key into a TextView whose id is
 * shared with the statistics row, showing "0" when the key is missing or empty.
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
import com.brivitro.zxxk.views.PPWSelectRegion1;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendToClassAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Shared with the caller rather than copied, so appends made through addDate are visible
     * through the array passed in.
     */
    private JSONArray projectArray;
    private String TAG = "SendStatisticsAdapter";

    public SendToClassAdapter(Context mContext, JSONArray projectArray) {
        this.mContext = mContext;
        this.projectArray = projectArray;
        if (this.projectArray == null) {
            this.projectArray = new JSONArray();
        }
    }

    /**
     * Appends after the existing rows and skips any element whose get fails. The list refreshes
     * for any non-null moreData, including an empty one.
     */
    public void addDate(JSONArray moreData) {
        if (moreData != null) {
            for (int i = 0; i < moreData.length(); i++) {
                try {
                    projectArray.put(moreData.get(i));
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
        JSONObject object;
        try {
            object = (JSONObject) projectArray.get(position);
        } catch (JSONException e) {
            object = new JSONObject();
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_toclass_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        JSONObject projectObject = getItem(i);
        //region 区名称
        if (!projectObject.has("region")) {
            viewHolder.region.setText("");
        } else {
            String regionName = "";
            // The region code is matched against each entry's "value" and labelled with its "key".
            // The last matching entry wins, and with no match the region text is cleared.
            List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSiense(true);
            for (Map<String, String> m : list) {
                if (projectObject.optString("region").equals(m.get("value"))) {
                    regionName = m.get("key");
                }
            }
            if (!TextUtils.isEmpty(regionName)) {
                viewHolder.region.setText(regionName);
            } else {
                viewHolder.region.setText("");
            }
        }
        //endregion
        //sign_or_sign_out 教师签到/签退
        if (!projectObject.has("sign_or_sign_out")) {
            viewHolder.course_num.setText("0");
        } else {
            // Any non-empty value is shown as it is, numeric or not. Only a missing key or an
            // empty string becomes "0".
            String usUning = projectObject.optString("sign_or_sign_out");
            if (!TextUtils.isEmpty(usUning)) {
                viewHolder.course_num.setText(usUning);
            } else {
                viewHolder.course_num.setText("0");
            }
        }
        //sign_and_sign_out	学生签到/签退
        if (!projectObject.has("sign_and_sign_out")) {
            viewHolder.published_teacher.setText("0");
        } else {
            String all_teacher = projectObject.optString("sign_and_sign_out");
            if (!TextUtils.isEmpty(all_teacher)) {
                viewHolder.published_teacher.setText(all_teacher);
            } else {
                viewHolder.published_teacher.setText("0");
            }
        }
        //comment_num	待评语
        if (!projectObject.has("comment_num")) {
            viewHolder.p_statu6_num.setText("0");
        } else {
            String drshy = projectObject.optString("comment_num");
            if (!TextUtils.isEmpty(drshy)) {
                viewHolder.p_statu6_num.setText(drshy);
            } else {
                viewHolder.p_statu6_num.setText("0");
            }
        }
        //leave_num	请假
        if (!projectObject.has("leave_num")) {
            viewHolder.p_statu8_num.setText("0");
        } else {
            String drshy = projectObject.optString("leave_num");
            if (!TextUtils.isEmpty(drshy)) {
                viewHolder.p_statu8_num.setText(drshy);
            } else {
                viewHolder.p_statu8_num.setText("0");
            }
        }

        //choosed_num
        if (!projectObject.has("choosed_num")) {
            // choosed_num, sdotc_6_num and county_num fill the views that the statistics row uses
            // for p_statu10, p_statu13 and p_statu15.
            viewHolder.p_statu10_num.setText("0");
        } else {
            String yshy = projectObject.optString("choosed_num");
            if (!TextUtils.isEmpty(yshy)) {
                viewHolder.p_statu10_num.setText(yshy);
            } else {
                viewHolder.p_statu10_num.setText("0");
            }
        }

        //sdotc_6_num
        if (!projectObject.has("sdotc_6_num")) {

            viewHolder.p_statu13_num.setText("0");
        } else {
            String pgz = projectObject.optString("sdotc_6_num");
            if (!TextUtils.isEmpty(pgz)) {
                viewHolder.p_statu13_num.setText(pgz);
            } else {
                viewHolder.p_statu13_num.setText("0");
            }

        }

        //county_num
        if (!projectObject.has("county_num")) {
            viewHolder.p_statu15_num.setText("0");
        } else {
            String pgz = projectObject.optString("county_num");
            if (!TextUtils.isEmpty(pgz)) {
                viewHolder.p_statu15_num.setText(pgz);
            } else {
                viewHolder.p_statu15_num.setText("0");
            }
        }

        return view;
    }

    /**
     * Holds eight TextViews, filled by ButterKnife.bind through
     * SendToClassAdapter$ViewHolder$$ViewBinder. It has no title_x, so this row has no label that
     * switches between district and school.
     */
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
        @Bind(R.id.p_statu15_num)
        TextView p_statu15_num;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class CourseOnClick implements View.OnClickListener {
        JSONObject itemDate;

        public CourseOnClick(JSONObject itemDate) {
            this.itemDate = itemDate;
        }

        @Override
        public void onClick(View view) {
            if (itemDate == null) {
            }
        }

    }
}
