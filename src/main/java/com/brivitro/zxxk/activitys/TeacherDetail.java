/*
 * Loads one teacher's profile from the server, shows it in form fields, and sends the edited
 * values back. findViews sets the layout, binds the widgets, reads teacher_id from the launching
 * Intent and starts the "Auth.detail" request. Responses arrive on CourseHandler, which fills the
 * widgets and copies the sex, backbone, training-staff and title codes into private fields. The
 * save button checks the email and phone formats before requestCommit posts the form and those
 * fields to "Auth.insert". A successful save closes the screen after two seconds. Choosing a title
 * in OfficeActivity updates both the shown title and its stored code.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.TeacherInfo;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：教师个人信息详情界面
 * 展示教师信息
 */
public class TeacherDetail extends BaseActivity {
    /**
     * Used as the msg.what of each RequestThread result, so CourseHandler can tell the detail
     * reply from the save reply.
     */
    private static final int REQUEST_DETAIL = 2;
    private static final int REQUEST_SAVE = 3;
    @Bind(R.id.et_region)
    EditText et_region;
    @Bind(R.id.rl_region)
    LinearLayout rl_region;
    @Bind(R.id.tv_teacher)
    EditText tv_teacher;
    @Bind(R.id.et_p_sex)
    EditText et_p_sex;
    @Bind(R.id.et_p_subject)
    EditText et_p_subject;
    @Bind(R.id.et_p_auth_title)
    TextView et_p_auth_title;
    @Bind(R.id.et_p_backbone)
    EditText et_p_backbone;
    @Bind(R.id.et_a_mobile)
    EditText et_a_mobile;
    @Bind(R.id.et_a_account)
    EditText et_a_account;
    @Bind(R.id.et_a_email)
    EditText et_a_email;
    @Bind(R.id.et_s_title)
    EditText et_s_title;
    @Bind(R.id.iv_auth_cover)
    ImageView iv_auth_cover;
    @Bind(R.id.lr_back)
    LayoutRipple lr_back;
    @Bind(R.id.ll_professional)
    LinearLayout ll_professional;
    @Bind(R.id.tv_save)
    TextView tv_save;
    /**
     * Hold the codes from the detail response rather than the shown labels. requestCommit sends
     * them back unchanged, except a_positional_titles, which onActivityResult may replace.
     */
    private String backbone = "";
    private String a_is_training_staff = "";
    private String a_sex = "";
    private String a_positional_titles = "";
    private String teacher_id;

    /**
     * When true, onResume calls init again, which sets a fresh click listener on the save button.
     */
    public static boolean isRefresh = false;//更新页面

    /**
     * 查找控件
     */
    @Override
    protected void findViews() {
        setContentView(R.layout.activity_teacher_detail);
        ButterKnife.bind(this);
        // Must be read before requestDetail, which sends it as args[a_id]; requestCommit also
        // sends it as args[teacher_id].
        teacher_id = getIntent().getStringExtra("teacher_id");
        lr_back.setOnClickListener(this);
        ll_professional.setOnClickListener(this);
        setListeners();
        requestDetail();
    }

    @Override
    protected void init() {
        tv_save.setOnClickListener(new View.OnClickListener() {//保存所填的信息
            @Override
            public void onClick(View v) {
                String phone = et_a_mobile.getText().toString().trim();
                String email = et_a_email.getText().toString().trim();

                String eL = "^[A-Za-z0-9][\\w\\._]*[a-zA-Z0-9]+@[A-Za-z0-9-_]+(\\.[A-Za-z0-9-_]+)*\\.([A-Za-z]{2,4})";
                // Accepts exactly 11 digits that start with 1 followed by 3, 5 or 8. For example
                // "13812345678" passes and "12812345678" fails.
                String tel = "[1][358]\\d{9}";//验证手机号的正则表达式
                if (phone != null && email != null) {//判断邮件或者手机号不为空，再对它们进行正则表达式判断
                    Pattern p = Pattern.compile(eL);//编译正则表达式
                    Matcher mc = p.matcher(email);
                    // Both formats are checked before requestCommit, so an empty field fails its
                    // pattern and nothing is sent.
                    if (!mc.matches()) {
                        ToastUtil.show(mContext, "请输入正确的邮箱");
                        return;
                    }

                    if (!phone.matches(tel)) {
                        ToastUtil.show(mContext, "请输入正确的手机号");
                        return;
                    }
                    requestCommit();

                } else {
                    ToastUtil.show(mContext, "请输入手机或邮箱号");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh == true) {
            init();
        }
    }

    /**
     * 请求教师个人信息详情
     */
    private void requestDetail() {
        // The profile is requested by the teacher_id from the Intent, paired with the logged-in
        // user's a_type.
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", teacher_id);
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        showLoading();
        new RequestThread(handler, "Auth.detail", REQUEST_DETAIL, partmers, false, true);
    }

    /**
     * 请求提交教师信息   保存信息
     */
    private void requestCommit() {
        Map<String, Object> partmers = new HashMap<String, Object>();
        // Unlike requestDetail, the record is saved under the logged-in user's auth id. The viewed
        // teacher_id goes in a separate argument.
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_realname]", tv_teacher.getText().toString().trim());
        partmers.put("args[a_email]", et_a_email.getText().toString().trim());
        partmers.put("args[a_mobile]", et_a_mobile.getText().toString().trim());
        partmers.put("args[a_sex]", a_sex);
        partmers.put("args[a_subject]", et_p_subject.getText().toString().trim());
        partmers.put("args[a_positional_titles]", a_positional_titles);
        partmers.put("args[a_backbone_category]", backbone);
        partmers.put("args[a_is_training_staff]", a_is_training_staff);
        partmers.put("args[teacher_id]", teacher_id);
        Map<String, File> filePartmers = new HashMap<String, File>();
        // The avatar file part is present but set to null, so no new image is supplied by this
        // screen.
        filePartmers.put("a_avatar_ext", null);
        showLoading();
        new RequestThread(handler, "Auth.insert", REQUEST_SAVE, partmers, filePartmers);
    }
    /**
     * 设置事件监听
     */
    @Override
    protected void setListeners() {
        et_region.setOnClickListener(this);
    }

    /**
     * 点击事件处理
     *
     * @param v 点击的view
     */
    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lr_back:
                mContext.finish();
                break;
            case R.id.ll_professional://获取职业
                Intent intent = new Intent(this, OfficeActivity.class);
                // Request code 1 must match the case in onActivityResult for the chosen title to
                // be applied.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Created as a field while the activity is constructed, so it is bound to that thread's Looper
     * and its updates reach the widgets there. It expects msg.obj to be the response JSON string.
     */
    private class CourseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson = (String) msg.obj;
            switch (msg.what) {
                case REQUEST_DETAIL://教师个人信息详情返回的信息在这里显示
                    dismissLoading();
                    try {
                        JSONObject date = new JSONObject(strJson);
                        // The widgets are filled only when status is anything other than "0". A
                        // failure status leaves the form empty, and the loading indicator is
                        // already dismissed.
                        if (!"0".equals(date.optString("status"))) {
                            if (!TextUtils.isEmpty(date.optString("a_region"))) {
                                // a_region holds a stored region value. PPWSelectRegion converts
                                // it to the text shown, and an empty value leaves the field
                                // untouched.
                                String key = PPWSelectRegion.getRegionValue(date.optString("a_region"));
                                et_region.setText(key);
                            }
                            tv_teacher.setText(date.optString("a_realname"));

                            String imagePath1 = MoreUtils.getAuthPath(date.optString("a_id"), date.optString("a_avatar_ext"), "");// 获取封面路径
                            UniversalImageLoadTool.disPlay(imagePath1, new RotateImageViewAware(iv_auth_cover, imagePath1), R.drawable.image_default_head);
                            a_sex = date.optString("a_sex");
                            et_p_sex.setText(SelectSex.getSexTypeKey(a_sex));
                            backbone = date.optString("a_backbone_category");
                            a_is_training_staff = date.optString("a_is_training_staff");
                            // optString yields "" for a missing key, so the comparisons never see
                            // null. Codes 1 to 4 map to the four labels. Anything else, including
                            // "", shows "无".
                            if (backbone.equals("1")) {
                                et_p_backbone.setText("市级骨干教师");
                            } else if (backbone.equals("2")) {
                                et_p_backbone.setText("市级学科带头人");
                            } else if (backbone.equals("3")) {
                                et_p_backbone.setText("特级教师");
                            } else if (backbone.equals("4")) {
                                et_p_backbone.setText("正高级教师");
                            } else {
                                et_p_backbone.setText("无");
                            }
                            et_p_subject.setText(date.optString("a_subject"));
                            a_positional_titles = date.optString("a_positional_titles");
                            // The code is kept in a_positional_titles for saving, while
                            // TeacherInfo supplies the label that is shown.
                            et_p_auth_title.setText(TeacherInfo.getTeacherPositionalTitles(a_positional_titles));
                            et_a_mobile.setText(date.optString("a_mobile"));
                            et_a_account.setText(date.optString("a_account"));
                            et_a_email.setText(date.optString("a_email"));
                            et_s_title.setText(date.optString("s_title"));
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "获取详情失败", e);
                        ToastUtil.show(mContext, "获取详情失败");
                        // A reply that is not valid JSON closes the screen rather than leaving an
                        // empty form.
                        mContext.finish();
                    }
                    break;
                case REQUEST_SAVE:
                    dismissLoading();
                    try {
                        JSONObject date = new JSONObject(strJson);
                        // Status "0" shows the server's own info text and keeps the screen open
                        // for another try.
                        if ("0".equals(date.optString("status"))) {
                            ToastUtil.show(mContext, date.optString("info"));
                        } else {
                            ToastUtil.show(mContext, "操作成功");
                            // Runs on this handler after 2 × 1000 ms, giving the "操作成功" toast time
                            // to show before the activity closes.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mContext.finish();
                                }
                            }, 2 * 1000); // 延迟的时间设为2秒

                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "request_save_project", e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private CourseHandler handler = new CourseHandler();

    /*获取返回的职业信息*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OfficeActivity must return result code 1 and a "Professional" extra. The extra is shown
        // as is, and TeacherInfo converts it back to the code that requestCommit sends.
        if (resultCode == 1) {
            switch (requestCode) {
                case 1:
                    et_p_auth_title.setText(data.getStringExtra("Professional"));
                    a_positional_titles = TeacherInfo.getTeacherPositionalTitleKey(data.getStringExtra("Professional"));
                    break;
            }
        }
    }
}
