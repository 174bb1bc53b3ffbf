/*
 * Shows a paged, filterable list of course orders; the user can swipe a row to cancel it or tap a
 * row to open its detail screen. The filter popups store a title keyword, a course state, a time
 * range and the ll_condition_6 state in fields. send2web turns those fields into request
 * parameters, and every confirm restarts the list at page 1 through onRefresh. Requests run on
 * RequestThread and answer through CourseHandler, keyed by request code; it replaces or appends
 * adapter rows and turns pull-to-load off once the last page arrives. A broadcast receiver feeds
 * dates picked in the calendar screen back into the time popup and reloads the list when asked.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.lib.swipemenulistview.SwipeMenu;
import com.brivitro.lib.swipemenulistview.SwipeMenuCreator;
import com.brivitro.lib.swipemenulistview.SwipeMenuItem;
import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.ContryXuanKeListAdapter;
import com.brivitro.zxxk.calendar.CaldroidActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PPWSelectTime;
import com.brivitro.zxxk.views.PoPouSocialSearch;
import com.brivitro.zxxk.viewutils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：课程列表
 */
public class ContryXuanKeListActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener,AdapterView.OnItemClickListener {
	/**
	 * Same object as this; the anonymous swipe-menu creator and the handler's toasts use it.
	 */
	private Activity context;
	private ContryXuanKeListAdapter mycourseAdapter;
	@Bind(R.id.xlistview)
	SwipeMenuListView xlistview;
	/**
	 * page is the 1-based page last requested: onRefresh resets it to 1, onLoadMore advances it,
	 * and a rejected load-more steps it back. pageCout is sent as the page size.
	 */
	private int page = 1;
	private int pageCout = 10;
	/**
	 * These codes are also the Message.what values of the replies, so CourseHandler can tell them
	 * apart. 101 replaces the list, while 102 appends to it.
	 */
	public final int REQUEST_LIST = 101;
	public final int REQUEST_LIST_ADD = 102;
	public final int REQUEST_LIST_DELETE = 103;
	private LayoutInflater inflater;
	private TextView tv_nodate;
	/**
	 * Holds only the rows of the latest reply, not all pages loaded so far.
	 */
	private JSONArray dateArr;
	private String keyworlds;
	private String coursestate;
	private String courseSJXXstate;
	/**
	 * The range bounds stay empty until the time popup confirms, and empty bounds are left out of
	 * the request.
	 */
	private String ac_start = "";
	private String ac_end = "";

	@Bind(R.id.tv_backfather)
	TextView tv_backfather;
	@Bind(R.id.tv_edit)
	TextView tv_edit;
	@Bind(R.id.ll_condition_1)
	RelativeLayout ll_condition_1;
	@Bind(R.id.ll_condition_2)
	RelativeLayout ll_condition_2;
	@Bind(R.id.ll_condition_3)
	RelativeLayout ll_condition_3;
	@Bind(R.id.ll_condition_6)
	RelativeLayout ll_condition_6;
	@Bind(R.id.cb_1)
	CheckBox cb_1;
	@Bind(R.id.cb_2)
	CheckBox cb_2;
	@Bind(R.id.cb_3)
	CheckBox cb_3;
	@Bind(R.id.cb_6)
	CheckBox cb_6;

	private PopupWindow show_state;
	private PopupWindow show_time;
	private PopupWindow show_name;
	private PopupWindow show_sjxx;
	private PoPouSocialSearch poPouSocialSearch;
	private PPWSelectTime ppwSelectTime;// 搜索时间
	private Intent intent;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_my_course_list);
		// Must run before any bound field is used; initAir below hands cb_1, cb_2, cb_3 and cb_6
		// to the popups.
		ButterKnife.bind(this);
		context = this;
		inflater = getLayoutInflater();
		// The header row holds the no-data text. Because it is a list header, list position 0 is
		// this row, not a course.
		LinearLayout view_head = (LinearLayout) inflater.inflate(R.layout.layout_nodata_head, null);
		tv_nodate = (TextView) view_head.findViewById(R.id.tv_nodate);
		xlistview.addHeaderView(view_head);
		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(true);
		xlistview.setOnItemClickListener(this);
		xlistview.setXListViewListener(this);

		// Starts empty; the reply to the onRefresh call at the end of this method fills it.
		mycourseAdapter = new ContryXuanKeListAdapter(mContext, new JSONArray());
		xlistview.setAdapter(mycourseAdapter);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				openItem.setBackground(new ColorDrawable(Color.rgb(0xFF,0x29,0x29)));
				openItem.setWidth(dp2px(90));
				openItem.setTitle("取消预约");
				openItem.setTitleSize(15);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);

			}
		};
		xlistview.setMenuCreator(creator);

		xlistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// A null item skips the action. Otherwise o_leave_submit equal to "1" blocks the
				// cancel with a toast. Any other value, including the empty string optString
				// returns for a missing key, goes straight to requestProjectDelete.
				JSONObject swipeObject = mycourseAdapter.getItem(position);
				if (swipeObject != null) {
					String o_id = swipeObject.optString("o_id");
					String o_leave_submit = swipeObject.optString("o_leave_submit");
					LogUtils.e("o_leave_submit",o_leave_submit);
					if (o_leave_submit != null && !"".equals(o_leave_submit)) {
						if(o_leave_submit.equals("1")){
							ToastUtil.show(mContext,"距离开课时间不足两天，不能取消课程，您可以请假");
						}else{
							requestProjectDelete(o_id);
						}
					} else {
						requestProjectDelete(o_id);
					}
				}
			}
		});

		//进入详情界面
		xlistview.setOnItemClickListener(this);
		// initAir needs the inflater and bound checkboxes set above. onRefresh then requests the
		// first page.
		initAir();
		onRefresh();

	}

	/**
	 * Builds the four filter popups once. Each confirm callback stores its value in a field and
	 * calls onRefresh, so a new filter restarts at page 1 and keeps the other filters. Each
	 * popup's dismiss listener receives the checkbox of its filter row.
	 */
	void initAir() {
		poPouSocialSearch = PoPouSocialSearch.getInstence();
		show_name = poPouSocialSearch.getKeyWorldsPopupWindow(inflater, new Do_Confirm_Do() {
			@Override
			public void doConfirm(Object keyword) {
				keyworlds = (String) keyword;
				onRefresh();
			}
		}, cb_3,"2");
		show_name.setOnDismissListener(new MyOnDismissListener(cb_3));
		show_state = poPouSocialSearch.getCourseStatesTypePopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
			@Override
			public void doConfirm(Map<String, String> value) {
				// A map without a "value" key leaves coursestate null, which send2web treats as no
				// state filter.
				coursestate = value.get("value");
				onRefresh();
			}
		}, PoPouSocialSearch.getCourseStatesList());
		show_state.setOnDismissListener(new MyOnDismissListener(cb_1));

		ppwSelectTime = PPWSelectTime.getInstence();
		show_time = ppwSelectTime.getSearchTimePopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
			@Override
			public void doConfirm(Map<String, String> value) {
				ac_start = value.get("startTime");
				ac_end = value.get("endTime");
				LogUtils.w("time=","ac_start="+ac_start+" ac_end="+ac_end);
				onRefresh();
			}
		}, new Do_Confirm<String>() {
			@Override
			public void doConfirm(String value) {
				if ("start".equals(value)) {
					timeLocation = value;
				} else if ("end".equals(value)) {
					timeLocation = value;
				}
				getDate();
			}
		});
		show_time.setOnDismissListener(new MyOnDismissListener(cb_2));

		show_sjxx = poPouSocialSearch.getCourseSJXXStatesTypePopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
			@Override
			public void doConfirm(Map<String, String> value) {
				courseSJXXstate = value.get("value");
				LogUtils.i("mriyu",courseSJXXstate);
				onRefresh();
			}
		}, PoPouSocialSearch.getProjectSJXXStatesList());
		show_sjxx.setOnDismissListener(new MyOnDismissListener(cb_6));
	}

	/**
	 * Converts dp to pixels for this screen's density and truncates the result; for example, 90 dp
	 * at density 2.0 gives 180 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Builds form parameters for a request code and starts a RequestThread; the reply reaches
	 * handler with what set to that code. The two list codes share one parameter set, and each
	 * filter is added only when it is set.
	 */
	private void send2web(int reqCode, int cid) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		switch (reqCode) {
			case REQUEST_LIST:
			case REQUEST_LIST_ADD:
				partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
				partmers.put("args[a_type]", Appl.getAppIns().getA_type());
				partmers.put("args[is_choosed_teacher_lists]", 1);

				if (!TextUtils.isEmpty(keyworlds)) {
					partmers.put("args[o_title]", keyworlds);
				}
				if(!TextUtils.isEmpty(coursestate)){
					partmers.put("args[co_complete_status]", coursestate);
				}
				if (ac_start != null && !"".equals(ac_start)) {
					partmers.put("args[start_time]", ac_start);
				}
				if (ac_end != null && !"".equals(ac_end)) {
					partmers.put("args[end_time]", ac_end);
				}
				// Accounts with a_type "21" also send their region; init hides the ll_condition_6
				// filter for the same type.
				if ("21".equals(Appl.getAppIns().getA_type())) {
					partmers.put("args[a_region]", Appl.getAppIns().getA_region());
				}
				// Page number and size are read from the fields, so callers must set page before
				// calling.
				partmers.put("args[p]", page);
				partmers.put("args[is_page]", "1");////采用分页
				partmers.put("args[every_page_num]", pageCout);

				// Only a full refresh shows the loading dialog, matching the handler, which
				// dismisses it only for REQUEST_LIST.
				if (REQUEST_LIST == reqCode) {
					showLoading();
				}
				LogUtils.i("mriyu", "" + partmers);
				new RequestThread(handler, "Order.lists", reqCode, partmers);
				break;

			case REQUEST_LIST_DELETE:
				partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
				partmers.put("args[skey]", Appl.getAppIns().getSkey());
				partmers.put("args[co_id]", cid);
				showLoading();
				new RequestThread(handler, "Order.remove", reqCode, partmers);
				break;
		}
	}

	private MyMessageReceiver receiver = null;
	private final String action_refresh = "com.brivitro.courseListRefresh";
	private final String action_date = "com.brivitro.courseDate";

	@Override
	protected void init() {
		// 动态注册BroadcastReceiver
		receiver = new MyMessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(action_refresh);
		filter.addAction(action_date);
		mContext.registerReceiver(receiver, filter);
		// Hides the course-state filter row and its checkbox, so this screen does not offer that
		// filter even though initAir builds show_state.
		ll_condition_1.setVisibility(View.GONE);
		cb_1.setVisibility(View.GONE);
		if(Appl.getAppIns().getA_type().equals("21")){
			ll_condition_6.setVisibility(View.GONE);
		}
	}

	private class MyMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An intent without extras is dropped before its action is checked, so a refresh
			// broadcast must carry at least one extra to take effect.
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String action = intent.getAction();
				if (action_date.equals(action)) {
					// time_stamp is read as a Serializable and cast to String, then formatted by
					// DateUtil in setDate.
					String datetime = (String) bundle.getSerializable("time_stamp");
					LogUtils.w("time", "reciver=" + datetime);
					setDate(datetime);
				} else if (action_refresh.equals(action)) {
					onRefresh();
				}
			}
		}
	}

	@Override
	protected void setListeners() {
		tv_backfather.setOnClickListener(this);
		ll_condition_1.setOnClickListener(this);
		ll_condition_2.setOnClickListener(this);
		ll_condition_3.setOnClickListener(this);
		ll_condition_6.setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		// Each filter row toggles its popup below the row and keeps the row's checkbox in step:
		// checked while showing, unchecked when a second tap closes it.
		switch (v.getId()) {
			case R.id.tv_backfather:
				finish();
				break;
			case R.id.ll_condition_1:
				if (show_state.isShowing()) {
					show_state.dismiss();
					cb_1.setChecked(false);
				} else {
					show_state.showAsDropDown(v);
					cb_1.setChecked(true);
				}
				break;
			case R.id.ll_condition_2:
				if (show_time.isShowing()) {
					show_time.dismiss();
					cb_2.setChecked(false);
				} else {
					show_time.showAsDropDown(v);
					cb_2.setChecked(true);
				}
				break;
			case R.id.ll_condition_3:
				if (show_name.isShowing()) {
					show_name.dismiss();
					cb_3.setChecked(false);
				} else {
					show_name.showAsDropDown(v);
					cb_3.setChecked(true);
				}
				break;
			case R.id.ll_condition_6:
				if (show_sjxx.isShowing()) {
					show_sjxx.dismiss();
					cb_6.setChecked(false);
				} else {
					show_sjxx.showAsDropDown(v);
					cb_6.setChecked(true);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 停止刷新操作
	 */
	private void onLoad() {
		// Ends both the pull-refresh and load-more indicators, whichever was running, and labels
		// the refresh time.
		xlistview.stopRefresh();
		xlistview.stopLoadMore();
		xlistview.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		// Advances page before sending so that send2web asks for the next page. If the reply is
		// rejected, the handler steps page back.
		page = page + 1;
		send2web(REQUEST_LIST_ADD, 0);
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the reply replace the list rather than append to it.
		page = 1;
		send2web(REQUEST_LIST, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
		// parent.getAdapter() includes the header row, which carries no data item. A tap on the
		// header therefore gives null and opens nothing.
		JSONObject projectItem = (JSONObject) parent.getAdapter().getItem(position);
		if(projectItem != null){
			String o_id = projectItem.optString("o_id");
			Intent intent = new Intent(mContext, OrderCourseDetail.class);
			intent.putExtra("o_id", o_id);
			startActivity(intent);
		}
	}

	private String timeLocation = "";

	public void getDate() {
		// Opens the calendar screen with action_date, the action MyMessageReceiver listens for,
		// and the yyyy-MM-dd date format.
		intent = new Intent(mContext, CaldroidActivity.class);
		intent.putExtra("action", action_date);
		intent.putExtra("isFragment", true);
		intent.putExtra("dateFormat", "yyyy-MM-dd");
		startActivity(intent);
	}

	public void setDate(String timeStamp) {
		// Formats the received timestamp and passes it to the time popup for the end recorded in
		// timeLocation. While timeLocation is still empty, the date is dropped.
		String time = DateUtil.getStringDateShort(timeStamp);
		if ("start".equals(timeLocation)) {
			ppwSelectTime.notifiDate(time, timeLocation);
		} else if ("end".equals(timeLocation)) {
			ppwSelectTime.notifiDate(time, timeLocation);
		}
	}

	/**
	 * 课程取消选课
	 */
	private void requestProjectDelete(String o_id) {
		// Sends the cancel request for one order id. The reply arrives as REQUEST_LIST_DELETE and,
		// on status 1, reloads the list from page 1.
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]",Appl.getAppIns().getA_type());
		partmers.put("args[o_id]", o_id);
		showLoading();
		new RequestThread(handler, "Order.remove", REQUEST_LIST_DELETE, partmers);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the receiver registration made in init.
		unregisterReceiver(receiver);
	}

	/**
	 * Created on the activity's thread, so replies posted from RequestThread update the views on
	 * that thread.
	 */
	private CourseHandler handler = new CourseHandler();

	private class CourseHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj carries the raw reply text for every request code.
			String strJson = (String) msg.obj;
			LogUtils.e("strJson", strJson);
			switch (msg.what) {
				case REQUEST_LIST:
					dismissLoading();
					onLoad();
					try {
						JSONObject jsonObject = new JSONObject(strJson);
						// The "list" object is turned into an array by CheckJsonDate, and that
						// array replaces all adapter rows.
						dateArr = CheckJsonDate.getJsonArrary(jsonObject.optJSONObject("list"));

						LogUtils.i("mriyu", ""+dateArr);
						mycourseAdapter.setDate(dateArr);
						String page_totalStr = jsonObject.optString("total_page");
						// total_page controls pull-to-load. With "3", page 1 keeps it on and page
						// 3 turns it off. An unparsable value counts as 1 and turns it off. A
						// missing value leaves the setting as it was.
						if (!TextUtils.isEmpty(page_totalStr)) {
							int page_total = 1;
							try {
								page_total = Integer.parseInt(page_totalStr);
							} catch (Exception e) {
								page_total = 1;
							}
							if (page >= page_total) {
								xlistview.setPullLoadEnable(false);
							} else {
								xlistview.setPullLoadEnable(true);
							}
						}

						// An empty or null result shows the no-data text and also turns load-more
						// off, overriding the total_page check above.
						if (dateArr != null && dateArr.length() > 0) {
							tv_nodate.setVisibility(View.GONE);
						} else {
							tv_nodate.setVisibility(View.VISIBLE);
							xlistview.setPullLoadEnable(false);
						}
					} catch (JSONException e) {
						// A reply that is not valid JSON clears the list and shows the empty
						// state.
						LogUtils.e("Course", "课表列表异常");
						tv_nodate.setVisibility(View.VISIBLE);
						dateArr = new JSONArray();
						mycourseAdapter.setDate(dateArr);
						xlistview.setPullLoadEnable(false);
					}
					break;
				case REQUEST_LIST_ADD:
					onLoad();
					// When checkJson returns true, the reply is not used and page is stepped back,
					// so the next pull asks for the same page again.
					if (CheckJsonDate.checkJson(mContext, strJson)) {
						page = page - 1;
						break;
					}
					try {
						JSONObject jsonObject = new JSONObject(strJson);
						dateArr = CheckJsonDate.getJsonArrary(jsonObject.optJSONObject("list"));
						// Appends to the rows already shown, keeping earlier pages.
						mycourseAdapter.addDate(dateArr);
						String total_page = jsonObject.optString("total_page");
						if (!TextUtils.isEmpty(total_page)) {
							int page_total = 1;
							try {
								page_total = Integer.parseInt(total_page);
							} catch (Exception e) {
								page_total = 1;
							}
							if (page >= page_total) {
								xlistview.setPullLoadEnable(false);
							} else {

								xlistview.setPullLoadEnable(true);
							}
						}
					} catch (JSONException e) {
						LogUtils.e("Course", "添加课表列表异常");
						xlistview.setPullLoadEnable(false);
					}

					break;
				case REQUEST_LIST_DELETE:
					dismissLoading();
					// The toast and reload happen only when checkJson returns false. Status 1
					// shows info and reloads the list, status 0 only shows info, and any other
					// status shows nothing.
					if (!CheckJsonDate.checkJson(mContext, strJson)) {
						if (strJson != null) {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(strJson);
								int status = jsonObject.optInt("status");
								String info = jsonObject.optString("info");
								if (status == 1) {
									ToastUtils.makeText(context, info, Toast.LENGTH_SHORT).show();
									onRefresh();//重新请求列表接口
								}
								if (status == 0) {
									ToastUtils.makeText(context, info, Toast.LENGTH_SHORT).show();
								}

							} catch (JSONException e) {
								// A reply that does not parse as JSON gets a generic failure
								// toast.
								ToastUtils.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
					break;
			}
		}

	}
}
