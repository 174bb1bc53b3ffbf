/*
 * Builds a full-screen, bottom-animated popup listing courses for one p_id. getSchedulePopupWindow
 * stores p_id, sends an "Order.lists" request and sets an initially empty MainCourseAdapter on
 * listView. SelectCourseHandler takes the reply's "list" object, has CheckJsonDate sort it by
 * "co_id" into a JSONArray and hands that to the adapter. Tapping a course passes its JSONObject
 * to Do_Confirm and dismisses; tapping the background only dismisses. notifDate repeats the
 * request for the stored p_id.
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
import com.brivitro.zxxk.adapter.MainCourseAdapter;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PPWSelectSchedule {
	private DateAdapter dateAdapter;

	private PPWSelectSchedule() {
	}

	private String tag = "PPWSelectYear";

	public static PPWSelectSchedule getinstence() {
		return new PPWSelectSchedule();
	}

	private PopupWindow popupWindow;
	public Context context;
	LayoutInflater inflater;
	String od_year;
	/**
	 * Kept so notifDate can repeat the course request for the same p_id the popup was built with.
	 */
	String p_id = "";
	ListView listView;

	/**
	 * 在指定View下方弹出
	 */
	public void show(View v) {
		popupWindow.showAsDropDown(v);
	}

	/**
	 * 在指定位置弹出
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * 提供一个接口，通过传输的回掉设置适配器中的数据改变单选中返回值
	 * 
	 * @param od_year
	 */
	public void notifDate(String od_year) {
		this.od_year = od_year;
		if (dateAdapter != null) {
			dateAdapter.setEt_region_value(od_year);
		}
		// dateAdapter stays null unless it is assigned, so this branch asks for courses with the
		// p_id the popup was built for.
		if (dateAdapter == null || dateAdapter.getCount() == 0) {
			getCourse(this.p_id);
		}
	}

	public PopupWindow getSchedulePopupWindow(LayoutInflater inflater, final Do_Confirm doConfirm, String p_id) {
		View view = inflater.inflate(R.layout.popou_select_course, null, true);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		// The animation style takes effect when the popup is shown or dismissed.
		popupWindow.setAnimationStyle(R.style.popwin_bottom_anim_style);
		context = inflater.getContext();
		this.inflater = inflater;
		this.p_id = p_id;
		// The request goes out before mainCourseAdapter is assigned; if the handler processed the
		// reply before that, setDate would throw NullPointerException, which the catch logs.
		getCourse(p_id);
		listView = (ListView) view.findViewById(R.id.lv_content);
		// Starts from an empty JSONArray, so the list stays blank until the reply arrives.
		mainCourseAdapter = new MainCourseAdapter(inflater.getContext(), new JSONArray());
		listView.setAdapter(mainCourseAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast requires MainCourseAdapter.getItem to return a JSONObject; that object
				// goes to the caller unchanged.
				JSONObject object = (JSONObject) parent.getAdapter().getItem(position);
				doConfirm.doConfirm(object);
				popupWindow.dismiss();
			}
		});
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		return popupWindow;
	}

	/**
	 * Adapter over a JSONArray using the same row layout as the year pickers; getItem uses
	 * optJSONObject, which yields null for an index out of range or an entry that is not an
	 * object.
	 */
	class DateAdapter extends BaseAdapter {

		class ViewHolder {

			TextView tv_value;

			public ViewHolder(View v) {
				v.setTag(this);
				tv_value = (TextView) v.findViewById(R.id.tv_value);
			}
		}

		boolean isEnableDelete = false;

		private JSONArray date;
		private LayoutInflater inflater;

		public DateAdapter(JSONArray date, LayoutInflater inflater) {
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
			return date.length();
		}

		@Override
		public JSONObject getItem(int position) {
			return date.optJSONObject(position);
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
			JSONObject itemDate = getItem(position);
			if (itemDate.equals(od_year)) {
				holder.tv_value.setTextColor(context.getResources().getColor(com.caldroid.R.color.base_blue));
			} else {
				holder.tv_value.setTextColor(context.getResources().getColor(com.brivitro.xn.R.color.black_22));
			}
			holder.tv_value.setText("");

			return convertView;
		}

	}

	/**
	 * 获取课程列表
	 */
	public void getCourse(String p_id) {
		// Sends "Order.lists" for the given p_id along with the app's auth id and sort; the reply
		// is matched on REQUEST_LIST.
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_sort]", Appl.getAppIns().getA_sort());
		partmers.put("args[p_id]", p_id);
		new RequestThread(handler, "Order.lists", REQUEST_LIST, partmers);
	}

	/**
	 * As an inner class, SelectCourseHandler reads mainCourseAdapter and tag from this instance;
	 * its default Handler constructor ties it to the constructing thread's Looper.
	 */
	private SelectCourseHandler handler = new SelectCourseHandler();

	private MainCourseAdapter mainCourseAdapter;

	/**
	 * A final int with a constant initializer, so it can be the case label in SelectCourseHandler.
	 */
	public final int REQUEST_LIST = 102;

	private class SelectCourseHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The reply's JSON text is expected in msg.obj.
			String strJson = (String) msg.obj;
			switch (msg.what) {
			case REQUEST_LIST:
				try {
					// No CheckJsonDate.checkJson call comes first here; text that is not JSON
					// makes the JSONObject constructor throw, the catch logs it, and the list
					// keeps its current data.
					JSONArray dateList = CheckJsonDate.getSortJsonArrary(new JSONObject(strJson).optJSONObject("list"), "co_id");
					mainCourseAdapter.setDate(dateList);
				} catch (Exception e) {
					LogUtils.e(tag, "年度解析异常...");
				}
				break;

			default:
				break;
			}

		}
	}
}
