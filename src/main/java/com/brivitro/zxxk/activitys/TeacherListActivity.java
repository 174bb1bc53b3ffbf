/*
 * Shows a paged, filterable list of teachers and lets the user assign one as head teacher (班主任) to
 * the class named by the cc_id extra. findViews binds the views, builds the filter popups through
 * init, then calls onRefresh. Filter confirmations and pull gestures all go through onRefresh or
 * onLoadMore into requestList, which sends the page and current filters on a RequestThread.
 * Replies return on handler under the request code: page 1 replaces the adapter rows and later
 * pages append. Tapping a row opens a confirm popup that calls requestTeacher, and a successful
 * reply closes the screen after two seconds.
 */
package com.brivitro.zxxk.activitys;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.xlisview.XListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.TeacherAdapter;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PPWKeyWords;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.PPWSingleSelect;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教师管理
 * */

public class TeacherListActivity extends BaseActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener{

	@Bind(R.id.xlistview)
	XListView xListView;
	@Bind(R.id.lr_back)
	LayoutRipple lr_back;//返回
	@Bind(R.id.ll_condition_1)
	LinearLayout ll_condition_1;//全部区县
	@Bind(R.id.ll_condition_2)
	LinearLayout ll_condition_2;//全部学校
	@Bind(R.id.ll_condition_3)
	LinearLayout ll_condition_3;//全部老师
	@Bind(R.id.ll_condition_4)
	LinearLayout ll_condition_4;//全部编号
	@Bind(R.id.cb_1)
	CheckBox cb_1;
	@Bind(R.id.cb_2)
	CheckBox cb_2;
	@Bind(R.id.cb_3)
	CheckBox cb_3;
	@Bind(R.id.cb_4)
	CheckBox cb_4;
	/**
	 * Shows the rows; setDate replaces them on a first-page reply and addDate appends on later
	 * pages.
	 */
	private TeacherAdapter mAdapter;

	/**
	 * Request codes handed to RequestThread and switched on in handler: list replace, list append,
	 * and head-teacher assignment.
	 */
	public final int REQUEST_LIST = 101;
	public final int REQUEST_LIST_ADD = 102;
	public final int TEACHER_REQUEST_CODE = 103;
	/**
	 * One-based page sent as args[p]; onRefresh resets it to 1 and onLoadMore increments it before
	 * requesting.
	 */
	private int page = 1;
	private int pageCout = 10;
	/**
	 * Holds only the most recent reply's rows, so after an append it is just the new page, not the
	 * whole list.
	 */
	private JSONArray dateArr;
	/**
	 * One-shot search object: its s_title is used as keywords for a single request and then
	 * cleared.
	 */
	private JSONObject jsonObj;
	private boolean flag = true;
	/**
	 * Name and number keywords from the two keyword popups; confirming either clears the other.
	 */
	private String name;
	private String number;
	private PopupWindow countyPPW;
	private PopupWindow countySchoolPPw;
	private PopupWindow show_KeyWorlds;
	private PopupWindow show_Key_num;
	private PopupWindow ToastpopupWindow;
	PPWSingleSelect ppwSingleSelect;
	private TextView tv_nodate;
	/**
	 * Region filter with "key" as the display name and "value" as the code sent in args[a_region].
	 */
	private Map<String, String> map;
    /**
     * Row last tapped; a successful assignment closes the screen only when this is non-null.
     */
    private JSONObject itemDate;
    /**
     * Id the confirm button sends; set from the tapped row's a_id, but also overwritten by
     * teacher_id in every first-page reply.
     */
    private String teacher_id;
	/**
	 * Class id from the launching intent; added as args[cc_id] only when the extra was present.
	 */
	private String cc_id;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_teacher_list);
		// Must follow setContentView and come before any use of a bound field such as xListView.
		ButterKnife.bind(this);
		// Header holding the no-data text, which handler shows when a reply has no rows or fails
		// to parse.
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
				R.layout.layout_nodata_head, null);
		tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);
		xListView.setPullRefreshEnable(true);
		// Load-more stays off until a reply reports more pages than the current one.
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		xListView.addHeaderView(view);

		dateArr = new JSONArray();
		mAdapter = new TeacherAdapter(mContext, dateArr);
		xListView.setAdapter(mAdapter);
		xListView.setOnItemClickListener(this);

		if(getIntent().getStringExtra("cc_id")!=null){
			cc_id = getIntent().getStringExtra("cc_id");
		}
		LogUtils.i("cc_id",getIntent().getStringExtra("cc_id"));
		// init must precede onRefresh: initPPW creates the region map the first request reads and
		// the popups widgetClick toggles.
		init();
		onRefresh();


	}

	@Override
	protected void init() {
		initPPW();

	}

	@Override
	protected void setListeners() {
		// The activity itself listens for the back button and the four filter bars, whose ids
		// widgetClick switches on.
		lr_back.setOnClickListener(this);
		ll_condition_1.setOnClickListener(this);
		ll_condition_2.setOnClickListener(this);
		ll_condition_3.setOnClickListener(this);
		ll_condition_4.setOnClickListener(this);
	}

	/**
	 * 请求获取数据
	 * */
	public void requestList(int requestCode) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_sort]", Appl.getAppIns().getA_sort());
		partmers.put("args[a_type]", "2");
		partmers.put("args[is_show_school]", "1");
		////判断搜索条件
		if (!TextUtils.isEmpty(name )) {
			partmers.put("args[keywords]", name);
		}
		if (!TextUtils.isEmpty(number)) {
			partmers.put("args[keywords]", number);
		}
		if (jsonObj != null
				&& !TextUtils.isEmpty(jsonObj.optString("s_title"))) {
			partmers.put("args[keywords]", jsonObj.optString("s_title"));
			jsonObj = null;
		}
        // On the first load this sends the region preset in initPPW (110101). After that it sends
        // whatever the county popup last confirmed. It is sent with every page.
        if(map!=null&&!TextUtils.isEmpty(map.get("value"))){
        	String s = map.get("key");
        	String value = map.get("value");
            partmers.put("args[a_region]", value);
        }
		
		// Paging goes last, using whatever page onRefresh or onLoadMore left.
		partmers.put("args[p]", page);
		partmers.put("args[is_page]","1");
		partmers.put("args[every_page_num]", pageCout);
		LogUtils.i("TeacherList----上传参数", partmers.toString());
		// handler's switch on msg.what expects the same requestCode to choose between replacing
		// and appending.
		new RequestThread(handler, "AuthInfo.lists", requestCode, partmers);
	}

	
	/**
	 * 控件点击事件
	 * */
	@Override
	protected void widgetClick(View v) {
		// Each filter bar toggles its popup under the tapped bar and keeps its check box in step:
		// checked while shown, unchecked when dismissed here.
		switch (v.getId()) {
		case R.id.lr_back://退出当前页面
			finish();
			break;
		case R.id.ll_condition_1://全部区县
			if(countyPPW.isShowing()){
				countyPPW.dismiss();
				cb_1.setChecked(false);
			}else{
				countyPPW.showAsDropDown(v);
				cb_1.setChecked(true);
			}
			break;
		case R.id.ll_condition_2://全部学校
			// While countySchoolPPw is null the school bar does nothing.
			if(countySchoolPPw == null){
				break;
			}
			if(countySchoolPPw.isShowing()){
				countySchoolPPw.dismiss();
				cb_2.setChecked(false);
			}else{
				countySchoolPPw.showAsDropDown(v);
				cb_2.setChecked(true);
			}
			break;
		case R.id.ll_condition_3://全部老师
			if(show_KeyWorlds.isShowing()){
				show_KeyWorlds.dismiss();
				cb_3.setChecked(false);
			}else{
				show_KeyWorlds.showAsDropDown(v);
				cb_3.setChecked(true);
			}
			break;
		case R.id.ll_condition_4://全部编号
			if(show_Key_num.isShowing()){
				show_Key_num.dismiss();
				cb_4.setChecked(false);
			}else{
				show_Key_num.showAsDropDown(v);
				cb_4.setChecked(true);
			}
			break;
		}
	}

	/**
	 * 全部筛选条件
	 * */
	private void initPPW() {
		
		// Preset region, so the very first request is already filtered; the county popup's confirm
		// replaces the whole map.
		map=new HashMap<String,String>();
		map.put("key", "东城区");
		map.put("value", "110101");
		ppwSingleSelect = PPWSingleSelect.getinstence();
		countyPPW = ppwSingleSelect.getAllPopupWindow(getLayoutInflater(), new Do_Confirm<Map<String,String>>() {
			@Override
			public void doConfirm(Map<String, String> obj) {
				// A confirmed county replaces the region, is passed by key to the shared
				// PPWSingleSelect and reloads from page 1.
				map = obj;
				ppwSingleSelect.notifDate(map.get("key"));
				onRefresh();
			}
		}, PPWSelectRegion.getRegion());
		// Passes the preset's key, as the confirm callback does for a chosen county, so the popup
		// and map start in agreement.
		ppwSingleSelect.notifDate("东城区");
		countyPPW.setOnDismissListener(new MyOnDismissListener(cb_1));
		if(countySchoolPPw != null){
			countySchoolPPw.setOnDismissListener(new MyOnDismissListener(cb_2));
		}

		// The last argument separates the name popup (false) from the number popup (true).
		show_KeyWorlds = PPWKeyWords.getInstence().getKeyWorldsPopupWindow(
				getLayoutInflater(), new Do_Confirm<String>() {
					@Override
					public void doConfirm(String obj) {
						name = obj;
						number = null;
						onRefresh();
					}
				}, false);
		show_KeyWorlds.setOnDismissListener(new MyOnDismissListener(cb_3));

		show_Key_num = PPWKeyWords.getInstence().getKeyWorldsPopupWindow(
				getLayoutInflater(), new Do_Confirm<String>() {
					@Override
					public void doConfirm(String obj) {
						number = obj;
						name = null;
						onRefresh();
					}
				}, true);
		show_Key_num.setOnDismissListener(new MyOnDismissListener(cb_4));

	}

	/**
	 * Receives each reply as a JSON string in msg.obj and dispatches on the request code it was
	 * sent with.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String strJson = (String) msg.obj;
			switch (msg.what) {
			case REQUEST_LIST:// 第一次请求数据（更新数据）
				// Ends both pull indicators whatever the outcome.
				onLoad();
				JSONObject result;
				try {
					result = new JSONObject(strJson);
					teacher_id = result.optString("teacher_id");
					  //获取数据集合  
                    LogUtils.i("接口返回的数据", result.toString());  
                    // First-page rows are read from the list object through getSortJsonArraryByNum
                    // keyed on p_id, then replace the adapter contents.
                    dateArr = CheckJsonDate.getSortJsonArraryByNum(result.optJSONObject("list"),"p_id");

					LogUtils.i("去掉lsit接口返回的数据", dateArr.toString());  
					mAdapter.setDate(dateArr);
					
					// 判断是否有更多数据  
                    String total_page = result.optString("total_page");  
                    // Load-more is on only while page is below total_page: page 1 with "3" enables
                    // it, page 3 disables it. A non-numeric value counts as 1 and disables it; an
                    // empty one leaves it as it was.
                    if(!TextUtils.isEmpty(total_page)){
                    	int total_page_num;
                    	try {
                    		total_page_num = Integer.parseInt(total_page);
						} catch (Exception e) {
							total_page_num = 1;
						}
                    	if(page>= total_page_num){  
                    		xListView.setPullLoadEnable(false);  
                    	}else{  
                    		xListView.setPullLoadEnable(true);  
                    	}  
                    }  
                    //判断lsit层是否为空
                    if(dateArr != null && dateArr.length() > 0){  
                    	tv_nodate.setVisibility(View.GONE);  
                    }else{  
                    	tv_nodate.setVisibility(View.VISIBLE);  
                    }  
                    
				} catch (JSONException e) {
					// A parse failure clears the list, shows the no-data header and disables
					// load-more.
					LogUtils.e("Course", "课表列表异常", e);
					tv_nodate.setVisibility(View.VISIBLE);
					dateArr = new JSONArray();
					mAdapter.setDate(dateArr);
					xListView.setPullLoadEnable(false);  
				}

				break;
			case REQUEST_LIST_ADD:// 添加数据到列表（更新数据）
				onLoad();
				// Rows are parsed and appended only when CheckJsonDate.checkJson returns false for
				// the reply.
				if (!CheckJsonDate.checkJson(mContext, strJson)) {
					JSONObject result2;
					try {
						result2 = new JSONObject(strJson);
						//获取数据集合  
	                    dateArr = CheckJsonDate.getJsonArrary(result2.optJSONObject("list"));
						LogUtils.i("教师列表返回的数据", result2.toString());  
						mAdapter.addDate(dateArr);
						// 判断是否有更多数据  
	                    String total_page = result2.optString("total_page");  
	                    if(!TextUtils.isEmpty(total_page)){
	                    	int total_page_num;
	                    	try {
	                    		total_page_num = Integer.parseInt(total_page);
							} catch (Exception e) {
								total_page_num = 1;
							}
	                    	// Same page-limit rule as for the first page, using the page just
	                    	// incremented.
	                    	if(page>= total_page_num){  
	                    		xListView.setPullLoadEnable(false);  
	                    	}else{  
	                    		xListView.setPullLoadEnable(true);  
	                    	}  
	                    }  
					} catch (JSONException e) {
						// A failed page parse keeps the rows already shown but stops further
						// load-more.
						LogUtils.e("Course", "添加课表列表异常", e);
						xListView.setPullLoadEnable(false);  
					}
				}
				break;
				
			case TEACHER_REQUEST_CODE://指定班主任
				JSONObject teacherBack;
				try {
					teacherBack = new JSONObject(strJson);
					LogUtils.i("绑定教师返回的数据", teacherBack.toString());
					    // Status "0" means the assignment failed, and the reply's info is added to
					    // the message; any other status counts as success.
					    if("0".equals(teacherBack.optString("status"))){
					    	ToastUtil.show(TeacherListActivity.this, "绑定失败"+teacherBack.optString("info"));
					    }else{
					    	ToastUtil.show(TeacherListActivity.this, "绑定成功");
					    	// After a 2-second delay the screen closes, provided a row was tapped.
					    	postDelayed(new Runnable() {
								@Override
								public void run() {
						    		if(itemDate!=null)
						    		finish();
								}
							}, 2000L);
					    }
				} catch (JSONException e) {
					LogUtils.e(TAG, "绑定教师解析错误..", e);
				}

				break;
			}
		};
	};
	

	/**
	 * 当上拉或下拉触发的回调接口
	 * */
	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1 and replaces the list.
		page = 1;
		requestList(REQUEST_LIST);
	}

	@Override
	public void onLoadMore() {
		// Advances first so the handler's page check compares the page just requested.
		page++;
		requestList(REQUEST_LIST_ADD);
	}
	
	/**
	 * 刷新设置值
	 * */
	public void onLoad() {
		// Called at the start of each list reply to end whichever pull gesture triggered it.
		xListView.stopLoadMore();
		xListView.stopRefresh();
		xListView.setRefreshTime("刚刚");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The header added in findViews carries no data, so tapping it gives null and opens
		// nothing.
		itemDate = (JSONObject) parent.getAdapter().getItem(position);
		if (itemDate != null) {
			String Teacher_name = itemDate.optString("a_realname");
			teacher_id = itemDate.optString("a_id");
			// The row's a_id is kept for the confirm button and its a_realname is shown in the
			// prompt.
			ToastPop(view,Teacher_name);
		}
	}
	
	/**
	 * Assigns teacher_id to class cc_id; the reply returns to handler under requestCode, which
	 * ToastPop passes as TEACHER_REQUEST_CODE.
	 */
	public void requestTeacher(String teacher_id,int requestCode) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_sort]", Appl.getAppIns().getA_sort());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[teacher_id]", teacher_id);
		if(cc_id!=null)
		partmers.put("args[cc_id]", cc_id);
		LogUtils.i("TeacherList----上传参数", partmers.toString());
		new RequestThread(handler, "CollegeClassTeachers.insert", requestCode, partmers);
	}
    
	
	
	/**指定班主任*/
	private void ToastPop(View v,String name) {
		
		// A new full-screen, focusable popup is built on each row tap.
		View view = getLayoutInflater().inflate(R.layout.popou_toast_pop, null, true);
		ToastpopupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT ,LayoutParams.MATCH_PARENT, true);
		ToastpopupWindow.setBackgroundDrawable(new BitmapDrawable());
		ToastpopupWindow.setOutsideTouchable(false);
		TextView Teachername = (TextView) view.findViewById(R.id.pup_toast_name);// 老师名字
		TextView confirm = (TextView) view.findViewById(R.id.pup_toast_confirm);// 确定
		TextView cancel = (TextView) view.findViewById(R.id.pup_toast_cancel);// 取消
		// Colours only the name: for a two-character name, bstart is 0, bend is 5 and fstart 7, so
		// the span covers indices 5 and 6.
		String str = "确定要指定"+name+"为班主任吗?";
		int bstart = str.indexOf("确定要指定");
		int bend = bstart + "确定要指定".length();
		int fstart = str.indexOf("为班主任吗");
		SpannableStringBuilder style=new SpannableStringBuilder(str);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#27B054")),bend,fstart,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		Teachername.setText(style);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the teacher_id field when tapped, not when the popup was built.
				requestTeacher(teacher_id,TEACHER_REQUEST_CODE);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastpopupWindow.dismiss();
			}
		});

		ToastpopupWindow.showAtLocation(v, 8, 0, 0);
	}
	
	
	
	/**
	 * These lifecycle overrides add nothing beyond the superclass calls.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
