/*
 * Lets the user pick a school stage from a built-in list and returns its display text and numeric
 * code to the caller as an activity result. getSchoolType builds that list from a comma-separated
 * constant. The static getSchoolTypeKey maps a code back to its text by rebuilding the same list,
 * so codes depend only on the order of the constant. findViews reads the preselected text and
 * wires up the list, and init fills the adapter, which checks the row whose text matches the
 * preselection.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.xlisview.XListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.utils.AppManager;
import com.brivitro.zxxk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程学段
 */
public class SelectXueDuan extends BaseActivity implements AdapterView.OnItemClickListener{
	private XListView xListView;
	private LinearLayout ll_pop;
	private LayoutInflater inflater;
	private ChooseCategoryAdapter adapter;
	private TextView tv_title;
	private LayoutRipple lr_back;
	private String selectedDate,a_is_training_staff = "";
	private Intent intent;
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_select_unit_2);
		inflater = getLayoutInflater();
		selectedDate = getIntent().getStringExtra("selectedDate");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择类型");
		lr_back = (LayoutRipple) findViewById(R.id.lr_back);

		xListView = (XListView) findViewById(R.id.xListView);
		ll_pop = (LinearLayout) findViewById(R.id.ll_pop);
		ll_pop.setVisibility(View.GONE);
		
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setOnItemClickListener(this);
	}
	

	@Override
	protected void init() {
		adapter = new ChooseCategoryAdapter(getSchoolType(false));
		xListView.setAdapter(adapter);
	}
	
	/**
	 * 根据Value获取Key
	 */
	public static String getSchoolTypeKey(String value) {
		// The list is rebuilt on each call. With value "2" the loop returns "初级中学"; a null or
		// empty value, or one that matches nothing, falls through to "".
		ArrayList<Map<String, String>> arr = getSchoolType(false);
		for (Map<String, String> item : arr) {
			if (!TextUtils.isEmpty(value)
					&& item.get("value").equals(value)) {
				return item.get("key");
			}
		}
		return "";
	}
	
	/**
	 * 学段
	 */
	public static ArrayList<Map<String, String>> getSchoolType(boolean flage) {
		ArrayList<Map<String, String>> period = new ArrayList<Map<String, String>>();
		HashMap<String, String> map;
		// The leading comma gives an empty first element, which the loop skips. split yields ["",
		// "小学", "初级中学"], so the entries become 小学 with "1" and 初级中学 with "2".
		String  schoolTypeARrr=",小学,初级中学";
		String[] schoolTypeARrrs;
		 if  (TextUtils. isEmpty(schoolTypeARrr)){
			 schoolTypeARrrs=new String[]{""};
		 }else {
			 schoolTypeARrrs=schoolTypeARrr.split(",");
		}
		
		// With flage true, an entry "全部" with an empty code is put ahead of the stage entries.
		// init passes false, so this screen does not show it.
		if(flage){
			map = new HashMap<String, String>();
			map.put("key", "全部");
			map.put("value", "");
			period.add(map);
		}
		for (int i = 0; i < schoolTypeARrrs.length; i++) {
			if(!TextUtils.isEmpty(schoolTypeARrrs[i])){
				map = new HashMap<String, String>();
				map.put("key", schoolTypeARrrs[i]);
				// The code is the array index rather than a running count, so skipped empty
				// elements leave gaps instead of renumbering later stages.
				map.put("value", i+"");
				period.add(map);
			}
			
		}
		return period;
	}
	
	@Override
	protected void setListeners() {
		lr_back.setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.lr_back:
			AppManager.getAppManager().finishActivity(mContext);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is not treated as a data row, and subtracting one maps the click to the
		// adapter index.
		if(position >= 1){
		Intent intent = new Intent();
		if (adapter != null) {
			// 得到点击位置的数据模型
			try {
				Map<String, String> item = adapter.getItem(position - 1);
				// The display text is sent as "key" and the numeric code as "value", following the
				// map layout from getSchoolType.
				intent.putExtra("key", item.get("key"));
				intent.putExtra("value", item.get("value"));
				setResult(Activity.RESULT_OK, intent);
				mContext.finish();
			} catch (Exception e) {
				ToastUtil.show(mContext, "资源单位数据异常");
			}
		}

		}
	}
	
	public class ChooseCategoryAdapter extends BaseAdapter {

		private ArrayList<Map<String, String>> dateArr;

		public ChooseCategoryAdapter(ArrayList<Map<String, String>> dateArr) {
			this.dateArr = dateArr;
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
                            ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.item_select_unit, null);
				holder = new ViewHolder(convertView, position);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, String> itemDate = getItem(position);

			// Matching is on the display text, ignoring case; a null selectedDate matches nothing,
			// so no row is checked.
			if (itemDate.get("key").equalsIgnoreCase(selectedDate)) {
				holder.iv_is_check.setVisibility(View.VISIBLE);
			} else {
				holder.iv_is_check.setVisibility(View.GONE);
			}
			holder.tv_school_name.setText(itemDate.get("key"));
			return convertView;
		}

		class ViewHolder {
			ImageView iv_is_check;
			LinearLayout llay_content;
			TextView tv_school_name;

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
}
