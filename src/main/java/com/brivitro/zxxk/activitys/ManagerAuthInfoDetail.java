/*
 * Activity that shows and edits the signed-in account's authentication profile: region, real name,
 * account id, mobile, email, school title and an avatar image. On start it asks for "Auth.detail",
 * and CourseHandler fills the form from the JSON reply, also caching the server avatar as a local
 * file. Save checks the mobile and email, then sends "Auth.insert" with the text fields and that
 * file, and a successful save triggers a fresh detail request. Tapping the image opens a
 * single-image picker whose result replaces the file to upload. When the caller passes isMustInput
 * "1", leaving the screen is blocked or turned into a logout.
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
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.BitmapUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.PermissionUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;
import com.nostra13.universalimageloader.core.ImageLoader;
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

/**
 * 描述:认证信息
 */
public class ManagerAuthInfoDetail extends BaseActivity {
    /**
     * Avatar file sent with "Auth.insert"; finshSelect sets it to the downloaded server avatar and
     * onActivityResult replaces it with a picked image, so the later of the two wins.
     */
    private File file=null;

    /**
     * Request codes that RequestThread receives and CourseHandler uses in msg.what to tell detail
     * replies from save replies.
     */
    private static final int REQUEST_DETAIL = 2;
    private static final int REQUEST_SAVE = 3;
    @Bind(R.id.lr_back)
    LayoutRipple lr_back;
    @Bind(R.id.et_region)
    EditText et_region;
    @Bind(R.id.rl_region)
    LinearLayout rl_region;
    @Bind(R.id.lay_school_info)
    LinearLayout lay_school_info;
    @Bind(R.id.tv_teacher)
    EditText tv_teacher;
    @Bind(R.id.tv_ID)
    TextView tv_ID;
    @Bind(R.id.et_a_mobile)
    EditText et_a_mobile;
    @Bind(R.id.et_a_email)
    EditText et_a_email;
    @Bind(R.id.et_s_title)
    EditText et_s_title;
    @Bind(R.id.iv_auth_cover)
    ImageView iv_auth_cover;
    @Bind(R.id.tv_save)
    TextView tv_save;
    /**
     * A default Handler binds to the looper of the thread that builds the activity, which is where
     * handleMessage then runs and touches the views.
     */
    private CourseHandler handler = new CourseHandler();
    private final int PHOTO = 101;
    /**
     * 0x37 is 55, the literal case value checked in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 0x37;

    private ArrayList<String> mSelectPath;
    /**
     * "1" means the caller requires this form to be filled before leaving.
     */
    private String isMustInput;


    @Override
    protected void findViews() {
        this.setContentView(R.layout.activity_manager_auth_detail);
        ButterKnife.bind(this);
        isMustInput = getIntent().getStringExtra("isMustInput");
        // Sent only after ButterKnife.bind, because the reply writes straight into the bound
        // views.
        requestDetail();

        // a_type values "21" and "22" hide the school block; "92" and "99" hide the region row as
        // well.
        if ("21".equals(Appl.getAppIns().getA_type()) || "22".equals(Appl.getAppIns().getA_type())) {
            lay_school_info.setVisibility(View.GONE);
        }
        if ("92".equals(Appl.getAppIns().getA_type()) || "99".equals(Appl.getAppIns().getA_type())) {
            lay_school_info.setVisibility(View.GONE);
            rl_region.setVisibility(View.GONE);
        }


    }

    @Override
    protected void init() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * 请求  "Auth.detail"
     */
    private void requestDetail() {
        // The only argument is the account's a_type, so the server picks which record to return.
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        showLoading();
        new RequestThread(handler, "Auth.detail", REQUEST_DETAIL, partmers);
    }

    /**
     * Becomes true after a successful save, so the detail reply that follows closes the screen.
     */
    private boolean flage=false;
    /**
     * 请求  "Auth.insert"
     */
    private void requestCommit() {
        Map<String, Object> partmers = new HashMap<>();
        // Region and school title are filled in by the detail reply but are not part of the
        // upload.
        partmers.put("args[a_realname]", tv_teacher.getText().toString().trim());
        partmers.put("args[a_email]", et_a_email.getText().toString().trim());
        partmers.put("args[a_mobile]", et_a_mobile.getText().toString().trim());
        partmers.put("args[teacher_id]", Appl.getAppIns().getAuth_id());
        Map<String, File> filePartmers = new HashMap<>();
        // Sent as part "a_avatar_ext"; it holds whichever avatar file was last set, from the
        // server or the picker.
        filePartmers.put("a_avatar_ext", file);
        showLoading();
        new RequestThread(handler, "Auth.insert", REQUEST_SAVE, partmers, filePartmers);
    }

    @Override
    protected void setListeners() {
        // The activity is the listener for all three views; BaseActivity is expected to hand their
        // clicks to widgetClick.
        iv_auth_cover.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        lr_back.setOnClickListener(this);
    }


    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lr_back:
                // Unlike the hardware back key in onKeyDown, the on-screen back here only shows a
                // toast when the form is mandatory.
                if ("1".equals(isMustInput)) {
                    ToastUtil.show(mContext, "请填写手机号");
                } else {
                    mContext.finish();
                }
                break;
            case R.id.tv_save:
                String mobile = et_a_mobile.getText().toString().trim();
                String email = et_a_email.getText().toString().trim();
                Pattern pattern = Pattern.compile("^[A-Za-z0-9][\\w\\._]*[a-zA-Z0-9]+@[A-Za-z0-9-_]+(\\.[A-Za-z0-9-_]+)*\\.([A-Za-z]{2,4})");
                // matches() checks the whole string: 11 digits starting with 1 and then 3, 5 or 8,
                // so "13800000000" passes and "12800000000" fails.
                String telRegex = "[1][358]\\d{9}";
                if (mobile == null) {
                    ToastUtil.show(mContext, "请输入手机号");
                    break;
                }

                Matcher mc = pattern.matcher(email);
                if (!mobile.matches(telRegex)) {
                    ToastUtil.show(mContext, "请输入正确的手机号");
                    break;
                }
                // An empty email is allowed; only a non-empty one must match the pattern.
                if (!et_a_email.getText().toString().equals("")) {
                    if (!mc.matches()) {
                        ToastUtil.show(mContext, "请输入正确的邮箱");
                        break;
                    }
                }
                requestCommit();

                break;
            case R.id.iv_auth_cover:
                // Below Android M storage permission is granted at install, so the picker opens at
                // once; otherwise it opens only if permission is already held, or a request is
                // made with code PHOTO.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean b = PermissionUtils.checkStoragePermissions(this);
                    if (!b) {
                        PermissionUtils.requestStoragePermissions(this, PHOTO);
                    } else {
                        choosePhoto();
                    }
                } else {
                    choosePhoto();
                }
                break;
        }
    }

    //选择图片
    private void choosePhoto() {

        // The extras ask for one image, no camera tile and single selection, so "select_result"
        // holds at most one path.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * 点击选择头像
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no Intent, which leaves file and the image unchanged.
        if (data != null) {
            switch (requestCode) {

                // Matches REQUEST_IMAGE used in choosePhoto.
                case 55:
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        // Only the preview is shown here; the server receives the image on the
                        // next save.
                        file = new File(mSelectPath.get(0));
                        String imagePath = "file://" + mSelectPath.get(0);
                        UniversalImageLoadTool.disPlay(imagePath,
                                new RotateImageViewAware(iv_auth_cover, imagePath), R.drawable.default_img);

                        break;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * 把path指向的图片显示到指定控件上，加载完成后保存为本地头像文件
     *
     * @param iv 需要显示图片的iv
     */
    private void finshSelect(ImageView iv, String path, final String id, final String ext) {
        // Loads path into iv and, when the load finishes, writes the bitmap to a local file named
        // after md5 of id plus "." and ext, then points file at it so a save with no new pick
        // uploads the current avatar.
        LogUtils.w("applyImage", path);
        UniversalImageLoadTool.disPlay(path,
                new RotateImageViewAware(iv, path),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        // An empty URI gives no file name to save under, so file keeps its
                        // previous value.
                        if (!TextUtils.isEmpty(imageUri)) {
                            String filePath = BitmapUtil.saveBitmapFile(loadedImage, MoreUtils.md5(id, "") + "." + ext);
                            LogUtils.e("用户头像", filePath);

                            file = new File(filePath);
                            LogUtils.e("avatar===", file + "");
                        }
                    }
                },
                R.drawable.image_default_head);
    }

    /**
     * 请求结果
     */
    private class CourseHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Both replies carry their JSON as a String in msg.obj; text that does not parse goes
            // to the JSONException branch and the form stays as it was.
            final String strJson = (String) msg.obj;

            JSONObject date;

            switch (msg.what) {
                /**
                 * 认证信息详情
                 */
                case REQUEST_DETAIL:
                    dismissLoading();
                    try {
                         date = new JSONObject(strJson);
                        // Any status other than "0" counts as success here; the save branch reads
                        // the same field the same way.
                        if (!"0".equals(date.optString("status"))) {
                            if (!TextUtils.isEmpty(date.optString("a_region"))) {
                                // The stored region value is turned into display text by
                                // PPWSelectRegion before it is shown.
                                String key =PPWSelectRegion.getRegionValue(date.optString("a_region"));

                                    et_region.setText(key);

                            }

                            tv_teacher.setText(date.optString("a_realname"));
                            tv_ID.setText(Appl.getAppIns().getA_account());
                            final String imagePath = MoreUtils.getAuthPath(date.optString("a_id"), date.optString("a_avatar_ext"), "");
                            // Clearing both caches makes the avatar load again from imagePath, so
                            // a just-saved image is not replaced by a stale cached copy.
                            ImageLoader.getInstance().clearMemoryCache();
                            ImageLoader.getInstance().clearDiskCache();
                            Appl.getAppIns().setA_acatar_ext(date.optString("a_avatar_ext"));
                            // Also rebuilds file from the server image, ready for the next upload.
                            finshSelect(iv_auth_cover, imagePath,date.optString("a_id"),date.optString("a_avatar_ext"));

                            et_a_mobile.setText(date.optString("a_mobile"));
                            et_a_email.setText(date.optString("a_email"));
                            et_s_title.setText(date.optString("s_title"));
                            // After a save, the refreshed values stay on screen for 2000 ms before
                            // the activity closes.
                            if (flage){
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mContext.finish();
                                    }
                                },2000);
                            }
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "获取详情失败", e);
                    }
                    break;
                case REQUEST_SAVE:
                    dismissLoading();
                    try {
                        date = new JSONObject(strJson);
                        // Status "0" is failure, and the server's info text is shown as the
                        // message.
                        if ("0".equals(date.optString("status"))) {
                            ToastUtil.show(mContext, date.optString("info"));
                        } else {
                            ToastUtil.show(mContext, "操作成功");
                            flage=true;
                            // Reloads the record from the server; with flage set, that reply also
                            // closes the screen.
                            requestDetail();
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "request_save_project", e);
                    }
                    break;


            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only BACK on ACTION_DOWN is handled here and navigates; other keys go to the default
        // handling. With isMustInput "1", the login state is cleared and LoginActivity opens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ("1".equals(isMustInput)) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                exstLogin();
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Blanks the stored I_id and A_region in the app singleton before LoginActivity opens, so that
     * session data is cleared on the way out.
     */
    private void exstLogin() {
        Appl.getAppIns().setI_id("");
        Appl.getAppIns().setA_region("");
    }

}
