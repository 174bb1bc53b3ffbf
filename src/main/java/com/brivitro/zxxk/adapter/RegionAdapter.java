/*
 * Lists string maps, showing each map's "key" value as one text row. The row whose key equals the
 * value given to setSelected_value is colored blue_1A and every other row half_transparent_88.
 * setSelected_value redraws the list so the highlight moves. The list given to the constructor is
 * used as is, so its size is the row count.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivitro.xn.R;

import java.util.List;
import java.util.Map;

public class RegionAdapter extends BaseAdapter {
    private List<Map<String, String>> date;
    private LayoutInflater inflater;

    public RegionAdapter(Context context, LayoutInflater inflater, List<Map<String, String>> date) {
        this.date = date;
        this.inflater = inflater;
        this.context = context;
    }

    /**
     * While this is null, no key equals it and no row is highlighted.
     */
    private String et_region_value;
    private Context context;
    public void setSelected_value(String et_region_value) {
        this.et_region_value = et_region_value;
        notifyDataSetChanged();
    }


        @Override
    public int getCount() {
        return date.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return date.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The holder's constructor stores itself as the view tag, which the recycled branch
            // reads back.
            convertView = inflater.inflate(R.layout.item_course_limit, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(getItem(position).get("key").equals(et_region_value)){
            viewHolder.tv_content.setTextColor(context.getResources().getColor(R.color.blue_1A));
        }else{
            viewHolder.tv_content.setTextColor(context.getResources().getColor(R.color.half_transparent_88));
        }
        viewHolder.tv_content.setText(getItem(position).get("key"));
        return convertView;
    }

    class ViewHolder {
        TextView tv_content;

        public ViewHolder(View view) {
            tv_content = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(this);
        }
    }
}
