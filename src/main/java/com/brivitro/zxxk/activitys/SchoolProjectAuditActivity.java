/*
 * Shows the current term's projects for one i_id in a paged, pull-to-refresh list, with keyword
 * and status filter popups, swipe-to-delete, and tap-to-open in CreateProjectActivity. findViews
 * builds the views and popups, then calls onRefresh. onRefresh and onLoadMore set page and call
 * send2web, which starts a RequestThread. Its reply comes back to ProjectHandler, routed by the
 * request code in msg.what. The handler either replaces the adapter or appends to it, and switches
 * load-more on or off by comparing page with total_page. A successful delete reloads from page 1,
 * so page, keyworlds, statuslist and projectAdapter are state shared by every request path.
 */
package com.brivitro.zxxk.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitro.lib.swipemenulistview.SwipeMenu;
import com.brivitro.lib.swipemenulistview.SwipeMenuCreator;
import com.brivitro.lib.swipemenulistview.SwipeMenuItem;
import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.StuProjectListAdapter;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PoPouSocialSearch;
import com.brivitro.zxxk.viewutils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolProjectAuditActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Static flag that onResume reads and clears.
	 */
	public static boolean isRefresh = true;
	private SwipeMenuListView listView;
	private RelativeLayout ll_condition_2;
	private ImageView iv_3;
	private RelativeLayout ll_condition_3;
	private Activity context;
	private LayoutInflater inflater;
	private TextView tv_backfather;
	private TextView tv_add;
	private RelativeLayout ll_condition_1;
	private RelativeLayout ll_condition_6;
	private PopupWindow show_project;
	private PopupWindow show_name;
	private TextView tv_nodate;
	/**
	 * Page number starting at 1: onRefresh resets it, onLoadMore raises it, and a failed append
	 * lowers it again.
	 */
	private int page = 1;
	private int pageCout = 10;
	/**
	 * Request codes go back as Message.what and choose the branch in ProjectHandler.
	 */
	public final int REQUEST_LIST = 101;
	public final int REQUEST_LIST_ADD = 102;
	public final int REQUEST_LIST_DELETE = 103;
	public final int ITEM = 42;

	private String i_id;
	private TextView tv_conditions_1;
	private PoPouSocialSearch poPouSocialSearch;
	private TextView tv_conditions_2;
	private ImageView iv_1;
	private ImageView iv_2;
	private CheckBox cb_2;
	private CheckBox cb_1;
	private View line3;
	private String statuslist;
	private String keyworlds;
	private Intent intent;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_project_list);
		context = this;
		inflater = getLayoutInflater();
		// i_id comes from the launching intent and falls back to the app-wide value; send2web
		// sends it only when it is non-empty.
		i_id = getIntent().getStringExtra("i_id");
		if (TextUtils.isEmpty(i_id)) {
			i_id = Appl.getAppIns().getI_id();
		}
		tv_backfather = (TextView) findViewById(R.id.tv_backfather);
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setVisibility(View.GONE);
		ll_condition_1 = (RelativeLayout) findViewById(R.id.ll_condition_1);
		ll_condition_2 = (RelativeLayout) findViewById(R.id.ll_condition_2);
		ll_condition_3 = (RelativeLayout) findViewById(R.id.ll_condition_3);
		ll_condition_6 = (RelativeLayout) findViewById(R.id.ll_condition_6);

		tv_conditions_1 = (TextView) findViewById(R.id.tv_conditions_1);
		tv_conditions_2 = (TextView) findViewById(R.id.tv_conditions_2);
		line3 = (View) findViewById(R.id.line3);

		cb_1 = (CheckBox) findViewById(R.id.cb_1);
		cb_2 = (CheckBox) findViewById(R.id.cb_2);

		listView = (SwipeMenuListView) findViewById(R.id.listView);
		// The header row holds the no-data text, which ProjectHandler shows or hides after each
		// first-page reply.
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
		tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);
		listView.addHeaderView(view);

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		// Every row's swipe menu gets one red delete item, 90dp wide.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				openItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x29, 0x29)));
				openItem.setWidth(dp2px(90));
				openItem.setTitle("删除");
				openItem.setTitleSize(15);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// index is not read because the menu has one item. If position is outside the
				// adapter's array, the JSONException is printed and no delete request is sent.
				JSONArray swipeArray = projectAdapter.getDate();
				if (swipeArray != null) {
					try {
						String p_id = ((JSONObject) swipeArray.get(position)).optString("p_id");
						requestProjectDelete(p_id);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

		listView.setOnItemClickListener(this);

		// The popups must exist before onRefresh, because widgetClick and the filters depend on
		// them; onRefresh then requests the first page.
		initAir();
		onRefresh();
	}

	void initAir() {
		poPouSocialSearch = PoPouSocialSearch.getInstence();
		// Confirming the keyword popup stores the text and reloads from page 1; its dismiss
		// listener is given cb_2.
		show_name = poPouSocialSearch.getKeyWorldsPopupWindow(inflater, new Do_Confirm_Do() {

			@Override
			public void doConfirm(Object obj) {
				keyworlds = (String) obj;
				onRefresh();
			}
		}, cb_2, "2");
		show_name.setOnDismissListener(new MyOnDismissListener(cb_2));
		// The status popup returns a map, and its "value" entry becomes statuslist, which replaces
		// the default status filter.
		show_project = poPouSocialSearch.getProjectStatusPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {

			@Override
			public void doConfirm(Map<String, String> obj) {
				Map<String, String> map = obj;
				statuslist = map.get("value");
				onRefresh();
			}
		}, PoPouSocialSearch.getAuditSchoolStatesList());
		show_project.setOnDismissListener(new MyOnDismissListener(cb_1));
	}

	private int dp2px(int dp) {
		// For example, dp2px(90) at density 2.0 gives 180 pixels; the cast truncates any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private void send2web(int flag) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[skey]", Appl.getAppIns().getSkey());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[s_id]", Appl.getAppIns().getS_id());
		// Default status filter. Putting the same key again below overwrites it whenever
		// statuslist is non-empty.
		partmers.put("args[p_status]", "2,5,6");

		partmers.put("args[order]", "p_start_time ASC");

		if (!TextUtils.isEmpty(keyworlds))
			partmers.put("args[p_title]", keyworlds);
		if (!TextUtils.isEmpty(statuslist))
			partmers.put("args[p_status]", statuslist);
		if (!TextUtils.isEmpty(i_id)) {
			partmers.put("args[i_id]", i_id);
		}
		// page and the page size (pageCout, 10) go with every list request, so onRefresh and
		// onLoadMore differ only in page and flag.
		partmers.put("args[p]", page);
		partmers.put("args[is_page]", "1");
		partmers.put("args[every_page_num]", pageCout);
		partmers.put("args[p_semester]", Appl.getAppIns().getCurrent_term());
		// 农村参数
		partmers.put("args[is_rural]", "1");
		// Each handler branch calls dismissLoading to match this showLoading.
		showLoading();

		// flag becomes msg.what on the reply, which decides whether the handler replaces or
		// appends the list.
		new RequestThread(handler, "Project.lists", flag, partmers);
	}

	private void requestProjectDelete(String p_id) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[skey]", Appl.getAppIns().getSkey());
		partmers.put("args[p_id]", p_id);
		showLoading();

		// The reply is handled in the REQUEST_LIST_DELETE branch, which reloads the list on
		// success.
		new RequestThread(handler, "Project.delete", REQUEST_LIST_DELETE, partmers);
	}

	@Override
	protected void init() {
		// When a_type is "11", the third and sixth condition areas and their divider are hidden.
		if ("11".equals(Appl.getAppIns().getA_type())) {
			ll_condition_3.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			ll_condition_6.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListeners() {

		tv_backfather.setOnClickListener(this);
		ll_condition_1.setOnClickListener(this);
		ll_condition_2.setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_backfather:
			finish();
			break;
		case R.id.ll_condition_1:
			// A second click on an open popup closes it and unchecks its box; return skips showing
			// it again.
			if (show_project.isShowing()) {
				show_project.dismiss();
				cb_1.setChecked(false);
				return;
			}
			show_project.showAsDropDown(v);
			cb_1.setChecked(true);
			break;
		case R.id.ll_condition_2:
			if (show_name.isShowing()) {
				show_name.dismiss();
				cb_2.setChecked(false);
				return;
			}
			show_name.showAsDropDown(v);
			cb_2.setChecked(true);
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
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Resetting page first makes the reply take the REQUEST_LIST branch, which replaces all
		// rows.
		page = 1;
		send2web(REQUEST_LIST);
	}

	@Override
	public void onLoadMore() {
		// page is raised before the request, and the handler lowers it again if the reply fails.
		page++;
		send2web(REQUEST_LIST_ADD);
	}

	/**
	 * Stops both the refresh and the load-more indicators, whichever request finished.
	 */
	public void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter tmp_adapter = parent.getAdapter();
		// The null check below skips positions that have no JSON item.
		JSONObject projectItem = (JSONObject) tmp_adapter.getItem(position);
		LogUtils.e("zyz==projectItem", "" + projectItem);
		if (projectItem != null) {
			String p_id = projectItem.optString("p_id");
			Intent intent = new Intent(mContext, CreateProjectActivity.class);
			intent.putExtra("p_id", p_id);
			intent.putExtra("p_title", projectItem.optString("p_title"));
			intent.putExtra("su_title", projectItem.optString("su_title"));
			intent.putExtra("p_pre_release_time", projectItem.optString("p_pre_release_time"));
			intent.putExtra("p_status", projectItem.optString("p_status"));

			startActivity(intent);
		}
	}

	/**
	 * Empty array used as adapter data when a first-page reply cannot be parsed.
	 */
	private JSONArray earray = new JSONArray();
	JSONArray jsonArrayDate;
	private StuProjectListAdapter projectAdapter;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private ProjectHandler handler = new ProjectHandler();

	@SuppressLint("HandlerLeak")
	private class ProjectHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String strJson = (String) msg.obj;
			switch (msg.what) {
			case REQUEST_LIST:
				dismissLoading();
				// Indicators are cleared before the reply is checked, so they stop even on an
				// error. When checkJson returns true, the old adapter is left unchanged.
				onLoad();
				if (CheckJsonDate.checkJson(context, strJson))
					break;
				if (strJson != null) {
					try {
						LogUtils.e("jsonArrayDate", "" + strJson);
						JSONObject result = new JSONObject(strJson);
						jsonArrayDate = result.optJSONArray("list");

						LogUtils.e("jsonArrayDate1", "" + jsonArrayDate);
						// An empty list shows the no-data text and disables load-more. The
						// total_page check below may set load-more again.
						if (jsonArrayDate == null || jsonArrayDate.length() <= 0) {
							tv_nodate.setVisibility(View.VISIBLE);
							listView.setPullLoadEnable(false);
						} else {
							tv_nodate.setVisibility(View.GONE);
						}
						String total_page = result.optString("total_page");
						if (!TextUtils.isEmpty(total_page)) {
							int total_page_num;
							try {
								total_page_num = Integer.parseInt(total_page);
							} catch (Exception e) {
								total_page_num = 1;
							}
							// For example, with page 1 and total_page "3", load-more stays on;
							// after two more loads page is 3, and 3 >= 3 turns it off. A
							// total_page that is not a number counts as 1.
							if (page >= total_page_num) {
								listView.setPullLoadEnable(false);
							} else {
								listView.setPullLoadEnable(true);
							}
						}
						// A new adapter replaces the old data on every first-page reply. The later
						// append branch and the swipe delete both read projectAdapter.
						projectAdapter = new StuProjectListAdapter(context, jsonArrayDate);
						listView.setAdapter(projectAdapter);
					} catch (JSONException e) {
						tv_nodate.setVisibility(View.VISIBLE);
						projectAdapter = new StuProjectListAdapter(context, earray);
						listView.setPullLoadEnable(false);
						listView.setAdapter(projectAdapter);
					}
				}
				break;
			case REQUEST_LIST_ADD:
				dismissLoading();
				onLoad();
				if (CheckJsonDate.checkJson(mContext, strJson)) {
					// Undoing the increment makes the next load-more ask for the same page again.
					page--;
					break;
				}
				if (strJson != null) {
					try {
						JSONObject result = new JSONObject(strJson);
						JSONArray jsonArray = result.optJSONArray("list");
						if (jsonArray != null) {
							// Appends the rows to the adapter built by the last first-page reply.
							projectAdapter.addDate(jsonArray);
						}
						String total_page = result.optString("total_page");
						if (!TextUtils.isEmpty(total_page)) {
							int total_page_num;
							try {
								total_page_num = Integer.parseInt(total_page);
							} catch (Exception e) {
								total_page_num = 1;
							}
							// Same page-limit rule as the first-page branch, checked against the
							// page just loaded.
							if (page >= total_page_num) {
								listView.setPullLoadEnable(false);
							} else {
								listView.setPullLoadEnable(true);
							}
						}
					} catch (JSONException e) {
						page--;
					}
				}
				break;
			case REQUEST_LIST_DELETE:

				dismissLoading();
				if (CheckJsonDate.checkJson(mContext, strJson))
					break;
				if (strJson != null) {
					try {
						JSONObject result = new JSONObject(strJson);
						// Status 1 shows info and reloads from page 1, status 0 only shows info,
						// and any other value shows nothing.
						int status = result.optInt("status");
						String info = result.optString("info");
						if (status == 1) {
							ToastUtils.makeText(context, info, 0).show();
							onRefresh();
						}
						if (status == 0) {
							ToastUtils.makeText(context, info, 0).show();
						}
					} catch (JSONException e) {
						// A reply that cannot be parsed shows a fixed failure toast and leaves the
						// list unchanged.
						ToastUtils.makeText(context, "删除失败", 0).show();
					}
				}
				break;

			}
		}
	}

}
