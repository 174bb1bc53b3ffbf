/*
 * Builds list rows from a JSONArray of JSON objects, one inflated item_fakebeixuan_list2 row per
 * element with seven text fields. The constructor and addDate fill the shared projectArray, and
 * getCount and getItem read it. getView fills a ViewHolder that is made once per inflated row and
 * reused through the view's tag. Each count field shows "0" when its key is absent or its value is
 * empty.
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

public class FaKeBeiXuanAdapter2 extends BaseAdapter{
	private Context mContext;
	/**
	 * Never null after construction, because the constructor swaps a null argument for an empty
	 * array and addDate only appends to it.
	 */
	private JSONArray projectArray;
	
	class CourseOnClick implements View.OnClickListener{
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
	
	public FaKeBeiXuanAdapter2(Context context,JSONArray dateArray) {
		this.mContext = context;
		this.projectArray = dateArray;
		if (this.projectArray == null) {
			this.projectArray = new JSONArray();
		}
	}
	
	/**
	 * Appends each element of array after the existing data in order and keeps duplicates. A null
	 * array is ignored, and then no refresh happens. An element whose get throws JSONException is
	 * skipped silently.
	 */
	public void addDate(JSONArray array){
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				try {
					projectArray.put(array.get(i));
				} catch (JSONException e) {
				}
			}
		// The refresh is requested once after the whole batch rather than per element, so the list
		// redraws a single time.
		notifyDataSetChanged();	
		}
	}
	
	/**
	 * Returns the array the adapter itself holds, so a caller's changes to it show in the list
	 * after the next refresh.
	 */
	public JSONArray getDate(){
		return projectArray != null ? projectArray : new JSONArray();
	}
	
	@Override
	public int getCount() {
		return projectArray.length();
	}

	@Override
	public JSONObject getItem(int position) {
		// Starting from an empty object means a position whose get throws JSONException yields a
		// row with an empty title and "0" in every count.
		JSONObject json = new JSONObject();
		try {
			json = (JSONObject) projectArray.get(position);
		} catch (JSONException e) {}
		
		return json ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The holder is stored in the tag so that later calls given this recycled view skip
			// the id lookups and only reset the text.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fakebeixuan_list2, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		JSONObject item = getItem(position);
		// A missing s_title clears the title. A present but empty one clears it too.
		if(!item.has("s_title")){
			holder.region.setText("");
		}else{
			String val = item.optString("s_title");
			if (!TextUtils.isEmpty(val)) {
				holder.region.setText(val);
			}else {
				holder.region.setText("");
			}
		}
		// Example: a selected_project of 12 shows "12", and a missing key or "" shows "0".
		// optString turns numbers into their text, so numeric JSON values display as they are.
		if(!item.has("selected_project")){
			holder.selected_project.setText("0");
		}else{
			String val = item.optString("selected_project");
			if (!TextUtils.isEmpty(val)) {
				holder.selected_project.setText(val);
			}else {
				holder.selected_project.setText("0");
			}
		}
		if(!item.has("surplus_num")){
			holder.surplus_num.setText("0");
		}else{
			String val = item.optString("surplus_num");
			if (!TextUtils.isEmpty(val)) {
				holder.surplus_num.setText(val);
			}else {
				holder.surplus_num.setText("0");
			}
		}
		if(!item.has("choosed_num")){
			holder.choosed_num.setText("0");
		}else{
			String val = item.optString("choosed_num");
			if (!TextUtils.isEmpty(val)) {
				holder.choosed_num.setText(val);
			}else {
				holder.choosed_num.setText("0");
			}
		}
		// region_num is filled from the project_num key, not from a key of its own name.
		if(!item.has("project_num")){
			holder.region_num.setText("0");
		}else{
			String val = item.optString("project_num");
			if (!TextUtils.isEmpty(val)) {
				holder.region_num.setText(val);
			}else {
				holder.region_num.setText("0");
			}
		}
		// sdotc_6_num shows my_school_choosed_num, and no_sdotc_6_num below shows
		// my_region_choosed_num.
		if(!item.has("my_school_choosed_num")){
			holder.sdotc_6_num.setText("0");
		}else{
			String val = item.optString("my_school_choosed_num");
			if (!TextUtils.isEmpty(val)) {
				holder.sdotc_6_num.setText(val);
			}else {
				holder.sdotc_6_num.setText("0");
			}
		}
		if(!item.has("my_region_choosed_num")){
			holder.no_sdotc_6_num.setText("0");
		}else{
			String val = item.optString("my_region_choosed_num");
			if (!TextUtils.isEmpty(val)) {
				holder.no_sdotc_6_num.setText(val);
			}else {
				holder.no_sdotc_6_num.setText("0");
			}
		}
		return convertView;
	}

	 /**
	  * Holds the seven TextViews that ButterKnife.bind looks up once in the constructor, so
	  * drawing a recycled row only sets text.
	  */
	 static class ViewHolder {
		@Bind(R.id.region) TextView region;
		@Bind(R.id.selected_project) TextView selected_project;
		@Bind(R.id.surplus_num) TextView surplus_num;
		@Bind(R.id.choosed_num) TextView choosed_num;
		@Bind(R.id.region_num)TextView region_num;
		@Bind(R.id.sdotc_6_num) TextView sdotc_6_num;
		@Bind(R.id.no_sdotc_6_num) TextView no_sdotc_6_num;
	
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
