/*
 * Shows the signed-in user's follow list in a swipe-menu list, where swiping a row offers an
 * unfollow button. findViews builds the list, its empty-state header and the swipe menu, then
 * starts a load. Each refresh posts "Attention.lists" through RequestThread with the shared
 * handler, and ProjectHandler rebuilds the adapter from the response's "list" array. Unfollowing
 * copies the swiped row's at_by_take_id into at_id, posts "Attention.insert", and reloads the list
 * when the reply status is "1". dateArr is replaced by the handler on each list reply and read by
 * position in the menu click listener.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitro.lib.swipemenulistview.SwipeMenu;
import com.brivitro.lib.swipemenulistview.SwipeMenuCreator;
import com.brivitro.lib.swipemenulistview.SwipeMenuItem;
import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.GuanZhuAdapter;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 我的关注
 * 
 */
public class AttentionActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener,
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView tv_backfather;
	private SwipeMenuListView listView;
	private TextView tv_nodate;
	private GuanZhuAdapter guanZhuAdapter;
	private Activity context;
	/**
	 * Latest "list" array from the server, assigned only in the REQUEST_LIST branch of the
	 * handler.
	 */
	private JSONArray dateArr;
	public static boolean isRefresh=true;

	private final String action_date = "com.brivitro.courseDate";
	private Intent intent;

	private int page = 1;
	private int pageCout = 10;
	/**
	 * Message codes passed to RequestThread and matched in ProjectHandler to tell list replies
	 * from unfollow replies.
	 */
	public final int REQUEST_LIST = 101;
	/** 数据获取未刷新 */
	public final int REQUEST_LIST_ADD = 102;
	/** 数据删除 */
	public final int REQUEST_LIST_DELETE = 103;
	public final int ATTENTIONDELETE = 0x69;


	/**
	 * Target id for the next unfollow request, set by the menu click just before
	 * requestAttention_Delete reads it.
	 */
	private String at_id = "";

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_attention_list);
		this.context = this;
		tv_backfather = (TextView) findViewById(R.id.tv_backfather);
		listView = (SwipeMenuListView) findViewById(R.id.listView);
		// The header holds tv_nodate, the empty-list message that the handler shows or hides after
		// each list reply.
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
		tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);
		listView.addHeaderView(view);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x29, 0x29)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("取消关注");
				// set item title fontsize
				openItem.setTitleSize(15);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				try {
					JSONObject jsonObject = dateArr.getJSONObject(position);
					// The swiped row's at_by_take_id is the id sent as args[at_by_take_id].
					at_id = jsonObject.optString("at_by_take_id");
					requestAttention_Delete();
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.show(context, "取消失败");
				}
			}
		});
		// Initial load; onResume also calls onRefresh, so it can run again whenever the screen is
		// shown.
		onRefresh();
	}

	private void requestAttention_Delete() {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[at_by_take_id]", at_id);
		partmers.put("args[at_type]", "2");// 1=课程 2=机构
		partmers.put("args[is_delete]", "9");
		// The loading indicator is dismissed in the handler's ATTENTIONDELETE branch.
		showLoading();
		new RequestThread(handler, "Attention.insert", ATTENTIONDELETE, partmers);
	}

	/**
	 * Empty data given to the adapter when a list reply fails to parse, so the list shows no rows.
	 */
	private JSONArray earray = new JSONArray();

	public void getDate() {
	}


	private void send2web(int flag) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());

		partmers.put("args[is_page]", "9");
		showLoading();
		LogUtils.e("zyz====partmers", "" + partmers);
		new RequestThread(handler, "Attention.lists", flag, partmers);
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
		case R.id.tv_backfather:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Converts dp to pixels at the screen density, truncating. Example: 90 dp at density 2.0 gives
	 * 180 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
				.getDisplayMetrics());
	}

	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}

	/**
	 * Created as a field with the no-argument Handler constructor, so it is bound to the looper of
	 * the thread that builds the activity, and replies are handled there.
	 */
	private class ProjectHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// RequestThread delivers the reply body as a String in msg.obj.
			String strJson = (String) msg.obj;
			LogUtils.e("strJson", strJson);
			switch (msg.what) {

			case REQUEST_LIST:
				dismissLoading();
				onLoad();
				// checkJson returning true means an error reply (the unfollow branch treats true
				// as failure), so the list is only rebuilt for a non-error, non-null reply.
				if (!CheckJsonDate.checkJson(context, strJson) && strJson != null) {
					try {
						JSONObject result = new JSONObject(strJson);
						// optJSONArray gives null when "list" is missing or is not an array. The
						// next line then shows the empty message.
						dateArr = result.optJSONArray("list");
						LogUtils.e("关注列表数据", "" + CheckJsonDate.getJsonArrary(result.optJSONObject("list")));
						guanZhuAdapter = new GuanZhuAdapter(context, dateArr);
						listView.setAdapter(guanZhuAdapter);
						tv_nodate.setVisibility(dateArr == null || dateArr.length() == 0 ? View.VISIBLE : View.GONE);

						listView.setPullRefreshEnable(true);
						// All rows come in one reply, so load-more is switched off after each
						// successful list load.
						listView.setPullLoadEnable(false);
					} catch (JSONException e1) {
						tv_nodate.setVisibility(View.VISIBLE);
						guanZhuAdapter = new GuanZhuAdapter(context, earray);
						listView.setPullLoadEnable(false);
						listView.setAdapter(guanZhuAdapter);
					}
				}
				break;
			case ATTENTIONDELETE:
				dismissLoading();
				try {
					if (CheckJsonDate.checkJson(mContext, strJson)) {
						ToastUtil.show(mContext, "取消失败");
					} else {
						JSONObject dateObj = new JSONObject(strJson);
						String status = dateObj.optString("status");
						// Only status "1" counts as success, and the server's "info" text is
						// shown. Any other status shows the generic failure toast.
						if ("1".equals(status)) {
							// 如果已经成功那么刷新列表
							onRefresh();
							ToastUtil.show(mContext, dateObj.optString("info"));
						} else {
							ToastUtil.show(mContext, "取消失败");
						}

					}
				} catch (JSONException e) {
					LogUtils.e(TAG, "取消异常。。" + e.getMessage());
				}
				break;

			}

		}
	}

	private ProjectHandler handler = new ProjectHandler();

	@Override
	public void onRefresh() {
		page = 1;
		send2web(REQUEST_LIST);
	}

	@Override
	public void onLoadMore() {
		page++;
	}

	/**
	 * Stops both pull indicators. It runs on every list reply, whether or not parsing succeeds.
	 */
	public void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject projectItem = (JSONObject) parent.getAdapter().getItem(position);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
