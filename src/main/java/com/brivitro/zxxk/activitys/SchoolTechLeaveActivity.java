/*
 * Lists leave orders fetched page by page from the "Order.lists" request and opens a detail screen
 * for a tapped row. onRefresh and onLoadMore set the shared page counter and call send2web, which
 * adds the user type, the paging and the current filters to the request and starts a RequestThread
 * tagged with a flag. ProjectHandler gets the reply with that flag as msg.what, then replaces or
 * extends the adapter's rows and switches load-more on or off by comparing page with total_page.
 * The status and keyword popups store their filter and trigger a refresh from page 1.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.content.Intent;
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
import com.brivitro.zxxk.adapter.SchoolTechLeaveAdapter;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.PoPouSocialSearch;
import com.brivitro.zxxk.viewutils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolTechLeaveActivity extends BaseActivity implements
		SwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {
	private Activity context;

	/**
	 * The 1-based page number sent as args[p]; onLoadMore raises it before the request and the
	 * handler lowers it again when that reply is rejected.
	 */
	private int page = 1;
	private int pageCout = 10;
	JSONArray jsonArrayDate;

	private LayoutInflater inflater;
	private TextView tv_backfather;
	private SchoolTechLeaveAdapter projectAdapter;
	private PopupWindow show_project, show_name;
	private PoPouSocialSearch poPouSocialSearch;
	private RelativeLayout ll_condition_1, ll_condition_2;
	private String statuslist, keyworlds;
	private CheckBox cb_1, cb_2;
	private SwipeMenuListView listView;
	private String i_id;

	public static String ProjectTimeFormat = "yyyy-MM-dd HH:mm";

	/**
	 * Static, so other code can ask for a reload: onResume refreshes once while it is true and
	 * clears it first, so later resumes do not reload again.
	 */
	public static boolean isRefresh = true;

	public final int REQUEST_LIST = 101;
	public final int REQUEST_LIST_ADD = 102;
	public final int REQUEST_LIST_DELETE = 103;

	/**
	 * Empty rows, shown when a first-page reply fails to parse, so the list still gets an adapter.
	 */
	private JSONArray earray = new JSONArray();

	private ProjectHandler handler = new ProjectHandler();

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_tech_leave);
		context = this;

		inflater = getLayoutInflater();

		tv_backfather = (TextView) findViewById(R.id.tv_backfather);

		ll_condition_1 = (RelativeLayout) findViewById(R.id.ll_condition_1);
		ll_condition_2 = (RelativeLayout) findViewById(R.id.ll_condition_2);

		cb_1 = (CheckBox) findViewById(R.id.cb_1);
		cb_2 = (CheckBox) findViewById(R.id.cb_2);

		listView = (SwipeMenuListView) findViewById(R.id.listView);
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
				R.layout.layout_nodata_head, null);
		listView.addHeaderView(view);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// Finds the swiped row's p_id in the adapter's data; if the index cannot be read, the
		// exception is printed and p_id stays empty.
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				JSONArray swipeArray = projectAdapter.getDate();
				String p_id = "";
				if (swipeArray != null) {
					try {
						JSONObject swipeObj = (JSONObject) swipeArray
								.get(position);
						p_id = swipeObj.optString("p_id");
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		listView.setOnItemClickListener(this);

		// initAir must run after inflater and cb_2 are assigned above, since it passes both to the
		// popups.
		initAir();
		onRefresh();
	}

	/**
	 * Builds the keyword and status popups once; each confirm callback stores its filter and
	 * reloads from page 1, and each popup's dismiss listener is given the checkbox of its own
	 * header.
	 */
	void initAir() {
		poPouSocialSearch = PoPouSocialSearch.getInstence();
		show_name = poPouSocialSearch.getKeyWorldsPopupWindow(inflater,
				new Do_Confirm_Do() {
					@Override
					public void doConfirm(Object obj) {
						keyworlds = (String) obj;
						onRefresh();
					}
				}, cb_2, "2");
		show_name.setOnDismissListener(new MyOnDismissListener(cb_2));

		show_project = poPouSocialSearch.getProjectStatusPopupWindow(inflater,
				new Do_Confirm<Map<String, String>>() {
					@Override
					public void doConfirm(Map<String, String> obj) {
						Map<String, String> map = (Map<String, String>) obj;
						statuslist = map.get("value");
						onRefresh();
					}
				}, PoPouSocialSearch.getLeaveStateListSchool());
		show_project.setOnDismissListener(new MyOnDismissListener(cb_1));
	}

	/**
	 * Converts dp to pixels for the current screen density; for example, 10 dp at density 2.0
	 * gives 20.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Later puts overwrite earlier ones with the same key: when a status filter is picked,
	 * statuslist replaces the "2" that a_type "21" or "99" put in args[o_leave_status]. Empty
	 * keyword or status strings are left out, so no filter is applied.
	 */
	private void send2web(int flag) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[order]", "o_leave_time DESC");
		partmers.put("args[p]", page);
		partmers.put("args[is_page]", "1");
		partmers.put("args[every_page_num]", pageCout);
		if (Appl.getAppIns().getA_type().equals("11")) {
			partmers.put("args[s_id]", Appl.getAppIns().getS_id());
			partmers.put("args[is_leave]", "1");
			partmers.put("args[order_region]", "1");
		}
		if (Appl.getAppIns().getA_type().equals("21")) {
			partmers.put("args[o_leave_status]", "2");
			partmers.put("args[a_region]", Appl.getAppIns().getA_region());
			partmers.put("args[order_region]", "1");
		}

		if (Appl.getAppIns().getA_type().equals("99")) {
			partmers.put("args[o_leave_status]", "2");
		}

		if (!TextUtils.isEmpty(keyworlds)) {
			partmers.put("args[o_title]", keyworlds);
		}
		if (!TextUtils.isEmpty(statuslist)) {
			partmers.put("args[o_leave_status]", statuslist);
		}

		showLoading();
		new RequestThread(handler, "Order.lists", flag, partmers);
		return;
	}

	@Override
	protected void init() {

	}

	@Override
	protected void setListeners() {

		tv_backfather.setOnClickListener(this);
		ll_condition_1.setOnClickListener(this);
		ll_condition_2.setOnClickListener(this);

	}

	/**
	 * The condition rows toggle their popup and keep the matching checkbox in step with whether it
	 * is shown.
	 */
	@Override
	protected void widgetClick(View v) {

		switch (v.getId()) {

		case R.id.tv_backfather:
			this.finish();
			break;

		case R.id.tv_add:
			startActivity(new Intent(mContext, CreateProjectActivity.class));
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

			if (show_name.isShowing()) {
				show_name.dismiss();
				cb_2.setChecked(false);
			} else {
				show_name.showAsDropDown(v);
				cb_2.setChecked(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh = false;
			onRefresh();
		}
	}

	@Override
	public void onRefresh() {
		// Every reload restarts at page 1, so the handler rebuilds the adapter instead of
		// appending.
		page = 1;
		send2web(REQUEST_LIST);
	}

	@Override
	public void onLoadMore() {// 加载更多
		page++;
		send2web(REQUEST_LIST_ADD);
	}

	private class ProjectHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String strJson = (String) msg.obj;
			switch (msg.what) {
			// A fresh first page: the "list" object is sorted by o_start_time into jsonArrayDate,
			// and the adapter is rebuilt around it.
			case REQUEST_LIST:
				dismissLoading();
				JSONObject json;
				// Both pull indicators are stopped before the checks below, so they stop even when
				// the reply is rejected.
				onLoad();
				// When CheckJsonDate.checkJson returns true, the handler stops here and the
				// current rows are kept.
				if (CheckJsonDate.checkJson(context, strJson))
					return;
				if (strJson != null) {
					try {
						json = new JSONObject(strJson);
						jsonArrayDate = CheckJsonDate.getSortJsonArrary(
								json.optJSONObject("list"), "o_start_time");
						if (jsonArrayDate == null
								|| jsonArrayDate.length() <= 0) {
							listView.setPullLoadEnable(false);
						}

						String total_page = json.optString("total_page");
						if (!org.apache.http.util.TextUtils.isEmpty(total_page)) {
							int total_page_num;
							try {
								// A total_page that is not a number counts as 1, so load-more is
								// switched off.
								total_page_num = Integer.parseInt(total_page);
							} catch (Exception e1) {
								total_page_num = 1;
							}
							// With page 1 and total_page "3", load-more stays on; once page
							// reaches 3 it is switched off.
							if (page >= total_page_num) {
								listView.setPullLoadEnable(false);
							} else {
								listView.setPullLoadEnable(true);
							}
						}

						projectAdapter = new SchoolTechLeaveAdapter(context,
								jsonArrayDate);

						listView.setAdapter(projectAdapter);
					} catch (JSONException e) {
						projectAdapter = new SchoolTechLeaveAdapter(context,
								earray);
						listView.setPullLoadEnable(false);
						listView.setAdapter(projectAdapter);
					}

				}
				break;

			// An appended page: rows go onto the existing adapter instead of replacing it.
			case REQUEST_LIST_ADD:
				dismissLoading();
				onLoad();
				JSONObject json4;
				if (CheckJsonDate.checkJson(mContext, strJson)) {
					// Undoes the increment from onLoadMore, so the next pull asks for the same
					// page again.
					page--;
					return;
				}
				if (strJson != null) {
					try {
						json4 = new JSONObject(strJson);
						// Here "list" is read as an array; if it is not one, optJSONArray gives
						// null and no rows are added, but total_page is still checked.
						JSONArray jsonArray = json4.optJSONArray("list");
						if (jsonArray != null && projectAdapter != null)
							projectAdapter.addDate(jsonArray);

						// 判断能否加载的关键
						String total_page = json4.optString("total_page");
						if (!org.apache.http.util.TextUtils.isEmpty(total_page)) {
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
					} catch (JSONException e) {

						listView.setPullLoadEnable(false);
						// On a parse failure the list falls back to the rows of the last full
						// refresh held in jsonArrayDate.
						projectAdapter = new SchoolTechLeaveAdapter(context,
								jsonArrayDate);
						listView.setAdapter(projectAdapter);
					}
				}
				break;

			case REQUEST_LIST_DELETE:
				dismissLoading();
				JSONObject json3;

				if (CheckJsonDate.checkJson(mContext, strJson))
					return;
				if (strJson != null) {

					try {
						json3 = new JSONObject(strJson);
						int status = json3.optInt("status");
						String info = json3.optString("info");
						// Status 1 shows the server's info and reloads from page 1; status 0 only
						// shows the info; any other status does nothing.
						if (status == 1) {
							ToastUtils.makeText(context, info,
									Toast.LENGTH_SHORT).show();
							onRefresh();
						}
						if (status == 0) {
							ToastUtils.makeText(context, info,
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {

						ToastUtils.makeText(context, "删除失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;

			}

		}
	}

	/**
	 * Stops both the refresh and load-more indicators, whichever one started the request.
	 */
	public void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header view added in findViews makes ListView wrap the adapter, and its data object
		// is null, so a tap on the header returns here.
		JSONObject projectItem = (JSONObject) parent.getAdapter().getItem(
				position);
		if (projectItem == null) {
			return;
		}
		String o_title = projectItem.optString("o_title");
		String a_realname = projectItem.optString("a_realname");
		String o_region = projectItem.optString("o_region");

		String dizhi = "";
		List<Map<String, String>> list = PPWSelectRegion.getRegionLimitSiense(true);
		// Maps the row's region value to its display name; if several entries match, the last
		// wins, and with no match dizhi stays empty.
		for (Map<String, String> m : list) {
			if (o_region.equals(m.get("value"))) {
				dizhi = m.get("key");
			}
		}
		// Appending "000" turns a seconds timestamp into milliseconds before formatting, so "60"
		// is passed on as "60000".
		String o_start_time = DateUtil.timeStamp2Date(
				projectItem.optString("o_start_time") + "000",
				ProjectTimeFormat);// 转时间

		String o_address = projectItem.optString("o_address");
		String give_realname = projectItem.optString("give_realname");
		String a_mobile = projectItem.optString("a_mobile");
		String s_title = projectItem.optString("s_title");
		String o_leave_reason = projectItem.optString("o_leave_reason");

		Intent intent = new Intent(mContext, TechLeaveDetailsActivity.class);
		intent.putExtra("o_id", projectItem.optString("o_id"));
		intent.putExtra("o_title", o_title);
		intent.putExtra("a_realname", a_realname);
		intent.putExtra("dizhi", dizhi);
		intent.putExtra("o_start_time", o_start_time);
		intent.putExtra("o_address", o_address);
		intent.putExtra("give_realname", give_realname);
		intent.putExtra("a_mobile", a_mobile);
		intent.putExtra("s_title", s_title);
		intent.putExtra("o_leave_reason", o_leave_reason);
		intent.putExtra("o_leave_status",
				projectItem.optString("o_leave_status"));
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
