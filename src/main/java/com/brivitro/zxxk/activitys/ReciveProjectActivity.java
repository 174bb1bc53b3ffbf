/*
 * Shows a paged list of projects fetched with the "Project.lists" call, filtered by four popup
 * pickers (receive status, title keyword, school stage and rural flag), and lets the user receive
 * projects one at a time, in a batch, or cancel one with a swipe, all through "Project.receive".
 * Every server call goes through RequestThread with a flag, and the answer comes back to
 * ProjectHandler, which switches on msg.what to replace the list, append to it, or show the
 * receive result and reload. The fields page, the four filter strings and the adapter are the
 * state shared between request building and response handling. A broadcast with
 * action_project_list_refresh also reloads page one.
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
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivitro.lib.swipemenulistview.SwipeMenu;
import com.brivitro.lib.swipemenulistview.SwipeMenuCreator;
import com.brivitro.lib.swipemenulistview.SwipeMenuItem;
import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.ReciveProjectAdapter;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PoPouSocialSearch;
import com.brivitro.zxxk.viewutils.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReciveProjectActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

	
	/**
	 * One-based page number: onRefresh resets it to 1, onLoadMore raises it before requesting, and
	 * a failed load-more rolls it back so the same page is asked for again.
	 */
	private int page = 1;
	/**
	 * Sent as every_page_num, so each page holds at most this many rows.
	 */
	private int pageCout = 10;
	/**
	 * A broadcast with this action reloads page one, but only when it also carries extras (see
	 * MyMessageReceiver).
	 */
	public static final String action_project_list_refresh = "com.type1.project";

	private Activity context;
	private LayoutInflater inflater;
	/**
	 * Each checkbox is paired with one popup: cb_1 with show_project, cb_2 with show_name, cb_3
	 * with xueduan, cb_4 with show_sjxx. widgetClick checks it when the popup opens and unchecks
	 * it when the popup closes.
	 */
	private CheckBox cb_1, cb_2, cb_3, cb_4;

	private ImageView iv_1, iv_2, iv_3;

	private TextView tv_backfather;

	private CheckedTextView ct_select_switch;// 切换模式

	private TextView commit;// 提交

	private RelativeLayout ll_condition_1, ll_condition_2, ll_condition_3, ll_condition_4;

	private TextView tv_conditions_1, tv_conditions_2, tv_conditions_3;

	private PoPouSocialSearch poPouSocialSearch;

	/**
	 * Null when the adapter is built in findViews, then replaced by the "list" array of each
	 * first-page response.
	 */
	JSONArray jsonArrayDate;// 展示数据

	private PopupWindow show_sjxx,// 是否乡村学校
			show_name, // 备课名称
			show_project, // 课程状态
			xueduan;// 所选学段

	private SwipeMenuListView listView;

	/**
	 * Request flags that ProjectHandler matches against msg.what: first page, next page, and
	 * receive/cancel result.
	 */
	public final int REQUEST_LIST = 101;
	public final int REQUEST_LIST_ADD = 102;
	public final int REQUEST_LIST_RECIVER = 104;
	/**
	 * Filter values chosen in the popups; a null or empty value leaves that filter out of the list
	 * request.
	 */
	private String courseSJXXstate, statuslist, xueDuanStr, keyworlds;

	private ReciveProjectAdapter reciveProjectAdapter;

	private String i_id;
	private Intent intent;

	private TextView tv_nodate;

	private MyMessageReceiver receiver = null;

	private SelectXueDuan selectXueDuan;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_project_reciver);
		context = this;
		inflater = getLayoutInflater();
		selectXueDuan = new SelectXueDuan();
		// Uses the application's id when the launching intent has no "i_id" extra or an empty one.
		i_id = getIntent().getStringExtra("i_id");
		if (TextUtils.isEmpty(i_id))
			i_id = Appl.getAppIns().getI_id();

		tv_backfather = (TextView) findViewById(R.id.tv_backfather);
		commit = (TextView) findViewById(R.id.commit);
		ct_select_switch = (CheckedTextView) findViewById(R.id.ct_select_switch);

		ll_condition_1 = (RelativeLayout) findViewById(R.id.ll_condition_1);
		ll_condition_2 = (RelativeLayout) findViewById(R.id.ll_condition_2);
		ll_condition_3 = (RelativeLayout) findViewById(R.id.ll_condition_3);
		ll_condition_4 = (RelativeLayout) findViewById(R.id.ll_condition_4);
		ll_condition_3.setOnClickListener(this);

		tv_conditions_1 = (TextView) findViewById(R.id.tv_conditions_1);
		tv_conditions_2 = (TextView) findViewById(R.id.tv_conditions_2);
		tv_conditions_3 = (TextView) findViewById(R.id.tv_conditions_3);

		cb_1 = (CheckBox) findViewById(R.id.cb_1);
		cb_2 = (CheckBox) findViewById(R.id.cb_2);
		cb_3 = (CheckBox) findViewById(R.id.cb_3);
		cb_4 = (CheckBox) findViewById(R.id.cb_4);

		listView = (SwipeMenuListView) findViewById(R.id.listView);

		// The header holds the no-data label that ProjectHandler shows or hides after each
		// first-page load.
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
		tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);
		listView.addHeaderView(view);

		// 设置可以上拉 下拉
		listView.setPullRefreshEnable(true);
		// Load-more starts enabled; ProjectHandler turns it off or on after each list response,
		// based on total_page.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// View type 0 gets a single cancel item. createMenu2 adds nothing, so type 1 rows
				// and any other type have no swipe actions.
				switch (menu.getViewType()) {
				case 0:
					createMenu1(menu);
					break;
				case 1:
					createMenu2(menu);
					break;
				default:
					break;
				}
			}

			private void createMenu1(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x29, 0x29)));// 255,41,41
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("取消");
				// set item title fontsize
				openItem.setTitleSize(15);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

			}

			private void createMenu2(SwipeMenu menu) {

			}
		};
		// set creator
		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (menu.getViewType()) {
				case 0:
					// Swipe cancel: reads p_id from the adapter's data at the swiped position and
					// sends receive "9". If the adapter has no data, nothing is sent.
					JSONArray swipeArray = reciveProjectAdapter.getDate();
					if (swipeArray != null) {
						try {
							String p_id = ((JSONObject) swipeArray.get(position)).optString("p_id");
							requestProjectReciver(p_id, "9", REQUEST_LIST_RECIVER);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				}
			}
		});

		listView.setOnItemClickListener(this);

		// 项目
		reciveProjectAdapter = new ReciveProjectAdapter(context, jsonArrayDate);
		// Row confirm from the adapter receives a single project with "1". A null row is ignored,
		// and a row without p_id sends an empty id.
		reciveProjectAdapter.setDo_confirm(new Do_Confirm<JSONObject>() {
			@Override
			public void doConfirm(JSONObject callValue) {
				if (callValue != null) {
					requestProjectReciver(callValue.optString("p_id", ""), "1", REQUEST_LIST_RECIVER);
				}
			}
		});
		listView.setAdapter(reciveProjectAdapter);

		// The popups must exist before the first request, because widgetClick and the filter
		// callbacks use them; onRefresh then loads page one.
		initAir();
		onRefresh();
	}

	/**
	 * 设置悬浮窗口的初始化内容
	 */
	void initAir() {
		// 名称
		poPouSocialSearch = PoPouSocialSearch.getInstence();

		// Each popup callback stores its choice in one filter field and reloads from page one, so
		// all chosen filters are combined in the next request.
		show_name = poPouSocialSearch.getKeyWorldsPopupWindow(inflater, new Do_Confirm_Do() {
			@Override
			public void doConfirm(Object obj) {
				ReciveProjectActivity.this.keyworlds = (String) obj;
				onRefresh();
			}
		}, cb_2, "2");
		show_name.setOnDismissListener(new MyOnDismissListener(cb_2));

		// 课程状态
		show_project = poPouSocialSearch.getProjectStatusPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
			@Override
			public void doConfirm(Map<String, String> obj) {
				// The chosen entry's "value" key becomes the filter; a null value removes that
				// filter.
				ReciveProjectActivity.this.statuslist = obj.get("value");
				onRefresh();
			}
		}, PoPouSocialSearch.getReciverStatus());
		show_project.setOnDismissListener(new MyOnDismissListener(cb_1));

		// 所选学段
		xueduan = poPouSocialSearch.getProjectXueDuanPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
			@Override
			public void doConfirm(Map<String, String> obj) {
				ReciveProjectActivity.this.xueDuanStr = obj.get("value");
				onRefresh();
			}
		}, SelectXueDuan.getSchoolType(true));
		xueduan.setOnDismissListener(new MyOnDismissListener(cb_3));

		show_sjxx = poPouSocialSearch.getCourseSJXXStatesTypePopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
			@Override
			public void doConfirm(Map<String, String> obj) {
				ReciveProjectActivity.this.courseSJXXstate = obj.get("value");
				onRefresh();
			}
		}, PoPouSocialSearch.getProjectSJXXStatesList());
		show_sjxx.setOnDismissListener(new MyOnDismissListener(cb_4));
	}

	/**
	 * 设置按钮大小 ： 由dp开确定
	 * 
	 * @param dp
	 * @return
	 */
	private int dp2px(int dp) {
		// Converts dp to pixels for the current screen density and truncates. At density 2.0,
		// dp2px(90) gives 180; at 1.5 it gives 135.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Builds the form parameters for a list request. The status range and receiver-id keys depend
	 * on the account type: "22" uses the county keys, "92" the city keys, and any other type sends
	 * neither.
	 */
	private void send2web(int flag) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[a_region]", Appl.getAppIns().getA_region());
		partmers.put("args[skey]", Appl.getAppIns().getSkey());
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		// A "22" account lists statuses 4 and 6 with county audit set. The order put here is
		// replaced below.
		if ("22".equals(Appl.getAppIns().getA_type())) {
			partmers.put("args[p_status]", "4,6");
			partmers.put("args[p_county_audit]", "1");
			partmers.put("args[order]", "p_county_audit_end_time ASC");
		} else if ("92".equals(Appl.getAppIns().getA_type())) {
			partmers.put("args[p_status]", "8,10");// 设置查询项目的方式
			partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		}
		// 条件查询
		if (!org.apache.http.util.TextUtils.isEmpty(courseSJXXstate)) {// 乡村教学点
			partmers.put("args[p_is_rural]", courseSJXXstate);
		}
		if (!TextUtils.isEmpty(xueDuanStr)) {// 学段
			partmers.put("args[p_school_type]", xueDuanStr);
		}
		if (!TextUtils.isEmpty(keyworlds)) {
			partmers.put("args[p_title]", keyworlds);
		}
		// A status filter of "9" is sent without a receiver id; any other status also limits rows
		// to those received by the current account.
		if (!TextUtils.isEmpty(statuslist)) {// 项目领取状态
			if ("22".equals(Appl.getAppIns().getA_type())) {
				partmers.put("args[county_receive_status]", statuslist); // 领取状态的查询
				if (!statuslist.equals("9")) {
					partmers.put("args[p_county_receive_id]", Appl.getAppIns().getAuth_id());
				}
				LogUtils.e("领取课程状态", statuslist);
			} else if ("92".equals(Appl.getAppIns().getA_type())) {
				partmers.put("args[city_receive_status]", statuslist); // 领取状态的查询
				if (!statuslist.equals("9")) {
					partmers.put("args[p_city_receive_id]", Appl.getAppIns().getAuth_id());
				}
			}
		}
		// HashMap.put replaces the order set above, so every list request sorts by start time
		// ascending.
		partmers.put("args[order]", "p_start_time asc");
		partmers.put("args[p]", page);
		partmers.put("args[is_page]", "1");
		partmers.put("args[every_page_num]", pageCout);
		partmers.put("args[p_semester]", Appl.getAppIns().getCurrent_term());
		partmers.put("args[is_rural]", "1");

		// The loading indicator is shown before the async call; each ProjectHandler branch
		// dismisses it.
		showLoading();
		new RequestThread(handler, "Project.lists", flag, partmers);
	}

	/**
	 * p_ids is one id or a comma-joined list from a batch commit; oprate "1" receives and "9"
	 * cancels. The result always arrives under the given flag.
	 */
	private void requestProjectReciver(String p_ids, String oprate, int flag) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[p_id]", p_ids);// 个人领取时的分配
		partmers.put("args[receive]", oprate);// 1：领取，9：取消
		showLoading();
		new RequestThread(handler, "Project.receive", flag, partmers);
	}

	/**
	 * 接受信息的广播
	 * 
	 */
	private class MyMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without extras are ignored, even when the action matches.
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String action = intent.getAction();
				if (action_project_list_refresh.equals(action)) {
					onRefresh();
				}
			}
		}
	}

	@Override
	protected void init() {
		receiver = new MyMessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(action_project_list_refresh);
		// Registered here and unregistered in onDestroy.
		mContext.registerReceiver(receiver, filter);
	}

	@Override
	protected void setListeners() {
		tv_backfather.setOnClickListener(this);
		ct_select_switch.setOnClickListener(this);
		ll_condition_1.setOnClickListener(this);
		ll_condition_2.setOnClickListener(this);
		ll_condition_4.setOnClickListener(this);
		commit.setOnClickListener(this);
	}

	/**
	 * 处理点击事件
	 * 
	 * @param v
	 */
	@Override
	protected void widgetClick(View v) {
		// Each condition row toggles its popup under the row and keeps its paired checkbox in
		// step.
		switch (v.getId()) {
		case R.id.tv_backfather:
			finish();
			break;
		case R.id.ll_condition_1:// 状态条件选择
			if (show_project.isShowing()) {
				show_project.dismiss();
				cb_1.setChecked(false);
			} else {
				show_project.showAsDropDown(v);
				cb_1.setChecked(true);
			}
			break;
		case R.id.ll_condition_2:// 名称条件选择
			if (show_name.isShowing()) {
				show_name.dismiss();
				cb_2.setChecked(false);
			} else {
				show_name.showAsDropDown(v);
				cb_2.setChecked(true);
			}
			break;
		case R.id.ll_condition_3:// 学段
			if (xueduan.isShowing()) {
				xueduan.dismiss();
				cb_3.setChecked(false);
			} else {
				xueduan.showAsDropDown(v);
				cb_3.setChecked(true);
			}
			break;
		case R.id.ll_condition_4:// 是否乡村学校
			if (show_sjxx.isShowing()) {
				show_sjxx.dismiss();
				cb_4.setChecked(false);
			} else {
				show_sjxx.showAsDropDown(v);
				cb_4.setChecked(true);
			}
			break;
		case R.id.ct_select_switch:
			// Batch mode is on while the switch is checked: the adapter allows selection and the
			// commit button is visible. Turning it off hides the button.
			if (ct_select_switch.isChecked()) {
				ct_select_switch.setChecked(false);
				ct_select_switch.setText("批量领取");
				reciveProjectAdapter.setEnableSelect(false);
				commit.setVisibility(View.GONE);

			} else {
				ct_select_switch.setText("取消");
				reciveProjectAdapter.setEnableSelect(true);
				commit.setVisibility(View.VISIBLE);
				ct_select_switch.setChecked(true);

			}
			break;
		case R.id.commit:
			// The selected map's keys are joined with commas in the map's iteration order; for
			// keys "3" and "7" the loop builds "3,7," and the trailing comma is cut to give "3,7".
			// An empty selection shows a toast and sends nothing.
			Map<String, JSONObject> mapDate = reciveProjectAdapter.getMapSelected();
			if (mapDate.size() > 0) {
				String p_ids = "";
				Iterator<String> mIterator = mapDate.keySet().iterator();
				while (mIterator.hasNext()) {
					String pid = mIterator.next();
					p_ids += pid + ",";
				}
				if (p_ids.length() > 0 && p_ids.endsWith(",")) {
					p_ids = p_ids.substring(0, p_ids.lastIndexOf(","));
				}
				requestProjectReciver(p_ids, "1", REQUEST_LIST_RECIVER);
			} else {
				ToastUtil.show(mContext, "请选择项目");
			}
			// 提交服务器
			break;
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Flag 101 equals REQUEST_LIST, so the response replaces the whole list instead of
		// appending to it.
		page = 1;
		send2web(101);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		// Raises page before the request; ProjectHandler lowers it again if the response fails, so
		// a retry asks for the same page.
		page++;
		send2web(REQUEST_LIST_ADD);
	}

	/**
	 * Stops both indicators, since the same handler branch serves both pull-to-refresh and
	 * load-more.
	 */
	public void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime("刚刚");

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject item = (JSONObject) parent.getAdapter().getItem(position);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private class ProjectHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is cast to String and may be null; the list branches check for null before
			// parsing.
			String strJson = ((String) msg.obj);
			switch (msg.what) {

			case REQUEST_LIST: // 初始类表类型
				dismissLoading();
				onLoad();
				// Parsing runs only when checkJson returns false and a body is present; otherwise
				// only the indicators are reset.
				if (!CheckJsonDate.checkJson(context, strJson) && strJson != null) {
					try {
						JSONObject result = new JSONObject(strJson);
						jsonArrayDate = result.optJSONArray("list");
						System.out.println("zyz==jsonArrayDate" + jsonArrayDate);
						// An empty list shows the no-data label and disables load-more, but the
						// total_page check below can turn load-more back on.
						if (null != jsonArrayDate && jsonArrayDate.length() > 0) {
							tv_nodate.setVisibility(View.GONE);
						} else {
							tv_nodate.setVisibility(View.VISIBLE);
							listView.setPullLoadEnable(false);
						}
						String total_page = result.optString("total_page");
						if (!TextUtils.isEmpty(total_page)) {
							// If total_page cannot be parsed, it counts as one page. Example: page
							// 2 with "5" keeps load-more on; page 5 with "5" turns it off.
							int total_page_num = 1;
							try {
								total_page_num = Integer.parseInt(total_page);
							} catch (Exception e) {
								// 解析失败时按一页处理
							}
							if (page >= total_page_num) {
								listView.setPullLoadEnable(false);
							} else {
								listView.setPullLoadEnable(true);
							}
						}

						reciveProjectAdapter.setJsonArray(jsonArrayDate);
					} catch (JSONException e) {
						tv_nodate.setVisibility(View.VISIBLE);
						listView.setPullLoadEnable(false);
						reciveProjectAdapter.setJsonArray(new JSONArray());
					}
				}

				break;

			case REQUEST_LIST_ADD:
				dismissLoading();
				onLoad();
				if (!CheckJsonDate.checkJson(mContext, strJson) && strJson != null) {
					try {
						JSONObject result = new JSONObject(strJson);
						JSONArray jsonArray = result.optJSONArray("list");
						if (jsonArray != null) {
							// Appends the new page to the rows already in the adapter.
							reciveProjectAdapter.addDate(jsonArray);
						}
						String total_page = result.optString("total_page");
						if (!TextUtils.isEmpty(total_page)) {
							int total_page_num = 1;
							try {
								total_page_num = Integer.parseInt(total_page);
							} catch (Exception e) {
								// 解析失败时按一页处理
							}
							if (page >= total_page_num) {
								listView.setPullLoadEnable(false);
							} else {
								listView.setPullLoadEnable(true);
							}
						}
					} catch (JSONException e) {
						// Rolls back the page raised in onLoadMore.
						page--;
						LogUtils.e("Course", "项目领取列表异常", e);
					}
				} else {
					page--;
				}
				break;

			case REQUEST_LIST_RECIVER:// 请求项目领取
				dismissLoading();
				// Any status other than "0" counts as success: it shows info, clears the batch
				// selection and reloads page one. "0" only shows info, and a missing status shows
				// a generic failure toast.
				if (!CheckJsonDate.checkJson(mContext, strJson)) {
					try {
						JSONObject result = new JSONObject(strJson);
						String info = result.optString("info");
						if (!TextUtils.isEmpty(result.optString("status"))) {
							if (!"0".equals(result.optString("status"))) {
								ToastUtil.show(context, info);
								reciveProjectAdapter.clearMap();
								onRefresh();
							} else {
								ToastUtil.show(context, info);
							}
						} else {
							ToastUtil.show(context, "请求失败");
						}
					} catch (JSONException e) {
						ToastUtils.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
					}
				}

				break;
			}
		}

	}

	/**
	 * Created when the activity object is built; the no-argument Handler binds to the Looper of
	 * the constructing thread, and every request passes this instance to RequestThread.
	 */
	private ProjectHandler handler = new ProjectHandler();
}
