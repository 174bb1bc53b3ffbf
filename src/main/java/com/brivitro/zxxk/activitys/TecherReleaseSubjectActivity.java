/*
 * Shows a teacher's paged list of projects, filtered by keyword, status, semester and class id,
 * with swipe-to-delete and tap-to-open. Each request goes out through RequestThread with a request
 * code. ProjectHandler switches on that code in msg.what: a first page replaces the adapter, a
 * later page is appended, and a delete success reloads the list. The field page is shared state:
 * onRefresh resets it to 1, onLoadMore increments it before sending, and a failed load-more rolls
 * it back. A COURSE_LIST broadcast and the static isRefresh flag checked in onResume both trigger
 * onRefresh.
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

/**
 * 教师科目列表
 */
public class TecherReleaseSubjectActivity extends BaseActivity implements
		SwipeMenuListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView tv_backfather, tv_add;//返回键、添加
	private TextView tv_conditions_1,tv_conditions_2;
	private RelativeLayout ll_condition_1,ll_condition_2,ll_condition_3,ll_condition_5,ll_condition_6;
	private View line3;
	private CheckBox cb_1,cb_2,cb_5;
	private PopupWindow show_name,show_project,show_xueqi;
	
	
	private SwipeMenuListView listView;
	private StuProjectListAdapter projectAdapter;
	/**
	 * Page number sent as args[p]. After a load-more reply that fails the check or the parsing, it
	 * is decremented back, so the next pull asks for the same page again.
	 */
	private int page = 1;
	/**
	 * Page size sent as args[every_page_num].
	 */
	private int pageCout = 10;
	private Activity context;
	
	private LayoutInflater inflater;
	private PoPouSocialSearch poPouSocialSearch;
	private ImageView iv_1, iv_2,iv_3;
	
	private TextView tv_nodate;
	
	public static  final String COURSE_LIST ="Course.list";//收到该广播时刷新列表
	private MyMessageReceiver receiver;
	private Intent intent;
	/**
	 * Public and static, so other classes can set it to true to force one reload on the next
	 * onResume. onResume clears it before refreshing, so the reload happens only once per set.
	 */
	public  static boolean isRefresh=true;//为true时在onResume中刷新列表
	/**
	 * These request codes are passed to RequestThread, and ProjectHandler matches them against
	 * msg.what to pick a branch.
	 */
	public final int REQUEST_LIST = 101;
	public final int REQUEST_LIST_ADD = 102;//加载更多
	public final int REQUEST_LIST_DELETE = 103;//删除项目
	public final int ITEM = 42;
	
	private String keyworlds;
	private String statuslist;
	private String i_id;//班级id
	private String s_xueqi;//学期
	/**
	 * Holds the "list" array of the latest first-page reply, which is handed to a new adapter.
	 */
	JSONArray jsonArrayDate;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_project_list);
		context=this;
		inflater = getLayoutInflater();
		
		// Registered here and unregistered in onDestroy, so broadcasts reach this screen only
		// while it exists.
		receiver = new MyMessageReceiver();//注册广播，用来刷新列表
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(COURSE_LIST);
		registerReceiver(receiver, intentFilter);

		i_id = getIntent().getStringExtra("i_id");
			if (TextUtils.isEmpty(i_id)) {
				 i_id = Appl.getAppIns().getI_id();//i_id为空时从缓存里获得
			}
			
		tv_backfather = (TextView) findViewById(R.id.tv_backfather);
		tv_add = (TextView) findViewById(R.id.tv_add);
		
		ll_condition_1=(RelativeLayout) findViewById(R.id.ll_condition_1);
		ll_condition_2=(RelativeLayout) findViewById(R.id.ll_condition_2);
		ll_condition_3=(RelativeLayout) findViewById(R.id.ll_condition_3);
		ll_condition_5=(RelativeLayout) findViewById(R.id.ll_condition_5);
		ll_condition_6=(RelativeLayout) findViewById(R.id.ll_condition_6);
		ll_condition_5.setVisibility(View.VISIBLE);
		tv_conditions_1=(TextView) findViewById(R.id.tv_conditions_1);
		tv_conditions_2=(TextView) findViewById(R.id.tv_conditions_2);
		line3=findViewById(R.id.line3);
		cb_1 = (CheckBox) findViewById(R.id.cb_1);
		cb_2 = (CheckBox) findViewById(R.id.cb_2);
		cb_5 = (CheckBox) findViewById(R.id.cb_5);
		listView = (SwipeMenuListView) findViewById(R.id.listView);
		// The no-data header is added before any setAdapter call, which happens only in
		// ProjectHandler. The handler shows or hides tv_nodate depending on whether the first page
		// came back empty.
		LinearLayout view = (LinearLayout)getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
        tv_nodate = (TextView)view.findViewById(R.id.tv_nodate);
          listView.addHeaderView(view);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// Each row gets one red delete item, 90dp wide.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(255, 41, 41)));

				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(15);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

			}
		};
		listView.setMenuCreator(creator);

		// position indexes the adapter's current array. The item's p_id is sent to the delete
		// request, and the list refreshes only if the reply reports status 1.
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						JSONArray swipeArray = projectAdapter.getDate();
						if (swipeArray != null) {
							try {
								JSONObject obj = (JSONObject) swipeArray.get(position);
								String p_id=obj.optString("p_id");
								requestProjectDelete(p_id);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});

		listView.setOnItemClickListener(this);

		// initAir must run before any click reaches widgetClick, which uses the three popups.
		initAir();
		onRefresh();
	}
	/**
	 * Every popup's confirm callback stores the chosen filter value and calls onRefresh. The list
	 * therefore restarts from page 1 with the new filter instead of appending to old results.
	 */
	void initAir(){
		poPouSocialSearch= PoPouSocialSearch.getInstence();
		show_name=poPouSocialSearch.getKeyWorldsPopupWindow(inflater, 
				new Do_Confirm_Do() {
					@Override
					public void doConfirm(Object obj) {
						keyworlds = (String) obj;
						onRefresh();
					}
		},cb_2,"2");
		show_name.setOnDismissListener(new MyOnDismissListener(cb_2));
		show_project=poPouSocialSearch.getProjectStatusPopupWindow(inflater,new Do_Confirm<Map<String,String>>() {
			@Override
			public void doConfirm(Map<String, String> obj) {
				Map<String,String> map = (Map<String,String>)obj;
				statuslist =map.get("value");
				onRefresh();
				
			}
		},  PoPouSocialSearch.getProjectStatesList());
		show_project.setOnDismissListener(new MyOnDismissListener(cb_1));
		 show_xueqi=poPouSocialSearch.getCourseTermPopupWindow(inflater, new Do_Confirm<Map<String,String>>() {
			@Override
			public void doConfirm(Map<String, String> obj) {
				Map<String,String> map = (Map<String,String>)obj;
				s_xueqi=map.get("value");
				onRefresh();
			}
		}, poPouSocialSearch.getSchoolTerm());
		show_xueqi.setOnDismissListener(new MyOnDismissListener(cb_5));
	}

	/**
	 * Converts with the screen density. For example, 90dp at density 2.0 gives 180px; the cast
	 * truncates any fraction.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * new Handler() binds to the Looper of the thread that constructs the activity, so
	 * handleMessage runs on that thread and may touch views.
	 */
	private ProjectHandler handler = new ProjectHandler();
	/**
	 * An empty array, used as the adapter's data when a first-page reply cannot be parsed.
	 */
	private JSONArray earray = new JSONArray();

	/**
	 * 请求项目列表
	 * 
	 * @param flag
	 */
	private void send2web(int flag) {
		// Every request sends the auth fields, the current auth id as p_teacher_id, and
		// newest-first ordering. Each filter is added only when non-empty, so a cleared filter is
		// simply omitted. For example, keyword "abc" on page 2 adds args[p_title]=abc and
		// args[p]=2.
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[skey]", Appl.getAppIns().getSkey());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[s_id]", Appl.getAppIns().getS_id());
		partmers.put("args[p_teacher_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[order]","p_created DESC");//排序 
		
		if (!TextUtils.isEmpty(this.keyworlds)) {
			partmers.put("args[p_title]", this.keyworlds);
		}
		if (!TextUtils.isEmpty(this.statuslist)) {
			partmers.put("args[p_status]", this.statuslist);
		}
		if (!org.apache.http.util.TextUtils.isEmpty(i_id)) {
			partmers.put("args[i_id]", i_id);
		}
		if (!TextUtils.isEmpty(this.s_xueqi)) {
			partmers.put("args[p_semester]", this.s_xueqi);
		}
		partmers.put("args[p]", page);
		partmers.put("args[is_page]", "1");
		partmers.put("args[every_page_num]", pageCout);
		// Every handler branch calls dismissLoading, whatever the outcome.
		showLoading();
		new RequestThread(handler, "Project.lists", flag, partmers);
	}
	/**
	 * 删除作业项目
	 * @param p_id
	 */
	private void requestProjectDelete(String p_id) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[skey]", Appl.getAppIns().getSkey());
		partmers.put("args[p_id]", p_id);
		showLoading();
		new RequestThread(handler, "Project.delete", REQUEST_LIST_DELETE, partmers);
	}

	@Override
	protected void init() {
		// a_type "11" hides condition row 3 and its divider, while "1" hides row 6. Only rows 1, 2
		// and 5 get click listeners.
		if ("11".equals(Appl.getAppIns().getA_type())) {
			ll_condition_3.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
		}
		if ("1".equals(Appl.getAppIns().getA_type())) {
			ll_condition_6.setVisibility(View.GONE);

		}

	}

	@Override
	protected void setListeners() {
		tv_backfather.setOnClickListener(this);//返回

		tv_add.setOnClickListener(this);//添加

		ll_condition_1.setOnClickListener(this);
		ll_condition_2.setOnClickListener(this);
		ll_condition_5.setOnClickListener(this);
		tv_add.setVisibility(View.VISIBLE);
		
	}

	@Override
	protected void widgetClick(View v) {
		// Each filter row toggles its popup, and the matching checkbox mirrors whether the popup
		// is open.
		switch (v.getId()) {
		case R.id.tv_backfather:
			finish();
			break;
		case R.id.tv_add:

			startActivity(new Intent(mContext, TecherCreateProjectActivity.class));

			break;
		case R.id.ll_condition_1://作业状态
			if(show_project.isShowing()){
				show_project.dismiss();
				cb_1.setChecked(false);
			}else{
				show_project.showAsDropDown(v);
				cb_1.setChecked(true);
			}
			
			
			break;
		case R.id.ll_condition_2://作业关键字
			if(show_name.isShowing()){
				show_name.dismiss();
				cb_2.setChecked(false);
			}else{
				show_name.showAsDropDown(v);
				cb_2.setChecked(true);
			}
			
			
			break;
		
		case R.id.ll_condition_5://学期条件
			if(show_xueqi.isShowing()){
				show_xueqi.dismiss();
				cb_5.setChecked(false);
			}else{
				show_xueqi.showAsDropDown(v);
				cb_5.setChecked(true);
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
			isRefresh=false;
			onRefresh();
		}
		
	}
	/**
	 * 下拉刷新 接口
	 */
	@Override
	public void onRefresh() {
		// The page is reset to 1, and REQUEST_LIST is used so the handler replaces the adapter
		// rather than appending to it.
		page = 1;
		send2web(REQUEST_LIST);
	}
	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// Incremented before the request, so the handler's page >= total_page test compares
		// against the page just fetched.
		page++;
		send2web(REQUEST_LIST_ADD);
	}

	/**
	 * Stops both indicators regardless of which one started the request.
	 */
	public void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime("刚刚");
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// parent.getAdapter() is the list's wrapping adapter, so position counts the header row. A
		// header added with addHeaderView(view) has null data, so tapping it yields null and is
		// ignored.
		JSONObject projectItem = (JSONObject) parent.getAdapter().getItem(position);
		LogUtils.e("zyz==projectItem", projectItem+"");
		if (null != projectItem) {
			String p_id = projectItem.optString("p_id");
			Intent intent = new Intent(mContext, TecherCreateProjectActivity.class);
			intent.putExtra("p_id", p_id);
			intent.putExtra("p_title", projectItem.optString("p_title"));
			intent.putExtra("su_title", projectItem.optString("su_title"));
			intent.putExtra("p_pre_release_time", projectItem.optString("p_pre_release_time"));
			intent.putExtra("p_status", projectItem.optString("p_status"));
			startActivity(intent);
		}


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}
    /**
     * 收到广播时刷新列表
     */
	public class MyMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Only intents that carry extras are acted on, so a COURSE_LIST broadcast without
			// extras does not refresh the list.
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String action = intent.getAction();
				if (COURSE_LIST.equals(action)) {//刷新列表
					onRefresh();
				}
			}
		}
	}
	private class ProjectHandler extends Handler {//处理异步消息
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String strJson = (String)msg.obj;
			switch (msg.what) {
			case REQUEST_LIST_ADD:
				dismissLoading();
				onLoad();

				// Parsing proceeds only when checkJson returns false and the string is non-null;
				// otherwise the page is rolled back.
				if (!CheckJsonDate.checkJson(mContext, strJson) && null != strJson) {
					try {
						JSONObject result = new JSONObject(strJson);
						JSONArray jsonArray = result.optJSONArray("list");
						if (null != jsonArray) {
							// Appends to the existing adapter. An absent "list" appends nothing,
							// but the page still counts as loaded.
							projectAdapter.addDate(jsonArray);
						}

						String total_page = result.optString("total_page");
						if (!TextUtils.isEmpty(total_page)) {
							int total_page_num = 1;
							try {
								total_page_num = Integer.parseInt(total_page);
							} catch (Exception e) {

							}
							// For example, with total_page "3", page 3 disables load-more and page
							// 2 keeps it enabled. An unparsable value leaves total_page_num at 1,
							// which disables load-more.
							if (page >= total_page_num) {
								listView.setPullLoadEnable(false);
							} else {
								listView.setPullLoadEnable(true);
							}
						}
					} catch (JSONException e1) {
						page--;
					}

				} else {
					page--;
				}
				break;
			case REQUEST_LIST://列表
				dismissLoading();
				onLoad();

				// If this check fails, the old adapter stays and page remains 1.
				if (!CheckJsonDate.checkJson(context, strJson) && null != strJson) {
					try {
						JSONObject result = new JSONObject(strJson);
						jsonArrayDate = result.optJSONArray("list");
						// An empty first page shows the no-data text and disables load-more. The
						// total_page check below can still re-enable load-more if page <
						// total_page_num.
						if (null == jsonArrayDate || jsonArrayDate.length() <= 0) {
							tv_nodate.setVisibility(View.VISIBLE);
							listView.setPullLoadEnable(false);
						}else {
							tv_nodate.setVisibility(View.GONE);
						}
						String total_page = result.optString("total_page");
						if (!TextUtils.isEmpty(total_page)) {
							int total_page_num = 1;
							try {
								total_page_num = Integer.parseInt(total_page);
							} catch (Exception e) {

							}
							if (page >= total_page_num) {
								listView.setPullLoadEnable(false);
							} else {
								listView.setPullLoadEnable(true);
							}
						}
						// A new adapter is built on every first-page reply, which drops any rows
						// appended earlier.
						projectAdapter = new StuProjectListAdapter(context,jsonArrayDate);
						listView.setAdapter(projectAdapter);
					} catch (JSONException e1) {
						// A malformed reply shows the no-data text over an empty adapter with
						// load-more off.
						tv_nodate.setVisibility(View.VISIBLE);
						projectAdapter = new StuProjectListAdapter(context,earray);
						listView.setPullLoadEnable(false);
						listView.setAdapter(projectAdapter);
					}

				}


				break;
			case REQUEST_LIST_DELETE://删除
				dismissLoading();
				if (!CheckJsonDate.checkJson(mContext, strJson) && null != strJson) {
					try {
						JSONObject result = new JSONObject(strJson);
						// Status 1 shows the info text and reloads from page 1. Status 0 only
						// shows the text, and any other status does nothing visible.
						int status = result.optInt("status");
						String info = result.optString("info");
						if(status == 1){
							ToastUtils.makeText(context, info, Toast.LENGTH_SHORT).show();
							onRefresh();
						}
						if (status == 0) {
							ToastUtils.makeText(context,info, Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e1) {
						ToastUtils.makeText(context,"删除失败", Toast.LENGTH_SHORT).show();
					}

				}
				break;
			default:
				break;
			}
		}
	}

}
