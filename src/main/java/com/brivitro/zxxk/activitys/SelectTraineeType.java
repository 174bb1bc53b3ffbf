/*
 * Lets the user pick an activity-target type from a fixed local list and returns the chosen text
 * plus its 1-based position. The list comes from MoreUtils.getTraineeType in init, pull refresh
 * and load-more are switched off, and the row matching the caller's selectedDate is check-marked.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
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
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 选择培训者类型
 */
public class SelectTraineeType extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/** 列表 */
	private XListView xListView;
	private LayoutInflater inflater;

	/** 适配器 */
	private ChooseCategoryAdapter adapter;
	private Intent intent;

	private TextView tv_title;
	private LayoutRipple lr_back;
	private String selectedDate;
	private LinearLayout ll_pop;

	/**
	 * Replaced in init by the list from MoreUtils; the adapter reads this same list object.
	 */
	ArrayList<String> period = new ArrayList<String>();

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_select_unit_2);
		inflater = getLayoutInflater();
		selectedDate = getIntent().getStringExtra("selectedDate");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("活动对象");
		lr_back = (LayoutRipple) findViewById(R.id.lr_back);
		xListView = (XListView) findViewById(R.id.xListView);
		ll_pop = (LinearLayout) findViewById(R.id.ll_pop);
		ll_pop.setVisibility(View.GONE);
		// The data is local and complete, so both pull gestures are disabled.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setOnItemClickListener(this);
	}

	@Override
	protected void init() {
		period = MoreUtils.getTraineeType();
		adapter = new ChooseCategoryAdapter(period);
		xListView.setAdapter(adapter);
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Only position 0 is skipped as a header. The item is read at arg2 - 1.
		if (arg2 >= 1) {
			Intent intent = new Intent();
			if (adapter != null) {
				try {
					String item = (String) adapter.getItem(arg2 - 1);
					intent.putExtra("key", item);
					// The type code is the list position itself. For example, tapping position 3
					// returns the item at index 2 with trainee "3", making the first type "1".
					intent.putExtra("trainee", arg2 + "");
					SelectTraineeType.this.setResult(RESULT_OK, intent);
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
		/** 返回的String */
		private ArrayList<String> dateArr;

		/**
		 * Holds the given list without checking for null.
		 */
		public ChooseCategoryAdapter(ArrayList<String> dateArr) {
			this.dateArr = dateArr;
		}

		@Override
		public int getCount() {
			return dateArr.size();
		}

		@Override
		public String getItem(int position) {
			return (dateArr.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_select_unit, null);
				holder = new ViewHolder(convertView, position);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String name = getItem(position);
			// A null selectedDate never matches, so no row shows the check mark then.
			if (name.equalsIgnoreCase(selectedDate)) {
				holder.iv_is_check.setVisibility(View.VISIBLE);
			}else {
				holder.iv_is_check.setVisibility(View.GONE);
			}
			holder.tv_school_name.setText(name);
			return convertView;
		}

		class ViewHolder {
			TextView tv_school_name;
			LinearLayout llay_content;
			ImageView iv_is_check;

			/**
			 * Storing the holder as the view's tag lets getView reuse it when the row view is
			 * recycled.
			 */
			public ViewHolder(View view, int position) {
				llay_content=(LinearLayout) view.findViewById(R.id.llay_content);
				tv_school_name = (TextView) view
						.findViewById(R.id.tv_school_name);
				iv_is_check = (ImageView) view.findViewById(R.id.iv_is_check);
				view.setTag(this);
			}
		}
	}
}
