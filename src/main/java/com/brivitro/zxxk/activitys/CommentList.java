/*
 * Lists the anonymous comments and suggestions for one p_id, taken from the launching intent, in a
 * paged XListView backed by the "Order.lists" call. init loads the first page, and onResume
 * reloads only while the static isRefresh flag is true. onRefresh and onLoadMore set page and call
 * send2web, and SchoolPersonHandler uses msg.what to either replace ChooseCategoryAdapter or
 * extend it. The adapter wraps a JSONArray and hides the text views of rows that have neither a
 * comment nor a suggestion.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.xlisview.XListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.AppManager;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentList extends BaseActivity implements XListView.IXListViewListener {

	private XListView xListView;
	private LayoutRipple lr_back;
	/**
	 * These values come back as msg.what, so the handler can tell a first page from an appended
	 * one.
	 */
	private final static int REQUEST_LIST = 1, REQUEST_LIST_ADD = 2;
	private int page = 1, pageCout = 10;
	private SchoolPersonHandler handler = new SchoolPersonHandler();
	private ChooseCategoryAdapter adapter;
	private LayoutInflater inflater;
	private TextView tv_nodate;
	private Intent intent;
	private String p_id;
	/**
	 * The header stays in the list and carries the no-data text.
	 */
	View headView;
	/**
	 * It starts false, so onResume reloads only after something sets it to true.
	 */
	public static boolean isRefresh = false;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_comment_list);
		inflater = getLayoutInflater();
		headView = mContext.getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
		tv_nodate = (TextView) headView.findViewById(R.id.tv_nodate);
		tv_nodate.setText("暂无相关数据");

		lr_back = (LayoutRipple) findViewById(R.id.lr_back);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.addHeaderView(headView);
		// getStringExtra gives null when the extra is absent, and that value is sent as
		// args[p_id].
		p_id = getIntent().getStringExtra("p_id");
	}

	@Override
	protected void init() {
		onRefresh();
	}

	@Override
	protected void setListeners() {
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		lr_back.setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {

			case R.id.lr_back :// 返回键
				// The screen closes through AppManager rather than a direct finish().
				AppManager.getAppManager().finishActivity(mContext);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			onRefresh();
		}
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		page = 1;
		send2web(REQUEST_LIST);
	}

	@Override
	public void onLoadMore() {
		page++;
		send2web(REQUEST_LIST_ADD);
	}

	// ========= 网络交互 ============
	public void send2web(int type) {
		// Besides the paging values, the request sends a_type, teacher "1" and the p_id of the
		// item whose comments are listed.
		Map<String, Object> partmers = new HashMap<>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[p]", page);
	    partmers.put("args[teacher]", "1");
        partmers.put("args[is_page]", "1");
        partmers.put("args[p_id]", p_id);
		partmers.put("args[every_page_num]", pageCout);
		new RequestThread(handler, "Order.lists", type, partmers);
	}

	private class SchoolPersonHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The loading indicator is dismissed for every reply before the branch on msg.what.
			dismissLoading();
			String strJson = (String) msg.obj;
			LogUtils.e("课程评论返回的数据", strJson);
			switch (msg.what) {
				case REQUEST_LIST :
					onLoad();
					// A true result from checkJson shows an empty list with the no-data header,
					// and load-more is turned off.
					if (CheckJsonDate.checkJson(mContext, strJson)) {
						adapter = new ChooseCategoryAdapter(new JSONArray());
						xListView.setPullLoadEnable(false);
						xListView.setAdapter(adapter);
						tv_nodate.setVisibility(View.VISIBLE);
					} else {
						try {
							JSONObject jsonObject = new JSONObject(strJson);
							JSONObject listObject = jsonObject.optJSONObject("list");

							// getJsonArrary turns the "list" object into an array of rows.
							JSONArray dateArr = CheckJsonDate.getJsonArrary(listObject);

							LogUtils.e("dateArr", dateArr + "");

							JSONObject oj;
							int length = dateArr.length();
							List list = new ArrayList();
							String o_my_suggest = "";
							String o_my_comment = "";
							// getString throws when a key is missing, which moves to the catch and
							// shows an empty list. For example, rows whose suggestions are "" and
							// "ok" join to "ok", so the header is hidden.
							for (int i = 0; i < length; i++) {

								oj = dateArr.getJSONObject(i);
								o_my_suggest += oj.getString("o_my_suggest");
								o_my_comment += oj.getString("o_my_comment");

								// This list only collects empty suggestions for the size logged
								// below.
								if ("".equals(oj.getString("o_my_suggest"))) {
									list.add(oj.getString("o_my_suggest"));
								}
							}
							LogUtils.e("list", list.size() + "");
							// The strings are joined over every row, so this shows the no-data
							// header only when all suggestions and all comments are empty.
							if ("".equals(o_my_suggest) && "".equals(o_my_comment)) {
								tv_nodate.setVisibility(View.VISIBLE);
								xListView.setPullLoadEnable(false);
							} else {
								tv_nodate.setVisibility(View.GONE);
								xListView.setPullLoadEnable(true);
							}
							// The adapter gets every row, including rows with empty text, and
							// getView hides the text views of those rows.
							adapter = new ChooseCategoryAdapter(dateArr);
							xListView.setAdapter(adapter);

						} catch (JSONException e) {
							adapter = new ChooseCategoryAdapter(new JSONArray());
							xListView.setPullLoadEnable(false);
							xListView.setAdapter(adapter);
							tv_nodate.setVisibility(View.VISIBLE);
						}
					}
					break;
				case REQUEST_LIST_ADD :
					onLoad();
					if (CheckJsonDate.checkJson(mContext, strJson)) {
						page--;
					} else {
						try {
							JSONObject jsonObject = new JSONObject(strJson);
							// On later pages total_page decides load-more, while the first page
							// turns it on whenever any text exists. For example, page 2 with
							// total_page "2" turns it off.
							JSONArray dateArr = CheckJsonDate.getJsonArrary(jsonObject.optJSONObject("list"));
							/**
							 * 设置分页控制
							 */
							String total_page = jsonObject.optString("total_page");
							if (!TextUtils.isEmpty(total_page)) {
								int total_page_num;
								try {
									total_page_num = Integer.parseInt(total_page);
								} catch (Exception e) {
									total_page_num = 1;
								}
								if (page >= total_page_num) {
									xListView.setPullLoadEnable(false);
								} else {
									xListView.setPullLoadEnable(true);
								}
							}

							xListView.setVisibility(View.VISIBLE);
							// Rows are appended only when a first-page adapter exists, and
							// notifyDataSetChanged redraws the list with them.
							if (adapter != null) {
								adapter.addDate(dateArr);
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							page--;
						}
					}
					break;

			}
		}
	}

	// ======适配adapter ====================================
	public class ChooseCategoryAdapter extends BaseAdapter {
		/**
		 * The adapter owns this array, and addDate changes it in place.
		 */
		private JSONArray dateArr;

		public ChooseCategoryAdapter(JSONArray jsonArray) {
			// A null argument is swapped for an empty array, so getCount always has an array to
			// count.
			dateArr = jsonArray == null ? new JSONArray() : jsonArray;
		}

		public void addDate(JSONArray addDateArr) {
			if (addDateArr != null) {
				for (int i = 0; i < addDateArr.length(); i++) {
					// optJSONObject gives null for entries that aren't objects, and getItem later
					// turns those into empty objects.
					dateArr.put(addDateArr.optJSONObject(i));
				}
			}
		}

		@Override
		public int getCount() {
			return dateArr.length();
		}

		@Override
		public JSONObject getItem(int position) {
			JSONObject object = dateArr.optJSONObject(position);
			// An empty object has empty fields, so getView hides that row's texts without a null
			// check.
			return object == null ? new JSONObject() : object;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_comment_lv, null);
				// The ViewHolder stores itself as the view's tag, so recycled views reuse the same
				// lookups.
				holder = new ViewHolder(convertView, position);
			}

			else {
				holder = (ViewHolder) convertView.getTag();
			}
			JSONObject itemDate = getItem(position);

			// When both texts are empty, all three views are hidden and the row stays as blank
			// space.
			if (itemDate.optString("o_my_suggest").equals("") && itemDate.optString("o_my_comment").equals("")) {
				holder.tv_comment_time.setVisibility(View.GONE);
				holder.jianyi.setVisibility(View.GONE);
				holder.commnent.setVisibility(View.GONE);
			} else {
				holder.commnent.setVisibility(View.VISIBLE);
				holder.jianyi.setVisibility(View.VISIBLE);
				holder.tv_comment_time.setVisibility(View.VISIBLE);

				holder.commnent.setText("收获体会 :" + itemDate.optString("o_my_comment"));
				holder.jianyi.setText("意见建议 :" + itemDate.optString("o_my_suggest"));
				// Appending "000" turns o_updated seconds into milliseconds, so "1500000000"
				// becomes "1500000000000".
				String time = itemDate.optString("o_updated") + "000";
				
				
				holder.tv_comment_time.setText("[匿名] " + DateUtil.timeStamp2Date(time, "yyyy-MM-dd HH:mm"));
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv_comment_time;
			TextView commnent;
			TextView jianyi;

			/**
			 * The constructor looks up the three text views once and tags the row view with
			 * itself.
			 */
			public ViewHolder(View view, int pos) {
				tv_comment_time = (TextView) view.findViewById(R.id.tv_comment_time);
				commnent = (TextView) view.findViewById(R.id.tv_comment_content);
				jianyi = (TextView) view.findViewById(R.id.tv_jianyi_content);

				view.setTag(this);

			}
		}
	}
}
