/*
 * Shows course-student rows from a JSONArray in a ListView, one JSONObject per row. setDate
 * replaces the data and addDate appends to it, and each change is followed by
 * notifyDataSetChanged. getView reuses row views through a ButterKnife-bound holder. It writes
 * school, name, account, region display name and course title into the five text fields.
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
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.PPWSelectRegion;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreStuAdapter extends BaseAdapter {
	private Context context;
	private	JSONArray dateArray;
	/**
	 * The constructor stores the array as given; unlike setDate, it does not turn null into an
	 * empty array, so getCount needs a non-null array here.
	 */
	public AreStuAdapter(Context context,JSONArray dateArray){
		this.context = context;
	   this.dateArray = dateArray;
	}
	/**
	 * A null argument becomes an empty array, so the list shows nothing instead of failing in
	 * getCount.
	 */
	public void setDate(JSONArray dateArray){
		this.dateArray = dateArray;
		if(dateArray ==null){
			this.dateArray = new JSONArray();
		}
		notifyDataSetChanged();
	}
	/**
	 * Appends to the current array, so it must already be non-null from the constructor or from
	 * setDate.
	 */
	public void addDate(JSONArray dateArray){
		if(dateArray !=null){
			for (int i=0;i<dateArray.length();i++){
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
	public JSONObject getItem(int position) {
		// optJSONObject gives null for an index out of range or for an element that is not an
		// object.
		return dateArray.optJSONObject(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_oragnal_student, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder =(ViewHolder) convertView.getTag();
		}
		JSONObject itemDate  = getItem(position);
		try {
			// cc_start_time is in seconds; appending "000" makes milliseconds. It is formatted
			// twice with two DateUtil formatters, and the results are joined with "~". Any failure
			// is logged instead of ending getView.
			String time = DateUtil.dateToString(itemDate.optString("cc_start_time")+"000") + "~" + DateUtil.dateToOrderString(itemDate.optString("cc_start_time")+"000");
			viewHolder.tv_1.setText(time);
		} catch (Exception e) {
			LogUtils.e("", "课表时间格式化异常", e);
		}
		viewHolder.tv_1.setText(itemDate.optString("s_title"));
		viewHolder.tv_2.setText(itemDate.optString("a_realname"));
		viewHolder.tv_3.setText(itemDate.optString("a_account"));

		// The stored region code is converted to its display name before it is shown.
		viewHolder.tv_4.setText(PPWSelectRegion.getRegionValue(itemDate.optString("a_region")));
		String cc_title = itemDate.optString("cc_title");
		viewHolder.tv_5.setText(cc_title);
		return convertView;
	}

	class ViewHolder {
	@Bind(R.id.tv_1)
	TextView tv_1;
	   @Bind(R.id.tv_2)
	   TextView tv_2;
	   @Bind(R.id.tv_3)
	   TextView tv_3;
	   @Bind(R.id.tv_4)
	   TextView tv_4;
	   @Bind(R.id.tv_5)
	   TextView tv_5;

	     ViewHolder(View view){
	   		ButterKnife.bind(this, view);
	     }
   }

}
