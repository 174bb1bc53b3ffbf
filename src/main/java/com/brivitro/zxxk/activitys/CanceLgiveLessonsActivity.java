/*
 * Lets a user ask to cancel teaching for the project named by the p_id intent extra, by giving a
 * reason and attaching one photo of a written application. Tapping the image checks storage
 * permission on API 23 and up, then opens a single-image picker. onActivityResult keeps the chosen
 * path in the shared file field and shows a preview. The submit button checks that both the reason
 * and the file are present, then send2web posts them to Project.insert on a RequestThread.
 * ProjectHandler reads the JSON reply for what REQUEST and closes the screen when the status is
 * "1".
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.brivitro.zxxk.utils.BitmapUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.PermissionUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.RotateImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消授课的页面
 */
public class CanceLgiveLessonsActivity extends BaseActivity {

    private TextView tv_backfather;
    private EditText tv_content;
    private ImageView iv_auth_cover;
    private TextView tv_apply_for;

    /**
     * Project id read from the launching intent in init and sent as args[p_id].
     */
    private String p_id;
    private String p_cancel_status;
    private String p_cancel_cause;
    private String p_cancel_ext;

    /**
     * REQUEST is both the flag given to RequestThread and the message code ProjectHandler switches
     * on, so the two must stay equal.
     */
    public final int REQUEST = 101;
    public final int AGREE = 102;
    private static final int REQUEST_IMAGE = 55;
    private final int PHOTO = 101;

    /**
     * Stays null until a photo is picked; submission is refused while it is null.
     */
    private File file = null;
    private ArrayList<String> mSelectPath;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_cancel_givelessons);
        tv_backfather = (TextView) findViewById(R.id.tv_backfather);
        tv_content = (EditText) findViewById(R.id.tv_content);
        iv_auth_cover = (ImageView) findViewById(R.id.iv_auth_cover);
        tv_apply_for = (TextView) findViewById(R.id.tv_apply_for);
    }

    @Override
    protected void init() {
        p_id = getIntent().getStringExtra("p_id");
    }

    @Override
    protected void setListeners() {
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
                // Storage permission is asked for at runtime only from API 23. When it is missing,
                // the request is made with code PHOTO and this tap returns without opening the
                // picker.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean b = PermissionUtils.checkStoragePermissions(CanceLgiveLessonsActivity.this);
                    if (!b) {
                        PermissionUtils.requestStoragePermissions(CanceLgiveLessonsActivity.this, PHOTO);
                        return;
                    } else {
                        choosePhoto();
                    }
                } else {
                    choosePhoto();
                }
                break;
            case R.id.tv_apply_for:
                // The reason is trimmed first, so a reason of only spaces counts as empty and is
                // rejected.
                if (tv_content.getText().toString().trim() == null || "".equals(tv_content.getText().toString().trim())) {
                    ToastUtil.show(mContext, "请填写取消授课原因");
                } else if (file == null) {
                    ToastUtil.show(mContext, "请上传书面申请照片");
                } else {
                    send2web(REQUEST, p_id);
                }
                break;
            default:
                break;
        }
    }

    private void choosePhoto() {
        Intent intent = new Intent(CanceLgiveLessonsActivity.this, MultiImageSelectorActivity.class);
        // Hides the camera option and allows at most one image, since only one application photo
        // is sent.
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    private void send2web(int flag, String p_id) {
        Map<String, Object> partmers = new HashMap<String, Object>();
        // Session credentials come from the application singleton and go with every request
        // alongside the project id and reason.
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[skey]", Appl.getAppIns().getSkey());
        partmers.put("args[p_id]", p_id); // 项目 id
        partmers.put("args[p_cancel_cause]", tv_content.getText().toString().trim()); // 原因

        // The photo of the written application goes as the file part p_cancel_ext.
        Map<String, File> files = new HashMap<String, File>();
        files.put("p_cancel_ext", file);

        // The loading indicator is shown before the thread starts and hidden in ProjectHandler
        // when the REQUEST reply arrives.
        showLoading();
        new RequestThread(handler, "Project.insert", flag, partmers, files);
    }

    /**
     * 选择图片之后
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no data, so any earlier photo and file stay as they were.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE:
                mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    file = new File(mSelectPath.get(0));
                    String imagePath = "file://" + mSelectPath.get(0);
                    UniversalImageLoadTool.disPlay(imagePath, new RotateImageViewAware(iv_auth_cover, imagePath),
                            R.drawable.default_img);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the image at path. When loading finishes, saves the decoded bitmap through BitmapUtil
     * and points file at the saved copy.
     */
    private void finshSelect(ImageView iv, String path) {
        LogUtils.w("applyImage", path);
        UniversalImageLoadTool.disPlay(path, new RotateImageViewAware(iv, path),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (!TextUtils.isEmpty(imageUri) && imageUri.lastIndexOf("/") != -1) {
                            // The name passed on is the part from the last slash onward. For
                            // example, ".../dir/pic.jpg" gives "/pic.jpg", slash included.
                            String filePath = BitmapUtil.saveBitmapFile(loadedImage, imageUri.substring(imageUri.lastIndexOf("/"), (imageUri.length())));
                            LogUtils.e("用户头像", filePath);
                            file = new File(filePath);
                        }
                    }
                }, R.drawable.image_default_head);
    }

    private class ProjectHandler extends Handler {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast to String, so the reply is expected as raw JSON text.
            String strJson = (String) msg.obj;
            LogUtils.e("zyz==strJson", strJson);
            switch (msg.what) {
                case REQUEST:
                    dismissLoading();
                    // A null reply only hides the loading indicator, with no toast.
                    if (strJson != null) {
                        try {
                            JSONObject json = new JSONObject(strJson);
                            // optString gives "" when status is missing, so a missing status
                            // counts as failure.
                            String status = json.optString("status");
                            if ("1".equals(status)) {
                                ToastUtil.show(mContext, "提交取消授课成功");
                                mContext.finish();
                            } else {
                                ToastUtil.show(mContext, "提交取消授课失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(mContext, "提交取消授课失败");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor while the activity is built, so it uses the
     * Looper of the constructing thread.
     */
    private ProjectHandler handler = new ProjectHandler();
}
