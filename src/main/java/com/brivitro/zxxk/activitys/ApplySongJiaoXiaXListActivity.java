/*
 * Shows a paged, filterable list of rural requisition records fetched with the
 * "RuralRequisition.lists" request, and routes a tapped record to a detail, create or apply
 * screen. Four drop-down popups (title keyword, semester, teacher, date range) store their choices
 * in fields, and each confirmation calls onRefresh, which restarts from page 1. requestApplyList
 * builds the parameters and hands them to RequestThread with the handler and a flag, which comes
 * back as msg.what: the first page replaces the adapter and later pages append to it. Dates are
 * picked in CaldroidActivity, and the picked date is delivered by broadcast to MyMessageReceiver,
 * then to setDate.
 */
package com.brivitro.zxxk.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.ApplySongJiaoXiaXListAdapter;
import com.brivitro.zxxk.calendar.CaldroidActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PPWSelectTime;
import com.brivitro.zxxk.views.PoPouSocialSearch;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请去农村列表页面
 */
public class ApplySongJiaoXiaXListActivity extends BaseActivity implements
		SwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * Pull-to-refresh list whose header row holds the no-data text, so that text sits above
	 * whatever adapter is set later.
	 */
	private SwipeMenuListView listView;
	private TextView tv_add, tv_backfather, tv_nodate;
	private LayoutInflater inflater;
	private RelativeLayout ll_condition_1, ll_condition_2, ll_condition_3,
			ll_condition_4;
	private CheckBox cb_1, cb_2, cb_3, cb_4;
	private Activity context;
	/**
	 * Title keyword from the first popup; null or empty means args[p_title] is not sent.
	 */
	private String keyworlds;
	private PoPouSocialSearch poPouSocialSearch;
	/**
	 * Date range strings from the time popup; an empty value leaves that bound out of the request.
	 */
	private String ac_start = "", ac_end = "";
	/**
	 * Remembers whether the calendar was opened for "start" or "end", so setDate knows which side
	 * of the time popup to update; it keeps its last value until another side is chosen.
	 */
	private String timeLocation = "";

	private PopupWindow show_project;
	private PopupWindow show_semester;
	private PopupWindow show_sk_teacher;
	private String s_xueqi;
	private String sk_teacher;// 授课教师

	private PopupWindow show_time;
	private PPWSelectTime ppwSelectTime;
	/**
	 * Broadcast actions this screen listens for: the first is also passed to CaldroidActivity, and
	 * the second triggers a reload.
	 */
	private final String action_date = "com.brivitro.courseDate";
	private final String action_refresh = "com.brivitro.courseListRefresh";
	private MyMessageReceiver receiver = null;
	private Intent intent;

	/**
	 * 申请去农村列表返回
	 */
	private static final int REQUEST_APPLYLIST = 0;
	/**
	 * 申请去农村列表更多返回
	 */
	private static final int REQUEST_APPLYLISTMORE = 1;
	public static boolean isRefresh = true;
	private ApplySongJiaoXiaXListAdapter applySongJiaoXiaXListAdapter;
	/**
	 * Empty array used as adapter data when the first-page reply cannot be parsed.
	 */
	private JSONArray earray = new JSONArray();
	JSONArray jsonArrayDate;
	/**
	 * One-based page number: onRefresh resets it, onLoadMore raises it before requesting, and the
	 * handler lowers it again when a later page fails, so the next pull asks for the same page.
	 */
	private int page = 1;

	/**
	 * Created while the activity is constructed, so the handler binds to that thread's looper and
	 * handleMessage can update views.
	 */
	private ApplyListHandler handler = new ApplyListHandler();

	@Override
	protected void findViews() {
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.activity_apply_sjxx);

		inflater = getLayoutInflater();
		context = ApplySongJiaoXiaXListActivity.this;

		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_backfather = (TextView) findViewById(R.id.tv_backfather);

		ll_condition_1 = (RelativeLayout) findViewById(R.id.ll_condition_1);
		ll_condition_2 = (RelativeLayout) findViewById(R.id.ll_condition_2);
		ll_condition_3 = (RelativeLayout) findViewById(R.id.ll_condition_3);
		ll_condition_4 = (RelativeLayout) findViewById(R.id.ll_condition_4);

		cb_1 = (CheckBox) findViewById(R.id.cb_1);
		cb_2 = (CheckBox) findViewById(R.id.cb_2);
		cb_3 = (CheckBox) findViewById(R.id.cb_3);
		cb_4 = (CheckBox) findViewById(R.id.cb_4);

		listView = (SwipeMenuListView) findViewById(R.id.listView);

		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
				R.layout.layout_nodata_head, null);
		tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);
		listView.addHeaderView(view);

		// Load-more starts enabled; the handler later switches it on or off by comparing page with
		// total_page.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);

	}

	@Override
	protected void init() {
		// Accounts of type "1" get no add button and no teacher filter row.
		if (Appl.getAppIns().getA_type().equals("1")) {// 教研员
			tv_add.setVisibility(View.GONE);
			ll_condition_3.setVisibility(View.GONE);
		}

		// 初始化筛选条件
		this.initAir();

		// Loads page 1 once the filters exist, because requestApplyList reads the filter fields.
		this.onRefresh();

		// Registered on mContext and unregistered in onDestroy; both actions share this one
		// receiver.
		receiver = new MyMessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(action_refresh);
		filter.addAction(action_date);
		mContext.registerReceiver(receiver, filter);
	}

	private void initAir() {

		poPouSocialSearch = PoPouSocialSearch.getInstence();
		// 用作课程名称的模糊搜索
		show_project = poPouSocialSearch.getKeyWorldsPopupWindow(inflater,
				new Do_Confirm_Do() {
					@Override
					public void doConfirm(Object obj) {
						keyworlds = (String) obj;
						onRefresh();
					}
				}, cb_1, "2");
		show_project.setOnDismissListener(new MyOnDismissListener(cb_1));

		// 学期筛选
		show_semester = poPouSocialSearch.getCourseTermPopupWindow(inflater,
				new Do_Confirm<Map<String, String>>() {

					@Override
					public void doConfirm(Map<String, String> obj) {
						Map<String, String> map = obj;
						// Only the "value" entry of the chosen term map is kept and later sent as
						// args[p_semester].
						s_xueqi = map.get("value");
						onRefresh();
					}
				}, poPouSocialSearch.getSchoolTerm());
		show_semester.setOnDismissListener(new MyOnDismissListener(cb_2));

		// 授课教师
		show_sk_teacher = poPouSocialSearch.getKeyWorldsPopupWindow(inflater,
				new Do_Confirm_Do() {
					@Override
					public void doConfirm(Object obj) {
						sk_teacher = (String) obj;
						onRefresh();
					}
				}, cb_3, "2");
		show_sk_teacher.setOnDismissListener(new MyOnDismissListener(cb_3));

		ppwSelectTime = PPWSelectTime.getInstence();
		// 时间搜索:ac_start ,ac_end
		show_time = ppwSelectTime.getSearchTimePopupWindow(inflater,
				new Do_Confirm<Map<String, String>>() {

					@Override
					public void doConfirm(Map<String, String> value) {
						// Keys startTime and endTime carry the chosen range; both are stored even
						// when empty and filtered out when the request is built.
						ac_start = value.get("startTime");
						ac_end = value.get("endTime");
						LogUtils.w("time=", "ac_start=" + ac_start + " ac_end="
								+ ac_end);
						onRefresh();
					}
				}, new Do_Confirm<String>() {
					// Called when the start or end field is tapped: any other string leaves
					// timeLocation unchanged but still opens the calendar.
					@Override
					public void doConfirm(String str) {
						if ("start".equals(str)) {
							timeLocation = str;
						} else if ("end".equals(str)) {
							timeLocation = str;
						}
						getDate();
					}
				});
		show_time.setOnDismissListener(new MyOnDismissListener(cb_4));
	}

	/**
	 * Opens the calendar with action_date, the same action MyMessageReceiver listens for, and asks
	 * for dates formatted as yyyy-MM-dd.
	 */
	private void getDate() {
		intent = new Intent(mContext, CaldroidActivity.class);
		intent.putExtra("action", action_date);
		intent.putExtra("isFragment", true);
		intent.putExtra("dateFormat", "yyyy-MM-dd");
		startActivity(intent);
	}

	@Override
	protected void setListeners() {
		tv_add.setOnClickListener(this);
		tv_backfather.setOnClickListener(this);

		ll_condition_1.setOnClickListener(this);
		ll_condition_2.setOnClickListener(this);
		ll_condition_3.setOnClickListener(this);
		ll_condition_4.setOnClickListener(this);
	}

	/**
	 * 搜索条件
	 */
	@Override
	protected void widgetClick(View v) {
		// Each condition row toggles its popup and mirrors the open state in its checkbox, so a
		// second tap on the same row closes it.
		switch (v.getId()) {
		case R.id.tv_backfather:
			finish();
			break;
		case R.id.tv_add:
			// 跳转申请去其他地方支教页面
			startActivity(new Intent(mContext,
					AddApplySongJiaoXiaXActivity.class));
			break;
		case R.id.ll_condition_1:
			if (show_project.isShowing()) {
				show_project.dismiss();
				cb_1.setChecked(false);
			} else {
				show_project.showAsDropDown(v);
				cb_1.setChecked(true);
			}
			break;
		case R.id.ll_condition_2:
			if (show_semester.isShowing()) {
				show_semester.dismiss();
				cb_2.setChecked(false);
			} else {
				show_semester.showAsDropDown(v);
				cb_2.setChecked(true);
			}
			break;
		case R.id.ll_condition_3:
			if (show_sk_teacher.isShowing()) {
				show_sk_teacher.dismiss();
				cb_3.setChecked(false);
			} else {
				show_sk_teacher.showAsDropDown(v);
				cb_3.setChecked(true);
			}
			break;
		case R.id.ll_condition_4:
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

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1 and uses the REQUEST_APPLYLIST flag, so the handler
		// replaces the list instead of appending.
		page = 1;
		requestApplyList(REQUEST_APPLYLIST);
	}

	/**
	 * 刷新更多
	 */
	@Override
	public void onLoadMore() {
		// Raised before the request; if the reply fails, the handler decrements it.
		page++;
		requestApplyList(REQUEST_APPLYLISTMORE);
	}

	/**
	 * Stops both the refresh and load-more indicators, whichever one was running.
	 */
	public void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * 申请去农村列表请求
	 */
	private void requestApplyList(int flag) {
		// The account fields are always sent; the filters are added only when set. Example:
		// keyword "math" on page 2 adds args[p]=2 and args[p_title]=math.
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_backbone_category]", Appl.getAppIns()
				.getA_backbone_category());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[s_is_county]", Appl.getAppIns().getS_is_county());
		partmers.put("args[s_id]", Appl.getAppIns().getS_id());
		partmers.put("args[p]", page);
		if (!TextUtils.isEmpty(keyworlds)) {
			partmers.put("args[p_title]", keyworlds);
		}

		if (ac_start != null && !"".equals(ac_start)) {
			LogUtils.i("meiyu", ac_start);
			// The date string is converted with DateUtil.getSimp2Time before sending.
			partmers.put("args[start_time]", DateUtil.getSimp2Time(ac_start));
		}
		if (ac_end != null && !"".equals(ac_end)) {
			LogUtils.i("meiyu", ac_end);
			partmers.put("args[end_time]", DateUtil.getSimp2Time(ac_end));
		}
		if (!TextUtils.isEmpty(s_xueqi)) {
			partmers.put("args[p_semester]", s_xueqi);
		}

		if (!org.apache.http.util.TextUtils.isEmpty(sk_teacher)) {
			partmers.put("args[ai_realname]", sk_teacher);
		}
		LogUtils.e("zyz===partmers", partmers + "");
		// The loading indicator is dismissed in handleMessage when the reply arrives.
		showLoading();
		// The flag passed here returns as msg.what and decides whether the reply replaces the list
		// or appends to it.
		new RequestThread(handler, "RuralRequisition.lists", flag,
				partmers);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is taken from the parent's adapter and checked for null before any field is
		// read.
		JSONObject projectObject = (JSONObject) parent.getAdapter().getItem(
				position);
		LogUtils.e("meiyu", projectObject + "点击");
		if (projectObject != null) {
			String p_id = projectObject.optJSONObject("project").optString(
					"p_id");
			// Type "1" accounts in a county ("1") open CourseDetail with just p_id and rr_id,
			// whatever the project status.
			if (Appl.getAppIns().getA_type().equals("1")
					&& Appl.getAppIns().getS_is_county().equals("1")) {// 教研员首页跳转过来的条目页面
				Intent intent = new Intent(mContext, CourseDetail.class);
				intent.putExtra("p_id", p_id);
				intent.putExtra("rr_id", projectObject.optString("rr_id"));
				startActivity(intent);
			} else {
				// A project exists only when p_id is non-empty and not "0". A missing p_id reads
				// as "" through optString, so it falls to the apply screen at the end.
				if (!p_id.equals("0") && !TextUtils.isEmpty(p_id)) {
					// Status "15" opens CourseDetail with the chosen-teacher flag for every
					// account that reaches this branch.
					if (projectObject.optJSONObject("project").optString(
							"p_status").equals("15")) { // 学期待创建
						Intent intent = new Intent(mContext, CourseDetail.class);
						intent.putExtra("isShowChoosedTeacher", "1");// 显示已选教师
						intent.putExtra("p_id", p_id);
						intent.putExtra("rr_id", projectObject.optString("rr_id"));
						intent.putExtra("p_title", projectObject.optJSONObject(
								"project").optString("p_title"));
						intent.putExtra("su_title", projectObject
								.optJSONObject("project").optString("su_title"));
						startActivity(intent);
					} else {
						// School accounts ("11") open CourseDetail. Status 15 was already handled
						// above, so here only status 10 adds the chosen-teacher flag.
						if (Appl.getAppIns().getA_type().equals("11")) { // 学校
							if (projectObject.optJSONObject("project")
									.optString("p_status").equals("10")
									|| projectObject.optJSONObject("project")
											.optString("p_status")
											.equals("15")) {
								Intent intent = new Intent(mContext,
										CourseDetail.class);
								intent.putExtra("isShowChoosedTeacher", "1");// 显示已选教师
								intent.putExtra("p_id", p_id);
								intent.putExtra("rr_id",
										projectObject.optString("rr_id"));
								intent.putExtra("p_title", projectObject
										.optJSONObject("project").optString(
												"p_title"));
								intent.putExtra("su_title", projectObject
										.optJSONObject("project").optString(
												"su_title"));
								startActivity(intent);
							} else {
								Intent intent = new Intent(mContext,
										CourseDetail.class);
								intent.putExtra("p_id", p_id);
								intent.putExtra("rr_id",
										projectObject.optString("rr_id"));
								intent.putExtra("p_title", projectObject
										.optJSONObject("project").optString(
												"p_title"));
								intent.putExtra("su_title", projectObject
										.optJSONObject("project").optString(
												"su_title"));
								startActivity(intent);
							}
						} else {
							// All other accounts open the teacher create screen, with the school,
							// region, previous teacher, earliest release time and status.
							Intent intent = new Intent(mContext,
									TecherCreateProjectActivity.class);
							intent.putExtra("p_id", p_id);
							intent.putExtra("rr_id",
									projectObject.optString("rr_id"));
							intent.putExtra("s_id",
									projectObject.optString("s_id"));
							intent.putExtra("s_region",
									projectObject.optString("s_region"));
							intent.putExtra("rr_tk_teacher_id",
									projectObject.optString("rr_tk_teacher_id")); // 上期支教教师ID
							intent.putExtra("p_title", projectObject
									.optJSONObject("project").optString(
											"p_title"));
							intent.putExtra("su_title", projectObject
									.optJSONObject("project").optString(
											"su_title"));
							intent.putExtra("p_pre_release_time",
									projectObject.optJSONObject("project")
											.optString("p_pre_release_time")); // 最小开课时间
							intent.putExtra("p_status", projectObject
									.optJSONObject("project").optString(
											"p_status"));

							startActivity(intent);// 老师创建页面
						}
					}

				} else {
					// No project yet, so the record opens the apply screen with its rr_id.
					Intent intent = new Intent(mContext,
							AddApplySongJiaoXiaXActivity.class);
					intent.putExtra("rr_id", projectObject.optString("rr_id"));
					intent.putExtra("p_id", p_id);
					startActivity(intent);// 老师申请页面
				}
			}

		}
	}

	/**
	 * Formats the received date with DateUtil.getStringDateShort and sends it to the side recorded
	 * in timeLocation; when timeLocation is empty nothing is updated.
	 */
	public void setDate(String date) {
		String dateFormat = DateUtil.getStringDateShort(date);
		if ("start".equals(timeLocation)) {
			ppwSelectTime.notifiDate(dateFormat, timeLocation);
		} else if ("end".equals(timeLocation)) {
			ppwSelectTime.notifiDate(dateFormat, timeLocation);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 on every return to this screen, so records added or changed elsewhere
		// appear.
		onRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the field after unregistering means a second onDestroy pass does not unregister
		// twice.
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	private class MyMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			// Broadcasts without extras are ignored, even for the refresh action.
			if (bundle != null) {
				String action = intent.getAction();
				if (action_date.equals(action)) {

					// The picked date arrives as the serializable "time_stamp" extra, read as a
					// String.
					String str = (String) bundle.getSerializable("time_stamp");
					LogUtils.w("time", "reciver=" + str);
					setDate(str);

				} else if (action_refresh.equals(action)) {
					onRefresh();
				}
			}
		}

	}

	private class ApplyListHandler extends Handler {

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The loading indicator is hidden first, whatever the reply holds; strJson may be
			// null.
			dismissLoading();
			String strJson = (String) msg.obj;
			switch (msg.what) {
			case REQUEST_APPLYLIST:
				onLoad();
				// When checkJson returns true, nothing more is done for this reply; a null strJson
				// also changes nothing beyond stopping the indicators.
				if (CheckJsonDate.checkJson(context, strJson)) {

				} else if (strJson != null) {
					try {
						JSONObject result = new JSONObject(strJson);
						LogUtils.i("meiyu", result + "");

						jsonArrayDate = result.optJSONArray("list");

						// An empty or missing list shows the no-data text and disables load-more.
						if (jsonArrayDate != null && jsonArrayDate.length() > 0) {
							tv_nodate.setVisibility(View.GONE);

						} else {
							tv_nodate.setVisibility(View.VISIBLE);
							listView.setPullLoadEnable(false);
						}

						// Example: page 1 with total_page "3" keeps load-more on; page 3 turns it
						// off. An unparsable value counts as 1 and turns it off; a missing value
						// leaves the previous setting.
						String total_page = result.optString("total_page");

						if (!org.apache.http.util.TextUtils
								.isEmpty(total_page)) {
							int total_page_num = 1;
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

						// Each first-page reply builds a new adapter, dropping any appended pages.
						applySongJiaoXiaXListAdapter = new ApplySongJiaoXiaXListAdapter(
								context, jsonArrayDate);
						listView.setAdapter(applySongJiaoXiaXListAdapter);

					} catch (JSONException e) {
						// On a parse error the list is reset to the empty array and load-more is
						// disabled.
						tv_nodate.setVisibility(View.VISIBLE);
						applySongJiaoXiaXListAdapter = new ApplySongJiaoXiaXListAdapter(
								context, earray);
						listView.setPullLoadEnable(false);
						listView.setAdapter(applySongJiaoXiaXListAdapter);
					}
				}
				break;
			case REQUEST_APPLYLISTMORE:
				dismissLoading();
				onLoad();
				// When checkJson returns true, the page number is rolled back so the same page is
				// requested next time.
				if (CheckJsonDate.checkJson(mContext, strJson)) {
					page--;

				} else if (strJson != null) {
					try {
						JSONObject result = new JSONObject(strJson);

						JSONArray jsonArray = result.optJSONArray("list");
						// Nothing can be appended without a first-page adapter, so the page number
						// is rolled back.
						if (applySongJiaoXiaXListAdapter == null) {
							page--;
						} else if (jsonArray != null) {
							// Later pages are appended to the existing adapter's data.
							applySongJiaoXiaXListAdapter.addDate(jsonArray);
						}
						String total_page = result.optString("total_page");

						if (!org.apache.http.util.TextUtils
								.isEmpty(total_page)) {
							int total_page_num = 1;
							try {
								total_page_num = Integer.parseInt(total_page);
							} catch (Exception e) {
								total_page_num = 1;
							}

							// Same total_page rule as the first page, checked against the page
							// just loaded.
							if (page >= total_page_num) {
								listView.setPullLoadEnable(false);
							} else {

								listView.setPullLoadEnable(true);
							}
						}
					} catch (JSONException e) {
						// A parse error rolls back the page number, the same as a failed reply.
						page--;
					}
				}
				break;
			}
		}
	}

}
