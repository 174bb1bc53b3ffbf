/*
 * Shows and edits an author profile. On creation it binds the views and requests the stored
 * detail, then fills the fields from the JSON reply. Child activities for sex, title and avatar
 * report back through onActivityResult, which updates both the displayed text and the coded values
 * kept in fields. Save checks the mobile number and email before posting the form and the avatar
 * file. Requests go through RequestThread with CourseHandler as callback, routed by the codes
 * REQUEST_DETAIL and REQUEST_SAVE; when isMustInput is "1", leaving by back logs out to
 * LoginActivity.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.brivitro.zxxk.LoginActivity;
import com.brivitro.zxxk.TeacherActivity;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.BitmapUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.PermissionUtils;
import com.brivitro.zxxk.utils.TeacherInfo;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AutherInfoDetail extends BaseActivity {
    /**
     * Message codes for the two requests; CourseHandler switches on msg.what with these values, so
     * they must stay distinct from each other.
     */
    private final static int REQUEST_DETAIL = 2;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; 101 is also
     * the code given to the storage-permission request.
     */
    private static final int CODE_SUBJECT = 101;
    private static final int CODE_SEX = 102;
    private static final int CODE_POSITIONAL_TITLE = 103;
    @Bind(R.id.lr_back)
    LayoutRipple lr_back;
    @Bind(R.id.ll_professional_title)
    LinearLayout ll_professional_title;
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
    @Bind(R.id.iv_auth_cover)
    ImageView iv_auth_cover;
    @Bind(R.id.tv_save)
    TextView tv_save;
    /**
     * Read from the launching intent; the save request sends the application-wide auth id instead
     * of this value.
     */
    private String teacher_id;
    String pridecode = "";
    /**
     * "1" means the profile must be completed, so leaving by back or the back button logs out
     * instead of just finishing.
     */
    private String isMustInput; //（必填）
    /**
     * Avatar file uploaded on save; set either by a picked image or by saving the server avatar
     * after it loads, and whichever assignment runs last decides what is sent.
     */
    private File file = null;
    private String subjectValue;
    /**
     * Both come only from the detail reply and are sent back unchanged on save, since nothing here
     * edits them.
     */
    private String backbone = "";
    private String a_is_training_staff = "";
    /**
     * Title key sent on save; set by the detail reply, by OfficeActivity's result, or by the
     * SelectPositionalTitle result.
     */
    private String a_positional_titles;
    private String a_sex;

    /**
     * Created on the thread that builds the activity, normally the main thread, so handleMessage
     * may touch views.
     */
    private CourseHandler handler = new CourseHandler();

    @Override
    protected void findViews() {

        setContentView(R.layout.activity_auth_detail);
        ButterKnife.bind(this);
        // Called from BaseActivity's setup; binding must precede requestDetail because the reply
        // handler writes into the bound views.
        teacher_id = getIntent().getStringExtra("teacher_id");
        isMustInput = getIntent().getStringExtra("isMustInput");
        requestDetail();

    }

    @Override
    protected void init() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends only the account type from Appl; the reply arrives in CourseHandler under
     * REQUEST_DETAIL and fills the form.
     */
    private void requestDetail() {
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        // The loading indicator is dismissed in the matching handler case, so each request path
        // must end there.
        showLoading();
        new RequestThread(handler, "Auth.detail", REQUEST_DETAIL, partmers);

    }

    /**
     * Builds the save form from the current fields plus the coded values kept in fields, then
     * posts it together with the avatar file under key a_avatar_ext.
     */
    private void requestCommit() {
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_realname]", tv_teacher.getText().toString().trim());
        partmers.put("args[a_email]", et_a_email.getText().toString().trim());
        partmers.put("args[a_mobile]", et_a_mobile.getText().toString().trim());
        // Maps the displayed sex text to its code: "男" gives "1", "女" gives "2", "保密" gives "0";
        // any other text leaves sex at its last value from the SelectSex result, or null if none
        // came.
        String xinbie = et_p_sex.getText().toString().trim();
        if (xinbie.equals("男")) {
            sex="1";
        }
        if (xinbie.equals("女")) {
            sex="2";
        }
        if (xinbie.equals("保密")) {
            sex="0";
        }
        partmers.put("args[a_sex]", sex);
        partmers.put("args[a_subject]", et_p_subject.getText().toString().trim());
        partmers.put("args[a_backbone_category]", backbone);
        partmers.put("args[a_is_training_staff]", a_is_training_staff);
        partmers.put("args[a_positional_titles]", a_positional_titles);
        // The teacher id sent is the application-wide auth id, not the teacher_id extra read at
        // start.
        partmers.put("args[teacher_id]", Appl.getAppIns().getAuth_id());
        Map<String, File> filePartmers = new HashMap<String, File>();
        filePartmers.put("a_avatar_ext", file);
        LogUtils.e("partmers", "" + partmers);
        showLoading();
        // Reply is handled under REQUEST_SAVE in CourseHandler.
        new RequestThread(handler, "Auth.insert", REQUEST_SAVE, partmers, filePartmers);
    }

    @Override
    protected void setListeners() {
        iv_auth_cover.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        lr_back.setOnClickListener(this);
        et_p_sex.setOnClickListener(this);
        et_p_auth_title.setOnClickListener(this);
        ll_professional_title.setOnClickListener(this);
    }


    private static final int REQUEST_SAVE = 3;

    /**
     * Dispatches clicks on the views registered in setListeners; ids not listed fall to default
     * and do nothing.
     */
    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lr_back:
                // A must-input screen can't be left with an incomplete profile, so back clears the
                // session, opens login and closes TeacherActivity through its static reference
                // before finishing itself.
                if ("1".equals(isMustInput)) {
                    exstLogin();
                    startActivity(new Intent(mContext, LoginActivity.class));
                    if (TeacherActivity.teacherActivity != null) {
                        TeacherActivity.teacherActivity.finish();
                    }
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.tv_save:
                String mobile = et_a_mobile.getText().toString().trim();
                String email = et_a_email.getText().toString().trim();
                final Pattern pattern = Pattern.compile("^[A-Za-z0-9][\\w\\._]*[a-zA-Z0-9]+@[A-Za-z0-9-_]+(\\.[A-Za-z0-9-_]+)*\\.([A-Za-z]{2,4})");
                String telRegex = "[1][358]\\d{9}";//"[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
                if (mobile == null) {
                    ToastUtil.show(mContext, "请输入手机号");
                } else if (!mobile.matches(telRegex)) {
                    ToastUtil.show(mContext, "请输入正确的手机号");
                } else if (email != null) {
                    Matcher mc = pattern.matcher(email);
                    if (!et_a_email.getText().toString().equals("") && !mc.matches()) {
                        ToastUtil.show(mContext, "请输入正确的邮箱");
                    } else {
                        requestCommit();
                    }
                } else {
                    requestCommit();
                }
                break;
            case R.id.et_p_sex:
                Intent intentSex = new Intent(this, SelectSex.class);
                // Passes the current text so the chooser can mark it; the result comes back under
                // CODE_SEX.
                intentSex.putExtra("selectedDate", et_p_sex.getText().toString());
                this.startActivityForResult(intentSex, CODE_SEX);
                break;
            case R.id.iv_auth_cover:
                // From API 23 storage access must be granted at run time, so the picker opens only
                // once the permission check passes; otherwise a permission request is made and the
                // picker doesn't open on this click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean b = PermissionUtils.checkStoragePermissions(this);
                    if (!b) {
                        PermissionUtils.requestStoragePermissions(this, 101);
                    } else {
                        choosePhoto();
                    }
                } else {
                    choosePhoto();
                }
                break;
            case R.id.ll_professional_title:
                Intent professional = new Intent(this, OfficeActivity.class);
                // OfficeActivity answers with request code 1 and result code 1, which
                // onActivityResult checks before its switch.
                startActivityForResult(professional, 1);
                break;
            case R.id.et_p_auth_title:
                Intent intentAuth_title = new Intent(this, SelectPositionalTitle.class);
                intentAuth_title.putExtra("selectedDate", et_p_auth_title.getText().toString());
                this.startActivityForResult(intentAuth_title, CODE_POSITIONAL_TITLE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the image picker limited to one image with no camera; the chosen path returns under
     * REQUEST_IMAGE.
     */
    private void choosePhoto() {
        // 启动图片选择
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    private final int PHOTO = 101;
    /**
     * Evaluates to 55, chosen to differ from the other request codes here.
     */
    private static final int REQUEST_IMAGE = 0x0 + 55;
    private ArrayList<String> mSelectPath;
    private String sex;

    /**
     * A null data intent, as on cancel, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // OfficeActivity's reply: the title text is shown and its key looked up through
            // TeacherInfo; code 1 isn't a switch case below, so it ends at default.
            if (resultCode == 1) {
                if (requestCode == 1) {
                    et_p_auth_title.setText(data.getStringExtra("Professional"));
                    a_positional_titles = TeacherInfo.getTeacherPositionalTitleKey(data.getStringExtra("Professional"));
                }
            }
            switch (requestCode) {
                case CODE_SUBJECT:
                    String subject = data.getStringExtra("key");
                    subjectValue = data.getStringExtra("value");
                    // If a su_tltle extra is present it is kept and appended to the subject name;
                    // otherwise only the name is shown.
                    if (data.getStringExtra("su_tltle") != null) {
                        su_tltle = data.getStringExtra("su_tltle");
                        et_p_subject.setText(subject + su_tltle);
                    } else {
                        LogUtils.e("学科id", subjectValue);
                        et_p_subject.setText(subject);
                    }
                    break;
                case CODE_SEX:
                    // sex keeps the chooser's key and a_sex its display text, which is what the
                    // field shows.
                    sex = data.getStringExtra("key");
                    a_sex = data.getStringExtra("value");
                    et_p_sex.setText(a_sex);
                    break;
                case CODE_POSITIONAL_TITLE:
                    String positional_title = data.getStringExtra("value");
                    a_positional_titles = data.getStringExtra("key");
                    et_p_auth_title.setText(positional_title);
                    break;
                case REQUEST_IMAGE:
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    // Only the first selected path is used; an empty or missing list leaves the
                    // current avatar and file as they were.
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        file = new File(mSelectPath.get(0));
                        String imagePath = "file://" + mSelectPath.get(0);
                        UniversalImageLoadTool.disPlay(imagePath, new RotateImageViewAware(iv_auth_cover, imagePath), R.drawable.default_img);
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Loads the server avatar into the view and, once loaded, saves the bitmap to a local file so
     * a save without picking a new image still uploads the current avatar.
     */
    private void finshSelect(final ImageView iv, String path) {
        LogUtils.w("applyImage", path);
        UniversalImageLoadTool.disPlay(path, new RotateImageViewAware(iv, path), new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                if (!TextUtils.isEmpty(imageUri)) {
                    if (imageUri.lastIndexOf("/") != -1) {
                        String name = imageUri.substring(imageUri.lastIndexOf("/"), imageUri.length());
                        String filePath = BitmapUtil.saveBitmapFile(loadedImage, name);
                        LogUtils.e("用户头像", filePath);
                        file = new File(filePath);
                    }
                }
            }

        }, R.drawable.image_default_head);
    }

    /**
     * Mirrors the back-arrow logic in widgetClick; returning true consumes the key so the default
     * back handling doesn't also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            if ("1".equals(isMustInput)) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                exstLogin();
                startActivity(intent);
                if (TeacherActivity.teacherActivity != null) {
                    TeacherActivity.teacherActivity.finish();
                }
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the stored id and region in Appl so the user is treated as logged out.
     */
    private void exstLogin() {
        Appl.getAppIns().setI_id("");
        Appl.getAppIns().setA_region("");
    }

    private String su_tltle = "";
    private boolean flage = false;

    /**
     * Receives request results; msg.obj is cast to String and parsed as JSON for both request
     * codes.
     */
    private class CourseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson = (String) msg.obj;

            switch (msg.what) {
                case REQUEST_DETAIL:
                    dismissLoading();
                    try {
                        JSONObject date = new JSONObject(strJson);
                        LogUtils.e("zyz=====date", date + "");
                        // Status "0" means failure and leaves the form untouched; any other value
                        // counts as success, including a missing status, since optString returns
                        // "" for absent keys.
                        if (!"0".equals(date.optString("status"))) {
                            String key = "";
                            // The stored region code is shown as its readable name via
                            // PPWSelectRegion; an empty code leaves the region field as it is.
                            if (!TextUtils.isEmpty(date.optString("a_region"))) {
                                key = PPWSelectRegion.getRegionValue(date.optString("a_region"));
                                et_region.setText(key);
                            }
                            tv_teacher.setText(date.optString("a_realname"));
                            // Builds the avatar URL from the author id and extension, then loads
                            // it and saves a local copy for upload.
                            String imagePath1 = MoreUtils.getAuthPath(date.optString("a_id"), date.optString("a_avatar_ext"), "");
                            finshSelect(iv_auth_cover, imagePath1);
                            a_sex = date.optString("a_sex");
                            et_p_sex.setText(SelectSex.getSexTypeKey(a_sex));
                            backbone = date.optString("a_backbone_category");
                            a_is_training_staff = date.optString("a_is_training_staff");
                            // An empty backbone category is shown as "无" rather than looked up.
                            if (backbone != null && !"".equals(backbone)) {
                                et_p_backbone.setText(TeacherInfo.getTeacherBackboneCategory(date.optString("a_backbone_category")));
                            } else {
                                et_p_backbone.setText("无");
                            }
                            a_positional_titles = date.optString("a_positional_titles");
                            et_p_auth_title.setText(TeacherInfo.getTeacherPositionalTitles(a_positional_titles));
                            et_a_mobile.setText(date.optString("a_mobile"));
                            et_a_account.setText(date.optString("a_account"));
                            et_a_email.setText(date.optString("a_email"));
                            et_p_subject.setText(date.optString("a_subject"));
                            // When set, the screen closes two seconds after the detail is shown.
                            if (flage) {
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mContext.finish();
                                    }
                                }, 2000);

                            }
                        }

                    } catch (JSONException e) {
                        // A reply that isn't valid JSON disables save, so a form never filled from
                        // the server can't be submitted.
                        LogUtils.e(TAG, "获取详情失败", e);
                        ToastUtil.show(mContext, "获取详情失败");
                        tv_save.setEnabled(false);
                    }

                    break;

                case REQUEST_SAVE:

                    dismissLoading();
                    try {
                        JSONObject date = new JSONObject(strJson);
                        // On failure the server's own info message is shown and the screen stays
                        // open for correction.
                        if ("0".equals(date.optString("status"))) {
                            ToastUtil.show(mContext, date.optString("info"));
                        } else {
                            ToastUtil.show(mContext, "操作成功");
                            // On success the screen closes after two seconds; the detail request
                            // sent just after still refreshes the fields in the meantime.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mContext.finish();
                                }
                            }, 2000);
                            requestDetail();
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "request_save_project", e);
                        ToastUtil.show(mContext, "操作失败");
                    }
                    break;

            }
        }
    }

    /**
     * Clears the image loader when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UniversalImageLoadTool.clear();
    }
}
