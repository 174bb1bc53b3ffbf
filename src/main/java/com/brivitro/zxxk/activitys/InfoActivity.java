/*
 * Shows the signed-in account's message list and lets the user read one message at a time. A
 * refresh posts a "Message.lists" request through RequestThread with the shared ProjectHandler,
 * and the handler either fills the list from the reply's "list" array or shows the no-data header.
 * Tapping a row stores that row's JSON in projectItem and posts "Message.read". When that reply
 * arrives, the handler opens a full-screen popup built from the stored item. Closing the popup
 * sends a fresh list request, and onResume does the same each time the screen comes back.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitro.lib.swipemenulistview.SwipeMenu;
import com.brivitro.lib.swipemenulistview.SwipeMenuCreator;
import com.brivitro.lib.swipemenulistview.SwipeMenuItem;
import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.InfoAdapter;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {
	public static boolean isRefresh = true;
	private SwipeMenuListView listView;
	private Activity context;

	// 顶部菜单框
	private TextView tv_backfather;
	// 适配器
	private InfoAdapter infoAdapter;
	// 弹出框
	private PopupWindow TiemWindow;
	//点击后对象
	private JSONObject projectItem;
	// 控制下拉刷新次数
	private int page = 1;
	private int pageCout = 10;
	// 无数据
	private TextView tv_nodate;

	// 定义事件标志
	public final int REQUEST_LIST = 101;//消息列表
	public final int REQUEST_LIST_ADD = 102;
	public final int REQUEST_LIST_DELETE = 103;
	/**
	 * Tags replies to the mark-as-read request sent by details(); the handler answers them by
	 * opening the message popup.
	 */
	public final int ATTENTIONDELETE = 105;//消息已读
	private  final String action_date="com.brivitro.courseDate";
	// 列表
	private JSONArray dateArr = new JSONArray();
	private JSONArray earray = new JSONArray();

	public void getDate(){
	}

	/**
	 * A single handler serves both requests: it tells them apart by msg.what and casts msg.obj to
	 * the reply's JSON string.
	 */
	private ProjectHandler handler = new ProjectHandler();

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_info_list);
		context = this;
		tv_backfather = (TextView) findViewById(R.id.tv_backfather);
		
		listView = (SwipeMenuListView) findViewById(R.id.listView);

		// 加载浮动头
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
		tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);

		// listview 加入头
		listView.addHeaderView(view);

		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);

		// create a MenuCreator (not attached to the list)
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xff, 0x29, 0x29)));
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

		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				try {
					JSONObject obj = dateArr.getJSONObject(index);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

		// A list request starts as soon as the views exist, before the user does anything.
		onRefresh();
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
		case R.id.tv_backfather:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 发送请求
	 * 
	 */
	private void send2web(int flag) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		// The caller is identified by the account type and auth id from the application singleton,
		// and is_page is always sent as the fixed string "9".
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[is_page]", "9");

		// The spinner shown here is hidden by the handler when a reply comes back.
		showLoading();
		LogUtils.e("zyz====partmers", "" + partmers);
		// The flag goes along with the handler so that handleMessage can match the reply to this
		// request.
		new RequestThread(handler, "Message.lists", flag, partmers);
	}

	/**
	 * Handler 接受请求
	 */
	private class ProjectHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String strJson = (String) msg.obj;
			LogUtils.e("strJson", strJson);
			switch (msg.what) {
			case REQUEST_LIST:
				dismissLoading();
				// Both list spinners are reset before the error check, so they stop even when the
				// reply is rejected.
				onLoad();
				// A true result from checkJson ends handling here and leaves the previous list on
				// screen.
				if (CheckJsonDate.checkJson(context, strJson)) {
					return;
				}
				if (strJson != null) {
					try {
						JSONObject result = new JSONObject(strJson);
							// Each reply replaces the whole array, so dateArr only holds the
							// latest response.
							dateArr = result.optJSONArray("list");
						LogUtils.e("关注列表数据", ""
								+ CheckJsonDate.getJsonArrary(result.optJSONObject("list")));
						
						if (dateArr != null && dateArr.length() > 0) {
							tv_nodate.setVisibility(View.GONE);
							infoAdapter = new InfoAdapter(context, dateArr);
							listView.setAdapter(infoAdapter);
							// Load-more is switched off once data arrives, so only pull-to-refresh
							// reloads the list.
							listView.setPullLoadEnable(false);
						} else {
							tv_nodate.setVisibility(View.VISIBLE);
							// An empty adapter is set so that rows from an earlier non-empty reply
							// do not stay visible.
							infoAdapter = new InfoAdapter(context, new JSONArray());
							listView.setAdapter(infoAdapter);
						}
					} catch (JSONException e) {
					}
				}
				break;
			case ATTENTIONDELETE:
				dismissLoading();
				try {
					// Only a reply that passes checkJson opens the popup; a rejected one only
					// hides the spinner.
					if (!CheckJsonDate.checkJson(mContext, strJson)) {
						JSONObject curAddr = new JSONObject(strJson);
						String status=curAddr.optString("status");
						// tv_nodate only serves as the anchor for the popup; the text comes from
						// projectItem, set in onItemClick.
						show(tv_nodate);
					}
				} catch (JSONException e) {
					LogUtils.e(TAG, "取消异常。。" + e.getMessage());
				}	
			}
		}
	}

	/**
	 * Converts density-independent pixels to pixels for this screen: for example, 90 dp at density
	 * 2.0 gives 180 px, and the cast drops any fraction.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the list every time the activity returns to the foreground.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// page is reset to 1 here, but send2web builds its parameters without it.
		page = 1;
		send2web(REQUEST_LIST);
	}

	@Override
	public void onLoadMore() {
		++page;
	}

	/**
	 * Ends both the pull-down and load-more states and labels the last refresh as "just now".
	 */
	public void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The item is kept in a field because show() reads it later, once the mark-as-read reply
		// arrives.
		projectItem = (JSONObject)parent.getAdapter().getItem(position);
		
		// Rows that yield no JSONObject are ignored, so no request is sent for them.
		if (projectItem != null) {
			details(projectItem.optString("m_id"));
		}
	
	}
	

	private void show(View v) {
		View view = getLayoutInflater().inflate(R.layout.popou_toast_pop_info,
				null, true);

		// The popup is focusable and fills the screen, so it takes every touch until it is
		// dismissed.
		TiemWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		TiemWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置外部不可点击
		TiemWindow.setOutsideTouchable(false);

		TextView pup_sign_name = (TextView) view
				.findViewById(R.id.pup_sign_name);
		TextView pup_time = (TextView) view
				.findViewById(R.id.pup_time);
		if (projectItem!= null) {
			pup_sign_name.setText("\t\t\t\t"+ projectItem.optString("m_content"));
			// Appending "000" multiplies the timestamp string by 1000, treating m_created as
			// seconds: "1600000000" becomes "1600000000000" milliseconds before formatting.
			pup_time.setText("时间:"+ DateUtil.timeStamp2Date(projectItem.optString("m_created") + "000", "yyyy-MM-dd HH:mm"));
		}

		// 关闭事件
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TiemWindow.dismiss();
				// Closing the popup also sends a new list request through onRefresh.
				onRefresh();
			}
		});
		TiemWindow.showAtLocation(v, 8, 0, 0);
	}
    
   /**
    * Marks message m_id as read on the server (m_read = 1) and tags the reply with
    * ATTENTIONDELETE, so the handler opens the popup for projectItem.
    */
   private void details(String m_id){
	   Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[m_id]", m_id);
		partmers.put("args[m_read]", "1");
		showLoading();
		new RequestThread(handler, "Message.read", ATTENTIONDELETE, partmers);
   }

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen directly and reports the key as not consumed; all other keys get
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("按下了back键   onKeyDown()");
			finish();

		} else {
			return super.onKeyDown(keyCode, event);
		}

		return false;
	}
}
