/*
 * Lists message records from a JSONArray, one row each with type, category, course type, creation
 * time and read state. getView reuses a ViewHolder kept in the row tag and turns the coded string
 * fields into labels through infoType, infoType2, CourseType and read, each giving a fixed text
 * for unknown codes. setDate replaces the data and addDate appends to it, each followed by
 * notifyDataSetChanged.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.utils.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

// 消息记录的adapter
public class InfoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * May be null after construction, since the constructor keeps a null argument; getCount then
	 * reports 0, and setDate or addDate replace null with an empty array.
	 */
	private JSONArray dateArray;

	public InfoAdapter(Context context, JSONArray dateArray) {
		this.context = context;
		this.dateArray = dateArray;

	}

	public void setDate(JSONArray dateArray) {
		this.dateArray = dateArray;
		if (this.dateArray == null) {
			this.dateArray = new JSONArray();
		}
		notifyDataSetChanged();
	}

	public void addDate(JSONArray dateArray) {
		if (dateArray != null) {
			if (this.dateArray == null) {
				this.dateArray = new JSONArray();
			}
			for (int i = 0; i < dateArray.length(); i++) {
				this.dateArray.put(dateArray.optJSONObject(i));
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return dateArray != null ? dateArray.length() : 0;
	}

	@Override
	public JSONObject getItem(int position) {
		// Out-of-range positions or elements that are not objects give null.
		return dateArray.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_info, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		JSONObject itemDate = getItem(position);
		// 赋值
		viewHolder.tv_1.setText(infoType(itemDate.optString("m_type")));
		viewHolder.tv_2.setText(infoType2(itemDate.optString("m_category")));
		viewHolder.tv_3.setText(CourseType(itemDate.optString("m_course_type")));
		// Appending "000" multiplies the creation value by 1000, so 1500000000 becomes
		// 1500000000000 before formatting.
		viewHolder.tv_4.setText(DateUtil.timeStamp2Date(itemDate.optString("m_created") + "000", "yyyy-MM-dd HH:mm"));
		// Read state "1" gets the dark colour and anything else the red one, while read() gives 未读
		// only for "2" and an empty label for other values.
		if (itemDate.optString("m_read").equals("1")) {
			viewHolder.tv_5.setTextColor(Color.parseColor("#222222"));
		} else {
			viewHolder.tv_5.setTextColor(Color.parseColor("#E24336"));
		}
		viewHolder.tv_5.setText(read(itemDate.optString("m_read")));

		return convertView;

	}

	public String infoType(String string) {
		// In getView the argument comes from optString, which gives an empty string for a missing
		// key, so the equals calls never see null and unknown codes fall through to 暂无.
		String info = string.equals("1") ? "系统消息" : string.equals("2") ? "课程消息" : string.equals("3") ? "关注消息" : string.equals("4") ? "强制推送" : "暂无";
		return info;

	}

	public String infoType2(String string) {
		String info = string.equals("1001") ? "区级通过" : string.equals("2001") ? "区级未通过" : string.equals("3001") ? "市级通过" : string.equals("4001") ? "市级未通过"
				: string.equals("5001") ? "订阅通知" : string.equals("6001") ? "送教下乡" : "暂无";
		return info;
	}

	public String CourseType(String string) {
		return string.equals("1") ? "授课" : string.equals("2") ? "选课" : "暂无";
	}

	public String read(String string) {
		return string.equals("1") ? "已读" : string.equals("2") ? "未读" : "";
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

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
