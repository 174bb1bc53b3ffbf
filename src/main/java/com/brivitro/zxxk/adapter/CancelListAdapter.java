/*
 * Shows project records from a JSON array as rows built from item_cancel_list, reusing views
 * through a ViewHolder stored in each view's tag. addDate appends more records and redraws the
 * list. For rows that carry a p_cancel_cause, getView fills the status, title, phone, teacher,
 * school, region and start time. onClick opens CanceLgiveLessonsActivity with the p_id recorded
 * during binding.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.brivitro.zxxk.activitys.CanceLgiveLessonsActivity;
import com.brivitro.zxxk.activitys.CreateProjectActivity;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.PPWSelectRegion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelListAdapter extends BaseAdapter implements
        View.OnClickListener {

    private JSONArray projectArray;
    private Context mContext;
    private String TAG = "StuProjectListAdapter";
    /**
     * Overwritten by each bound row that has a cancel cause, so it holds that last row's id when
     * onClick reads it.
     */
    private String p_id;
    public final int REQUEST = 101;

    public CancelListAdapter(Context context,
                             JSONArray projectArray) {
        this.mContext = context;
        this.projectArray = projectArray;
        if (this.projectArray == null) {
            this.projectArray = new JSONArray();
        }

    }

    /**
     * Appends rather than replaces; unreadable elements are skipped, and a null array causes no
     * redraw.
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
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_cancel_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        JSONObject object = getItem(i);

        // Rows with no cancel cause have every field cleared, so a recycled view shows no old text.
        if (object.optString("p_cancel_cause") != null
                && !"".equals(object.optString("p_cancel_cause"))) {
            // p_status "13" shows one label in red; any other status shows another label in blue.
            if ("13".equals(object.optString("p_status"))) {
                holder.tv_status.setText("已取消");
                holder.tv_status.setTextColor(Color.RED);
            } else {
                holder.tv_status.setText("未取消");
                holder.tv_status.setTextColor(Color.BLUE);
            }

            String title = object.optString("p_title");
            if (!TextUtils.isEmpty(title)) {
                holder.tv_project_name.setText(title);
            } else {
                holder.tv_project_name.setText("");
            }
            holder.tv_phone.setText(object.optString("t_mobile"));
            holder.tv_tech_name.setText(object.optString("t_realname"));
            holder.tv_school_name.setText(object.optString("s_title"));
            holder.tv_distinguish.setText(PPWSelectRegion
                    .getRegionValue(object.optString("p_region")));
            p_id = object.optString("p_id");
            try {
                // The start time is in seconds, so three zeros are appended before formatting. A
                // failure only logs, leaving the old text in tv_time.
                String time = DateUtil.timeStamp2Date(
                        object.optString("p_start_time") + "000",
                        CreateProjectActivity.ProjectTimeFormat);
                holder.tv_time.setText(time);
            } catch (Exception e) {
                LogUtils.e(TAG, "课程状态异常" + e.getMessage());
            }
        } else {
            holder.tv_status.setText("");
            holder.tv_project_name.setText("");
            holder.tv_phone.setText("");
            holder.tv_tech_name.setText("");
            holder.tv_school_name.setText("");
            holder.tv_distinguish.setText("");
            holder.tv_time.setText("");
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_state: {
                Intent intent = new Intent(mContext,
                        CanceLgiveLessonsActivity.class);
                intent.putExtra("p_id", p_id);
                mContext.startActivity(intent);
                break;
            }
        }
    }

    static class ViewHolder {

        @Bind(R.id.tv_project_name)
        TextView tv_project_name;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.tv_tech_name)
        TextView tv_tech_name;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_phone)
        TextView tv_phone;
        @Bind(R.id.tv_school_name)
        TextView tv_school_name;
        @Bind(R.id.tv_distinguish)
        TextView tv_distinguish;

        /**
         * ButterKnife.bind fills all seven fields, and a layout missing any of those ids makes
         * construction fail.
         */
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
