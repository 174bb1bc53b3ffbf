/*
 * Shows a list of string maps as one text row each, using the map's "key" entry. The row whose
 * "key" equals the value given to setSelected_value is coloured blue_1A and all other rows
 * half_transparent_88. Changing the selection redraws the list at once.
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

public class TermAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> date;
    private LayoutInflater inflater;
    private String et_region_value;

    public TermAdapter(Context context,LayoutInflater inflater, List<Map<String, String>> date) {
        this.date = date;
        this.inflater = inflater;
        this.context = context;
    }

    /**
     * A null or unmatched value leaves every row in the unselected colour, since equals never
     * matches it.
     */
    public void setSelected_value(String et_region_value) {
        System.out.println(et_region_value+"mmmm");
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_course_limit, null);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every map must hold a "key" entry; a missing one makes this call fail on null.
        if (getItem(position).get("key").equals(et_region_value)) {
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.blue_1A));
        } else {
            holder.tv_content.setTextColor(context.getResources().getColor(R.color.half_transparent_88));
        }
        holder.tv_content.setText(getItem(position).get("key"));
        return view;
    }

    class ViewHolder {

        TextView tv_content;

        /**
         * The holder sets itself as the view's tag here, which is why getView never calls setTag.
         */
        public ViewHolder(View view) {
            tv_content = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(this);
        }
    }
}
