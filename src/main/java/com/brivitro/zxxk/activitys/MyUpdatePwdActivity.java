/*
 * Lets the user change the account password. Three fields hold the old password, the new one and
 * its confirmation, and tapping tv_sure checks them in CheckInt before requestCourseApply sends
 * them. The request runs on a RequestThread that is given MyUpdatePwHandler. The handler hides the
 * loading indicator, shows the server's message on failure and closes the screen a second after
 * success. Focus listeners give early hints when a field is left empty, but only CheckInt decides
 * whether a request goes out.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.viewutils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
我的  修改密码
 */
public class MyUpdatePwdActivity extends BaseActivity {
    @Bind(R.id.tv_backfather)
    TextView tv_backfather;

    @Bind(R.id.tv_sure)
    TextView tv_sure;

    @Bind(R.id.et_oldpwd)
    EditText et_oldpwd;

    /**
     * Holds the new password that is sent; et_newpassword below holds only its confirmation.
     */
    @Bind(R.id.et_newold)
    TextView et_newold;

    @Bind(R.id.et_newpassword)
    TextView et_newpassword;

    private LayoutInflater inflater;
    private Activity context;
    private Intent intent;
    /**
     * Request code passed to RequestThread; handleMessage acts only on messages whose what equals
     * it.
     */
    private final int REQUEST_UPDATE_PWD = 1;

    /**
     * Created with the activity, so its messages are handled on the thread that built the
     * activity.
     */
    MyUpdatePwHandler handler = new MyUpdatePwHandler();

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_my_updatepwd);
        // Must follow setContentView, since binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        context = this;
        inflater = getLayoutInflater();

        // The hint runs only when focus leaves the field and uses untrimmed text, so "   " gets no
        // hint here but is rejected later by CheckInt after trimming.
        et_oldpwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // 失去焦点
                    String oldpwdFocus = et_oldpwd.getText().toString();
                    if (TextUtils.isEmpty(oldpwdFocus)) {
                        ToastUtils.makeText(context, "请输入原密码", Toast
                            .LENGTH_SHORT).show();
                    }
                }
            }
        });

        et_newold.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // 失去焦点
                    String newpwdFocus = et_newold.getText().toString();
                    if (TextUtils.isEmpty(newpwdFocus)) {
                        ToastUtils.makeText(context, "请输入新密码", Toast
                            .LENGTH_SHORT).show();
                    }
                }
            }
        });

        et_newpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // 失去焦点
                    String newpasswordFocus = et_newpassword.getText().toString();
                    if (TextUtils.isEmpty(newpasswordFocus)) {
                        ToastUtils.makeText(context, "请再次输入新密码", Toast
                            .LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void init() {

    }

    @Override
    protected void setListeners() {
        tv_backfather.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_backfather:
                finish();
                break;
            case R.id.tv_sure:
                // A request is sent only when all checks pass; on failure CheckInt has already
                // shown the reason.
                if (CheckInt()) {
                    requestCourseApply();
                }
                break;
        }
    }

    // 判断信息是否符合
    private boolean CheckInt() {
        // Fields are checked in screen order and the first failure returns, so only one toast
        // appears per tap.
        String oldpwd = et_oldpwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldpwd)) {
            ToastUtils.makeText(context, "请输入原密码", Toast
                .LENGTH_SHORT).show();
            return false;
        }

        String newpwd = et_newold.getText().toString().trim();
        if (TextUtils.isEmpty(newpwd)) {
            ToastUtils.makeText(context, "请输入新密码", Toast
                .LENGTH_SHORT).show();
            return false;
        }

        String newpassword = et_newpassword.getText().toString().trim();
        if (TextUtils.isEmpty(newpassword)) {
            ToastUtils.makeText(context, "请再次输入新密码", Toast
                .LENGTH_SHORT).show();
            return false;
        }

        // Compares the trimmed text, the value that is sent, and only after both new-password
        // fields are known to be non-empty.
        if (!newpwd.equals(newpassword)) {
            ToastUtils.makeText(context, "您两次输入的密码不一致", Toast
                .LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // 请求数据
    private void requestCourseApply() {
        // Parameter keys use the server's args[...] form; the account id and type come from the
        // application object.
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        // The new password is taken from et_newold; et_newpassword serves only as the confirmation
        // in CheckInt. Both sent values are trimmed, as the login trims the password it sends.
        partmers.put("args[newpassword]", et_newold.getText().toString().trim());
        partmers.put("args[password]", et_oldpwd.getText().toString().trim());
        // The loading indicator stays up until the handler calls dismissLoading.
        showLoading();
        new RequestThread(handler, "Auth.editPassword", REQUEST_UPDATE_PWD, partmers);
    }

    // 处理 修改密码 handler
    private class MyUpdatePwHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply body is read as text and parsed as JSON only after CheckJsonDate.checkJson
            // returns false.
            String strJson = msg.obj.toString();
            switch (msg.what) {
                case REQUEST_UPDATE_PWD:
                    dismissLoading();
                    try {
                        if (!CheckJsonDate.checkJson(mContext, strJson)) {
                            JSONObject dateObj = new JSONObject(strJson);
                            String status = dateObj.optString("status");
                            // Status "0" shows the server's info text; any other status, including
                            // a missing one (optString gives ""), counts as success.
                            if ("0".equals(status)) {
                                ToastUtil.show(mContext, dateObj.optString("info"));
                            } else {
                                ToastUtil.show(mContext, "修改成功");
                                // Closing one second later leaves time for the success toast to be
                                // seen before the screen finishes.
                                this.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mContext.finish();
                                    }
                                }, 1000);
                            }
                        } else {
                            // A true result from checkJson and a JSONException both end in the
                            // same failure toast.
                            ToastUtil.show(mContext, "修改失败");
                        }
                    } catch (JSONException je) {
                        LogUtils.e(TAG, "修改异常。。" + je.getMessage());
                        ToastUtil.show(mContext, "修改失败");
                    }
            }
        }
    }
}
