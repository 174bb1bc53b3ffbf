/*
 * Shows the collected items for the current auth id in a pull-to-refresh list, fetched page by
 * page from the "Collection.lists" call. onRefresh resets page to 1 and onLoadMore advances it.
 * Both go through send2web, which starts a RequestThread whose reply reaches ProjectHandler tagged
 * with the request code. The handler replaces the adapter for a first page, or appends to it for a
 * later page, and turns load-more on or off from total_page. The page field is shared by the
 * request side and the reply handler, and tapping a row opens CourseDetail with that row's p_id.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.CollectionAdapter;
import com.brivitro.zxxk.calendar.CaldroidActivity;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener,View.OnClickListener,AdapterView.OnItemClickListener{
	private TextView tv_backfather, tv_nodate;
	private SwipeMenuListView listView;
	private CollectionAdapter collectionAdapter;
	private Activity context;
	public static boolean isRefresh = true;
	/**
	 * Passed as the "action" extra when getDate opens the calendar picker.
	 */
	private final String action_date = "com.brivitro.courseDate";
	private Intent intent;
	/**
	 * page is the page number the next request asks for; pageCout is the page size, sent as
	 * every_page_num.
	 */
	private int page = 1, pageCout = 10;
	
	/**
	 * These codes come back as msg.what, which lets ProjectHandler tell a first-page reply from an
	 * appended page.
	 */
	public final int REQUEST_LIST = 101;
	public final int REQUEST_LIST_ADD = 102;
	public final int REQUEST_LIST_DELETE = 103;

	private JSONArray earray = new JSONArray();// 为空时候让适配器的数组为空，防止原来的数组没有清空
	
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_collection_list);
		context = this;
		tv_backfather = (TextView) findViewById(R.id.tv_backfather);
		listView = (SwipeMenuListView) findViewById(R.id.listView);
		//添加header
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
		tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);
		listView.addHeaderView(view);
		
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);		
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		
		// The first page is requested as soon as the views exist.
		onRefresh();
	}
	
	/**
	 * Opens CaldroidActivity as a picker, passing the action, a fragment flag and the yyyy-MM-dd
	 * format.
	 */
	public void getDate() {
		intent = new Intent(mContext, CaldroidActivity.class);
		intent.putExtra("action", action_date);
		intent.putExtra("isFragment", true);
		intent.putExtra("dateFormat", "yyyy-MM-dd");
		startActivity(intent);
	}

	@Override
	protected void init() {

	}
	
	@Override
	protected void setListeners() {
		tv_backfather.setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
		
			case R.id.tv_backfather :
				finish();
				break;

		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads from page 1, which drops any pages appended by load-more.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		page = 1;
		send2web(REQUEST_LIST);
	}

	@Override
	public void onLoadMore() {
		// The page advances before the reply arrives, and a failed or error reply steps it back.
		page++;
		send2web(REQUEST_LIST_ADD);
	}
	
	//请求数据
	private void send2web(int value) {
		// page is read when the request is sent, so callers must set it before calling this.
		Map<String, Object> partmers = new HashMap<>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[p]", page);
		partmers.put("args[is_page]", "1");
		partmers.put("args[every_page_num]", pageCout);
		// Each reply branch in the handler dismisses this loading indicator.
		showLoading();
		LogUtils.e("zyz====partmers", "" + partmers);
		new RequestThread(handler, "Collection.lists", value, partmers);
	}

	/**
	 * Both pull indicators are stopped, whichever one started the request.
	 */
	public void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * The handler is created while the activity's fields are set up on the main thread, so replies
	 * are handled there.
	 */
	private ProjectHandler handler = new ProjectHandler();

	private class ProjectHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int total_page_num;
			String strJson = (String) msg.obj;
			LogUtils.e("strJson", strJson);
			switch (msg.what) {
				case REQUEST_LIST :
					dismissLoading();
					onLoad();
					// A true result from checkJson takes the empty branch, so the list keeps what
					// it showed before.
					if (CheckJsonDate.checkJson(context, strJson)) {
						
					} else {
						if (strJson != null) {
							try {
								JSONObject result = new JSONObject(strJson);
								// The first page reads "list" as an object and sorts its rows by
								// p_start_time.
								JSONArray dateArr = CheckJsonDate.getSortJsonArrary(result.optJSONObject("list"), "p_start_time");
								
								if (dateArr != null && dateArr.length() > 0) {
									tv_nodate.setVisibility(View.GONE);
								} else {
									tv_nodate.setVisibility(View.VISIBLE);
									// An empty first page also turns off load-more.
									listView.setPullLoadEnable(false);
								}
								
								/**
								 * 设置分页控制
								 */
								String total_page = result.optString("total_page");
								if (!TextUtils.isEmpty(total_page)) {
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
								// A new adapter replaces the old one, so rows appended earlier are
								// dropped.
								collectionAdapter = new CollectionAdapter(context, dateArr);
								listView.setAdapter(collectionAdapter);
							} catch (JSONException e) {
								tv_nodate.setVisibility(View.VISIBLE);
								collectionAdapter = new CollectionAdapter(context, earray);
								listView.setPullLoadEnable(false);
								listView.setAdapter(collectionAdapter);
							}
						}
					}
					break;
				case REQUEST_LIST_ADD :
					dismissLoading();
					onLoad();
					if (CheckJsonDate.checkJson(mContext, strJson)) {
						page--;
					} else {
						if (strJson != null) {
							try {
								JSONObject result = new JSONObject(strJson);
								// Later pages read "list" as a plain array and don't sort it,
								// unlike the first page.
								JSONArray jsonArray = result.optJSONArray("list");
								if (collectionAdapter == null) {
									// No first page is shown yet: this page is dropped and stepped back.
									page--;
								} else if (jsonArray != null) {
									collectionAdapter.addDate(jsonArray);
								}
								//在此控制是否能够显示可以上拉加载更多
								/**
								 * 设置分页控制
								 */
								String total_page = result.optString("total_page");
								if (!TextUtils.isEmpty(total_page)) {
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
								// Stepping back makes the next load-more ask for the same page
								// again.
								page--;
							}
						}
					}
					break;

				default :
					break;
			}
		}
	}

	//项目列表点击进入详情
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A tap on the header gets a null item from the header-wrapping adapter, so the null
			// check skips it.
			JSONObject projectItem = (JSONObject) parent.getAdapter().getItem(position);
			if (projectItem != null) {
				Intent intent = new Intent(mContext, CourseDetail.class);
				String p_id = projectItem.optString("p_id");
				intent.putExtra("p_id", p_id);
				startActivity(intent);
			}
		}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
