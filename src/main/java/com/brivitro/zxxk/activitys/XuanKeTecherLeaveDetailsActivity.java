/*
 * Shows one leave record passed in through intent extras and lets the user submit a leave reason
 * for it. findViews fills the labels from the extras and uses o_leave_status to choose the button
 * text and lock the reason field. A tap on the submit button checks that the reason is not blank,
 * then send2web posts o_id, status "1" and the reason to "Order.insert". ProjectHandler shows the
 * server message and closes the screen unless the reply's status is "0".
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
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
 * @explain 申请请假列表详情
 */
public class XuanKeTecherLeaveDetailsActivity extends BaseActivity {
    /**
     * o_id comes from the tapped list row and identifies the order sent as args[o_id].
     */
    private String o_id,p_id;
    TextView tv_project_name, tv_tech_name, tv_distinguish, tv_time, tv_site, tv_leave_name, tv_phone, tv_school_name,tv_pass;
    EditText tv_content;
    TextView tv_backfather;
    /**
     * Request code handed to RequestThread and matched against msg.what in ProjectHandler.
     */
    public final int FLAG = 1;
    private ProjectHandler handler = new ProjectHandler();
    private String tv_project_names;//项目名
    private String tv_tech_names;//工程师名
    private String tv_leave_names;//请假人名
    private String tv_school_names;//学校名
    private String tv_contents;//理由内容

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_techerleave_details);

        tv_backfather = (TextView) findViewById(R.id.tv_backfather);
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_tech_name = (TextView) findViewById(R.id.tv_tech_name);
        tv_distinguish = (TextView) findViewById(R.id.tv_distinguish);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_site = (TextView) findViewById(R.id.tv_site);
        tv_leave_name = (TextView) findViewById(R.id.tv_leave_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_school_name = (TextView) findViewById(R.id.tv_school_name);
        tv_content = (EditText) findViewById(R.id.tv_content);
        tv_pass = (TextView) findViewById(R.id.tv_pass);
        // These keys match the extras put by the list screen's onItemClick.
        Intent intent = getIntent();
        tv_project_names = intent.getStringExtra("o_title");
        tv_tech_names = intent.getStringExtra("a_realname");
        String tv_distinguishs = intent.getStringExtra("dizhi");
        String tv_times = intent.getStringExtra("o_start_time");
        String tv_sites = intent.getStringExtra("o_address");
        tv_leave_names = intent.getStringExtra("give_realname");
        String tv_phones = intent.getStringExtra("a_mobile");
        tv_school_names = intent.getStringExtra("s_title");
        tv_contents = intent.getStringExtra("o_leave_reason");
        String o_leave_status=intent.getStringExtra("o_leave_status");
         o_id = intent.getStringExtra("o_id");
        p_id = intent.getStringExtra("p_id");

        tv_project_name.setText(tv_project_names);
        tv_tech_name.setText(tv_tech_names);
        tv_distinguish.setText(tv_distinguishs);
        tv_time.setText(tv_times);
        tv_site.setText(tv_sites);
        tv_leave_name.setText(tv_leave_names);
        tv_phone.setText(tv_phones);
        tv_school_name.setText(tv_school_names);
        // Statuses "2", "1" and "3" show the stored reason read-only and disable the button. Any
        // other value leaves the reason empty and editable and the button clickable.
        if (o_leave_status.equals("2")){
            tv_pass.setText("已通过");
            tv_pass.setEnabled(false);
            tv_content.setText(tv_contents);
            tv_content.setEnabled(false);
        }else if (o_leave_status.equals("1")){
            tv_pass.setText("已申请");
            tv_pass.setEnabled(false);
            tv_content.setText(tv_contents);
            tv_content.setEnabled(false);
        }else if (o_leave_status.equals("3")){
            tv_pass.setText("未通过");
            tv_pass.setEnabled(false);
            tv_content.setText(tv_contents);
            tv_content.setEnabled(false);
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void setListeners() {
        tv_backfather.setOnClickListener(this);
        tv_pass.setOnClickListener(this);

    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_backfather://返回上级
                finish();
                break;
            case R.id.tv_pass://提交请假
                // A reason that is empty or only whitespace shows a prompt instead of sending.
                if (tv_content.getText().toString().trim()==null||"".equals(tv_content.getText().toString().trim())){
                    ToastUtil.show(mContext, "请输入请假原因");
                }else{
                    // Submits with status "1", the value this screen labels as applied and locks
                    // when it is opened again.
                    send2web(FLAG,"1");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 发送请求
     */
    private void send2web(int flag,String state) {

        Map<String, Object> partmers = new HashMap<String, Object>();
        switch (flag) {
            case FLAG:
                partmers.put("args[a_type]", Appl.getAppIns().getA_type());
                partmers.put("args[o_id]", o_id);
                partmers.put("args[o_leave_status]", state);
                // The reason is trimmed before sending, matching the blank check in widgetClick.
                partmers.put("args[o_leave_reason]", tv_content.getText().toString().trim());
                showLoading();
                // The reply arrives in ProjectHandler with msg.what equal to FLAG.
                new RequestThread(handler, "Order.insert",
                        flag, partmers);
        }
    }

    private class ProjectHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson = (String) msg.obj;
            LogUtils.e("strJson",strJson);
            switch (msg.what) {
                case FLAG://提交请假结果
                    dismissLoading();
                    if (strJson != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(strJson);
                            String status = jsonObject.optString("status");
                            // The status is compared as text, so a missing status (optString gives
                            // "") counts as success and closes the screen.
                            if ("0".equalsIgnoreCase(status)) {
                                String Message = jsonObject.optString("info");
                                ToastUtil.show(mContext, Message);
                                // This break leaves the switch directly, keeping the screen open
                                // so the user can edit and retry.
                                break;
                            } else {
                                String Message = jsonObject.optString("info");
                                ToastUtil.show(mContext, Message);
                                mContext.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
