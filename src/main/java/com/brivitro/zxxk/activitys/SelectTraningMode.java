/*
 * Shows a fixed list of training modes, lets the user pick one, and returns the choice to the
 * calling screen as an activity result. findViews reads the caller's extras and wires up the list,
 * and init then fills the adapter from MoreUtils.getTrainingMode(), so init relies on the list
 * view that findViews found. The staff flag from the intent is read in two places: the click
 * handler accepts only two modes when the flag is "0", and the adapter blanks two other mode
 * labels in that case. The preselected text puts a check icon on the matching row.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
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
 * 培训模式
 */
public class SelectTraningMode extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private XListView xListView;
	private LinearLayout ll_pop;
	private LayoutInflater inflater;
	private ChooseCategoryAdapter adapter;
	private TextView tv_title;
	private LayoutRipple lr_back;
	/**
	 * selectedDate starts null and a_is_training_staff starts as "", but findViews overwrites both
	 * from the intent, so either can be null; the "0".equals form keeps the flag checks
	 * null-tolerant.
	 */
	private String selectedDate,a_is_training_staff= "";
	ArrayList<String> period = new ArrayList<String>();
	private Intent intent;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_select_unit_2);
		inflater = getLayoutInflater();
		a_is_training_staff = getIntent().getStringExtra(
				"a_is_training_staff");
		selectedDate = getIntent().getStringExtra("selectedDate");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("活动形式");
		lr_back = (LayoutRipple) findViewById(R.id.lr_back);
		xListView = (XListView) findViewById(R.id.xListView);
		ll_pop = (LinearLayout) findViewById(R.id.ll_pop);
		ll_pop.setVisibility(View.GONE);

		// Both pull gestures are turned off, so the list works as a plain static picker.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setOnItemClickListener(this);
	}

	@Override
	protected void init() {
		// The adapter keeps this same list object, so getItem indexes straight into it.
		period=MoreUtils.getTrainingMode();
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is not treated as a data row, so the click position is shifted down by one to
		// index the adapter: a tap on position 1 reads item 0.
		if(position >= 1){
		Intent intent = new Intent();
		if (adapter != null) {
			// 得到点击位置的数据模型
			try {
				String item = adapter.getItem(position - 1);
				intent.putExtra("key", item);
				// The raw click position is sent, not the adapter index, so the first mode is
				// reported as "1".
				intent.putExtra("training", ""+position);
				// When the staff flag is "0", only the two named modes close the screen with a
				// result; any other choice keeps the screen open and shows a toast.
				if("0".equals(a_is_training_staff)){
					if(item.equals("随堂上课")||item.equals("做研究课")){
						setResult(Activity.RESULT_OK, intent);
						mContext.finish();				
					}
					else {
						ToastUtil.show(SelectTraningMode.this, "指定授课教师只能选择:随堂上课和做研修课");
					}
				}else {
					setResult(Activity.RESULT_OK, intent);
					mContext.finish();		
				}
			} catch (Exception e) {
				ToastUtil.show(mContext, "资源单位数据异常");
			}
		}

		}
	}
	public class ChooseCategoryAdapter extends BaseAdapter {

		private ArrayList<String> dateArr;

		public ChooseCategoryAdapter(ArrayList<String> dateArr) {
			this.dateArr = dateArr;
		}

		@Override
		public int getCount() {
			return dateArr.size();
		}

		@Override
		public String getItem(int position) {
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
			// Rows are recycled: a view is inflated only when none is offered, and the holder
			// built with it stores itself as the view's tag for later reuse.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.item_select_unit, null);
				holder = new ViewHolder(convertView, position);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String itemDate = getItem(position);
			// equalsIgnoreCase returns false for a null selectedDate, so no row is checked when
			// the caller sends no selection.
			if (itemDate.equalsIgnoreCase(selectedDate)) {
				holder.iv_is_check.setVisibility(View.VISIBLE);
			} else {
				holder.iv_is_check.setVisibility(View.GONE);
			}
			holder.tv_school_name.setText(itemDate);
			// When the staff flag is "0", these two modes have their label and divider hidden
			// while the row itself stays. The else branch restores visibility because a recycled
			// view may still be hidden from an earlier row.
			if("0".equals(a_is_training_staff)&&(holder.tv_school_name.getText().toString().equals("组织研修活动")||holder.tv_school_name.getText().toString().equals("专题性面授研修"))){
				    holder.tv_school_name.setVisibility(View.GONE);
				    holder.fenge_view.setVisibility(View.GONE);
			}else {
				holder.tv_school_name.setVisibility(View.VISIBLE);
				holder.fenge_view.setVisibility(View.VISIBLE);
			}

			
			return convertView;
		}

		class ViewHolder {
			ImageView iv_is_check;
			LinearLayout llay_content;
			TextView tv_school_name;
			View fenge_view;

			public ViewHolder(View view, int position) {
				llay_content = (LinearLayout) view
						.findViewById(R.id.llay_content);
				tv_school_name = (TextView) view
						.findViewById(R.id.tv_school_name);
				iv_is_check = (ImageView) view.findViewById(R.id.iv_is_check);
				fenge_view = (View) view.findViewById(R.id.fenge_view);
				view.setTag(this);
			}
		}
	}

}
