/*
 * Lists people from a JSONArray of JSON objects, one item_oragnal_student row each with five text
 * columns. setDate replaces dateArray, addDate appends to it, and each one triggers a list
 * refresh. getView reuses a ViewHolder kept in the row's tag and fills the columns from by_take_*
 * keys.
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
import org.json.JSONObject;

public class GuanZhuAdapter extends BaseAdapter{
	private Context context;
	private JSONArray dateArray;
	
	public GuanZhuAdapter(Context context, JSONArray dateArray) {
		this.context = context;
		this.dateArray = dateArray;
	}
	/**
	 * A null array becomes empty, so later addDate calls have an array to append to.
	 */
	public void setDate(JSONArray dateArray) {
		this.dateArray = dateArray;
		if (this.dateArray == null) {
			this.dateArray = new JSONArray();
		}
		notifyDataSetChanged();
	}
	public void addDate(JSONArray arrayList2) {
		if (arrayList2 != null) {
			for (int i = 0; i < arrayList2.length(); i++) {
				dateArray.put(arrayList2.optJSONObject(i));
			}
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// Guards a null array, which the constructor keeps when given one until setDate runs.
		return dateArray != null ? dateArray.length() : 0;
	}

	@Override
	public JSONObject getItem(int position) {
		return dateArray.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_oragnal_student, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		JSONObject dateObject = getItem(position);
		holder.tv_1.setText(dateObject.optString("by_take_title"));
		holder.tv_2.setText(dateObject.optString("by_take_realname"));
		// Category codes 1 to 4 each map to one fixed title label. Any other value, a missing key
		// or an empty one leaves the column blank. Example: "3" shows the third label.
		String val = dateObject.optString("by_take_backbone_category");
		String v = "";
		if (!TextUtils.isEmpty(val) && val.equals("1")) {
			v = "市级骨干教师";
		}else if (!TextUtils.isEmpty(val) && val.equals("2")) {
			v = "市级学科带头人";
		}else if (!TextUtils.isEmpty(val) && val.equals("3")) {
			v = "特级教师";
		}else if (!TextUtils.isEmpty(val) && val.equals("4")) {
			v = "正高级教师";
		}
		holder.tv_3.setText(v);
		String key = "by_take_training_staff";
		// Only the exact text "1" shows yes. "0", a missing key or any other value shows no.
		if(dateObject.optString(key).equals("1")){
			holder.tv_4.setText("是");
		}else {
			holder.tv_4.setText("否");
		}
		holder.tv_5.setText(dateObject.optString("by_take_mobile"));
		return convertView;
	}

	 /**
	  * Keeps the five column views found once by ButterKnife.bind, so a recycled row only has its
	  * text reset.
	  */
	 class ViewHolder {
		@Bind(R.id.tv_1) TextView tv_1;
		@Bind(R.id.tv_2) TextView tv_2;
		@Bind(R.id.tv_3) TextView tv_3;
		@Bind(R.id.tv_4) TextView tv_4;
		@Bind(R.id.tv_5) TextView tv_5;
	
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
