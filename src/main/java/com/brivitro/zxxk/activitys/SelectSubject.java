/*
 * Lets the user pick a subject and hands it back to the calling activity through setResult, with
 * the extras "key" (name), "value" (code) and, when text was entered, "su_tltle". getRegionKey
 * builds one of two fixed subject lists, depending on whether Appl's s_is_special flag is "1", and
 * findViews shows or hides the button rows by the same test. A button click reaches widgetClick,
 * which turns it into an index into that list and passes it to setResult4, or to setResult5 for
 * the two subjects that take typed text. The adapter's confirm button and onItemClick build the
 * same result format.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.utils.AppManager;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学科选择页面
 */
public class SelectSubject extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private static final int REQUEST_LIST = 1;
	private static final int REQUEST_LIST_ADD = 2;
	/** 列表显示控件 */
	private ListView xListView;
	View headView;// 加载头部视图
	private TextView tv_nodate;// 暂无数据提示
	/** 返回按钮 */
	private LayoutRipple lr_back;
	/** 选中的学科名称 */
	private String selectedDate;
	/** 列表控件适配器 */
	private ChooseCategoryAdapter adapter;
	private LayoutInflater inflater;
	/** 当前分页页号 */
	private int page = 1;
	/** 每次加载条数 */
	private int pageCout = 10;
	private Intent intent;
	/** 其他学科输入框 */
	private EditText ev_assist_info_1;
	private EditText ev_assist_info_2;

	/** 学科按钮所在行 */
	private LinearLayout confirm_1_1,
	confirm_2_2,
	confirm_3_3,
	confirm_4_4,
	confirm_5_5,
	confirm_6_6,
	confirm_7_7,
	confirm_8_8,
	confirm_9_9,
	confirm_10_0,
	confirm_11_1,
	confirm_12_2,
	confirm_13_3,
	confirm_14_4,
	confirm_15_5,
	confirm_16_6,
	confirm_17_7;


	/**
	 * 学科选择按钮
	 */
	private TextView confirm_1,confirm_2,confirm_3,confirm_4,confirm_5,
	confirm_6,confirm_7,confirm_8,confirm_9,confirm_10,
	confirm_11,confirm_12,confirm_13,confirm_14,confirm_15,
	confirm_16,confirm_17,confirm_18,confirm_19,confirm_20,
	confirm_50;

	private LinearLayout confirm_18_8,confirm_19_9,confirm_20_20,confirm_50_50;
	/**
	 * Text the caller passes under "un_title". It stays empty when that extra is absent, and the
	 * adapter copies it into the input box of the rows with value "17" or "50".
	 */
	private String un_title = "";
	


	/**
	 * Extra text sent back as "su_tltle". setResult5 (for index 16) and the adapter's confirm
	 * button write it. setResult4 and onItemClick read it and attach it only when it is non-empty.
	 */
	private String assist_info_Str = "";

	/**
	 * Text from the second input box, read only when setResult5 handles index 19.
	 */
	private String assist_info_Str2 = "";

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_select_unit);

		inflater = getLayoutInflater();
		// Null if the caller did not send it. In that case the adapter never marks a row as
		// selected, because equalsIgnoreCase(null) returns false.
		selectedDate = getIntent().getStringExtra("selectedDate");
		if (getIntent().getStringExtra("un_title") != null) {
			un_title = getIntent().getStringExtra("un_title");
		}

		// The no-data header is inflated without a parent, and its message is set here.
		headView = mContext.getLayoutInflater().inflate(
				R.layout.layout_nodata_head, null);
		tv_nodate = (TextView) headView.findViewById(R.id.tv_nodate);
		tv_nodate.setText("暂无相关数据");
		lr_back = (LayoutRipple) findViewById(R.id.lr_back);
		ev_assist_info_2 = (EditText) findViewById(R.id.ev_assist_info_2);
		ev_assist_info_1 = (EditText) findViewById(R.id.ev_assist_info_1);


		confirm_1 = (TextView) findViewById(R.id.confirm_1);
		confirm_2 = (TextView) findViewById(R.id.confirm_2);
		confirm_3 = (TextView) findViewById(R.id.confirm_3);
		confirm_4 = (TextView) findViewById(R.id.confirm_4);
		confirm_5 = (TextView) findViewById(R.id.confirm_5);
		confirm_6 = (TextView) findViewById(R.id.confirm_6);
		confirm_7 = (TextView) findViewById(R.id.confirm_7);
		confirm_8 = (TextView) findViewById(R.id.confirm_8);
		confirm_9 = (TextView) findViewById(R.id.confirm_9);
		confirm_10 = (TextView) findViewById(R.id.confirm_10);
		confirm_11 = (TextView) findViewById(R.id.confirm_11);
		confirm_12 = (TextView) findViewById(R.id.confirm_12);
		confirm_13 = (TextView) findViewById(R.id.confirm_13);
		confirm_14 = (TextView) findViewById(R.id.confirm_14);
		confirm_15 = (TextView) findViewById(R.id.confirm_15);
		confirm_16 = (TextView) findViewById(R.id.confirm_16);
		confirm_17 = (TextView) findViewById(R.id.confirm_17);
		confirm_18 = (TextView) findViewById(R.id.confirm_18);
		confirm_19 = (TextView) findViewById(R.id.confirm_19);
		confirm_20 = (TextView) findViewById(R.id.confirm_20);
		confirm_50 = (TextView) findViewById(R.id.confirm_50);

		confirm_1_1 = (LinearLayout) findViewById(R.id.ll_1);
		confirm_2_2 = (LinearLayout) findViewById(R.id.ll_2);
		confirm_3_3 = (LinearLayout) findViewById(R.id.ll_3);
		confirm_4_4 = (LinearLayout) findViewById(R.id.ll_4);
		confirm_5_5 = (LinearLayout) findViewById(R.id.ll_5);
		confirm_6_6 = (LinearLayout) findViewById(R.id.ll_6);
		confirm_7_7 = (LinearLayout) findViewById(R.id.ll_7);
		confirm_8_8 = (LinearLayout) findViewById(R.id.ll_8);
		confirm_9_9 = (LinearLayout) findViewById(R.id.ll_9);
		confirm_10_0 = (LinearLayout) findViewById(R.id.ll_10);
		confirm_11_1 = (LinearLayout) findViewById(R.id.ll_11);
		confirm_12_2 = (LinearLayout) findViewById(R.id.ll_12);
		confirm_13_3 = (LinearLayout) findViewById(R.id.ll_13);
		confirm_14_4 = (LinearLayout) findViewById(R.id.ll_14);
		confirm_15_5 = (LinearLayout) findViewById(R.id.ll_15);
		confirm_16_6 = (LinearLayout) findViewById(R.id.ll_16);
		confirm_17_7 = (LinearLayout) findViewById(R.id.ll_17);
		confirm_18_8 = (LinearLayout) findViewById(R.id.ll_18);
		confirm_19_9 = (LinearLayout) findViewById(R.id.ll_19);
		confirm_50_50 = (LinearLayout) findViewById(R.id.ll_50);

		// Uses the same flag test as getRegionKey, so the visible rows match the list that the
		// click handlers index into. When the flag is not "1", rows 1 to 18 and the 50 row are
		// shown and row 19 is hidden. When it is "1", only rows 18 and 19 are shown.
		if(!Appl.getAppIns().getS_is_special().equals("1"))
		{
			LogUtils.e(" s_is_special 的值不是1",Appl.getAppIns().getS_is_special());
			confirm_1_1.setVisibility(View.VISIBLE);
			confirm_2_2.setVisibility(View.VISIBLE);
			confirm_3_3.setVisibility(View.VISIBLE);
			confirm_4_4.setVisibility(View.VISIBLE);
			confirm_5_5.setVisibility(View.VISIBLE);
			confirm_6_6.setVisibility(View.VISIBLE);
			confirm_7_7.setVisibility(View.VISIBLE);
			confirm_8_8.setVisibility(View.VISIBLE);
			confirm_9_9.setVisibility(View.VISIBLE);
			confirm_10_0.setVisibility(View.VISIBLE);
			confirm_11_1.setVisibility(View.VISIBLE);
			confirm_12_2.setVisibility(View.VISIBLE);
			confirm_13_3.setVisibility(View.VISIBLE);
			confirm_14_4.setVisibility(View.VISIBLE);
			confirm_15_5.setVisibility(View.VISIBLE);
			confirm_16_6.setVisibility(View.VISIBLE);
			confirm_17_7.setVisibility(View.VISIBLE);
			confirm_18_8.setVisibility(View.VISIBLE);
			confirm_19_9.setVisibility(View.GONE);
			confirm_50_50.setVisibility(View.VISIBLE);
		}else{
			LogUtils.e(" s_is_special 的值是1",Appl.getAppIns().getS_is_special());
			confirm_1_1.setVisibility(View.GONE);
			confirm_2_2.setVisibility(View.GONE);
			confirm_3_3.setVisibility(View.GONE);
			confirm_4_4.setVisibility(View.GONE);
			confirm_5_5.setVisibility(View.GONE);
			confirm_6_6.setVisibility(View.GONE);
			confirm_7_7.setVisibility(View.GONE);
			confirm_8_8.setVisibility(View.GONE);
			confirm_9_9.setVisibility(View.GONE);
			confirm_10_0.setVisibility(View.GONE);
			confirm_11_1.setVisibility(View.GONE);
			confirm_12_2.setVisibility(View.GONE);
			confirm_13_3.setVisibility(View.GONE);
			confirm_14_4.setVisibility(View.GONE);
			confirm_15_5.setVisibility(View.GONE);
			confirm_16_6.setVisibility(View.GONE);
			confirm_17_7.setVisibility(View.GONE);
			confirm_18_8.setVisibility(View.VISIBLE);
			confirm_19_9.setVisibility(View.VISIBLE);
			confirm_50_50.setVisibility(View.GONE);
		}



		// Every subject button sends its click to this activity, and widgetClick dispatches it by
		// view id.
		confirm_1.setOnClickListener(this);
		confirm_2.setOnClickListener(this);
		confirm_3.setOnClickListener(this);
		confirm_4.setOnClickListener(this);
		confirm_5.setOnClickListener(this);
		confirm_6.setOnClickListener(this);
		confirm_7.setOnClickListener(this);
		confirm_8.setOnClickListener(this);
		confirm_9.setOnClickListener(this);
		confirm_10.setOnClickListener(this);
		confirm_11.setOnClickListener(this);
		confirm_12.setOnClickListener(this);
		confirm_13.setOnClickListener(this);
		confirm_14.setOnClickListener(this);
		confirm_15.setOnClickListener(this);
		confirm_16.setOnClickListener(this);
		confirm_17.setOnClickListener(this);
		confirm_18.setOnClickListener(this);
		confirm_19.setOnClickListener(this);
		confirm_20.setOnClickListener(this);
		confirm_50.setOnClickListener(this);

	}

	@Override
	protected void init() {

		// The adapter gets a list built for the flag value at this moment, not one that follows
		// later changes.
		adapter = new ChooseCategoryAdapter(getRegionKey());			
	}


	@Override
	protected void setListeners() {
		lr_back.setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		// Buttons confirm_1 to confirm_16 map to list index n-1. With the flag not "1", that is
		// the entry whose value is n; for example, confirm_5 gives index 4, 物理, value "5". With
		// the flag "1" the list holds only three entries, so indices above 2 match nothing and the
		// page stays open.
		switch (v.getId()) {
		case R.id.lr_back:
			// Back closes the page without setting a result here.
			AppManager.getAppManager().finishActivity(mContext);
			break;
		case R.id.confirm_1:
			setResult4(0);
			break;
		case R.id.confirm_2:
			setResult4(1);
			break;
		case R.id.confirm_3:
			setResult4(2);
			break;
		case R.id.confirm_4:
			setResult4(3);
			break;
		case R.id.confirm_5:
			setResult4(4);
			break;
		case R.id.confirm_6:
			setResult4(5);
			break;
		case R.id.confirm_7:
			setResult4(6);
			break;
		case R.id.confirm_8:
			setResult4(7);
			break;
		case R.id.confirm_9:
			setResult4(8);
			break;
		case R.id.confirm_10:
			setResult4(9);
			break;
		case R.id.confirm_11:
			setResult4(10);
			break;
		case R.id.confirm_12:
			setResult4(11);
			break;
		case R.id.confirm_13:
			setResult4(12);
			break;
		case R.id.confirm_14:
			setResult4(13);
			break;
		case R.id.confirm_15:
			setResult4(14);
			break;
		case R.id.confirm_16:
			setResult4(15);
			break;
		case R.id.confirm_17:
			// Index 16 is 外语 (value "17") in the full list, and setResult5 also reads the first
			// input box for this index.
			setResult5(16);
			 LogUtils.e("外语点击了",",其他点击了17");
			break;
		case R.id.confirm_18:
			// This button resolves to 劳动技术 in both modes, because that subject sits at index 0 in
			// the three-entry list and at index 17 in the full list.
			if (Appl.getAppIns().getS_is_special().equals("1")) {
				setResult4(0);
			}else 
				{
			setResult4(17);
			}
			 LogUtils.e("其他点击了",",其他点击了17");

			break;
		case R.id.confirm_19:
			// Likewise 教学研究, which sits at index 1 in the short list and index 18 in the full
			// list.
			if (Appl.getAppIns().getS_is_special().equals("1")) {
				setResult4(1);
			}else {
				setResult4(18);
			}
			LogUtils.e("其他点击了",",其他点击了18");

			break;
		case R.id.confirm_20:
			// 特殊教育 exists only in the short list, so when the flag is not "1" this button sets no
			// result and the page stays open.
			if (Appl.getAppIns().getS_is_special().equals("1")) {
				setResult4(2);
			}
			LogUtils.e("其他点击了",",其他点击了19");

			break;
	
		case R.id.confirm_50:
			LogUtils.e("其他点击了",",其他点击了20");

			// Index 19 is 其他 (value "50"), and setResult5 reads the second input box for it.
			setResult5(19);
			break;


		}

	}

	/**
	 * Returns the list entry at pos as the activity result and closes the page. The loop only
	 * compares indices, so a pos outside 0..size-1 sets no result and leaves the page open. An
	 * exception while filling the intent shows a toast instead of closing.
	 */
	public void setResult4(int pos) {

		List<Map<String, String>> lists = getRegionKey();
		Intent intent = new Intent();
		for (int i = 0; i < lists.size(); i++) {
			if (pos == i) {
				Map<String, String> itemMap = lists.get(i);
				try {

					intent.putExtra("key",
							itemMap.get("key"));
					intent.putExtra("value",
							itemMap.get("value"));		
					// The extra text is attached only if an earlier step stored non-empty text in
					// the field.
					if (!assist_info_Str.equals("")) {
						intent.putExtra("su_tltle", assist_info_Str);

					}							
					setResult(RESULT_OK, intent); // 保存结果
					mContext.finish(); // 结束选择页面
				} catch (Exception e) {
					ToastUtil.show(mContext, "资源单位数据异常");
				}
			}
			
		}
	}
	
	/**
	 * Works like setResult4, but for index 16 it takes the extra text from ev_assist_info_1 and
	 * for index 19 from ev_assist_info_2, storing it in the matching field first. Example: with
	 * the flag not "1" and "abc" typed in the first box, setResult5(16) returns key 外语, value "17"
	 * and su_tltle "abc".
	 */
	public void setResult5(int pos) {

		List<Map<String, String>> lists = getRegionKey();
		Intent intent = new Intent();
		for (int i = 0; i < lists.size(); i++) {
			if (pos == i) {
				Map<String, String> itemMap = lists.get(i);
				try {

					intent.putExtra("key",
							itemMap.get("key"));
					intent.putExtra("value",
							itemMap.get("value"));
					if (pos == 16) {
						assist_info_Str = ev_assist_info_1.getText()
								.toString();
						// An empty box leaves su_tltle out of the intent entirely.
						if (!assist_info_Str.equals("")) {
							intent.putExtra("su_tltle", assist_info_Str);

						}
					}if(pos == 19) {
						assist_info_Str2 = ev_assist_info_2.getText()
								.toString();
						if (!assist_info_Str2.equals("")) {
							intent.putExtra("su_tltle", assist_info_Str2);

						}	
					}
					
					setResult(RESULT_OK, intent); // 保存结果
					mContext.finish(); // 结束选择页面
				} catch (Exception e) {
					ToastUtil.show(mContext, "资源单位数据异常");
				}
			}
			
		}
	}

	/**
	 * Builds a new list on every call from the current s_is_special flag. Each entry is a map with
	 * "key" holding the display name and "value" holding the code string. The list order defines
	 * the indices that widgetClick passes to setResult4 and setResult5, so reordering entries
	 * changes which subject each button returns.
	 */
	public static List<Map<String, String>> getRegionKey() {
		String s_is=Appl.getAppIns().getS_is_special();
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Flag not "1" gives twenty entries: indices 0 to 18 carry values "1" to "19", and index
		// 19 carries "50".
		if(!s_is.equals("1"))
		{
			LogUtils.e(" s_is_special 的值不是1",Appl.getAppIns().getS_is_special());
			Map<String, String> map;
			map = new HashMap<String, String>();map.put("key", "品德生活(社会)");
			map.put("value", "1");
			list.add(map);		
			map = new HashMap<String, String>();
			map.put("key","思想品德(政治)");
			map.put("value", "2");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key", "语文");
			map.put("value", "3");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key", "数学");
			map.put("value", "4");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key", "物理");
			map.put("value", "5");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key", "化学");
			map.put("value", "6");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key", "生物");
			map.put("value", "7");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key", "历史");
			map.put("value", "8");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key","地理");
			map.put("value", "9");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key","音乐");
			map.put("value", "10");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key", "美术");
			map.put("value", "11");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key", "体育");
			map.put("value", "12");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key", "科学");
			map.put("value", "13");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key","信息技术");
			map.put("value", "14");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key","通用技术");
			map.put("value", "15");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key","综合实践活动");
			map.put("value", "16");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key","外语");
			map.put("value", "17");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key","劳动技术");
			map.put("value", "18");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key","教学研究");
			map.put("value", "19");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("key","其他");
			map.put("value", "50");
			list.add(map);
		}else {
			LogUtils.e(" s_is_special 的值是1",Appl.getAppIns().getS_is_special());
					// Flag "1" gives only three entries, with values "18", "19" and "20" at
					// indices 0 to 2.
					Map<String, String> map;	
					map = new HashMap<String, String>();
					map.put("key","劳动技术");
					map.put("value", "18");
					list.add(map);
					map = new HashMap<String, String>();
					map.put("key","教学研究");
					map.put("value", "19");
					list.add(map);
					map = new HashMap<String, String>();
					map.put("key","特殊教育");
					map.put("value", "20");
					list.add(map);

				}
		LogUtils.e("添加list的长度",list.toString()+list.size());

		return list;
	}

	/**
	 * Builds the same result as setResult4 from the tapped item, and does nothing while adapter is
	 * null. The item comes from the AdapterView's own adapter, so it must be a map holding "key"
	 * and "value". Otherwise the cast or lookup throws, and the catch shows the toast.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long arg3) {

		Intent intent = new Intent();
		if (adapter != null) {
			try {
				Map<String, String> itemMap = (Map<String, String>) adapterView
						.getAdapter().getItem(position);

				intent.putExtra("key", itemMap.get("key"));
				intent.putExtra("value", itemMap.get("value"));			
				LogUtils.e("su_tltle", assist_info_Str);
				if (!assist_info_Str.equals("")) {
					intent.putExtra("su_tltle", assist_info_Str);

				}
				setResult(RESULT_OK, intent); // 保存结果
				mContext.finish(); // 结束选择页面
			} catch (Exception e) {
				ToastUtil.show(mContext, "资源单位数据异常");
			}
		}
	}

	/**
	 * 列表显示适配器
	 */
	public class ChooseCategoryAdapter extends BaseAdapter {

		private List<Map<String, String>> dateArr;

		/**
		 * A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
		 */
		public ChooseCategoryAdapter(List<Map<String, String>> dateArr) {
			super();
			this.dateArr = dateArr == null ? new ArrayList<Map<String, String>>()
					: dateArr;
		}

		@Override
		public int getCount() {
			return dateArr.size();
		}

		@Override
		public Map<String, String> getItem(int position) {
			return dateArr.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply the positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row view is inflated only when no recycled one is passed in. The ViewHolder
			// constructor stores itself as the view's tag, and the else branch reads it back from
			// there.
			if (convertView == null) {
				// 默认界面样式
				convertView = inflater.inflate(R.layout.item_select_unit_2,
						null);
				holder = new ViewHolder(convertView, position);

			} else {
				// 已有缓存，直接读取
				holder = (ViewHolder) convertView.getTag();

			}
			final String name = (String) (getItem(position).get("key"));
			final Map<String, String> itemMap = (Map<String, String>) (getItem(position));
			// 外语和其他显示辅助信息输入框及确认按钮
			if (getItem(position).get("value").equals("17")
					|| getItem(position).get("value").equals("50")) {
				// Rows with value "17" or "50" get the input box, prefilled with un_title, and a
				// confirm button. Their listeners are set on every bind because a recycled row may
				// have shown a different subject before.
				if (SelectSubject.this.un_title != null) {
					holder.ev_assist_info
							.setText(SelectSubject.this.un_title);
				}
				holder.confirm.setVisibility(View.VISIBLE);
				holder.ev_assist_info.setVisibility(View.VISIBLE);
				holder.ev_assist_info.setFocusable(true);
				holder.ev_assist_info.setFocusableInTouchMode(true);
				holder.ev_assist_info.requestFocus();
				holder.ev_assist_info.requestFocusFromTouch();
				holder.ev_assist_info.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Returning false leaves the editor action to the default handling.
						return false;
					}

				});
				holder.confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Confirming returns this row's subject together with the text currently
						// in its box, storing that text in assist_info_Str first. Empty text
						// leaves su_tltle out.
						Intent intent = new Intent();
						try {
							intent.putExtra("key",itemMap.get("key"));
							intent.putExtra("value", itemMap.get("value"));
							LogUtils.e("su_tltle", assist_info_Str = holder.ev_assist_info
									.getText().toString());
									assist_info_Str = holder.ev_assist_info
											.getText()
											.toString();
							if (!assist_info_Str.equals("")) {
											intent.putExtra("su_tltle",assist_info_Str);
							}
									setResult(RESULT_OK, intent);
									mContext.finish();
							} catch (Exception e) {
									ToastUtil.show(mContext, "资源单位数据异常");
							}
						}
					});

			} else {
				// Other rows hide the box and the button, so a recycled 外语 or 其他 row does not keep
				// showing them.
				holder.confirm.setVisibility(View.GONE);
				holder.ev_assist_info.setVisibility(View.GONE);
			}
			// The check mark follows a case-insensitive match between the row name and the
			// selectedDate extra.
			if (name.equalsIgnoreCase(selectedDate)) {
				holder.iv_is_check.setVisibility(View.VISIBLE);
			} else {
				holder.iv_is_check.setVisibility(View.GONE);
			}
			holder.tv_school_name.setText(name);
			return convertView;
		}

		class ViewHolder {
			/** 条目内容容器 */
			LinearLayout llay_content;
			/** 名称显示控件 */
			TextView tv_school_name;
			/** 确认按钮 */
			TextView confirm;
			/** 可辅助信息输入 */
			EditText ev_assist_info;
			/** 选中图片显示控件 */
			ImageView iv_is_check;

			public ViewHolder(View view, int position) {
				llay_content = (LinearLayout) view
						.findViewById(R.id.llay_content);
				tv_school_name = (TextView) view
						.findViewById(R.id.tv_school_name);
				confirm = (TextView) view.findViewById(R.id.confirm);
				ev_assist_info = (EditText) view
						.findViewById(R.id.ev_assist_info);
				iv_is_check = (ImageView) view.findViewById(R.id.iv_is_check);
				// Storing the holder as the tag is what lets getView get it back from a recycled
				// convertView.
				view.setTag(this);
			}
		}
	}

}
