/*
 * Shows one course's details and lets the current account act on a cancellation. init fills the
 * views from Intent extras, then uses the global account type from Appl to set the status label,
 * the action button's text and which widgets are enabled. Tapping the image opens a single-image
 * picker, and the picked image becomes the attachment. Tapping the button sends one of three
 * requests through RequestThread, chosen by the same account type. ProjectHandler switches on the
 * request flag, toasts the server's info text and, on any status other than "0", closes the screen
 * two seconds later.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.PermissionUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GiveLessonsDetailActivity extends BaseActivity {

    private TextView tv_backfather;

    /**
     * Holds the cancel cause; send2web sends its trimmed text, and an empty cause is still sent.
     */
    private EditText tv_content;

    /**
     * Shows the existing attachment and also opens the image picker when tapped.
     */
    private ImageView iv_auth_cover;
    /**
     * The single action button; init sets its text and enabled state for each account type, and
     * widgetClick decides which request it sends.
     */
    private TextView tv_apply_for;

    TextView tv_project_name;

    TextView tv_status;

    TextView tv_tech_name;
    TextView tv_time;
    TextView tv_phone;
    TextView tv_school_name;
    TextView tv_distinguish;

    /**
     * All of these come from Intent extras in init, so a missing extra leaves the field null; p_id
     * keys both the image path and every request.
     */
    private String p_id;
    /**
     * Sent only by send4web.
     */
    private String p_teacher_id;
    private String p_cancel_cause;
    /**
     * Compared with "3" only in the account type "21" branch of init.
     */
    private String p_submit_audit_status;
    /**
     * Extension of an existing attachment. For types "1" and "11" a null value means no image is
     * loaded, and an empty value falls back to "jpg".
     */
    private String ext;

    /**
     * These three flags go to RequestThread and are the values ProjectHandler's switch matches on
     * msg.what, so each must stay distinct from the other two.
     */
    public final int REQUEST = 101;
    public final int REQUEST_SHENHE = 102;
    public final int REQUEST_SHENHE_CONTRY = 103;
    /**
     * Request code passed only to the storage-permission request.
     */
    private final int PHOTO = 101;
    /**
     * Request code for the picker, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 55;
    /**
     * Paths returned by the picker; only the first entry is used.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Null until an image is picked; send2web attaches it only when non-null, so a cancel request
     * can go out without an image.
     */
    private File file = null;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so handleMessage may update views and show toasts.
     */
    private ProjectHandler handler = new ProjectHandler();

    @Override
    protected void findViews() {
        // The layout must be set before the findViewById calls, which would otherwise return null.
        setContentView(R.layout.activity_cancel_givelessons);
        tv_backfather = (TextView) findViewById(R.id.tv_backfather);
        tv_content = (EditText) findViewById(R.id.tv_content);
        iv_auth_cover = (ImageView) findViewById(R.id.iv_auth_cover);
        tv_apply_for = (TextView) findViewById(R.id.tv_apply_for);

        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_tech_name = (TextView) findViewById(R.id.tv_tech_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_school_name = (TextView) findViewById(R.id.tv_school_name);
        tv_distinguish = (TextView) findViewById(R.id.tv_distinguish);

    }

    @Override
    protected void init() {

        p_id = getIntent().getStringExtra("p_id");
        p_teacher_id = getIntent().getStringExtra("p_teacher_id");
        p_cancel_cause = getIntent().getStringExtra("p_cancel_cause");
        p_submit_audit_status = getIntent().getStringExtra("p_submit_audit_status");
        ext = getIntent().getStringExtra("p_cancel_ext");
        // Four separate ifs compare the account type, and getA_type must not return null. If the
        // type matches none of them, every view keeps its layout defaults. The "1" and "11" blocks
        // are identical.
        if (Appl.getAppIns().getA_type().equals("1")) {
            tv_content.setText(p_cancel_cause);
            tv_project_name.setText(getIntent().getStringExtra("tv_project_name"));
            tv_phone.setText(getIntent().getStringExtra("tv_phone"));
            tv_tech_name.setText(getIntent().getStringExtra("tv_tech_name"));
            tv_school_name.setText(getIntent().getStringExtra("tv_school_name"));
            tv_time.setText(getIntent().getStringExtra("tv_time"));
            tv_distinguish.setText(PPWSelectRegion.getRegionValue(getIntent().getStringExtra("p_region")));
            String status = getIntent().getStringExtra("p_status");
            // The image loads only when the extension extra exists. For example, ext "" gives
            // getCoursePath1(p_id, "jpg"), and ext "png" gives getCoursePath1(p_id, "png").
            if (ext != null) {
                String imagePath = MoreUtils.getCoursePath1(p_id, TextUtils.isEmpty(ext) ? "jpg" : ext);
                LogUtils.e("用户头像路径111", imagePath);
                UniversalImageLoadTool.disPlay(imagePath, new RotateImageViewAware(iv_auth_cover, imagePath), R.drawable.default_img);
            }

            // A non-empty cause with status "13" shows the cancelled state in red and locks
            // everything. A non-empty cause with any other status shows the applied state in blue
            // and locks everything. No cause leaves the cause field, image and button editable so
            // a request can be made. For example, cause "ill" with status "12" takes the second
            // branch.
            if (p_cancel_cause != null && !"".equals(p_cancel_cause) && status != null && status.equals("13")) {
                tv_content.setEnabled(false);
                iv_auth_cover.setEnabled(false);
                tv_apply_for.setEnabled(false);
                tv_status.setText("已取消");
                tv_apply_for.setText("已取消");
                tv_status.setTextColor(Color.RED);
            } else if (p_cancel_cause != null && !"".equals(p_cancel_cause)) {
                tv_content.setEnabled(false);
                iv_auth_cover.setEnabled(false);
                tv_apply_for.setEnabled(false);
                tv_status.setText("已申请");
                tv_apply_for.setText("已申请");
                tv_status.setTextColor(Color.BLUE);
            } else {
                tv_content.setEnabled(true);
                iv_auth_cover.setEnabled(true);
                tv_apply_for.setEnabled(true);
                tv_status.setText("未申请");
                tv_apply_for.setText("申请");
                tv_status.setTextColor(Color.BLUE);
            }
        }
        // Same display rules as account type "1".
        if (Appl.getAppIns().getA_type().equals("11")) {
            tv_content.setText(p_cancel_cause);
            tv_project_name.setText(getIntent().getStringExtra("tv_project_name"));
            tv_phone.setText(getIntent().getStringExtra("tv_phone"));
            tv_tech_name.setText(getIntent().getStringExtra("tv_tech_name"));
            tv_school_name.setText(getIntent().getStringExtra("tv_school_name"));
            tv_time.setText(getIntent().getStringExtra("tv_time"));
            tv_distinguish.setText(PPWSelectRegion.getRegionValue(getIntent().getStringExtra("p_region")));
            String status = getIntent().getStringExtra("p_status");
            if (ext != null) {
                String imagePath = MoreUtils.getCoursePath1(p_id, TextUtils.isEmpty(ext) ? "jpg" : ext);
                LogUtils.e("用户头像路径111", imagePath);
                UniversalImageLoadTool.disPlay(imagePath, new RotateImageViewAware(iv_auth_cover, imagePath), R.drawable.default_img);
            }

            if (p_cancel_cause != null && !"".equals(p_cancel_cause) && status != null && status.equals("13")) {
                tv_content.setEnabled(false);
                iv_auth_cover.setEnabled(false);
                tv_apply_for.setEnabled(false);
                tv_status.setText("已取消");
                tv_apply_for.setText("已取消");
                tv_status.setTextColor(Color.RED);
            } else if (p_cancel_cause != null && !"".equals(p_cancel_cause)) {
                tv_content.setEnabled(false);
                iv_auth_cover.setEnabled(false);
                tv_apply_for.setEnabled(false);
                tv_status.setText("已申请");
                tv_apply_for.setText("已申请");
                tv_status.setTextColor(Color.BLUE);
            } else {
                tv_content.setEnabled(true);
                iv_auth_cover.setEnabled(true);
                tv_apply_for.setEnabled(true);
                tv_status.setText("未申请");
                tv_apply_for.setText("申请");
                tv_status.setTextColor(Color.BLUE);
            }
        }

        // Unlike types "1" and "11", this branch always loads an image; a null ext also passes
        // TextUtils.isEmpty, so the path falls back to "jpg".
        if (Appl.getAppIns().getA_type().equals("21")) {
            tv_content.setText(p_cancel_cause);
            tv_project_name.setText(getIntent().getStringExtra("tv_project_name"));
            tv_phone.setText(getIntent().getStringExtra("tv_phone"));
            tv_tech_name.setText(getIntent().getStringExtra("tv_tech_name"));
            tv_school_name.setText(getIntent().getStringExtra("tv_school_name"));
            tv_time.setText(getIntent().getStringExtra("tv_time"));
            tv_distinguish.setText(PPWSelectRegion.getRegionValue(getIntent().getStringExtra("p_region")));
            String imagePath = MoreUtils.getCoursePath1(p_id, TextUtils.isEmpty(ext) ? "jpg" : ext);
            LogUtils.e("用户头像路径111", imagePath);
            UniversalImageLoadTool.disPlay(imagePath, new RotateImageViewAware(iv_auth_cover, imagePath), R.drawable.default_img);
            String status = getIntent().getStringExtra("p_status");

            // The cause field and image are always locked here, so only the button can act. Status
            // "13" locks the button as cancelled. The other two branches leave tv_status's text
            // unchanged.
            if (status != null && status.equals("13")) {
                tv_content.setEnabled(false);
                iv_auth_cover.setEnabled(false);
                tv_apply_for.setEnabled(false);
                tv_status.setText("已取消");
                tv_apply_for.setText("已取消");
                tv_status.setTextColor(Color.RED);
            } else if (status != null && status.equals("15") && p_submit_audit_status.equals("3")) {
                tv_content.setEnabled(false);
                iv_auth_cover.setEnabled(false);

                tv_apply_for.setText("已审核");
                tv_apply_for.setEnabled(false);
                tv_status.setTextColor(Color.BLUE);
            } else {

                tv_content.setEnabled(false);
                iv_auth_cover.setEnabled(false);

                tv_apply_for.setText("取消课程");
                tv_apply_for.setEnabled(true);
                tv_status.setTextColor(Color.BLUE);
            }
        }
        // Like type "21" but without the audit check: any status except "13" leaves the
        // cancel-course button enabled.
        if (Appl.getAppIns().getA_type().equals("99")) {
            tv_content.setText(p_cancel_cause);
            tv_project_name.setText(getIntent().getStringExtra("tv_project_name"));
            tv_phone.setText(getIntent().getStringExtra("tv_phone"));
            tv_tech_name.setText(getIntent().getStringExtra("tv_tech_name"));
            tv_school_name.setText(getIntent().getStringExtra("tv_school_name"));
            tv_time.setText(getIntent().getStringExtra("tv_time"));
            tv_distinguish.setText(PPWSelectRegion.getRegionValue(getIntent().getStringExtra("p_region")));
            String status = getIntent().getStringExtra("p_status");
            String imagePath = MoreUtils.getCoursePath1(p_id, TextUtils.isEmpty(ext) ? "jpg" : ext);
            LogUtils.e("用户头像路径111", imagePath);
            UniversalImageLoadTool.disPlay(imagePath, new RotateImageViewAware(iv_auth_cover, imagePath), R.drawable.default_img);

            if (status != null && status.equals("13")) {
                tv_content.setEnabled(false);
                iv_auth_cover.setEnabled(false);
                tv_apply_for.setEnabled(false);
                tv_status.setText("已取消");
                tv_apply_for.setText("已取消");
                tv_status.setTextColor(Color.RED);
            } else {
                tv_content.setEnabled(false);
                iv_auth_cover.setEnabled(false);

                tv_apply_for.setText("取消课程");
                tv_apply_for.setEnabled(true);
                tv_status.setTextColor(Color.BLUE);
            }
        }
    }

    @Override
    protected void setListeners() {
        // The activity listens to all three views, and widgetClick dispatches on the view id.
        tv_backfather.setOnClickListener(this);
        iv_auth_cover.setOnClickListener(this);
        tv_apply_for.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_backfather:
                finish();
                break;
            case R.id.iv_auth_cover:
                // On API 23 and above, a tap without storage permission only requests it with code
                // PHOTO and does not open the picker, so the user must tap again after granting
                // it. Older versions open the picker directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean grandedPermissions = PermissionUtils.checkStoragePermissions(this);
                    if (!grandedPermissions) {
                        PermissionUtils.requestStoragePermissions(this, PHOTO);
                    } else {
                        choosePhoto();
                    }
                } else {
                    choosePhoto();
                }
                break;
            case R.id.tv_apply_for:
                // Types "1" and "11" submit the cause through send2web with REQUEST, "21" uses
                // send4web with REQUEST_SHENHE_CONTRY, and "99" uses send3web with REQUEST_SHENHE.
                // Any other type sends nothing.
                if (Appl.getAppIns().getA_type().equals("1")) {
                    send2web(REQUEST, p_id);
                }
                if (Appl.getAppIns().getA_type().equals("11")) {
                    send2web(REQUEST, p_id);
                }
                if (Appl.getAppIns().getA_type().equals("21")) {
                    send4web(REQUEST_SHENHE_CONTRY, p_id);
                }
                if (Appl.getAppIns().getA_type().equals("99")) {
                    send3web(REQUEST_SHENHE, p_id);
                }
                break;
        }
    }

    private void choosePhoto() {
        // Opens the picker with the camera hidden and at most one image; the result arrives in
        // onActivityResult under REQUEST_IMAGE.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // whether to show the camera
        intent.putExtra("show_camera", false);

        // max select image amount
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Builds a multipart request for "Project.insert". The picked image goes under the
     * "p_cancel_ext" file key when present, and the credentials and trimmed cause go as args[...]
     * fields. showLoading runs before the request starts, and ProjectHandler dismisses the loading
     * view for each known flag.
     */
    private void send2web(int flag, String p_id) {
        Map<String, File> files = new HashMap<>();
        if (file != null) {
            files.put("p_cancel_ext", file);
        }
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[skey]", Appl.getAppIns().getSkey());
        partmers.put("args[p_id]", p_id);
        partmers.put("args[p_cancel_cause]", tv_content.getText().toString().trim());
        showLoading();
        // 执行异步上传任务
        new RequestThread(handler, "Project.insert", flag, partmers, files);
    }

    /**
     * Sends only the credentials and p_id to "Project.remove", with no file and no cause text.
     */
    private void send3web(int flag, String p_id) {

        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[skey]", Appl.getAppIns().getSkey());
        partmers.put("args[p_id]", p_id);
        showLoading();
        new RequestThread(handler, "Project.remove", flag, partmers);
    }

    /**
     * Calls the same "Project.remove" endpoint as send3web, but adds the teacher id and a fixed
     * audit status.
     */
    private void send4web(int flag, String p_id) {

        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[skey]", Appl.getAppIns().getSkey());
        partmers.put("args[p_id]", p_id);
        partmers.put("args[p_teacher_id]", p_teacher_id);
        // This "3" is the value init checks together with status "15" to show the reviewed state.
        partmers.put("args[p_submit_audit_status]", "3");
        showLoading();
        new RequestThread(handler, "Project.remove", flag, partmers);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any result with non-null data and a non-empty "select_result"
        // list replaces the attachment, while a null Intent is skipped.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    // Get the result list of select image paths
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        file = new File(mSelectPath.get(0));
                        String imagePath = "file://" + mSelectPath.get(0);
                        UniversalImageLoadTool.disPlay(imagePath, new RotateImageViewAware(iv_auth_cover, imagePath), R.drawable.default_img);
                    }
                    break;
            }
        }
    }


    /**
     * An inner class, not static, so it can reach mContext and dismissLoading on the activity.
     */
    private class ProjectHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply text may be null; each case checks it before parsing.
            String strJson = (String) msg.obj;
            LogUtils.e("zyz==strJson", strJson);
            switch (msg.what) {
                // A null reply skips parsing and falls into the next case. A reply that is not
                // valid JSON toasts "数据解析失败" (data parsing failed).
                case REQUEST:
                    dismissLoading();
                    if (strJson != null) {

                        try {
                            JSONObject dateObj = new JSONObject(strJson);
                            String status = dateObj.optString("status");
                            // optString returns "" for a missing status, which is not "0", so a
                            // reply without a status also closes the screen.
                            if ("0".equalsIgnoreCase(status)) {
                                String Message1 = dateObj.optString("info");
                                ToastUtil.show(mContext, Message1);
                            } else {
                                String Message1 = dateObj.optString("info");
                                ToastUtil.show(mContext, Message1);
                                // Posted on this same handler, so finish runs on the main thread
                                // two seconds after the toast, while the screen stays open until
                                // then.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mContext.finish();
                                    }
                                }, 2000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(mContext, "数据解析失败");
                        }

                        break;
                    }
                    // no response: falls through to the next case
                case REQUEST_SHENHE:
                    // When reached by fall-through from REQUEST with a null reply, dismissLoading
                    // runs a second time, the null check skips parsing, and the break ends the
                    // switch.
                    dismissLoading();
                    if (strJson != null) {

                        try {
                            JSONObject dateObj = new JSONObject(strJson);
                            String status = dateObj.optString("status");
                            if ("0".equalsIgnoreCase(status)) {
                                String Message1 = dateObj.optString("info");
                                ToastUtil.show(mContext, Message1);
                            } else {
                                String Message1 = dateObj.optString("info");
                                ToastUtil.show(mContext, Message1);
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mContext.finish();
                                    }
                                }, 2000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(mContext, "数据解析失败");
                        }

                    }
                    break;
                // Handles send4web's reply with the same rules: toast only on status "0",
                // otherwise toast and close after two seconds.
                case REQUEST_SHENHE_CONTRY:
                    dismissLoading();
                    if (strJson != null) {

                        try {
                            JSONObject dateObj = new JSONObject(strJson);
                            String status = dateObj.optString("status");
                            if ("0".equalsIgnoreCase(status)) {
                                String Message1 = dateObj.optString("info");
                                ToastUtil.show(mContext, Message1);
                            } else {
                                String Message1 = dateObj.optString("info");
                                ToastUtil.show(mContext, Message1);
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mContext.finish();
                                    }
                                }, 2000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(mContext, "数据解析失败");
                        }

                    }
                    break;
            }
        }

    }
}
