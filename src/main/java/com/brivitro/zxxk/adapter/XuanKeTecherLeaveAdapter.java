/*
 * Feeds a ListView from a JSONArray of leave records, one row per JSON object. Rows enter through
 * the constructor and addDate and are read back by getView through getItem into a recycled
 * ViewHolder. getView fills nine labels: text copied from the row, a region name found by matching
 * "o_region" in PPWSelectRegion's list, a start time formatted from a seconds value, the signed-in
 * user's name from the app instance, and a status label picked from "o_leave_status".
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.activitys.SchoolTechLeaveActivity;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.views.PPWSelectRegion;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XuanKeTecherLeaveAdapter extends BaseAdapter {

    private String TAG = "XuanKeTecherLeaveAdapter";

    private Context mContext;
    /**
     * Never null after the constructor; getCount, getItem, addDate and getDate all share this one
     * array.
     */
    private JSONArray projectArray;


    /**
     * The caller's array is kept rather than copied; a null array becomes an empty one so that
     * getCount returns 0.
     */
    public XuanKeTecherLeaveAdapter(Context context, JSONArray array) {
        this.mContext = context;
        this.projectArray = array;
        if (this.projectArray == null) {
            this.projectArray = new JSONArray();
        }

    }

    /**
     * Appends in order, keeping duplicates and skipping elements whose get throws. Only a non-null
     * argument triggers a redraw.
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

    /**
     * Returns the live array, not a copy.
     */
    public JSONArray getDate() {
        return projectArray != null ? projectArray : new JSONArray();
    }

    @Override
    public int getCount() {
        return projectArray.length();
    }

    /**
     * Only JSONException is caught, so elements must be JSONObjects. An out-of-range position
     * returns an empty object, which blanks every row label except the name label.
     */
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent and reused through the tag stored below.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_techer_leave_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each text field below is set only when its value is non-empty, and cleared otherwise.
        final JSONObject projectObject = getItem(i);
        String o_title = projectObject.optString("o_title");
        if (!TextUtils.isEmpty(o_title)) {
            viewHolder.tv_project_name.setText(o_title);
        } else {
            viewHolder.tv_project_name.setText("");
        }
        String a_realname = projectObject.optString("a_realname");
        if (!TextUtils.isEmpty(a_realname)) {
            viewHolder.tv_tech_name.setText(a_realname);
        } else {
            viewHolder.tv_tech_name.setText("");
        }
        String o_region = projectObject.optString("o_region");
        String dizhi ="";
        // optString gives "" for a missing key, so equals never meets null. Without a break, the
        // last entry with a matching "value" wins, and no match clears the label.
        List<Map<String, String>> list = PPWSelectRegion.getRegionLimitSiense(true);
        for (Map<String, String> m: list
             ) {
            if (o_region.equals(m.get("value"))){
                dizhi = m.get("key") ;
            }
        }
        if (!TextUtils.isEmpty(dizhi)) {
            viewHolder.tv_distinguish.setText(dizhi);
        } else {
            viewHolder.tv_distinguish.setText("");
        }
        // Appending "000" turns a seconds string into milliseconds as text, for example "123"
        // becomes "123000". A missing key sends just "000" to DateUtil.
        String  o_start_time =DateUtil.timeStamp2Date(projectObject.optString("o_start_time")+"000", SchoolTechLeaveActivity.ProjectTimeFormat);
        if (!TextUtils.isEmpty(o_start_time)) {
            viewHolder.tv_time.setText(o_start_time);
        } else {
            viewHolder.tv_time.setText("");
        }
        String o_address = projectObject.optString("o_address");
        if (!TextUtils.isEmpty(o_address)) {
            viewHolder.tv_site.setText(o_address);
        } else {
            viewHolder.tv_site.setText("");
        }
        // The same signed-in name goes on every row, not a value from the record. When it is
        // empty, the view is not written and a recycled row keeps its earlier text.
        if (!TextUtils.isEmpty(Appl.getAppIns().getAuth_name())) {
            viewHolder.tv_leave_name.setText(Appl.getAppIns().getAuth_name());
        }
        String a_mobile = projectObject.optString("a_mobile");
        if (!TextUtils.isEmpty(a_mobile)) {
            viewHolder.tv_phone.setText(a_mobile);
        } else {
            viewHolder.tv_phone.setText("");
        }
        String s_title = projectObject.optString("s_title");
        if (!TextUtils.isEmpty(s_title)) {
            viewHolder.tv_school_name.setText(s_title);
        } else {
            viewHolder.tv_school_name.setText("");
        }

        // "o_leave_status" values "0" to "3" each set their own label, always in red. Any other
        // value, including a missing key, clears the text.
        if (projectObject.optString("o_leave_status")!=null&&"0".equals(projectObject.optString("o_leave_status"))) {
            viewHolder.tv_zhuangtai.setText("未申请");
            viewHolder.tv_zhuangtai.setTextColor(Color.RED);
        }else if (projectObject.optString("o_leave_status")!=null&&"1".equals(projectObject.optString("o_leave_status"))) {
            viewHolder.tv_zhuangtai.setText("已申请");
            viewHolder.tv_zhuangtai.setTextColor(Color.RED);
        }else if (projectObject.optString("o_leave_status")!=null&&"2".equals(projectObject.optString("o_leave_status"))) {
            viewHolder.tv_zhuangtai.setText("学校已通过");
            viewHolder.tv_zhuangtai.setTextColor(Color.RED);
        }else if (projectObject.optString("o_leave_status")!=null&&"3".equals(projectObject.optString("o_leave_status"))) {
            viewHolder.tv_zhuangtai.setText("学校未通过");
            viewHolder.tv_zhuangtai.setTextColor(Color.RED);
        } else {
            viewHolder.tv_zhuangtai.setText("");
        }
        return view;
    }

    /**
     * Its fields are filled by the generated XuanKeTecherLeaveAdapter$ViewHolder$$ViewBinder;
     * every id here must exist in item_techer_leave_list.
     */
    static class ViewHolder {
        @Bind(R.id.tv_project_name)
        TextView tv_project_name;
        @Bind(R.id.tv_tech_name)
        TextView tv_tech_name;
        @Bind(R.id.tv_distinguish)
        TextView tv_distinguish;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_site)
        TextView tv_site;
        @Bind(R.id.tv_leave_name)
        TextView tv_leave_name;
        @Bind(R.id.tv_phone)
        TextView tv_phone;
        @Bind(R.id.tv_school_name)
        TextView tv_school_name;
        @Bind(R.id.tv_zhuangtai)
        TextView tv_zhuangtai;

        /**
         * Binding finishes before getView stores the holder as the view's tag.
         */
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
