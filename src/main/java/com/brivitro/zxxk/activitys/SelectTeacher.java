/*
 * Lets the user pick a teacher from a paged server list and hands that teacher's fields back to
 * the calling activity as its result. init builds three keyword popups and starts the first load.
 * onRefresh and onLoadMore set page and call send2web, which issues an Auth.lists request. The
 * request's flag tells TeacherHandler whether to replace the adapter or append to it. The filter
 * values teachername, educateid and educateid2 persist across requests, and every confirmed popup
 * value reloads from page 1. The sk_sjxx extra changes both the request parameters and which extra
 * fields go into the result.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.xlisview.XListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.AppManager;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PoPouSocialSearch;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择教师界面
 */
public class SelectTeacher extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	/** 列表、增加 */
	private XListView xListView;
	/**
	 * Shared by initAir for the popups and by the adapter for inflating rows.
	 */
	private LayoutInflater inflater;

	/** 适配器 */
	private ChooseCategoryAdapter adapter;
	private Intent intent;
	/** 列表 */
	private static final int REQUEST_LIST = 1;
	/** 增加 */
	private static final int REQUEST_LIST_ADD = 2;
	private TextView tv_title;
	private LayoutRipple lr_back;
	/**
	 * Receives request replies. It is created in findViews so it already exists when init's first
	 * onRefresh hands it to RequestThread.
	 */
	private TeacherHandler handler;
	/**
	 * page is the 1-based page last requested. pageCout is both the page size sent as
	 * every_page_num and the threshold for deciding that no further page exists.
	 */
	private int page = 1, pageCout = 10;
	/**
	 * Name supplied by the caller; the row whose a_realname equals it, ignoring case, shows the
	 * check mark.
	 */
	private String selectedDate;
	/**
	 * Keyword filters set from the three popups; each is sent only while non-empty, so an empty
	 * confirm clears that filter on the next request.
	 */
	private String teachername,educateid,educateid2;
	private RelativeLayout ll_condition_2,ll_condition_1;
	private PoPouSocialSearch poPouSocialSearch;
	private PopupWindow show_teachername,show_educateid,show_educateid2;
	/**
	 * Each box mirrors whether its popup is open: widgetClick sets it, and the popup's dismiss
	 * listener receives the same box.
	 */
	private CheckBox cb_1,cb_2,cb_3;
	private String pridecode;
	/**
	 * Header carrying the no-data text. It occupies a list position, which is why onItemClick
	 * offsets positions before reading the adapter.
	 */
	View headView;
	private TextView tv_nodate;
	/**
	 * When equal to "1", the request asks for is_sjxx_tea teachers without the school id, and the
	 * result also carries a_region and s_title.
	 */
	private String sk_sjxx;
	
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_select_unit_2);
		handler = new TeacherHandler();
		inflater = getLayoutInflater();
		selectedDate = getIntent().getStringExtra("selectedDate");
		pridecode = getIntent().getStringExtra("pridecode");
		sk_sjxx = getIntent().getStringExtra("sk_sjxx");
		headView=mContext.getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
		tv_nodate=(TextView) headView.findViewById(R.id.tv_nodate);
		tv_nodate.setText("暂无相关数据");
		
		lr_back = (LayoutRipple) findViewById(R.id.lr_back);
		xListView = (XListView) findViewById(R.id.xListView);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择教师");
		ll_condition_1=(RelativeLayout) findViewById(R.id.ll_condition_1);
		ll_condition_2=(RelativeLayout) findViewById(R.id.ll_condition_2);
		cb_1=(CheckBox) findViewById(R.id.cb_1);
		cb_2=(CheckBox) findViewById(R.id.cb_2);
		cb_3=(CheckBox) findViewById(R.id.cb_3);
		
		xListView.addHeaderView(headView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
	}

	@Override
	protected void init() {
		initAir();
		// initAir must run first so the popups and their callbacks exist before the first request.
		onRefresh();
	}
	
	private void initAir(){
		poPouSocialSearch = PoPouSocialSearch.getInstence();
		// Confirming a keyword stores it and calls onRefresh, so filtering always restarts at page
		// 1 and replaces the list.
		show_teachername = poPouSocialSearch.getKeyWorldsPopupWindow(inflater,new Do_Confirm_Do() {
			@Override
			public void doConfirm(Object obj) {
				teachername = (String) obj;
				onRefresh();
			}
		}, cb_1,"2");
		show_teachername.setOnDismissListener(new MyOnDismissListener(cb_1));
		show_educateid = poPouSocialSearch.getKeyWorldsPopupWindow(inflater,new Do_Confirm_Do() {
			@Override
			public void doConfirm(Object obj) {
				educateid = (String) obj;
				onRefresh();
			}
		}, cb_2,"2");
		show_educateid.setOnDismissListener(new MyOnDismissListener(cb_2));
		show_educateid2 = poPouSocialSearch.getKeyWorldsPopupWindow(inflater,new Do_Confirm_Do() {
			@Override
			public void doConfirm(Object obj) {
				educateid2 = (String) obj;
				onRefresh();
			}
		}, cb_3,"2");
		show_educateid2.setOnDismissListener(new MyOnDismissListener(cb_3));
	}

	@Override
	protected void setListeners() {
		lr_back.setOnClickListener(this);
		ll_condition_1.setOnClickListener(this);
		ll_condition_2.setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.lr_back:
			AppManager.getAppManager().finishActivity(mContext);
			break;
		case R.id.ll_condition_1:
			// Each condition row toggles its popup below itself and keeps the matching checkbox in
			// step with the open state.
			if (show_teachername.isShowing()) {
				show_teachername.dismiss();
				cb_1.setChecked(false);
			} else {
				show_teachername.showAsDropDown(v);
				cb_1.setChecked(true);
			}
			break;
		case R.id.ll_condition_2:
			if (show_educateid.isShowing()) {
				show_educateid.dismiss();
				cb_2.setChecked(false);
			} else {
				show_educateid.showAsDropDown(v);
				cb_2.setChecked(true);
			}
			break;
		}
	}
	
	/**
	 * Stops both the refresh and the load-more indicators, since only one of them is running.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	/** 刷新 */
	@Override
	public void onRefresh() {
		// Resetting page to 1 with REQUEST_LIST makes the reply replace the adapter rather than
		// extend it.
		page = 1;
		send2web(REQUEST_LIST);
	}

	/** 加载更多 */
	@Override
	public void onLoadMore() {
		// Advances the page before requesting. TeacherHandler decrements it again when the append
		// fails, so the next pull retries the same page.
		page++;
		send2web(REQUEST_LIST_ADD);
	}

	/**
	 * 发送请求
	 * 
	 * @param flag
	 */
	public void send2web(int flag) {
		Map<String, Object> partmers = new HashMap<>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", "1");
		partmers.put("args[p]", page);// 页数
		partmers.put("args[is_page]", "1");
		partmers.put("args[every_page_num]", pageCout);

		// Both branches send is_backbone_category. Only the sk_sjxx "1" branch adds is_sjxx_tea,
		// and only the other branch restricts the list by s_id.
		if (!TextUtils.isEmpty(sk_sjxx)&&sk_sjxx.equals("1")) {
			partmers.put("args[is_backbone_category]", "1");
			partmers.put("args[is_sjxx_tea]", "1");
		} else {
			partmers.put("args[s_id]", Appl.getAppIns().getS_id());
			partmers.put("args[is_backbone_category]", "1");
		}
		
		if (!TextUtils.isEmpty(teachername)) {
			partmers.put("args[a_realname]", teachername);
		}
		if (!TextUtils.isEmpty(educateid)) {
			partmers.put("args[a_account]", educateid);
		}
		if (!TextUtils.isEmpty(educateid2)) {
			partmers.put("args[a_account2]", educateid2);
		}

		// The flag goes to RequestThread with the handler. TeacherHandler switches on msg.what
		// using the same two constants, so this flag decides between replace and append.
		new RequestThread(handler, "Auth.lists", flag, partmers);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The adapter index is arg2 - 2, so position 2 is the first teacher and the two lower
		// positions are header rows that select nothing.
		if( arg2>=2){
			Intent intent = new Intent();
			if (adapter != null) {
				try {
					// getItem returns an empty object for a missing row, so every optString below
					// then yields "" instead of failing.
					JSONObject item = (JSONObject) adapter.getItem(arg2 - 2);
					intent.putExtra("key", item.optString("a_realname"));
					intent.putExtra("value", item.optString("a_id"));
					intent.putExtra("a_account", item.optString("a_account"));
					intent.putExtra("ai_subject", item.optString("ai_subject"));
					intent.putExtra("a_backbone_category", item.optString("a_backbone_category"));
					intent.putExtra("a_sex", item.optString("a_sex"));
					intent.putExtra("a_positional_titles", item.optString("a_positional_titles"));
					intent.putExtra("a_mobile", item.optString("a_mobile"));
					intent.putExtra("a_email", item.optString("a_email"));
					intent.putExtra("a_is_training_staff", item.optString("a_is_training_staff"));
					// Region and school title are returned only in sk_sjxx mode, matching the
					// request that asked for those teachers.
					if (!TextUtils.isEmpty(sk_sjxx)&&sk_sjxx.equals("1")) {
						intent.putExtra("a_region", item.optString("a_region"));
						intent.putExtra("s_title", item.optString("s_title"));
					}
					
					SelectTeacher.this.setResult(RESULT_OK, intent);
					mContext.finish();
				} catch (Exception e) {
					ToastUtil.show(mContext, "资源单位数据异常");
				}
			}
		}
	}

	/**
	 * 适配器
	 */
	public class ChooseCategoryAdapter extends BaseAdapter {
		/** 返回的JsonArrary */
		private JSONArray dateArr;

		public ChooseCategoryAdapter(JSONArray dateArr) {
			// A null array becomes an empty one, so getCount and getItem never meet null.
			this.dateArr = (dateArr == null ? new JSONArray() : dateArr);
		}

		/**
		 * Appends in place; a null page is ignored. Non-object elements come through as null,
		 * which getItem later maps to an empty JSONObject.
		 */
		public void addDate(JSONArray addDateArr) {
			if (addDateArr != null) {
				for (int i = 0; i < addDateArr.length(); i++) {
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
			return (object == null ? new JSONObject() : object);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
			// fetches that holder back.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_select_unit, null);
				holder = new ViewHolder(convertView, position);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String name = getItem(position).optString("a_realname");
			// When selectedDate is null, equalsIgnoreCase returns false, so no row is checked.
			if (name.equalsIgnoreCase(selectedDate)) {
				holder.iv_is_check.setVisibility(View.VISIBLE);
			}else{
				holder.iv_is_check.setVisibility(View.GONE);
			}
			holder.tv_school_name.setText(name);
			return convertView;
		}

		class ViewHolder {
			TextView tv_school_name;
			LinearLayout llay_content;
			ImageView iv_is_check;

			public ViewHolder(View view, int position) {
				llay_content = (LinearLayout) view
						.findViewById(R.id.llay_content);
				tv_school_name = (TextView) view
						.findViewById(R.id.tv_school_name);
				iv_is_check = (ImageView) view.findViewById(R.id.iv_is_check);
				view.setTag(this);
			}
		}
	}

	private class TeacherHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Both branches call onLoad first, so the pull indicators stop whatever the reply
			// holds.
			super.handleMessage(msg);
			dismissLoading();
			String strJson = (String) msg.obj;
			switch (msg.what) {
			case REQUEST_LIST:
				onLoad();
				// A true result from checkJson is treated as a failed reply and falls through to
				// the empty-list branch.
				if (!CheckJsonDate.checkJson(mContext, strJson)) {
					try {
						JSONArray dateArr = CheckJsonDate.getJsonArrary(new JSONObject(strJson).optJSONObject("list"));
						LogUtils.i("meiyu", strJson);
						// A short page means nothing follows. For example, 7 rows with pageCout 10
						// disables pull-to-load, while exactly 10 rows leaves it on.
						if (dateArr != null && dateArr.length()<pageCout) {
							xListView.setPullLoadEnable(false);
						}else {
							xListView.setPullLoadEnable(true);
						}
						
						// Both a missing list and an empty one show the no-data text and block
						// load-more. A non-empty list hides the text.
						if (dateArr == null) {
							tv_nodate.setVisibility(View.VISIBLE);
							xListView.setPullLoadEnable(false);
						}else if (dateArr.length()>0) {
							tv_nodate.setVisibility(View.GONE);
						}else {
							tv_nodate.setVisibility(View.VISIBLE);
							xListView.setPullLoadEnable(false);
						}
						// A fresh adapter replaces any earlier pages, because this branch is only
						// reached from onRefresh with page 1.
						adapter = new ChooseCategoryAdapter(dateArr);
						xListView.setAdapter(adapter);
					} catch (JSONException e) {
						// Malformed JSON is shown the same way as an empty result.
						adapter = new ChooseCategoryAdapter(new JSONArray());
						xListView.setPullLoadEnable(false);
						xListView.setAdapter(adapter);
						tv_nodate.setVisibility(View.VISIBLE);
					}
				} else {
					adapter = new ChooseCategoryAdapter(new JSONArray());
					xListView.setPullLoadEnable(false);
					xListView.setAdapter(adapter);
					tv_nodate.setVisibility(View.VISIBLE);
				}
				break;
			case REQUEST_LIST_ADD:
				onLoad();
				if (!CheckJsonDate.checkJson(mContext, strJson)) {
					try {
						JSONObject jsonObject = new JSONObject(strJson);
						JSONArray dateArr = CheckJsonDate.getJsonArrary(jsonObject.optJSONObject("list"));
						// Here the end of the data is judged from total_page, not from the row
						// count. An empty total_page leaves the load-more state as it was.
						String total_page = jsonObject.optString("total_page");
						if (!TextUtils.isEmpty(total_page)) {
							// If parsing fails the value stays 1, so any page meets page >= 1 and
							// load-more is turned off. For example, page 3 with total_page "3"
							// also turns it off.
							int total_page_num = 1;
							try {
								total_page_num = Integer.parseInt(total_page);
							} catch (Exception e) {
							}
							if (page >= total_page_num) {
								xListView.setPullLoadEnable(false);
							} else {
								xListView.setPullLoadEnable(true);
							}
						}
						xListView.setVisibility(View.VISIBLE);
						// Without an adapter from an earlier refresh, the fetched rows are
						// dropped.
						if (adapter != null) {
							adapter.addDate(dateArr);
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						// Rolls back the increment made in onLoadMore so the failed page is
						// requested again.
						page--;
						ToastUtil.show(mContext, "数据异常");
					}
				} else {
					page--;
				}
				break;
			}
		}
	}
}
