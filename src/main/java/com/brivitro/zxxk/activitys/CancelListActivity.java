/*
 * Shows a paged, filterable list of cancelled courses for the logged-in account. A swipe deletes a
 * course and a tap opens its detail screen. findViews builds the list and four filter popups,
 * registers a broadcast receiver and starts a first load. Every filter confirmation, resume and
 * refresh broadcast resets to page 1 and calls send2web, which sends a "Project.lists" request
 * through RequestThread with ProjectHandler. The handler routes each reply by its request code: a
 * first page replaces the adapter, a later page appends to it, and a delete shows a toast and
 * reloads. A picked date leaves for CaldroidActivity and returns as an action_date broadcast,
 * which setDate passes to the time popup.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.brivitro.lib.swipemenulistview.SwipeMenu;
import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.CancelListAdapter;
import com.brivitro.zxxk.calendar.CaldroidActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.PPWSelectTime;
import com.brivitro.zxxk.views.PPWSingleSelect;
import com.brivitro.zxxk.views.PoPouSocialSearch;
import com.brivitro.zxxk.viewutils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消课程
 */

public class CancelListActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener,
		View.OnClickListener, AdapterView.OnItemClickListener {
	private SwipeMenuListView listView;
	private CancelListAdapter cancelListAdapter;
	private TextView tv_nodate;
	/**
	 * action_refresh triggers a reload from page 1. action_date carries a date picked in the
	 * calendar screen back to setDate.
	 */
	private final String action_refresh = "com.brivitro.courseListRefresh";
	private final String action_date ="com.brivitro.courseDate";
	private Intent intent;
	/**
	 * page is 1-based and is sent as args[p] with pageCout rows per page. onRefresh resets it and
	 * onLoadMore raises it. It goes back down when a load-more reply is rejected or cannot be
	 * parsed.
	 */
	private int page = 1;
	private int pageCout = 10;// 每页条数
	private MyMessageReceiver receiver;

	private Activity context;
	private TextView tv_backfather;// 标题返回
	private RelativeLayout ll_condition_1;// 课程搜索
	private RelativeLayout ll_condition_2;// 课程名称
	private RelativeLayout ll_condition_3;// 学校地址
	private RelativeLayout ll_condition_4;// 起始时间
	private CheckBox cb_1;
	private CheckBox cb_2;
	private CheckBox cb_3;
	private CheckBox cb_4;

	private PopupWindow show_project;// 课程搜索
	private PopupWindow show_name;// 课程名称
	private PopupWindow show_time;// 起始时间
	private PopupWindow show_region;// 学校地址

	private PoPouSocialSearch poPouSocialSearch;// 课程弹窗信息
	private PPWSingleSelect ppwSingleSelect;// 地址
	private PPWSelectTime ppwSelectTime;// 时间

	private LayoutInflater inflater;
	/**
	 * jsonArrayDate holds the rows of the latest first page. earray is an empty array given to the
	 * adapter when a first-page reply is not valid JSON.
	 */
	JSONArray jsonArrayDate;
	private JSONArray earray = new JSONArray();

	private String i_id;
	private String keyworlds;
	private String statuslist;
	private String region;
	/**
	 * An empty start or end time means no time filter, because send2web only sends non-empty
	 * values.
	 */
	private String ac_start = "";// 起始时间
	private String ac_end = "";

	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the activity, so replies
	 * are handled on that thread.
	 */
	private ProjectHandler handler = new ProjectHandler();

	/**
	 * These codes travel as msg.what and choose the reply branch in ProjectHandler.
	 */
	public final int REQUEST_LIST = 101;
	public final int REQUEST_LIST_ADD = 102;
	public final int REQUEST_LIST_DELETE = 103;
	/**
	 * Holds "start" or "end" from the time popup so the returned date fills the right field. While
	 * it is still "" a returned date is dropped.
	 */
	private String timeLocation = "";
	private View line3;

	public static boolean isRefresh = true;

	@Override
	protected void findViews() {

		setContentView(R.layout.activity_cancel_list);
		context = this;
		inflater = getLayoutInflater();
		// Falls back to the app-wide id when the extra is missing or empty.
		this.i_id = getIntent().getStringExtra("i_id");
		if (TextUtils.isEmpty(i_id)) {
			this.i_id = Appl.getAppIns().getI_id();
		}
		tv_backfather = (TextView) findViewById(R.id.tv_backfather);
		tv_backfather.setText("取消列表");
		ll_condition_1 = (RelativeLayout) findViewById(R.id.ll_condition_1);
		ll_condition_2 = (RelativeLayout) findViewById(R.id.ll_condition_2);
		ll_condition_3 = (RelativeLayout) findViewById(R.id.ll_condition_3);
		ll_condition_4 = (RelativeLayout) findViewById(R.id.ll_condition_4);
		line3 = (View) findViewById(R.id.line3);
		cb_1 = (CheckBox) findViewById(R.id.cb_1);
		cb_2 = (CheckBox) findViewById(R.id.cb_2);
		cb_3 = (CheckBox) findViewById(R.id.cb_3);
		cb_4 = (CheckBox) findViewById(R.id.cb_4);
		listView = (SwipeMenuListView) findViewById(R.id.listView);
		// The no-data text sits in a header row, added before any setAdapter call, which older
		// Android versions require.
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
		tv_nodate = (TextView) layout.findViewById(R.id.tv_nodate);
		listView.addHeaderView(layout);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		//列表左滑删除
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Looks up the swiped row in the adapter's data and sends its p_id to
				// Project.delete. A successful reply reloads the list.
				JSONArray swipeArray = cancelListAdapter.getDate();
				if (swipeArray != null) {
					JSONObject projectItem;
					try {
						projectItem = (JSONObject) swipeArray.get(position);
						String p_id = projectItem.optString("p_id");
						requestProjectDelete(p_id);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		listView.setOnItemClickListener(this);
		initAir();
		onRefresh();
		// One receiver handles both the refresh action and the date action.
		receiver = new MyMessageReceiver();
		IntentFilter intFiltter = new IntentFilter();
		intFiltter.addAction(action_refresh);
		intFiltter.addAction(action_date);
		mContext.registerReceiver(receiver, intFiltter);
	}

	/**
	 * 初始化弹窗
	 */

	void initAir() {
		// 课程
		poPouSocialSearch = PoPouSocialSearch.getInstence();
		// Keyword popup. Confirming stores the text as keyworlds, which becomes args[p_title], and
		// reloads from page 1.
		show_name = poPouSocialSearch.getKeyWorldsPopupWindow(
				inflater, new Do_Confirm_Do() {
					@Override
					public void doConfirm(Object obj) {
						keyworlds = (String) obj;
						onRefresh();
					}
				}, cb_2, "2");
		show_name.setOnDismissListener(new MyOnDismissListener(cb_2));

		// Status popup. The chosen map's "value" replaces the default args[p_status] in send2web.
		show_project = poPouSocialSearch.getProjectStatusPopupWindow(
				inflater, new Do_Confirm<Map<String, String>>() {
					@Override
					public void doConfirm(Map<String, String> obj) {
						statuslist = obj.get("value");
						onRefresh();
					}
				}, PoPouSocialSearch.getCancelStatesList());
		show_project.setOnDismissListener(new MyOnDismissListener(cb_1));

		// 地区
		ppwSingleSelect = PPWSingleSelect.getinstence();
		// Region popup. The chosen "value" is sent as args[s_region].
		show_region = ppwSingleSelect.getAllPopupWindow(inflater,
				new Do_Confirm<Map<String, String>>() {
					@Override
					public void doConfirm(Map<String, String> obj) {
						region = obj.get("value");
						onRefresh();
					}
				}, PPWSelectRegion.getRegionLimitSiense(true));
		show_region.setOnDismissListener(new MyOnDismissListener(cb_3));

		// 时间
		ppwSelectTime = PPWSelectTime.getInstence();
		// The time popup takes two callbacks. The first receives the confirmed startTime/endTime
		// pair and reloads. The second fires when a start or end field is tapped: it records which
		// one in timeLocation and opens the calendar. Any other string leaves timeLocation
		// unchanged but still opens the calendar.
		show_time = ppwSelectTime.getSearchTimePopupWindow(inflater,
				new Do_Confirm<Map<String, String>>() {
					@Override
					public void doConfirm(Map<String, String> obj) {
						ac_start = obj
								.get("startTime");
						ac_end = obj.get("endTime");
						LogUtils.w("time=", "ac_start=" + ac_start + " ac_end="
								+ ac_end);
						onRefresh();
					}
				}, new Do_Confirm<String>() {
					@Override
					public void doConfirm(String obj) {
						// 时间选择
						if ("start".equals(obj)) {
							timeLocation = obj;
						} else if ("end".equals(obj)) {
							timeLocation = obj;
						}
						getDate();
					}
				});
		show_time.setOnDismissListener(new MyOnDismissListener(cb_4));

	}

	/**
	 * 获得时间
	 */
	public void getDate() {
		// The calendar is asked to broadcast its pick under action_date in yyyy-MM-dd.
		// MyMessageReceiver catches it and calls setDate.
		intent = new Intent(mContext, CaldroidActivity.class);
		intent.putExtra("action", action_date);
		intent.putExtra("isFragment", true);
		intent.putExtra("dateFormat","yyyy-MM-dd");
		startActivity(intent);
	}

	/**
	 * 设置日期接口回调
	 */
	public void setDate(String timeStamp) {
		// Converts the received timestamp to a short date string and hands it to the time popup
		// field named by timeLocation.
		String data = DateUtil.getStringDateShort(timeStamp);
		if ("start".equals(timeLocation)) {
			ppwSelectTime.notifiDate(data, timeLocation);
		} else if ("end".equals(timeLocation)) {
			ppwSelectTime.notifiDate(data, timeLocation);

		}
	}

	/**
	 * Converts dp to pixels using the display density and truncates to int, e.g. 10 dp at density
	 * 2.0 gives 20 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	private void send2web(int what) {
		// Fixed filters come first: cancelled courses only, newest cancel time first, and default
		// statuses "15,13". Role scope, the user's filters and paging follow.
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[is_cancel_course]", "1");
		partmers.put("args[order]", "p_cancel_time DESC");
		partmers.put("args[p_status]", "15,13");
		// Each branch adds one role's restriction keyed on a_type, so at most one applies per
		// request.
		if (Appl.getAppIns().getA_type().equals("11")) {// 校长
			partmers.put("args[s_id]", Appl.getAppIns().getS_id());
		}
		if (Appl.getAppIns().getA_type().equals("99")) {// 教管
			partmers.put("args[p_submit_audit_status]", "3");
		}
		if (Appl.getAppIns().getA_type().equals("21")) {// 区域负责人
			partmers.put("args[a_region]", Appl.getAppIns().getA_region());
		}
		if (Appl.getAppIns().getA_type().equals("1")) {// 老师
			partmers.put("args[p_teacher_id]", Appl.getAppIns().getAuth_id());
			partmers.put("args[s_id]", Appl.getAppIns().getS_id());
		}
		if (!TextUtils.isEmpty(keyworlds)) {
			partmers.put("args[p_title]", keyworlds);
		}
		if (!TextUtils.isEmpty(region)) {
			partmers.put("args[s_region]", region);
		}
		if (!TextUtils.isEmpty(statuslist)) {
			// This is put after the default, so a chosen status replaces "15,13" under the same
			// key.
			partmers.put("args[p_status]", statuslist);
		}
		if (null != ac_start && !"".equals(ac_start)) {
			partmers.put("args[start_time]", ac_start);

		}
		if (null != ac_end && !"".equals(ac_end)) {
			partmers.put("args[end_time]", ac_end);

		}
		partmers.put("args[p]", page);
		partmers.put("args[is_page]", "1");
		partmers.put("args[every_page_num]", pageCout);
		// Every reply branch in ProjectHandler calls dismissLoading to close this.
		showLoading();
		// ProjectHandler reads the reply under the same what code, with the reply string in
		// msg.obj.
		new RequestThread(handler, "Project.lists", what, partmers);

	}
	
	/**
	 * Delete sends the session key with the account id and course id. Its reply comes back as
	 * REQUEST_LIST_DELETE.
	 */
	private void requestProjectDelete(String p_id) {
		Map<String, Object> pubmers = new HashMap<String, Object>();
		pubmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		pubmers.put("args[skey]", Appl.getAppIns().getSkey());
		pubmers.put("args[p_id]", p_id);
		showLoading();
		new RequestThread(handler, "Project.delete", REQUEST_LIST_DELETE,
				pubmers);
	}

	/**
	 * 初始化
	 */
	@Override
	protected void init() {

		// Shows or hides the region (3) and time (4) filters by role. Roles not listed keep the
		// layout's defaults.
		if ("11".equals(Appl.getAppIns().getA_type())) {
			ll_condition_3.setVisibility(View.GONE);
			ll_condition_4.setVisibility(View.VISIBLE);
		}
		if ("21".equals(Appl.getAppIns().getA_type())) {
			ll_condition_3.setVisibility(View.GONE);
			ll_condition_4.setVisibility(View.GONE);
		}
		if ("99".equals(Appl.getAppIns().getA_type())) {
			ll_condition_3.setVisibility(View.VISIBLE);
			ll_condition_4.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置点击事件
	 */
	@Override
	protected void setListeners() {
		tv_backfather.setOnClickListener(this);
		ll_condition_1.setOnClickListener(this);
		ll_condition_2.setOnClickListener(this);
		ll_condition_3.setOnClickListener(this);
		ll_condition_4.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	protected void widgetClick(View v) {
		// Each filter bar toggles its own popup below the tapped view and mirrors the open state
		// on its checkbox.
		switch (v.getId()) {
		case R.id.tv_backfather:
			finish();
			break;
		case R.id.ll_condition_1: // 课程状态
			if (show_project.isShowing()) {
				show_project.dismiss();
				cb_1.setChecked(false);
			} else {
				show_project.showAsDropDown(v);
				cb_1.setChecked(true);
			}
			break;
		case R.id.ll_condition_2: // 课程简称
			if (show_name.isShowing()) {
				show_name.dismiss();
				cb_2.setChecked(false);
			} else {
				show_name.showAsDropDown(v);
				cb_2.setChecked(true);
			}
			break;
		case R.id.ll_condition_3:// 学校地址
			if (show_region.isShowing()) {
				show_region.dismiss();
				cb_3.setChecked(false);
			} else {
				show_region.showAsDropDown(v);
				cb_3.setChecked(true);
			}
			break;
		case R.id.ll_condition_4:// 起始时间
			if (show_time.isShowing()) {
				show_time.dismiss();
				cb_4.setChecked(false);
			} else {
				show_time.showAsDropDown(v);
				cb_4.setChecked(true);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Uses REQUEST_LIST so the reply replaces the adapter rather than appending, e.g. after
		// paging to 3 a refresh asks for page 1 again.
		page = 1;
		send2web(REQUEST_LIST);

	}

	@Override
	public void onLoadMore() {
		// Assigning the pre-incremented value raises page by exactly one, e.g. 2 becomes 3.
		// REQUEST_LIST_ADD makes the reply append.
		page = ++page;
		send2web(REQUEST_LIST_ADD);

	}

	/**
	 * Stops both the pull-down and pull-up indicators, whichever one is running, and sets the
	 * refresh time label.
	 */
	public void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * listView点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Because of the header view, the list hands back a wrapping adapter whose item at the
		// header position is null. The null check skips taps on the header.
		JSONObject projectItem = (JSONObject) parent.getAdapter().getItem(
				position);
		LogUtils.e("projectItem", projectItem + "");
		if (projectItem != null) {
			String p_id = projectItem.optString("p_id");
				Intent intent = new Intent(mContext, GiveLessonsDetailActivity.class);
				intent.putExtra("p_id", p_id);
				
				// Passes display fields to the detail screen. The start time is formatted after
				// "000" is appended to turn seconds into milliseconds, e.g. "1700000000" becomes
				// "1700000000000".
				String p_teacher_id = projectItem.optString("p_teacher_id");
				intent.putExtra("p_teacher_id", p_teacher_id);
				//p_submit_audit_status 
				intent.putExtra("p_submit_audit_status",projectItem.optString("p_submit_audit_status"));
				// 取消原因
				intent.putExtra("p_cancel_cause",projectItem.optString("p_cancel_cause"));
				// 取消备注
				intent.putExtra("p_cancel_ext", projectItem.optString("p_cancel_ext"));
				
				// 课程简称
				intent.putExtra("tv_project_name",projectItem.optString("p_title"));
				// 老师电话
				intent.putExtra("tv_phone", projectItem.optString("t_mobile"));
				// 老师姓名
				intent.putExtra("tv_tech_name",projectItem.optString("t_realname"));
				// 学校名称
				intent.putExtra("tv_school_name",projectItem.optString("s_title"));
				// 开课时间
				intent.putExtra("tv_time", DateUtil.timeStamp2Date(projectItem.optString("p_start_time") + "000",CreateProjectActivity.ProjectTimeFormat));
				// 课程状态
				intent.putExtra("tv_status", projectItem.optString("is_cancel"));
				// p_status
				intent.putExtra("p_status", projectItem.optString("p_status"));
				// 地区
				intent.putExtra("p_region",projectItem.optString("p_region"));
				// 标记
				intent.putExtra("biaoji", projectItem.optString("1"));
				startActivity(intent);
			
		}

	}

	/**********************************************************
	 * handler处理
	 **********************************************************/
	private class ProjectHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The reply string can be null, in which case each branch skips its parsing.
			String strJson = (String) msg.obj;
			JSONObject result;
			switch (msg.what) {
			// First page: stops the indicators and builds a new adapter on the returned list.
			case REQUEST_LIST:
				dismissLoading();
				onLoad();
				// A reply for which CheckJsonDate.checkJson returns true is not parsed here.
				if (!CheckJsonDate.checkJson(context, strJson)) {
					if (strJson != null) {
						try {
							result = new JSONObject(strJson);
							jsonArrayDate = result.optJSONArray("list");
							// 判断数据是否为空
							LogUtils.e("jsonArrayDate", jsonArrayDate + "");
							// An empty or absent list shows the no-data text and turns off
							// pull-up. The total_page check below can still turn it back on.
							if (jsonArrayDate == null || jsonArrayDate.length() <= 0) {
								tv_nodate.setVisibility(View.VISIBLE);
								listView.setPullLoadEnable(false);
							} else {
								tv_nodate.setVisibility(View.GONE);
							}
							// A non-numeric total_page counts as 1. For example, total_page "3"
							// keeps pull-up on at page 1 and turns it off at page 3. Without
							// total_page the pull-up state stays as set above.
							String total_page = result.optString("total_page");
							if (!TextUtils.isEmpty(total_page)) {
								int total_page_num;
								try {
									total_page_num = Integer.parseInt(total_page);
								} catch (Exception e) {
									total_page_num = 1;
								}
								if (page >= total_page_num) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
								}
							}
							cancelListAdapter = new CancelListAdapter(context,
									jsonArrayDate);
							listView.setAdapter(cancelListAdapter);
							
						} catch (JSONException e) {
							// An unparsable reply shows the no-data text over an empty adapter
							// with pull-up off.
							tv_nodate.setVisibility(View.VISIBLE);
							cancelListAdapter = new CancelListAdapter(context,
									earray);
							listView.setPullLoadEnable(false);
							listView.setAdapter(cancelListAdapter);
						}
					}
				}
				break;

			// Appends a later page. page goes back by one when checkJson rejects the reply or the
			// JSON fails, so the next pull-up asks for the same page.
			case REQUEST_LIST_ADD:

				dismissLoading();
				onLoad();
				if (!CheckJsonDate.checkJson(mContext, strJson)) {
					if (strJson != null) {
						try {
							result = new JSONObject(strJson);
							JSONArray jsonArray = result.optJSONArray("list");

							if (null != jsonArray) {
								// Appends to the adapter built by an earlier first-page reply.
								cancelListAdapter.addDate(jsonArray);
							}
							String total_page = result.optString("total_page");
							if (!TextUtils.isEmpty(total_page)) {
								int total_page_num;
								try {
									total_page_num = Integer
											.parseInt(total_page);
								} catch (Exception e) {
									total_page_num = 1;
								}
								if (page >= total_page_num) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
								}
							}
						} catch (JSONException e) {
							page--;
							ToastUtils.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					page--;
				}
				break;
			case REQUEST_LIST_DELETE:
				dismissLoading();
				if (!CheckJsonDate.checkJson(mContext, strJson)) {
					if (strJson != null) {
						try {
							result = new JSONObject(strJson);
							// Status 1 shows the server's info and reloads from page 1. Status 0
							// only shows the info. Other values show nothing.
							int status = result.optInt("status");
							String info = result.optString("info");
							if (status == 1) {
								ToastUtils.makeText(context, info, Toast.LENGTH_SHORT).show();
								onRefresh();
							}
							if (status == 0) {
								ToastUtils.makeText(context, info, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							ToastUtils.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in findViews.
		unregisterReceiver(receiver);
	}

	/**
	 * 接收相应日期的广播
	 */
	private class MyMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			// Broadcasts without extras are ignored, including refresh broadcasts.
			if (bundle != null) {
				String action = intent.getAction();
				if (action_date.equals(action)) {
					// The timestamp is read as a Serializable and cast to String before going to
					// setDate.
					String time_stamp = (String) bundle.getSerializable("time_stamp");
					LogUtils.w("time", "reciver=" + time_stamp);
					setDate(time_stamp);
				} else if (action_refresh.equals(action)) {
					onRefresh();
				}
			}
		}

	}
}
