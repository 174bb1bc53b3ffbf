/*
 * Collects an institution's entry application: school type, region, address and contact details
 * for the unit's head and for its special-work lead, then submits them to the server. findViews
 * loads the layout, binds the fields and builds the region popup, init fills the name and region
 * from the app-wide Appl state, and setListeners routes clicks to widgetClick. Picking a school
 * type opens SelectSchoolType, and onActivityResult stores the answer. The release button runs
 * checkInput and then send2web, and ReleaseHandler shows the server's info; on success it offers a
 * popup that leads to MyCourseActivity.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.calendar.CaldroidActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.views.PPWCourseFabu;
import com.brivitro.zxxk.views.PPWSelectRegion;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：入渠申请
 */
public class InputFormActivity extends BaseActivity{

    /**
     * Request codes passed to RequestThread and matched against msg.what in ReleaseHandler, so the
     * two must stay distinct.
     */
    private static final int REQUEST_COMMIT = 1;
    private static final int REQUEST_DETAIL = 2;

    @Bind(R.id.tv_release)
    TextView tv_release;//下一步

    @Bind(R.id.et_i_address)
    EditText et_i_address;//单位地址
    @Bind(R.id.et_i_zip_code)
    EditText et_i_zip_code;//邮政编码
    @Bind(R.id.et_i_fax)
    EditText et_i_fax;//单位传真
    @Bind(R.id.et_i_training_experience)
    EditText et_i_training_experience;//培训经验
    @Bind(R.id.et_i_duty_person)
    EditText et_i_duty_person;//贵单位负责人
    /**
     * This field is bound to et_sp_mobile, and the next two to et_sp_tel and et_sp_email; the
     * binder uses the same id-to-field pairs.
     */
    @Bind(R.id.et_sp_mobile)
    EditText et_i_duty_phone;//办公电话
    @Bind(R.id.et_sp_tel)
    EditText et_i_duty_mobile;//手机号码
    @Bind(R.id.et_sp_email)
    EditText et_i_duty_email;//邮箱地址
    @Bind(R.id.et_i_special_person)
    EditText et_i_special_person;//专项工作负责人
    @Bind(R.id.et_i_special_phone)
    EditText et_i_special_phone;//负责人办公电话
    @Bind(R.id.et_i_special_mobile)
    EditText et_i_special_mobile;//负责人手机号码
    @Bind(R.id.et_i_special_email)
    EditText et_i_special_email;//负责人邮箱地址
    /**
     * Shows the region label; both init and the region popup write to it, and checkInput requires
     * it to be non-empty.
     */
    @Bind(R.id.et_region)
    EditText et_region;
    @Bind(R.id.rl_region)
    LinearLayout rl_region;//装载区域的地方
    @Bind(R.id.tv_inst_name)
    EditText tv_inst_name;//单位名称
    @Bind(R.id.et_i_school_type)
    EditText et_i_school_type;//学校类型
    @Bind(R.id.parent)
    LinearLayout parent;
    @Bind(R.id.tv_backfather)
    TextView tv_backfather;
    @Bind(R.id.lr_title)
    LayoutRipple lr_title;//返回键

    private LayoutInflater inflater;
    /**
     * Last choice from the region popup, with the label under "key" and its value under "value".
     */
    private Map<String, String> mapRegion;
    private PPWSelectRegion ppwSelectRegion;//区域弹框
    /**
     * singleSelect is the region chooser, built once in initPPW; show_diolag is fetched again
     * after each successful submit.
     */
    private PopupWindow singleSelect,show_diolag;
    private PPWCourseFabu ppwCourse;
    private Intent intent;
    /**
     * RESULT_DATE is the request code for the date picker and REQUEST_SCHOOL_TYPE for the
     * school-type list; onActivityResult acts on the latter.
     */
    private final int RESULT_DATE = 100;
    private static final int REQUEST_SCHOOL_TYPE = 101;

    /**
     * Value sent as args[i_school_type]. It is set only from the SelectSchoolType result, while
     * the EditText shows the matching label.
     */
    private String i_school_type;

    @Override
    protected void findViews() {
        // The layout must be set before ButterKnife.bind, and inflater must exist before initPPW
        // hands it to the popup builder.
        setContentView(R.layout.activity_input_form);
        ButterKnife.bind(this);
        mContext = this;
        inflater = getLayoutInflater();
        initPPW();
    }

    /**
     * 功能描述：初始化PPW
     */
    private void initPPW() {
        ppwSelectRegion= PPWSelectRegion.getinstence();
        // The callback gets a Map of strings and shows its "key" entry, but clears the field when
        // "value" is empty. For example, {key:"A", value:""} leaves et_region blank, so checkInput
        // later asks for a region.
        singleSelect = ppwSelectRegion.getStudentPopupWindow(inflater, new Do_Confirm_Do() {
            @Override
            public void doConfirm(Object studArr) {
                mapRegion = (Map<String, String>) studArr;
                et_region.setText(mapRegion.get("key"));
                if (TextUtils.isEmpty(mapRegion.get("value"))){
                    et_region.setText("");
                }
            }
        },ppwSelectRegion.getRegion());
    }

    @Override
    protected void init() {
        // Relies on ppwSelectRegion from initPPW, so findViews must have run first; getRegionValue
        // turns the region stored in Appl into the text shown.
        tv_inst_name.setText(Appl.getAppIns().getI_title());
        et_region.setText(ppwSelectRegion.getRegionValue(Appl.getAppIns().getA_region()));
    }

    @Override
    protected void setListeners() {
        tv_backfather.setOnClickListener(this);
        lr_title.setOnClickListener(this);
        tv_release.setOnClickListener(this);
        et_region.setOnClickListener(this);
        et_i_school_type.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        // The back text and the title ripple both close the screen. Release validates before
        // sending, so each tap reports at most the first empty field.
        switch (v.getId()){
            case R.id.tv_backfather:
            case R.id.lr_title:
                finish();
                break;
            case R.id.tv_release:
                if (checkInput()){
                    send2web(REQUEST_COMMIT);
                }
                break;
            case R.id.et_region://选择区域
                if (singleSelect!=null){
                    singleSelect.showAtLocation(rl_region, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.et_time://选择时间
                Intent intentTime = new Intent(mContext, CaldroidActivity.class);
                intentTime.putExtra("isFragment", false);
                intentTime.putExtra("haveLimit", "yes");
                intentTime.putExtra("dateFormat", "yyyy-MM-dd HH:mm");
                startActivityForResult(intentTime, RESULT_DATE);
                break;
            case R.id.et_i_school_type://选择学校类型
                Intent intentSubject = new Intent(this, SelectSchoolType.class);
                // The current label is passed as "selectedDate" so the list can use it; the answer
                // comes back through onActivityResult.
                intentSubject.putExtra("selectedDate", et_i_school_type.getText().toString().trim());
                startActivityForResult(intentSubject, REQUEST_SCHOOL_TYPE);
                break;
        }
    }

    /**
     * Builds request keys of the form args[name] and starts a RequestThread with the handler and
     * flag; ReleaseHandler switches on the same codes through msg.what. Each showLoading here is
     * matched by a dismissLoading in the handler.
     */
    private void send2web(int flag) {
        Map<String, Object> partmers = new HashMap<>();
        switch (flag) {
            case REQUEST_COMMIT:
                // Auth id, session key and institution id come from Appl. The school type sends
                // the stored value, not the visible label, and every other field is sent as typed,
                // without trimming.
                partmers.put("args[a_id]",Appl.getAppIns().getAuth_id());
                partmers.put("args[skey]", Appl.getAppIns().getSkey());
                partmers.put("args[i_id]", Appl.getAppIns().getI_id());
                partmers.put("args[i_school_type]", i_school_type);
                partmers.put("args[i_address]", et_i_address.getText().toString());
                partmers.put("args[i_zip_code]", et_i_zip_code.getText().toString());
                partmers.put("args[i_fax]", et_i_fax.getText().toString());
                partmers.put("args[i_duty_person]", et_i_duty_person.getText().toString());
                partmers.put("args[i_duty_phone]", et_i_duty_phone.getText().toString());
                partmers.put("args[i_duty_mobile]", et_i_duty_mobile.getText().toString());
                partmers.put("args[i_duty_email]", et_i_duty_email.getText().toString());
                partmers.put("args[i_special_person]", et_i_special_person.getText().toString());
                partmers.put("args[i_special_phone]", et_i_special_phone.getText().toString());
                partmers.put("args[i_special_mobile]", et_i_special_mobile.getText().toString());
                partmers.put("args[i_special_email]", et_i_special_email.getText().toString());
                partmers.put("args[i_training_experience]", et_i_training_experience.getText().toString());
                showLoading();
                new RequestThread(handler, "Institution.insert", flag, partmers);
                break;
            case REQUEST_DETAIL:
                partmers.put("args[a_id]",Appl.getAppIns().getAuth_id());
                // The detail request always asks for order id "1".
                partmers.put("args[o_id]", "1");
                showLoading();
                new RequestThread(handler, "Order.detail", flag, partmers);
                break;
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first empty one, showing its prompt. Only
     * emptiness is tested, so a field holding just spaces passes. Returns true only when all are
     * filled.
     */
    private boolean checkInput() {
        boolean result = false;
        if (TextUtils.isEmpty(et_i_school_type.getText().toString())){
            ToastUtil.show(mContext,"请选择学校类型");
        }else if (TextUtils.isEmpty(et_i_school_type.getText().toString())){
            ToastUtil.show(mContext,"请选择学校类型");
        }else if (TextUtils.isEmpty(et_region.getText().toString())){
            ToastUtil.show(mContext,"请选择区");
        }else if (TextUtils.isEmpty(et_i_address.getText().toString())){
            ToastUtil.show(mContext,"请填写地址");
        }else if (TextUtils.isEmpty(et_i_zip_code.getText().toString())){
            ToastUtil.show(mContext,"请填写邮政编码");
        }else if (TextUtils.isEmpty(et_i_fax.getText().toString())){
            ToastUtil.show(mContext,"请填写单位传真");
        }else if (TextUtils.isEmpty(et_i_duty_person.getText().toString())){
            ToastUtil.show(mContext,"请填写责任人姓名");
        }else if (TextUtils.isEmpty(et_i_duty_phone.getText().toString())){
            ToastUtil.show(mContext,"请填写办公电话");
        }else if (TextUtils.isEmpty(et_i_duty_mobile.getText().toString())){
            ToastUtil.show(mContext,"请填写手机号码");
        }else if (TextUtils.isEmpty(et_i_duty_email.getText().toString())){
            ToastUtil.show(mContext,"请填写邮箱地址");
        }else if (TextUtils.isEmpty(et_i_special_person.getText().toString())){
            ToastUtil.show(mContext,"请填写专项工作责任人姓名");
        }else if (TextUtils.isEmpty(et_i_special_phone.getText().toString())){
            ToastUtil.show(mContext,"请填写办公电话");
        }else if (TextUtils.isEmpty(et_i_special_mobile.getText().toString())){
            ToastUtil.show(mContext,"请填写手机号码");
        }else if (TextUtils.isEmpty(et_i_special_email.getText().toString())){
            ToastUtil.show(mContext,"请填写邮箱地址");
        }else if (TextUtils.isEmpty(et_i_training_experience.getText().toString())){
            ToastUtil.show(mContext,"请填写培训经验");
        }else {
            result = true;
        }
        return result;
    }

    /**
     * Handles server replies, casting msg.obj to the raw JSON string and switching on msg.what to
     * tell a submit reply from a detail reply.
     */
    private class ReleaseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson = (String) msg.obj;
            int status;
            String info;
            switch (msg.what) {
                case REQUEST_COMMIT:
                    dismissLoading();
                    // Returns before parsing when CheckJsonDate.checkJson reports true or there is
                    // no reply; the loading indicator has already been dismissed.
                    if (CheckJsonDate.checkJson(mContext, strJson) || strJson == null) {
                        return;
                    }
                    try {
                        JSONObject result = new JSONObject(strJson);
                        status = result.optInt("status");
                        info = result.optString("info");
                        // Status 0 only shows the server's info; any other status shows it and
                        // then opens the popup. For example, {"status":1,"info":"…"} leads to the
                        // popup.
                        if (status == 0) {
                            ToastUtil.show(mContext, info);
                        } else {
                            ToastUtil.show(mContext, info);
                            ppwCourse = PPWCourseFabu.getInstence();
                            // Choosing "go" in the popup opens MyCourseActivity and finishes this
                            // screen; other answers leave it open.
                            show_diolag = ppwCourse.getStudentLuangerPopupWindow(inflater, new Do_Confirm_Do() {
                                @Override
                                public void doConfirm(Object obj) {
                                    String ok = (String) obj;
                                    if ("go".equals(ok)) {
                                        Intent intent = new Intent(mContext, MyCourseActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            });
                            // If the returned window is already showing it is dismissed; otherwise
                            // it is centred over the release button.
                            if(show_diolag.isShowing()){
                                // 隐藏窗口
                                show_diolag.dismiss();
                            } else {
                                // 弹出pw
                                show_diolag.showAtLocation(tv_release, Gravity.CENTER, 0, 0);
                            }
                        }
                    } catch (JSONException e) {
                        // A reply that fails to parse as JSON is reported as a failed release.
                        ToastUtil.show(mContext, "发布失败");
                    }
                    break;
                case REQUEST_DETAIL:
                    dismissLoading();
                    try {
                        // Reads co_region from the reply and shows its label. A parse failure is
                        // only logged and leaves the field unchanged.
                        JSONObject courseDetail = new JSONObject(strJson);
                        et_region.setText(ppwSelectRegion.getRegionValue(courseDetail.optString("co_region")));
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "获取详情失败", e);
                    }
                    break;
            }
        }
    }

    /**
     * A Handler built without a Looper attaches to the constructing thread's looper, here the one
     * that creates the activity. send2web passes this instance to every RequestThread.
     */
    private ReleaseHandler handler = new ReleaseHandler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode is not checked: any returned Intent is applied, while a return with no data
        // changes nothing.
        if (intent != null) {
            switch (requestCode) {
                case REQUEST_SCHOOL_TYPE:
                    // The label under "key" is shown and the value under "value" is kept for
                    // submission; getStringExtra gives null for either one that is absent.
                    String key_school_type = intent.getStringExtra("key");
                    i_school_type = intent.getStringExtra("value");
                    et_i_school_type.setText(key_school_type);
                    break;
            }
        }
    }
}
