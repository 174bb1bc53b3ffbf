/*
 * Builds a full-screen filter panel in a PopupWindow where the user narrows a course list by
 * region, teacher type, school section, subject, time band, a start/end date and an allow-choose
 * checkbox. getCoursePopupWindow must run first: it inflates the layout, creates the five grid
 * adapters and wires every listener, and show, showAtLocation, resetView and notifiDate all rely
 * on the fields it sets. Each grid tap or checkbox toggle writes straight into the caller-owned
 * map at totoalLimits[0] and tells that grid's adapter which item to highlight. Tapping a date
 * field hands date picking to the doConf callback, notifiDate writes a date string into a field,
 * and the confirm button copies both date texts into the map, calls doConfirm and closes the
 * panel.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.TeacherInfo;
import com.brivitro.zxxk.viewutils.LazyGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public class PPWCourseSelectLimit {
	LazyGridView lg_region, lg_techer_type, lg_school_type,lg_subject_type,lg_time_type;
	CheckBox cb_is_allow_choosed;
	TextView tv_reset, tv_ok,tv_start_time,tv_end_time;
	private DateAdapter regionAdapter;
	String od_year;

	public Context context;
	private PopupWindow popupWindow;
	LayoutInflater inflater;
	private MapEntryAdapter techer_typeAdapter, school_typeAdapter,time_typeAdapter;
	private DateAdapter1 subject_typeAdapter;

	private PPWCourseSelectLimit() {
	}

	/**
	 * Each call returns a new instance with no popup yet, so getCoursePopupWindow must be called
	 * on it before show or showAtLocation.
	 */
	public static PPWCourseSelectLimit getinstence() {
		return new PPWCourseSelectLimit();
	}

	/**
	 * Shows the panel anchored below v; popupWindow stays null until getCoursePopupWindow has
	 * built it.
	 */
	public void show(View v) {
		popupWindow.showAsDropDown(v);
	}
	
	public void showAtLocation(View parent, int gravity, int x, int y){
		popupWindow.showAtLocation(parent, gravity, x, y);
	}
	

	/**
	 * Puts every filter key in the shared map back to an empty string, except is_allow_choosed,
	 * which goes back to "1" to match the checkbox being re-checked below. It then sets each
	 * adapter's selected value to an empty string, which triggers a redraw of every grid, and
	 * clears both date texts. The checkbox colour is reset the same way as the checked branch of
	 * its click listener.
	 */
	public void resetView(final HashMap<String, String>[] totoalLimits) {
		totoalLimits[0].put("is_allow_choosed", "1");
		totoalLimits[0].put("s_region", "");
		totoalLimits[0].put("auth_backbone", "");
		totoalLimits[0].put("study_section", "");
		totoalLimits[0].put("p_start_time", "");
		totoalLimits[0].put("startTime", "");
		totoalLimits[0].put("endTime", "");
		totoalLimits[0].put("xueke", "");

		regionAdapter.setSelected_value("");
		techer_typeAdapter.setSelected_value("");
		school_typeAdapter.setSelected_value("");
		time_typeAdapter.setSelected_value("");
		subject_typeAdapter.setSelected_value("");

		tv_start_time.setText("");
		tv_end_time.setText("");
		cb_is_allow_choosed.setChecked(true);
		cb_is_allow_choosed.setTextColor(inflater.getContext().getResources()
				.getColor(R.color.baseTheam));
	}

	/**
	 * Only "start" and "end" are acted on; because the literal is the receiver of equals, a null
	 * or other whichOne falls through both branches without error and changes nothing.
	 */
	public void notifiDate(String date, String whichOne) {
		if ("start".equals(whichOne)) {
			tv_start_time.setText(date);
		} else if ("end".equals(whichOne)) {
			tv_end_time.setText(date);
		}
	}

	public PopupWindow getCoursePopupWindow(final LayoutInflater inflater,
			final Do_Confirm doConfirm, final Do_Confirm doConf,
			final HashMap<String, String>[] totoalLimits) {
		// With a null root, the attachToRoot argument has no effect and the inflated view becomes
		// the popup's content as is.
		View view = inflater.inflate(R.layout.popou_select_course_limit, null,
				true);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// On older platform versions a PopupWindow only handles the back key for dismissal when it
		// has a background, hence the empty BitmapDrawable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(R.style.popwin_right_anim_style);
		// The context field is read by all three adapters' getView for colours, so it has to be
		// set before any grid draws.
		context = inflater.getContext();
		this.inflater = inflater;

		tv_reset = (TextView) view.findViewById(R.id.tv_reset);
		tv_ok = (TextView) view.findViewById(R.id.tv_ok);

		cb_is_allow_choosed = (CheckBox) view
				.findViewById(R.id.cb_is_allow_choosed);
		// onClick runs after the checkbox has toggled, so isChecked already reports the new state:
		// checked writes "1" and uses the theme colour, unchecked writes "0" and greys the text.
		cb_is_allow_choosed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (cb_is_allow_choosed.isChecked()) {
					totoalLimits[0].put("is_allow_choosed", "1");
					cb_is_allow_choosed.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.baseTheam));
				} else {
					cb_is_allow_choosed.setTextColor(inflater.getContext()
							.getResources().getColor(R.color.gray_65));
					totoalLimits[0].put("is_allow_choosed", "0");
				}
			}
		});

		// Region items are maps whose "key" is the label and whose "value" is what goes into the
		// filter; the map stores the value while the highlight tracks the key.
		lg_region = (LazyGridView) view.findViewById(R.id.lg_region);
		regionAdapter = new DateAdapter(inflater,
				PPWSelectRegion.getRegionLimitSiense(true));
		lg_region.setAdapter(regionAdapter);
		lg_region.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				@SuppressWarnings("unchecked")
				Map<String, String> itemMap = (Map<String, String>) arg0
						.getAdapter().getItem(arg2);
				totoalLimits[0].put("s_region", itemMap.get("value"));
				LogUtils.e("区", "" + itemMap.get("value"));

				regionAdapter.setSelected_value(itemMap.get("key"));
			}

		});

		// Teacher types are entries whose key is shown and matched for highlighting and whose
		// value is written to auth_backbone.
		lg_techer_type = (LazyGridView) view
				.findViewById(R.id.lg_techer_type);
		techer_typeAdapter = new MapEntryAdapter(inflater,
				TeacherInfo.getTeacherBackboneType());
		lg_techer_type.setAdapter(techer_typeAdapter);
		lg_techer_type.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Map.Entry<String, String> itemMap = (Entry<String, String>) arg0
						.getAdapter().getItem(arg2);
				totoalLimits[0].put("auth_backbone", itemMap.getValue());
				LogUtils.e("教师类型", "" + itemMap.getValue());

				techer_typeAdapter.setSelected_value(itemMap.getKey());
			}
		});

		lg_school_type = (LazyGridView) view.findViewById(R.id.lg_school_type);
		school_typeAdapter = new MapEntryAdapter(inflater,
				MoreUtils.getStudy_section());
		lg_school_type.setAdapter(school_typeAdapter);
		lg_school_type.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, String> itemMap = (Entry<String, String>) arg0
						.getAdapter().getItem(arg2);

				LogUtils.e("学校类型", "" + itemMap.getValue());
				totoalLimits[0].put("study_section", itemMap.getValue());

				school_typeAdapter.setSelected_value(itemMap.getKey());
			}
		});

		// Subjects use su_pid both as the stored filter value and as the highlight match, while
		// su_title is only displayed.
		lg_subject_type = (LazyGridView) view.findViewById(R.id.lg_subject_type);
		subject_typeAdapter = new DateAdapter1(inflater,
				PPWSelectRegion.getRegionLimitSienseXueke(true));
		lg_subject_type.setAdapter(subject_typeAdapter);
		lg_subject_type.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				@SuppressWarnings("unchecked")
				Map<String, String> itemMap = (Map<String, String>) arg0
						.getAdapter().getItem(arg2);
				totoalLimits[0].put("xueke", itemMap.get("su_pid"));

				subject_typeAdapter.setSelected_value(itemMap.get("su_pid"));
			}

		});

		// Picking a time band clears both typed dates, and tapping a date field clears
		// p_start_time and the band highlight, so a band and a typed date range never stay
		// selected together.
		lg_time_type = (LazyGridView) view.findViewById(R.id.lg_time_type);
		time_typeAdapter = new MapEntryAdapter(inflater,
				MoreUtils.getTimeSection());
		lg_time_type.setAdapter(time_typeAdapter);
		lg_time_type.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, String> itemMap = (Entry<String, String>) arg0
						.getAdapter().getItem(arg2);
				LogUtils.e("时间段", "" + itemMap.getValue());
				totoalLimits[0].put("p_start_time", itemMap.getValue());

				time_typeAdapter.setSelected_value(itemMap.getKey());
				
				tv_start_time.setText("");
				tv_end_time.setText("");
			}
		});

		// The delete icons only clear the visible text; startTime and endTime are written to the
		// map at confirm time, so a cleared field is then stored as an empty string.
		ImageView tv_delete_time1 = (ImageView) view.findViewById(R.id.tv_delete_time1);
		tv_delete_time1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_start_time.setText("");
				
			}
		});
		
		ImageView tv_delete_time2 = (ImageView) view.findViewById(R.id.tv_delete_time2);
		tv_delete_time2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_end_time.setText("");
				
			}
		});
		
		// Assigned after the delete-icon listeners, which is fine because those listeners read
		// tv_start_time only when clicked.
		tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
		tv_start_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no doConf the tap opens nothing, but it still drops any chosen time band.
				if (doConf != null) {
					doConf.doConfirm("start");
				}
				
				totoalLimits[0].put("p_start_time", "");

				time_typeAdapter.setSelected_value("");
			}
		});
		
		tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
		tv_end_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (doConf != null) {
					doConf.doConfirm("end");
				}
				totoalLimits[0].put("p_start_time", "");

				time_typeAdapter.setSelected_value("");
			}
		});

		tv_reset.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				resetView(totoalLimits);
			}
		});

		// Grid and checkbox choices are already in the map, so confirm only adds the two date
		// texts before notifying; doConfirm must be non-null here, unlike doConf.
		tv_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				totoalLimits[0].put("startTime", tv_start_time.getText().toString());
				totoalLimits[0].put("endTime", tv_end_time.getText().toString());
				doConfirm.doConfirm("刷新");
				popupWindow.dismiss();
			}
		});

		// Tapping the panel background closes it without calling doConfirm, yet grid and checkbox
		// choices made so far stay in totoalLimits[0]; only the date texts are not copied.
		view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		return popupWindow;
	}

	/**
	 * Builds an Order.lists request from the app's auth id, sort value and the given p_id;
	 * RequestThread is given the handler and REQUEST_LIST so the reply is routed to
	 * SelectCourseHandler.
	 */
	public void getCourse(String p_id) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_sort]", Appl.getAppIns().getA_sort());
		partmers.put("args[p_id]", p_id);
		new RequestThread(handler, "Order.lists", REQUEST_LIST, partmers);
	}

	private String tag = "PPWCourseSelectLimit";
	public final int REQUEST_LIST = 102;
	/**
	 * Created during field initialisation, so it binds to the Looper of the thread that constructs
	 * this object, which therefore needs one (for example the main thread).
	 */
	private SelectCourseHandler handler = new SelectCourseHandler();

	private class SelectCourseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String strJson = (String) msg.obj;
			switch (msg.what) {
			// Reads the "list" object from the reply and hands it to
			// CheckJsonDate.getSortJsonArrary keyed on co_id; any parse failure is logged instead
			// of thrown.
			case REQUEST_LIST:
				try {
					JSONObject jaError = new JSONObject(strJson)
							.optJSONObject("list");
					CheckJsonDate.getSortJsonArrary(jaError, "co_id");
				} catch (Exception e) {
					LogUtils.e(tag, "年度解析异常...");
				}
				break;

			}
		}
	}

	/**
	 * Grid adapter over maps: each item must hold a "key" entry, which is both displayed and
	 * compared against the selected value.
	 */
	class DateAdapter extends BaseAdapter {
		private List<Map<String, String>> date;
		private LayoutInflater inflater;
		private String et_region_value;

		public DateAdapter(LayoutInflater inflater,
				List<Map<String, String>> date) {
			this.date = date;
			this.inflater = inflater;
		}

		/**
		 * Stores the selection and calls notifyDataSetChanged, so every visible cell recolours
		 * against the new value.
		 */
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
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled cells: a new cell gets a ViewHolder stored in its tag, and a
			// recycled one reads it back instead of repeating findViewById.
			if (view == null) {
				view = inflater.inflate(R.layout.item_course_limit, null);
				holder = new ViewHolder(view);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Before any selection et_region_value is null, and equals(null) is false, so every
			// cell starts black; after a tap only the cell whose key equals the stored value turns
			// blue.
			if ((getItem(position).get("key").equals(et_region_value))) {
				holder.tv_content.setTextColor(context.getResources().getColor(
						R.color.blue_1A));
			} else {
				holder.tv_content.setTextColor(context.getResources().getColor(
						R.color.black_22));
			}
			holder.tv_content.setText(getItem(position).get("key"));

			return view;
		}

		class ViewHolder {
			TextView tv_content;

			public ViewHolder(View view) {
				tv_content = (TextView) view.findViewById(R.id.tv_name);
				view.setTag(this);
			}
		}
	}
	
	/**
	 * Same as DateAdapter but for subject maps: it matches on "su_pid" and shows "su_title", so
	 * each item needs both entries.
	 */
	class DateAdapter1 extends BaseAdapter {
		private List<Map<String, String>> date;
		private LayoutInflater inflater;
		private String et_region_value;

		public DateAdapter1(LayoutInflater inflater,
				List<Map<String, String>> date) {
			this.date = date;
			this.inflater = inflater;
		}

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
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.item_course_limit, null);
				holder = new ViewHolder(view);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			if ((getItem(position).get("su_pid").equals(et_region_value))) {
				holder.tv_content.setTextColor(context.getResources().getColor(
						R.color.blue_1A));
			} else {
				holder.tv_content.setTextColor(context.getResources().getColor(
						R.color.black_22));
			}
			holder.tv_content.setText(getItem(position).get("su_title"));

			return view;
		}

		class ViewHolder {
			TextView tv_content;

			public ViewHolder(View view) {
				tv_content = (TextView) view.findViewById(R.id.tv_name);
				view.setTag(this);
			}
		}
	}

	/**
	 * Adapter over key/value entries: the key is displayed and matched for highlighting, while the
	 * value is what the click listeners store in the filter map.
	 */
	class MapEntryAdapter extends BaseAdapter {
		private List<Map.Entry<String, String>> date;
		private LayoutInflater inflater;
		private String et_region_value;

		public MapEntryAdapter(LayoutInflater inflater,
				List<Map.Entry<String, String>> date) {
			this.date = date;
			this.inflater = inflater;
		}

		public void setSelected_value(String et_region_value) {
			this.et_region_value = et_region_value;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return date.size();
		}

		@Override
		public Map.Entry<String, String> getItem(int position) {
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

			if (getItem(position).getKey().equals(et_region_value)) {
				holder.tv_content.setTextColor(context.getResources().getColor(
						R.color.blue_1A));
			} else {
				holder.tv_content.setTextColor(context.getResources().getColor(
						R.color.black_22));
			}
			holder.tv_content.setText(getItem(position).getKey());

			return view;
		}

		class ViewHolder {
			TextView tv_content;

			public ViewHolder(View view) {
				tv_content = (TextView) view.findViewById(R.id.tv_name);
				view.setTag(this);
			}
		}
	}
}
