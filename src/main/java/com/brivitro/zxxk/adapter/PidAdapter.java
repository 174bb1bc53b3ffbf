/*
 * Lists subject entries, each a map, as text rows and highlights the one whose su_pid matches a
 * value set from outside. setSelected_value stores that value and refreshes the list. getView
 * colors each row's su_title blue when it matches and half-transparent otherwise.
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

/**
 * @description 课程上限,适配器
 */

public class PidAdapter extends BaseAdapter
{

	private LayoutInflater						inflater;

	/**
	 * @param date
	 *            所有科目
	 */
	public PidAdapter(Context context, LayoutInflater inflater, List<Map<String, String>> date)
	{
		this.date = date;
		this.inflater = inflater;
		this.context = context;
	}

	/**
	 * Each map is read for su_pid in the match test and for su_title as the row text.
	 */
	private List<Map<String, String>>			date;
	private Context								context;
	private String								et_region_value;

	/**
	 * @param selected_value
	 *            选中的值
	 */
	public void setSelected_value(String selected_value)
	{
		this.et_region_value = selected_value;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return date.size();
	}

	@Override
	public Map<String, String> getItem(int position)
	{
		return date.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;

		if (convertView == null)
		{
			// 获取item中控件的id,加以填充
			convertView = inflater.inflate(R.layout.item_course_limit, null);

			viewHolder = new ViewHolder(convertView);

		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 判断该条目是不是和已选中条目一致
		if (getItem(position).get("su_pid").equals(et_region_value))
		{
			// String.equals returns false for a null argument, so no row is highlighted until
			// setSelected_value is called. The color is set in both branches, so a recycled row
			// loses any stale highlight.
			viewHolder.tv_content.setTextColor(context.getResources().getColor(R.color.blue_1A));

		} else
		{
			viewHolder.tv_content.setTextColor(context.getResources().getColor(R.color.half_transparent_88));
		}
		viewHolder.tv_content.setText(getItem(position).get("su_title"));
		return convertView;
	}

	class ViewHolder
	{

		TextView tv_content;

		public ViewHolder(View convertView)
		{
			tv_content = (TextView) convertView.findViewById(R.id.tv_name);
			// Setting the holder as the view's tag inside the constructor is what lets getView
			// recover it from a recycled convertView.
			convertView.setTag(this);
		}
	}

}
