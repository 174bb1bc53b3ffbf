/*
 * Shows a screen titled "选择教师" with only a back control that closes it. It reuses the
 * unit-selection layout but hides that layout's ll_pop area and loads no list data.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.utils.AppManager;

public class SelectTeachProjectActivity extends BaseActivity {

	private LayoutRipple lr_back;
	private TextView tv_title;
	private LinearLayout ll_pop;
	
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_select_unit_2);
		lr_back = (LayoutRipple) findViewById(R.id.lr_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ll_pop = (LinearLayout) findViewById(R.id.ll_pop);
		// ll_pop belongs to the reused layout but nothing on this screen uses it, so it is hidden
		// and only the header stays.
		ll_pop.setVisibility(View.GONE);
	}

	@Override
	protected void init() {
		tv_title.setText("选择教师");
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

}
