/*
 * Shows technician leave records as rows of a list adapter, each record a JSONObject held in one
 * growing JSONArray. Callers build the adapter with a starting array and append more through
 * addDate, which asks the list to redraw. getView reads each item by position through getItem and
 * writes eight text fields through a recycled ViewHolder. Region codes become display names
 * through the list from PPWSelectRegion, and start times are passed to DateUtil as millisecond
 * strings.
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
import com.brivitro.zxxk.activitys.SchoolTechLeaveActivity;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.views.PPWSelectRegion;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolTechLeaveAdapter extends BaseAdapter {

    private Context mContext;
    private JSONArray projectArray;
    private String TAG = "SchoolTechLeaveAdapter";

    /**
     * A null array is replaced by an empty one, so getCount and getItem can use projectArray
     * without null checks.
     */
    public SchoolTechLeaveAdapter(Context context, JSONArray projectArray) {
        this.mContext = context;
        this.projectArray = projectArray;
        if (this.projectArray == null) {
            this.projectArray = new JSONArray();
        }
    }

    /**
     * Appends each element of arrays to the end of the existing data and keeps the earlier items;
     * an element that get cannot read is skipped. Null input does nothing and sends no
     * notification, while an empty array still triggers notifyDataSetChanged.
     */
    public void addDate(JSONArray arrays) {
        if (arrays != null) {
            for (int i = 0; i < arrays.length(); i++) {
                try {
                    projectArray.put(arrays.get(i));
                } catch (JSONException e) {
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own array, not a copy, so changes made through it alter what the list
     * shows without a notifyDataSetChanged call.
     */
    public JSONArray getDate() {
        return projectArray != null ? projectArray : new JSONArray();
    }

    @Override
    public int getCount() {
        return projectArray.length();
    }

    /**
     * JSONArray.get throws JSONException for an index outside the array, so i = 5 on a three-item
     * array yields an empty JSONObject and getView shows a blank row.
     */
    @Override
    public JSONObject getItem(int i) {
        JSONObject jsonObject;
        try {
            jsonObject = (JSONObject) projectArray.get(i);
        } catch (JSONException e) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a row slot, not a record.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SchoolTechLeaveAdapter.ViewHolder viewHolder;
        // A new row is inflated only when the list has no view to recycle. The holder is stored as
        // the tag so that a recycled view reuses its bound TextViews instead of looking them up
        // again.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_techleave_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SchoolTechLeaveAdapter.ViewHolder) view.getTag();
        }
        JSONObject projectObject = getItem(i);

        String o_title = projectObject.optString("o_title");//项目名称
        // An empty value clears the view, so a recycled row does not keep the text the previous
        // item set.
        if (!TextUtils.isEmpty(o_title)) {
            viewHolder.tv_project_name.setText(o_title);
        } else {
            viewHolder.tv_project_name.setText("");
        }
        String give_realname = projectObject.optString("give_realname");//技术员员名字
        if (!TextUtils.isEmpty(give_realname)) {
            viewHolder.tv_tech_name.setText(give_realname);
        } else {
            viewHolder.tv_tech_name.setText("");
        }

        String o_region = projectObject.optString("o_region");
        String dizhi = "";
        // Scans the whole region list without stopping, so when several entries share the code,
        // the key of the last one wins; an unmatched code leaves dizhi empty and the field blank.
        List<Map<String, String>> list1 = PPWSelectRegion.getRegionLimitSiense(true);//项目地区
        for (Map<String, String> map : list1) {
            if (o_region.equals(map.get("value"))) {
                dizhi = map.get("key");
            }
        }
        if (!TextUtils.isEmpty(dizhi)) {
            viewHolder.tv_distinguish.setText(dizhi);
        } else {
            viewHolder.tv_distinguish.setText("");
        }

        // The start time is read as seconds and turned into milliseconds by appending three zeros
        // to the string, so "1600" becomes "1600000".
        String o_start_time = DateUtil.timeStamp2Date(projectObject.optString("o_start_time") + "000", SchoolTechLeaveActivity.ProjectTimeFormat);//时间
        if (!TextUtils.isEmpty(o_start_time)) {
            viewHolder.tv_time.setText(o_start_time);
        } else {
            viewHolder.tv_time.setText("");
        }

        String o_address = projectObject.optString("o_address");//地址
        if (!TextUtils.isEmpty(o_address)) {
            viewHolder.tv_site.setText(o_address);
        } else {
            viewHolder.tv_site.setText("");
        }
        String a_realname = projectObject.optString("a_realname");//请假人员
        if (!TextUtils.isEmpty(a_realname)) {
            viewHolder.tv_leave_name.setText(a_realname);
        } else {
            viewHolder.tv_leave_name.setText("");
        }
        String a_mobile = projectObject.optString("a_mobile");//电话
        if (!TextUtils.isEmpty(a_mobile)) {
            viewHolder.tv_phone.setText(a_mobile);
        } else {
            viewHolder.tv_phone.setText("");
        }
        String s_title = projectObject.optString("s_title");//学校
        if (!TextUtils.isEmpty(s_title)) {
            viewHolder.tv_school_name.setText(s_title);
        } else {
            viewHolder.tv_school_name.setText("");
        }

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_project_name)
        TextView tv_project_name;//项目名称
        @Bind(R.id.tv_tech_name)
        TextView tv_tech_name;//技术员
        @Bind(R.id.tv_distinguish)
        TextView tv_distinguish;//所属地区
        @Bind(R.id.tv_time)
        TextView tv_time;//时间
        @Bind(R.id.tv_site)
        TextView tv_site;//位置
        @Bind(R.id.tv_leave_name)
        TextView tv_leave_name;//请假人员名字
        @Bind(R.id.tv_phone)
        TextView tv_phone;//电话
        @Bind(R.id.tv_school_name)
        TextView tv_school_name;//学校名

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one item's data for a click handler; onClick returns at once when that item is null.
     */
    class CourseOnClick implements View.OnClickListener {
        JSONObject itemDate;

        public CourseOnClick(JSONObject itemDate) {
            this.itemDate = itemDate;
        }

        @Override
        public void onClick(View view) {
            if (itemDate == null) {
                return;
            }

        }
    }
}
