/*
 * Shows a list of string maps in which each row displays the map's "key" entry. The row whose
 * "key" equals the value passed to setSelected_value is drawn in one color and every other row in
 * a second color. Calling setSelected_value stores the value and redraws the whole list. The data
 * list is used directly, with no copy and no null check.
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

public class StatusAdapter extends BaseAdapter{

	private Context context;
	private List<Map<String, String>> date;
	private LayoutInflater inflater;
	
	private String et_region_value;
	
	/**
	 * The stored value is compared against each row's "key" entry in getView. null matches no row,
	 * so every row gets the second color.
	 */
	public void setSelected_value(String et_region_value) {
		this.et_region_value = et_region_value;
		notifyDataSetChanged();
	}

	public StatusAdapter(Context context,LayoutInflater inflater, List<Map<String, String>> date) {
		this.date = date;
		this.inflater = inflater;
		this.context = context;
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
		ViewHolder holder;
		if(convertView == null){
			// A new holder stores itself as the view's tag in its constructor, so this branch
			// needs no setTag.
			convertView = inflater.inflate(R.layout.item_course_limit, null);
			holder = new ViewHolder(convertView);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The color is set on every call in both branches, so a reused row does not keep the color
		// it had for an earlier position.
		if(getItem(position).get("key").equals(et_region_value)){
			holder.tv_content.setTextColor(context.getResources().getColor(R.color.blue_1A));
		}else{
			holder.tv_content.setTextColor(context.getResources().getColor(R.color.half_transparent_88));
		}
		holder.tv_content.setText(getItem(position).get("key"));
		return convertView;
	}

	class ViewHolder{
		TextView tv_content;
		
		public ViewHolder(View view) {
			this.tv_content = (TextView) view.findViewById(R.id.tv_name);
			// Attaching itself here is what lets the else branch of getView get the holder back
			// from a reused view.
			view.setTag(this);
		}
	}
}
