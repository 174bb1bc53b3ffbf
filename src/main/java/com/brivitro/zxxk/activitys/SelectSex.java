/*
 * Shows a single-choice list of three sex options and returns the picked one to the calling
 * activity. findViews binds the views and reads the current choice from the "selectedDate" extra,
 * and init fills the adapter from getSexType. Tapping list position n (n ≥ 1) reads adapter item
 * n−1 and finishes with RESULT_OK, carrying the code as "key" and the label as "value".
 * getSexTypeKey turns a stored code into its label.
 */
package com.brivitro.zxxk.activitys;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择性别
 * 
 * 
 */
public class SelectSex extends BaseActivity implements AdapterView.OnItemClickListener {
	private LayoutRipple lr_back;
	private TextView tv_title;
	private XListView xListView;
	private LinearLayout ll_pop;
	private LayoutInflater inflater;
	private ChooseCategoryAdapter adapter;
	private Intent intent;
	/**
	 * Current choice from the caller; rows compare it with their label, not their code.
	 */
	private String selectedDate;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_select_unit_2);
		inflater = getLayoutInflater();
		selectedDate = getIntent().getStringExtra("selectedDate");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择性别");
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
		adapter = new ChooseCategoryAdapter(getSexType());
		xListView.setAdapter(adapter);

	}
	
	/**
	 * Builds the code-to-label pairs "0", "1" and "2" and copies the entry set into a list. Row
	 * order follows HashMap iteration, which Java does not specify, so callers must read the code
	 * from the entry and not infer it from the row position.
	 */
	public static List<Map.Entry<String,String>> getSexType(){
		HashMap<String,String> study_section = new HashMap<String,String>();
		study_section.put("0", "保密");
		study_section.put("1", "男");
		study_section.put("2", "女");
		
       //这里将map.entrySet()转换成list

        List<Map.Entry<String,String>> study_sectionList = new ArrayList<Map.Entry<String,String>>(study_section.entrySet());

        return study_sectionList;
	}
	
	/**
	 * Despite the name, this returns the label for a code: "1" gives "男". A null, empty or unknown
	 * code returns an empty string.
	 */
	public static String getSexTypeKey(String key){
		if(!TextUtils.isEmpty(key)){
			List<Map.Entry<String,String>> listSex = getSexType();
			for(Map.Entry<String, String> item:listSex){
				if(key.equals(item.getKey())){
					return item.getValue();
				}
			}
		}
		return "";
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
		// Position 0 is not a data row, so list position n maps to adapter item n−1.
		if (position >= 1) {
			Intent intent = new Intent();
			if (adapter != null) {
				// Out-of-range positions throw from getItem and are reported with a toast instead
				// of closing the screen.
				try {
					Map.Entry<String, String> item = adapter.getItem(position - 1);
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

	/**
	 * Adapter over the entries from getSexType; each row shows the label and a check mark when
	 * that label matches selectedDate.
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
			ViewHolder holder;
			// A new row view gets a ViewHolder saved as its tag, and a recycled one reuses it.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_select_unit, null);
				holder = new ViewHolder(convertView, position);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 绑定数据
			Map.Entry<String, String> itemDate = getItem(position);
			// A null selectedDate makes equalsIgnoreCase return false, so no row is marked. The
			// else branch clears a mark left on a recycled row.
			if(itemDate.getValue().equalsIgnoreCase(selectedDate)){
				holder.iv_is_check.setVisibility(View.VISIBLE);
			}else{
				holder.iv_is_check.setVisibility(View.GONE);
			}
			holder.tv_school_name.setText(itemDate.getValue());
			return convertView;
		}

		class ViewHolder {

			LinearLayout llay_content;
			TextView tv_school_name;
			ImageView iv_is_check;

			public ViewHolder(View view, int position) {
				llay_content = (LinearLayout) view
						.findViewById(R.id.llay_content);
				tv_school_name = (TextView) view.findViewById(R.id.tv_school_name);
				iv_is_check = (ImageView) view.findViewById(R.id.iv_is_check);
				view.setTag(this);
			}
		}
	}
}
