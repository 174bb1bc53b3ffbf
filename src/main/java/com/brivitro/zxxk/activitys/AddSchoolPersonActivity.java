/*
 * Form for adding or editing a school person's name, two phone numbers and email. When started
 * with an "sp_id" extra, it retitles itself and fetches SchoolPerson.detail to fill the boxes. The
 * submit button runs checkInput and, if that passes, sends SchoolPerson.insert with the user's
 * ids, plus sp_id when editing. Both requests run through RequestThread and come back to
 * ReleaseHandler, where msg.what carries the request mode. A successful save sets
 * SchoolPersonList.isRefresh and closes the screen two seconds later.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSchoolPersonActivity extends BaseActivity {
    private Activity context;
    /**
     * Request modes: each is passed to RequestThread and comes back as msg.what, so ReleaseHandler
     * can tell the replies apart.
     */
    private final static int REQUEST_COMMIT = 1;
    private String sp_id;
    private final static int REQUEST_DETAIL = 2;
    private Intent intent;
    @Bind(R.id.et_sp_realname)
    EditText et_sp_realname;
    @Bind(R.id.et_sp_mobile)
    EditText et_sp_mobile;
    @Bind(R.id.et_sp_tel)
    EditText et_sp_tel;
    @Bind(R.id.et_sp_email)
    EditText et_sp_email;
    @Bind(R.id.tv_release)
    TextView tv_release;
    @Bind(R.id.lr_title)
    LayoutRipple lr_title;
    @Bind(R.id.tv_backfather)
    TextView tv_backfather;
    private LayoutInflater inflater;
    /**
     * Created along with the activity on the main thread, so replies are handled on the thread
     * that may touch the views.
     */
    private ReleaseHandler handler = new ReleaseHandler();

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_add_school_person);
        ButterKnife.bind(this);
        context = this;
        inflater = getLayoutInflater();
        sp_id = getIntent().getStringExtra("sp_id");
        // The title uses a null check but loading uses a non-empty check, so an empty sp_id
        // retitles the screen without fetching anything.
        if (null != sp_id) {
            tv_backfather.setText("编辑负责人");
        }
        if (!TextUtils.isEmpty(sp_id)) {
            send2web(REQUEST_DETAIL);
        }
    }

    @Override
    protected void init() {
    }

    @Override
    protected void setListeners() {
        lr_title.setOnClickListener(this);
        tv_release.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lr_title:
                finish();
                break;
            case R.id.tv_release:
                if (checkInput()) {
                    send2web(REQUEST_COMMIT);
                }
                break;
        }
    }

    private void send2web(int mode) {
        Map<String, Object> partmers = new HashMap<>();
        switch (mode) {
            case REQUEST_COMMIT:
                partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
                partmers.put("args[a_type]", Appl.getAppIns().getA_type());
                partmers.put("args[s_id]", Appl.getAppIns().getS_id());
                // sp_id is added only when editing, so a new person is sent without one.
                if (!TextUtils.isEmpty(sp_id)) {
                    partmers.put("args[sp_id]", sp_id);
                }
                partmers.put("args[sp_realname]", et_sp_realname.getText().toString());
                // The mobile box is sent as sp_tel and the tel box as sp_mobile; the detail reply
                // is unpacked the same way, so each box gets back the value it sent.
                partmers.put("args[sp_tel]", et_sp_mobile.getText().toString());
                partmers.put("args[sp_mobile]", et_sp_tel.getText().toString());
                partmers.put("args[sp_email]", et_sp_email.getText().toString());
                showLoading();
                new RequestThread(handler, "SchoolPerson.insert", mode, partmers);
                break;
            case REQUEST_DETAIL:
                partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
                partmers.put("args[a_type]", Appl.getAppIns().getA_type());
                partmers.put("args[sp_id]", sp_id);
                showLoading();
                new RequestThread(handler, "SchoolPerson.detail", mode, partmers);
                break;
        }
    }

    private boolean checkInput() {
        boolean flag = false;
        Pattern p = Pattern.compile("^[A-Za-z0-9][\\w\\._]*[a-zA-Z0-9]+@[A-Za-z0-9-_]+(\\.[A-Za-z0-9-_]+)*\\.([A-Za-z]{2,4})");
        String telRegex = "[1][358]\\d{9}";//"[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        Pattern p1 = Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}");
        if (TextUtils.isEmpty(et_sp_realname.getText().toString().trim())) {
            ToastUtil.show(context, "请输入姓名!");
        } else if (TextUtils.isEmpty(et_sp_mobile.getText().toString().trim())) {
            ToastUtil.show(context, "请输入电话!");
        } else if (!p1.matcher(et_sp_mobile.getText().toString().trim()).matches()) {
            ToastUtil.show(context, "请输入正确电话号!");
        } else if (TextUtils.isEmpty(et_sp_tel.getText().toString().trim())) {
            ToastUtil.show(context, "请输入手机号!");
        } else if (!et_sp_tel.getText().toString().trim().matches(telRegex)) {
            ToastUtil.show(context, "请输入正确手机号!");
        } else if (TextUtils.isEmpty(et_sp_email.getText().toString().trim())) {
            ToastUtil.show(context, "请输入邮箱!");
        } else if (!p.matcher(et_sp_email.getText().toString().trim()).matches()) {
            ToastUtil.show(context, "请输入正确邮箱号!");
        } else if (TextUtils.isEmpty(et_sp_realname.getText().toString().trim())) {
            ToastUtil.show(context, "请输入最小人数!");
        } else if (TextUtils.isEmpty(et_sp_realname.getText().toString().trim())) {
            ToastUtil.show(context, "请输入最大人数!");
        } else {
            flag = true;
        }
        return flag;
    }

    private class ReleaseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson = (String) msg.obj;
            JSONObject date;
            switch (msg.what) {
                case REQUEST_COMMIT:
                    dismissLoading();
                    // When checkJson returns true, nothing more is done with this reply.
                    if (CheckJsonDate.checkJson(mContext, strJson)) {
                        break;
                    }
                    if (strJson != null) {
                        try {
                            date = new JSONObject(strJson);
                            // A status of "0" is a refusal whose info text is shown; any other
                            // status counts as success.
                            if ("0".equals(date.optString("status"))) {
                                ToastUtil.show(mContext, date.optString("info"));
                            } else {
                                ToastUtil.show(mContext, "操作成功");
                                // A static flag, set so the list screen knows its data changed.
                                SchoolPersonList.isRefresh = true;
                                // Finishing after 2000 ms on this handler keeps the success toast
                                // on screen before the form closes.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mContext.finish();
                                    }
                                }, 2000);
                            }
                        } catch (JSONException e) {
                            // Reached when the reply is not valid JSON.
                            ToastUtil.show(context, "添加失败");
                            break;
                        }
                    }
                    break;
                case REQUEST_DETAIL:
                    dismissLoading();
                    try {
                        // If parsing fails, the error is only logged and the boxes keep their
                        // current text.
                        date = new JSONObject(strJson);
                        et_sp_realname.setText(date.optString("sp_realname"));
                        et_sp_mobile.setText(date.optString("sp_tel"));
                        et_sp_tel.setText(date.optString("sp_mobile"));
                        et_sp_email.setText(date.optString("sp_email"));
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "获取详情失败", e);
                    }
                    break;
            }
        }
    }
}
