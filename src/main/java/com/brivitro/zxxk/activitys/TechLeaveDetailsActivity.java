/*
 * Shows the details of one leave request, taken entirely from the launching Intent's extras, and
 * lets some account types approve or reject it. findViews fills the views and then chooses between
 * a status label and the approve/reject bar, based on the account type and o_leave_status. A click
 * on either button goes through widgetClick to send2web, which posts the decision with
 * RequestThread. ProjectHandler receives the reply on the main thread, hides the loading
 * indicator, shows the server's info text and closes the screen on success.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批详情
 */
public class TechLeaveDetailsActivity extends BaseActivity {

	TextView tv_backfather;
	TextView tv_project_name;
	TextView tv_tech_name;
	TextView tv_distinguish;
	TextView tv_time;
	TextView tv_site;
	TextView tv_leave_name;
	TextView tv_phone;
	TextView tv_school_name;
	TextView tv_content;
	TextView tv_wordcount;
	TextView tv_pass;// 状态
	LinearLayout ll_pass_ok;// 审核部分
	TextView tv_pass_ok;// 通过
	TextView tv_pass_no;// 不通过
	private String o_id;
	private String tv_project_names;
	private String tv_tech_names;
	private String tv_leave_names;
	private String tv_school_names;
	/**
	 * Request code given to RequestThread and matched against msg.what in ProjectHandler, so a
	 * reply with any other what is ignored.
	 */
	public final int FLAG = 1;
	/**
	 * Created during field initialisation with the no-argument Handler constructor, so it is bound
	 * to the main looper and handleMessage may touch views directly.
	 */
	private ProjectHandler handler = new ProjectHandler();

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_techleave_detail);
		tv_backfather = (TextView) findViewById(R.id.tv_backfather);
		tv_project_name = (TextView) findViewById(R.id.tv_project_name);
		tv_tech_name = (TextView) findViewById(R.id.tv_tech_name);
		tv_distinguish = (TextView) findViewById(R.id.tv_distinguish);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_site = (TextView) findViewById(R.id.tv_site);
		tv_leave_name = (TextView) findViewById(R.id.tv_leave_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_school_name = (TextView) findViewById(R.id.tv_school_name);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_wordcount = (TextView) findViewById(R.id.tv_wordcount);
		tv_pass = (TextView) findViewById(R.id.tv_pass);
		tv_pass_ok = (TextView) findViewById(R.id.tv_pass_ok);
		tv_pass_no = (TextView) findViewById(R.id.tv_pass_no);
		ll_pass_ok = (LinearLayout) findViewById(R.id.ll_pass_ok);

		Intent intent = getIntent();
		o_id = intent.getStringExtra("o_id");
		tv_project_names = intent.getStringExtra("o_title");
		tv_tech_names = intent.getStringExtra("give_realname");
		String tv_distinguishs = intent.getStringExtra("dizhi");
		String tv_times = intent.getStringExtra("o_start_time");
		String tv_sites = intent.getStringExtra("o_address");
		tv_leave_names = intent.getStringExtra("a_realname");
		String tv_phones = intent.getStringExtra("a_mobile");
		tv_school_names = intent.getStringExtra("s_title");
		String tv_contents = intent.getStringExtra("o_leave_reason");
		String o_leave_status = intent.getStringExtra("o_leave_status");
		tv_project_name.setText(tv_project_names);
		tv_tech_name.setText(tv_tech_names);
		tv_distinguish.setText(tv_distinguishs);
		tv_time.setText(tv_times);
		tv_site.setText(tv_sites);
		tv_leave_name.setText(tv_leave_names);
		tv_phone.setText(tv_phones);
		tv_school_name.setText(tv_school_names);
		tv_content.setText(tv_contents);
		// Counter against a fixed limit of 200; for example, a 35-character reason shows "35/200".
		tv_wordcount.setText(tv_contents.length() + "/" + 200);

		// Account type "11" sees the approve/reject bar only while the request is pending ("1").
		// For "2" and "3" it gets a fixed label instead. Any other status leaves both views as the
		// layout defines them.
		if (Appl.getAppIns().getA_type().equals("11")) {
			if (o_leave_status.equals("2")) {// 2已通过--1审核中--3未通过
				tv_pass.setVisibility(View.VISIBLE);
				tv_pass.setText("已通过");
				ll_pass_ok.setVisibility(View.GONE);
			} else if (o_leave_status.equals("1")) {
				tv_pass.setVisibility(View.GONE);
				ll_pass_ok.setVisibility(View.VISIBLE);
			} else if (o_leave_status.equals("3")) {
				tv_pass.setVisibility(View.VISIBLE);
				tv_pass.setText("未通过");
				ll_pass_ok.setVisibility(View.GONE);
			}
		}
		// Types "21" and "99" never get the bar; all three known statuses show a read-only label.
		// Any other account type skips both blocks and keeps the layout defaults.
		if (Appl.getAppIns().getA_type().equals("21") || Appl.getAppIns().getA_type().equals("99")) {
			if (o_leave_status.equals("2")) {
				tv_pass.setVisibility(View.VISIBLE);
				tv_pass.setText("已通过");
				ll_pass_ok.setVisibility(View.GONE);
			} else if (o_leave_status.equals("1")) {
				tv_pass.setVisibility(View.VISIBLE);
				tv_pass.setText("审核中");
				ll_pass_ok.setVisibility(View.GONE);
			} else if (o_leave_status.equals("3")) {
				tv_pass.setVisibility(View.VISIBLE);
				tv_pass.setText("未通过");
				ll_pass_ok.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void init() {
	}

	@Override
	protected void setListeners() {
		tv_backfather.setOnClickListener(this);
		tv_pass_ok.setOnClickListener(this);
		tv_pass_no.setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_backfather:
			finish();
			break;
		case R.id.tv_pass_ok:// 通过
			// "2" and "3" are the same status codes that findViews reads from o_leave_status,
			// meaning passed and not passed.
			send2web(FLAG, "2");
			break;
		case R.id.tv_pass_no:// 不通过
			send2web(FLAG, "3");
			break;
		default:
			break;

		}

	}

	/**
	 * 提交审核结果
	 */
	private void send2web(int flag, String status) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[o_id]", o_id);
		partmers.put("args[o_leave_status]", status);
		// The reason shown on screen, trimmed, is sent back along with the decision.
		partmers.put("args[o_leave_reason]", tv_content.getText().toString().trim());// 说明
		// The loading indicator stays up until ProjectHandler receives a FLAG message.
		showLoading();
		new RequestThread(handler, "Order.insert", flag, partmers);
	}

	private class ProjectHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String strJson = (String) msg.obj;
			// The reply is logged before the null check, so a null reply reaches the logger too.
			LogUtils.e("zyzstr", strJson);
			switch (msg.what) {
			case FLAG:
				dismissLoading();
				// If the reply is null, the indicator is dismissed but no toast is shown and the
				// screen stays open.
				if (strJson != null) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(strJson);
						String status = jsonObject.optString("status");
						// Status "0" shows the server's info and keeps the screen open so the user
						// can try again. Any other status shows info and finishes the activity.
						// Unparseable JSON only prints a stack trace.
						if ("0".equalsIgnoreCase(status)) {
							String Message1 = jsonObject.optString("info");
							ToastUtil.show(mContext, Message1);
						} else {
							String Message1 = jsonObject.optString("info");
							ToastUtil.show(mContext, Message1);
							mContext.finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				break;
			}
		}

	}

}
