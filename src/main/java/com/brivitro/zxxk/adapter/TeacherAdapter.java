/*
 * Lists teacher accounts from a JSONArray, one item_teacher_list row per object showing school,
 * real name, account and region. setDate replaces the array and addDate appends to it, each then
 * asking the list to redraw. getView reads the object at a position through getItem into a
 * recycled ViewHolder.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.views.PPWSelectRegion;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherAdapter extends BaseAdapter {
    private Context context;
    private JSONArray dateArray;

    public TeacherAdapter(Context context, JSONArray dateArray) {
        this.context = context;
        this.dateArray = dateArray;
    }

    /**
     * A null argument becomes an empty array, so the list shows no rows instead of failing in
     * getCount.
     */
    public void setDate(JSONArray dateArray) {
        this.dateArray = dateArray;
        if (dateArray == null) {
            this.dateArray = new JSONArray();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends each element read through optJSONObject after the existing items; a null argument
     * neither changes the array nor triggers a redraw.
     */
    public void addDate(JSONArray dateArray) {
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
        // optJSONObject returns null instead of throwing when the index is out of range or the
        // element is not an object.
        return dateArray.optJSONObject(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JSONObject itemDate = getItem(i);
        viewHolder.schoolName.setText(itemDate.optString("s_title"));
        viewHolder.personName.setText(itemDate.optString("a_realname"));
        viewHolder.number.setText(itemDate.optString("a_account"));
        // The region code in s_region goes through PPWSelectRegion.getRegionValue, the same
        // conversion the project list applies to p_region.
        viewHolder.region.setText(PPWSelectRegion.getRegionValue(itemDate.optString("s_region")));
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.item_schoolName)
        TextView schoolName;
        @Bind(R.id.item_personName)
        TextView personName;
        @Bind(R.id.item_number)
        TextView number;
        @Bind(R.id.item_RegionName)
        TextView region;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
