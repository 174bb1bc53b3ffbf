/*
 * Shows a list of teacher positional titles, marks the one whose value matches the "selectedDate"
 * extra, and returns the tapped title's key and value as the activity result. findViews sets up
 * the views, init fills the list from TeacherInfo, and the inner adapter draws each row and shows
 * the check mark.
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
import com.brivitro.zxxk.utils.TeacherInfo;
import com.brivitro.zxxk.utils.ToastUtil;

import java.util.List;
import java.util.Map;

public class SelectPositionalTitle extends BaseActivity implements  AdapterView.OnItemClickListener  {

	private LayoutRipple lr_back;
	private TextView tv_title;
	private LayoutInflater inflater;
	private LinearLayout ll_pop;
	private ChooseCategoryAdapter adapter;
	private String selectedDate;
	private XListView xListView;
	private Intent intent;

	
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_select_unit_2);
		inflater = getLayoutInflater();
		// Without this extra, selectedDate is null, equalsIgnoreCase never matches and no row is
		// marked.
		selectedDate = getIntent().getStringExtra("selectedDate");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择职称");
		lr_back = (LayoutRipple) findViewById(R.id.lr_back);
		xListView = (XListView) findViewById(R.id.xListView);
		ll_pop = (LinearLayout) findViewById(R.id.ll_pop);
		
		// Pull refresh and load-more are switched off because the list is fixed and comes in full
		// from TeacherInfo.
		ll_pop.setVisibility(View.GONE);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setOnItemClickListener(this);
	}

	@Override
	protected void init() {

		// Runs after findViews, which has already assigned xListView.
		adapter = new ChooseCategoryAdapter(TeacherInfo.getTeacherPositionalTitleList());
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

			default:
				break;
		}
	}


	/**
	 * Adapts key/value entries: the value is shown as the row text and also compared with
	 * selectedDate, ignoring case, to set the check mark.
	 */
	public class ChooseCategoryAdapter extends BaseAdapter {
		private List<Map.Entry<String, String>> dateArr;

		public ChooseCategoryAdapter(List<Map.Entry<String, String>> dateArr) {
			this.dateArr = dateArr;
		}

		@Override
		public int getCount() {
			return dateArr.size();
		}

		@Override
		public Map.Entry<String, String> getItem(int position) {
			return dateArr.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View v = convertView;
			// Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
			// when a row view is first inflated.
			if (v == null) {
				v = inflater.inflate(R.layout.item_select_unit, null);
				holder = new ViewHolder(v, position);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			Map.Entry<String, String> itemDate = getItem(position);

			if (itemDate.getValue().equalsIgnoreCase(selectedDate)) {
				holder.iv_is_check.setVisibility(View.VISIBLE);
			} else {
				holder.iv_is_check.setVisibility(View.GONE);
			}
			holder.tv_school_name.setText(itemDate.getValue());

			return v;
		}

		class ViewHolder {

			LinearLayout llay_content;
			TextView tv_school_name;
			ImageView iv_is_check;


			public ViewHolder(View view, int position) {

				llay_content = (LinearLayout) view.findViewById(R.id.llay_content);
				tv_school_name = (TextView) view.findViewById(R.id.tv_school_name);
				iv_is_check = (ImageView) view.findViewById(R.id.iv_is_check);
				view.setTag(this);
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position 0 is taken to be the list header, so item rows begin at 1; tapping the first
		// title gives arg2 = 1 and reads entry 0.
		if(arg2>=1){
			Intent intent = new Intent();
			if(adapter!=null){
				try {
					Map.Entry<String, String> item = adapter.getItem(arg2-1);
					intent.putExtra("key", item.getKey());
					intent.putExtra("value", item.getValue());
					setResult(RESULT_OK, intent);
					mContext.finish();
				} catch (Exception e) {
					ToastUtil.show(mContext, "资源单位数据异常");
				}

			}
		}
	}

}
