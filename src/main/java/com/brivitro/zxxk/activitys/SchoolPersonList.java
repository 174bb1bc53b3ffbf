/*
 * Shows a paged, pull-to-refresh list of school personnel from the SchoolPerson.lists endpoint. A
 * tapped person is either opened for editing or, when the screen was started with a non-empty
 * isSelect extra, assigned a role through SchoolPerson.signed. send2web and requestTeacher each
 * start a RequestThread with the handler and a request code. SchoolPersonHandler receives each
 * reply keyed by that code and rebuilds the list, extends it or reports the result. The fields
 * page and adapter are shared between the load-more path and the handler, and isSelect drives both
 * the click behaviour and the role sent to the server.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.xlisview.XListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.AppManager;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：校内人员列表管理
 */

public class SchoolPersonList extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	/**
	 * Request codes passed to each RequestThread and read back as msg.what in SchoolPersonHandler
	 * to choose how a reply is handled.
	 */
	private static final int REQUEST_LIST = 1;
	private static final int REQUEST_LIST_ADD = 2;
	private static final int REQUEST_SIGN = 3;
	private TextView tv_add;
	private LayoutRipple lr_back;
	private int page = 1;
	/**
	 * Page size sent as args[every_page_num]. A refresh reply with fewer rows than this turns
	 * pull-to-load off; for example, 7 rows out of 10 means there are no further pages.
	 */
	private int pageCout = 10;
	private XListView xListView;
	private PopupWindow ToastpopupWindow;
	private LayoutInflater inflater;
	private SchoolPersonHandler handler = new SchoolPersonHandler();
	private ChooseCategoryAdapter adapter;
	View headView;
	private TextView tv_nodate;
	/**
	 * Role code taken from the launching intent. When empty or null, taps open the edit screen;
	 * otherwise taps start role assignment and the value is sent as args[sp_type].
	 */
	private String isSelect="";
	private Intent intent;

	/**
	 * While true, every onResume reloads the list from page 1.
	 */
	public static boolean isRefresh = false;;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_fuzeren_list);
		inflater = getLayoutInflater();
		 isSelect = getIntent().getStringExtra("isSelect");
		 headView = mContext.getLayoutInflater().inflate(R.layout.layout_nodata_head,
				null);
		tv_nodate = (TextView) headView.findViewById(R.id.tv_nodate);
		tv_nodate.setText("暂无相关数据");
		lr_back = (LayoutRipple) findViewById(R.id.lr_back);
		xListView = (XListView) findViewById(R.id.xListView);
		tv_add = (TextView) findViewById(R.id.tv_add);
		// Stays attached as a list header; SchoolPersonHandler shows or hides its no-data text
		// instead of removing it.
		xListView.addHeaderView(headView);
	}

	@Override
	protected void init() {
		// The first load goes through the refresh path, so it starts at page 1 and builds a fresh
		// adapter.
		onRefresh();
	}

	@Override
	protected void setListeners() {
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		lr_back.setOnClickListener(this);
		tv_add.setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.lr_back:
			AppManager.getAppManager().finishActivity(mContext);
			break;
		case R.id.tv_add:
			Intent intent = new Intent(mContext, AddSchoolPersonActivity.class);
			startActivity(intent);
			break;

		default:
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

	/**
	 * Called on every list reply, whether it parsed or not, so neither the refresh indicator nor
	 * the load-more indicator is left running.
	 */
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
		// page is raised before the request and is lowered again if the reply fails or cannot be parsed.
		page++;
		send2web(REQUEST_LIST_ADD);
	}

	/**
	 * @param flag
	 *            请求类型（刷新或加载更多）
	 */
	public void send2web(int flag) {
		// Refresh and load-more send identical parameters to the same endpoint. Only the flag
		// differs, and it decides whether the handler replaces the rows or appends to them.
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[s_id]", Appl.getAppIns().getS_id());
		partmers.put("args[p]", page);
		partmers.put("args[is_page]", "1");
		partmers.put("args[every_page_num]", pageCout);
		new RequestThread(handler, "SchoolPerson.lists", flag, partmers);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		 
		final Intent xintent;
		// Positions 0 and 1 are not items. The adapter index is position - 2, so a tap on position
		// 2 reads item 0.
		if (position >= 2) {
		if (!TextUtils.isEmpty(isSelect)) {
				xintent = new Intent();
				try {
					if(adapter!=null){
					JSONObject opt = adapter.getItem(position - 2);
					ToastPop(view,opt);
					}
					} catch (Exception e) {
					e.printStackTrace();
						ToastUtil.show(mContext, "责任人获取异常");
					}
			} else {
				// Browse mode: opens the edit screen for the tapped person. If the index has no
				// entry, getItem returns an empty object and sp_id is passed as "".
				Intent intent = new Intent(mContext,
						AddSchoolPersonActivity.class);
				if(adapter != null){
					try {
						JSONObject opt = adapter.getItem(position - 2);
						intent.putExtra("sp_id",opt.optString("sp_id"));
						startActivity(intent);
					} catch (Exception e) {
						ToastUtil.show(mContext, "责任人获取异常");
					}
					
				}
			}
		}
	}

	/**
	 * 关联老师
	 * 
	 * @param teacher_id
	 *            (sp_id)
	 * @param requestCode
	 *            (REQUEST_SIGN)
	 */
	public void requestTeacher(String teacher_id, int requestCode) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[sp_id]", teacher_id);
		partmers.put("args[s_id]", Appl.getAppIns().getS_id());
		// The same isSelect value also picks the wording shown in the confirmation popup.
		partmers.put("args[sp_type]", isSelect);

		// The loading indicator is closed by dismissLoading at the start of handleMessage when the
		// reply arrives.
		showLoading(false);
		new RequestThread(handler,  "SchoolPerson.signed", requestCode,
				partmers);
	}

	/**
	 * Created as a field initializer, so it is bound to the thread that builds the activity.
	 * Replies are therefore handled on that thread and can update views directly.
	 */
	private class SchoolPersonHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every reply, including list replies for which no loading indicator was
			// shown.
			dismissLoading();
			String strJson = (String) msg.obj;
			switch (msg.what) {
			case REQUEST_LIST:
				onLoad();
				// The body is parsed only when checkJson returns false. Otherwise the list is
				// replaced by an empty adapter and the no-data text is shown.
				if (!CheckJsonDate.checkJson(mContext, strJson)) {
					try {
						JSONObject jsonObject = new JSONObject(strJson);

						JSONArray list = CheckJsonDate.getJsonArrary(jsonObject
								.optJSONObject("list"));
						if (list != null && list.length() < pageCout) {
							xListView.setPullLoadEnable(false);
						} else {
							xListView.setPullLoadEnable(true);
						}

						if (list != null) {
							if (list.length() > 0) {
								tv_nodate.setVisibility(View.GONE);

							} else {
								tv_nodate.setVisibility(View.VISIBLE);
								xListView.setPullLoadEnable(false);
							}
						} else {
							tv_nodate.setVisibility(View.VISIBLE);
							xListView.setPullLoadEnable(false);
						}

						// A refresh always replaces the adapter. A null list becomes an empty
						// array in the adapter constructor.
						adapter = new ChooseCategoryAdapter(list);
						xListView.setAdapter(adapter);

					} catch (JSONException e) {
						adapter = new ChooseCategoryAdapter(new JSONArray());
						xListView.setPullLoadEnable(false);
						xListView.setAdapter(adapter);
						tv_nodate.setVisibility(View.VISIBLE);
					}
				}else{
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

						 JSONArray list = CheckJsonDate.getJsonArrary(jsonObject
								.optJSONObject("list"));

						// total_page decides whether more loads are allowed. With total_page "3",
						// page 3 turns loading off and page 2 keeps it on. A non-numeric value
						// falls back to 1, which turns it off. A missing value leaves the current
						// setting unchanged.
						String intValue = jsonObject.optString("total_page");
						if (!TextUtils.isEmpty(intValue)) {
							int total_page = 1;
							try {
								total_page = Integer.parseInt(intValue);
							} catch (Exception e) {
								total_page = 1;
							}
							if (page >= total_page) {
								xListView.setPullLoadEnable(false);
							} else {
								xListView.setPullLoadEnable(true);
							}
						}
						xListView.setVisibility(View.VISIBLE);
						if (adapter != null) {
							// Appends to the adapter built by the last refresh, so earlier pages
							// stay in place.
							adapter.addDate(list);
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						page--;
						LogUtils.e(TAG, "加载更多解析错误..", e);
					}
				} else {
					page--;
				}
				break;
			case REQUEST_SIGN:
				try {
					JSONObject result = new JSONObject(strJson);

					// Status "0" shows the server's info message and leaves the popup open. Any
					// other status reports success, flags MakeApplySchool for a refresh, and 2000
					// ms later closes the popup and finishes this screen.
					if ("0".equals(result.optString("status"))) {
						ToastUtil.show(SchoolPersonList.this.mContext,
								result.optString("info"));
					} else {
						ToastUtil.show(SchoolPersonList.this.mContext, "指定成功");
						MakeApplySchool.isRefresh = true;
						postDelayed(new Runnable() {
							@Override
							public void run() {
								if (ToastpopupWindow != null && ToastpopupWindow.isShowing()) {
									ToastpopupWindow.dismiss();
								}
								mContext.finish();
							}
						}, 2000);
					}
				} catch (JSONException e) {
					LogUtils.e(TAG, "绑定教师解析错误..", e);
				}
				break;
			default:
				break;
			}
		}
	}

	public class ChooseCategoryAdapter extends BaseAdapter {
		private JSONArray dateArr;

		public ChooseCategoryAdapter(JSONArray dateArr) {
			super();
			// A null array is replaced with an empty one, so getCount and addDate can use dateArr
			// without null checks.
			if (dateArr == null) {
				dateArr = new JSONArray();
			}
			this.dateArr = dateArr;
		}

		class ViewHolder {
			LinearLayout llay_content;
			TextView tv_school_name;
			TextView iv_is_check;

			public ViewHolder(View view, int position) {
				llay_content = (LinearLayout) view
						.findViewById(R.id.llay_content);
				tv_school_name = (TextView) view
						.findViewById(R.id.tv_school_name);
				iv_is_check = (TextView) view.findViewById(R.id.iv_is_check);
				// The holder stores itself as the view's tag, so getView can recover it from a
				// recycled convertView.
				view.setTag(this);
			}
		}

		/**
		 * Appends each object of the given page to the current rows. A null page is ignored.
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
			// Never returns null. A missing or non-object entry yields an empty JSONObject, whose
			// optString calls return "".
			JSONObject object = dateArr.optJSONObject(position);
			return object == null ? new JSONObject() : object;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.item_school_person,
						null);
				holder = new ViewHolder(convertView, position);
			}
			final JSONObject itemDate = getItem(position);
			String name = itemDate.optString("sp_realname");
			holder.tv_school_name.setText(name);
			String sp_status = itemDate.optString("sp_status");
			// Cleared first, so a recycled row does not keep an old label when the status or type
			// matches no case below.
			holder.iv_is_check.setText("");
			// sp_status 1 shows a role label chosen by sp_type (1 or 2) in the theme colour.
			// Status 9 shows the unassigned label in gray. Any other value leaves the label blank.
			switch (Integer.parseInt(sp_status)) {
			case 1:
				int st = Integer.parseInt(itemDate.optString("sp_type"));
				switch (st) {
				case 1:
					holder.iv_is_check.setText("第一负责人");
					holder.iv_is_check.setTextColor(getResources().getColor(
							R.color.baseTheam));
					break;
				case 2:
					holder.iv_is_check.setText("专项工作负责人");
					holder.iv_is_check.setTextColor(getResources().getColor(
							R.color.baseTheam));
					break;

				default:
					break;
				}
				break;

			case 9:
				holder.iv_is_check.setText("未指定");
				holder.iv_is_check.setTextColor(getResources().getColor(
						R.color.gray_65));
				break;
			default:
				break;
			}
			return convertView;
		}

	}

	/** 确认指定校内负责人 */
	private void ToastPop(View v,final JSONObject item) {
		// Builds a full-screen, focusable popup that asks for confirmation. Confirm sends the
		// SchoolPerson.signed request and cancel only dismisses the popup.
		View view = getLayoutInflater().inflate(R.layout.popou_toast_pop, null,
				true);

		ToastpopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		ToastpopupWindow.setBackgroundDrawable(new BitmapDrawable());
		ToastpopupWindow.setOutsideTouchable(false);
		TextView Teachername = (TextView) view.findViewById(R.id.pup_toast_name);
		TextView confirm = (TextView) view.findViewById(R.id.pup_toast_confirm);
		TextView cancel = (TextView) view.findViewById(R.id.pup_toast_cancel);
		String str = "确定要指定" +item.optString("sp_realname");
		
		
		// "1" selects one role wording. Any other value selects the other, matching the sp_type
		// sent in requestTeacher.
		if("1".equals(isSelect)){
			str+="为第一负责人吗?";
		}else{
			str+="为专项工作负责人吗?";
		}
		// Only the name is coloured. The prefix starts the string, so bstart is 0 and bend is the
		// prefix length, 5. A 3-character name is therefore coloured over [5, 8).
		int bstart = str.indexOf("确定要指定");
		int bend = bstart + "确定要指定".length();
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.baseTheam)), bend, bend+item.optString("sp_realname").length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		Teachername.setText(style);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup stays open while the request runs. The handler closes it only after a
				// successful reply.
				requestTeacher(item.optString("sp_id"), REQUEST_SIGN);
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
}
