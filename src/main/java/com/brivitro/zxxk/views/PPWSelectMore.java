/*
 * Builds a full-screen year picker popup with two lists: a category list (lv_limit) holding one
 * "年度" row, and a content list (listView) showing that category's year entries. getYearPopupWindow
 * inflates the layout, creates the category data and requests the current school year through
 * RequestThread. The handler turns the reply into year maps, stores them under the "年度" row's
 * "list" key and refreshes the category adapter. Redrawing a selected category row builds a new
 * DateAdapter over its list and sets it on listView, which is how years reach the screen; picking
 * a year hands its map to Do_Confirm. getYearPopupWindow must run before show, showAtLocation or
 * notifDate, since they and the handler use the fields it fills.
 */
package com.brivitro.zxxk.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PPWSelectMore {
	private DateAdapter dateAdapter;

	/**
	 * Category rows shared by LimitAdapter and the handler; each map holds "key" as the label,
	 * "isSelect" as a Boolean and "list" as that category's year maps.
	 */
	private List<Map<String, Object>> allBy;

	private LimitAdapter limitAdapter;

	private PPWSelectMore() {
	}

	private String tag = "PPWSelectMore";

	/**
	 * Each call returns a new, unconfigured instance; nothing is cached between calls.
	 */
	public static PPWSelectMore getinstence() {
		return new PPWSelectMore();
	}

	private PopupWindow popupWindow;
	public Context context;
	LayoutInflater inflater;
	String od_year;

	/**
	 * 在指定View下方弹出
	 */
	public void show(View v) {
		// popupWindow is null until getYearPopupWindow has run, so calling this earlier throws
		// NullPointerException.
		popupWindow.showAsDropDown(v);
	}

	/**
	 * 在指定位置弹出
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * 提供一个接口，通过传输的回掉设置适配器中的数据改变单选中返回值,和选择框中的数据 此为本类中多出了一个第二个View，主要是设置多级选择中的数据绑定
	 * 
	 * @param od_year
	 */
	public void notifDate(String od_year) {
		this.od_year = od_year;
		// setEt_region_value stores the value and calls notifyDataSetChanged, so the year rows
		// redraw.
		if (dateAdapter != null) {
			dateAdapter.setEt_region_value(od_year);
		}
		// No adapter, or an empty one, means the years have not arrived yet, so the request is
		// sent again and the handler will fill allBy and trigger a redraw.
		if (dateAdapter == null || dateAdapter.getCount() == 0) {
			getYears();
		}
	}

	public PopupWindow getYearPopupWindow(LayoutInflater inflater, final Do_Confirm doConfirm) {
		View view = inflater.inflate(R.layout.popou_select_more, null, true);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		// context is kept for the adapters and the handler, which use it for colors and for
		// CheckJsonDate.
		context = inflater.getContext();
		this.inflater = inflater;

		listView = (ListView) view.findViewById(R.id.lv_content);
		lv_limit = (ListView) view.findViewById(R.id.lv_limit);
		// allBy has to exist before the adapter and the request, because LimitAdapter.getCount and
		// the handler both read it.
		allBy = getLimitAll();
		limitAdapter = new LimitAdapter(inflater);
		lv_limit.setAdapter(limitAdapter);
		// The reply is processed by handler, which fills the "年度" entry and refreshes
		// limitAdapter.
		getYears();

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is one of the year maps built in the handler (yearKey, yearValue,
				// isSelect) and is passed to the caller as it is.
				Map<String, Object> object = (Map<String, Object>) parent.getAdapter().getItem(position);
				doConfirm.doConfirm(object);
				popupWindow.dismiss();
			}
		});
		lv_limit.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped category selected and leaves other rows' flags as they are;
				// with getLimitAll there is only one row, at position 0, and it already starts
				// selected.
				allBy.get(position).put("isSelect", true);
				limitAdapter.notifyDataSetChanged();
			}
		});
		// Taps on the root view that no child handles close the popup.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		return popupWindow;
	}

	/**
	 * Renders allBy; besides coloring each row, its getView is the step that pushes a selected
	 * category's years into listView.
	 */
	class LimitAdapter extends BaseAdapter {

		class ViewHolder {

			TextView tv_value;

			public ViewHolder(View v) {
				v.setTag(this);
				tv_value = (TextView) v.findViewById(R.id.tv_value);
			}
		}

		private LayoutInflater inflater;

		public LimitAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		private String od_year;

		public void setEt_region_value(String od_year) {
			this.od_year = od_year;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The count reads allBy directly, so changes to allBy appear after
			// notifyDataSetChanged.
			return allBy.size();
		}

		@Override
		public Map<String, Object> getItem(int position) {
			return allBy.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row inflates item_select_year and attaches a ViewHolder through setTag; a
			// recycled row gets its holder back from getTag, skipping the lookup.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_select_year, null);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> itmeMap = getItem(position);
			// Unboxing needs every row to carry a Boolean "isSelect"; getLimitAll sets it to true.
			boolean isSelect = (Boolean) itmeMap.get("isSelect");
			String key = (String) itmeMap.get("key");
			// Until the handler replaces it, "list" is the empty ArrayList from getLimitAll, so
			// the year list starts empty.
			ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) itmeMap.get("list");
			if (isSelect) {
				holder.tv_value.setTextColor(context.getResources().getColor(com.caldroid.R.color.base_blue));
			} else {
				holder.tv_value.setTextColor(context.getResources().getColor(com.brivitro.xn.R.color.black_22));
			}
			// Each draw of a selected row creates a fresh DateAdapter over that row's list, sets
			// it on listView and replaces dateAdapter; this shows newly loaded years after the
			// handler's notifyDataSetChanged.
			if (isSelect) {
				dateAdapter = new DateAdapter(list, inflater);
				listView.setAdapter(dateAdapter);
			}
			holder.tv_value.setText(key);

			return convertView;
		}

	}

	class DateAdapter extends BaseAdapter {

		class ViewHolder {

			TextView tv_value;

			public ViewHolder(View v) {
				v.setTag(this);
				tv_value = (TextView) v.findViewById(R.id.tv_value);
			}
		}

		boolean isEnableDelete = false;

		private List<Map<String, String>> date;
		private LayoutInflater inflater;

		public DateAdapter(List<Map<String, String>> date, LayoutInflater inflater) {
			this.date = date;
			this.inflater = inflater;
		}

		private String od_year;

		public void setEt_region_value(String od_year) {
			this.od_year = od_year;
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
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_select_year, null);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows whose "isSelect" equals "0" are drawn in base_blue, others in black_22; the
			// handler puts "0" on every entry it builds, so each generated year appears blue.
			if (getItem(position).get("isSelect").equals("0")) {
				holder.tv_value.setTextColor(context.getResources().getColor(com.caldroid.R.color.base_blue));
			} else {
				holder.tv_value.setTextColor(context.getResources().getColor(com.brivitro.xn.R.color.black_22));
			}
			holder.tv_value.setText(getItem(position).get("yearKey"));

			return convertView;
		}

	}

	/**
	 * 获取当前学年
	 */
	public void getYears() {
		// Sends the school-year request with the app's auth id and sort; the handler matches the
		// reply on REQUEST_YEAR and reads its JSON text from msg.obj.
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_sort]", Appl.getAppIns().getA_sort());
		new RequestThread(handler, "School.getCurrentYear", REQUEST_YEAR, partmers);
	}

	/**
	 * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
	 * instance, so getinstence must be called on a thread with a Looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String strJson = (String) msg.obj;
			switch (msg.what) {
			case REQUEST_YEAR:
				// The reply is parsed only when CheckJsonDate.checkJson returns false.
				if (!CheckJsonDate.checkJson(context, strJson)) {

					try {
						JSONObject object = new JSONObject(strJson);
						try {
							String year = object.optString("semester");
							// Only the first four characters of "semester" are used as the start
							// year; a shorter or non-numeric value throws, the inner catch logs
							// it, and allBy stays unchanged.
							year = year.substring(0, 4);
							ArrayList<Map<String, String>> years = new ArrayList<Map<String, String>>();
							int y = Integer.parseInt(year);
							String c_grade = "7";
							// limit is 7 - 6 = 1, so the loop builds exactly one entry: for a
							// start year N it has yearKey "N~(N+1)学年", yearValue "N" and isSelect
							// "0"; entry i would count back to N - i.
							int limit = Integer.parseInt(c_grade) - 6;
							years.clear();
							for (int i = 0; i < limit; i++) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("yearKey", y - i + "~" + (y - i + 1) + "学年");
								map.put("yearValue", "" + (y - i));
								map.put("isSelect", "0");
								years.add(map);
							}
							// The years go into the first row whose "key" is "年度"; getLimitAll
							// always provides such a row.
							for (int i = 0; i < allBy.size(); i++) {
								if ("年度".equals(allBy.get(i).get("key"))) {
									allBy.get(i).put("list", years);
									break;
								}
							}
							// This redraw is what makes LimitAdapter set a new DateAdapter on
							// listView.
							limitAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							LogUtils.e("PPWSelectYear", "学年异常...");
						}
					} catch (Exception e) {
						// A reply that is not valid JSON makes the JSONObject constructor throw
						// and ends up here.
						LogUtils.e(tag, "年度解析异常...");
					}
				}
				break;

			default:
				break;
			}

		}
	};
	ListView listView;
	ListView lv_limit;
	/**
	 * A final int with a constant initializer, so it can serve as the case label in the handler.
	 */
	public final int REQUEST_YEAR = 102;

	/**
	 * Builds the single "年度" category, marked selected from the start so its year list is shown
	 * without a tap.
	 */
	private List<Map<String, Object>> getLimitAll() {
		List<Map<String, Object>> limitAll = new ArrayList<Map<String, Object>>();
		Map<String, Object> itemMap = new HashMap<String, Object>();
		itemMap.put("key", "年度");
		itemMap.put("isSelect", true);
		itemMap.put("list", new ArrayList<String>());
		limitAll.add(itemMap);
		return limitAll;
	}
}
