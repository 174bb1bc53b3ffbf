/*
 * Backs an image grid made of one cell per PhotoInfo, followed by an optional trailing "add" cell
 * while adding is enabled. Binding a photo cell whose photo still needs uploading starts an OkHttp
 * upload at that moment. The upload callbacks update the PhotoInfo first and touch the cell only
 * if it still shows that photo. Server save names from successful uploads collect in saveName, and
 * removing a photo prunes them. The add cell checks storage permission on newer Android versions,
 * then opens MultiImageSelectorActivity for a result on the host Activity.
 */
package com.brivitro.zxxk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivitro.zxxk.configs.C;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.thread.CipherUtil;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.PermissionUtils;
import com.brivitro.zxxk.utils.PhotoInfo;
import com.brivitro.zxxk.utils.ThumbnailsUtil;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.RotateImageViewAware;
import com.brivitro.zxxk.viewutils.ProcessImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, so addImage and doremove change the caller's list as
     * well.
     */
    private List<PhotoInfo> hasList;
    private Activity mContext;
    private final int type_add = 0;
    private final int type_content = 1;
    /**
     * Cached by getCount and read by getItemViewType to find the add cell, so it is only current
     * after getCount has run.
     */
    int count = 0;
    /**
     * Request code passed to startActivityForResult when the add cell opens the picker; the host
     * Activity's onActivityResult receives it.
     */
    public static final int REQUEST_IMAGE_4 = 58;
    private String TAG = ClassAdapter.class.getSimpleName();
    /**
     * When true, getCount reports one extra position for the add cell at the end.
     */
    private boolean isCanAdd = true;
    private boolean deleteEable = true;
    /**
     * Request code used when asking for storage permission before the picker opens.
     */
    private final int PHOTO = 101;

    /**
     * Server save names returned by successful uploads, appended in the order responses arrive.
     */
    private ArrayList<String> saveName = new ArrayList<String>();

    public ClassAdapter(Activity mContext, List<PhotoInfo> hasList) {
        this.mContext = mContext;
        this.hasList = hasList;
    }

    /**
     * Toggling this changes getCount and the view type of the last position, so the list is
     * refreshed right away.
     */
    public void setEnable(boolean isCan) {
        this.isCanAdd = isCan;
        notifyDataSetChanged();
    }

    public void setEnableDeleteEable(boolean deleteEable) {
        this.deleteEable = deleteEable;
        notifyDataSetChanged();
    }

    /**
     * Appends to the shared list; photos added with the upload flag set start uploading when their
     * cells are next bound.
     */
    public void addImage(List<PhotoInfo> addDate) {
        hasList.addAll(addDate);
        notifyDataSetChanged();
    }

    public int getDateCount() {
        return hasList.size();
    }

    /**
     * Returns the live list rather than a copy, so later uploads and removals show up in it.
     */
    public ArrayList<String> getSaveName() {
        return saveName;
    }

    @Override
    public int getCount() {
        // With 3 photos and adding enabled, count is 4 and position 3 is the add cell; with adding
        // disabled, count is 3.
        if (isCanAdd)
            count = hasList.size() + 1;
        else {
            count = hasList.size();
        }
        return count;
    }

    @Override
    public PhotoInfo getItem(int position) {
        return hasList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, count - 1, is the add cell, and only while adding is enabled.
        if (isCanAdd && (count - 1) == position) {
            return type_add;
        } else {
            return type_content;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewAdd adHolder = null;
        ViewContent coHolder = null;
        int type = getItemViewType(position);
        // A new row inflates the layout for its view type. Holder constructors store themselves as
        // the view tag, which the recycled branch below reads back.
        if (null == convertView) {
            switch (type) {
                case type_add:
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_apply_image_add, null);
                    adHolder = new ViewAdd(convertView);
                    break;
                case type_content:
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_apply_image, null);
                    coHolder = new ViewContent(convertView);
                    break;
                default:
                    break;
            }
        } else {

            switch (type) {
                case type_add:
                    adHolder = (ViewAdd) convertView.getTag();
                    break;
                case type_content:
                    coHolder = (ViewContent) convertView.getTag();

                default:
                    break;
            }
        }

        switch (type) {
            case type_add:
                adHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage(REQUEST_IMAGE_4, 7);
                    }
                });
                break;
            case type_content:
                // Positions below hasList.size() are photo cells, so this lookup stays in range.
                PhotoInfo item = hasList.get(position);
                // Tags the image view with the photo it now shows. Upload callbacks compare
                // against this tag so a recycled view is not updated for a different photo.
                coHolder.ic_head.setTag(R.id.ic_head, item);
                if (deleteEable)
                    coHolder.iv_delete.setVisibility(View.VISIBLE);
                else
                    coHolder.iv_delete.setVisibility(View.GONE);

                // Restores the progress stored on the photo, so a recycled view shows this photo's
                // progress.
                coHolder.ic_head.setProgress(getItem(position).getProcess());

                // The flag is cleared before uploading, so later rebinds of the same photo don't
                // start a second upload.
                if (getItem(position).isNeedUpload()) {
                    getItem(position).setNeedUpload(false);
                    uploadImage(coHolder.ic_head, getItem(position));
                    if (getItem(position).isSucess()) {
                        coHolder.ic_head.setIsUpload(false);
                    } else {
                        coHolder.ic_head.setIsUpload(true);
                    }
                } else {
                    coHolder.ic_head.setIsUpload(false);
                }
                // The delete listener reads the position through this array when it is clicked.
                final int[] poss = {position};

                coHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doremove(getItem(poss[0]));
                    }
                });

                // Loads the thumbnail through the thumbnail map keyed by image id and file path;
                // RotateImageViewAware also gets the absolute path.
                UniversalImageLoadTool.disPlayMinPic(
                        ThumbnailsUtil.MapgetHashValue(item.getImage_id(), item.getPath_file()),
                        new RotateImageViewAware(coHolder.ic_head, item.getPath_absolute()),
                        R.drawable.default_img);
                break;

            default:
                break;
        }
        return convertView;

    }

    /**
     * Drops every saveName entry equal to the photo's save name, then every list entry equal to
     * the photo, then refreshes.
     */
    void doremove(PhotoInfo item) {
        for (int i = 0; i < saveName.size(); i++) {
            if (saveName.get(i).equals(item.getSaveName())) {
                saveName.remove(i);
            }
        }
        for (int i = 0; i < hasList.size(); i++) {
            if (item.equals(hasList.get(i))) {
                hasList.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Publishes the whole photo list and the chosen index through the static Appl.photoDate map;
     * this adapter never reads it back.
     */
    public void showImage(int i) {
        Map<String, Object> mapPhoto = new HashMap<String, Object>();
        mapPhoto.put("photoList", hasList);
        mapPhoto.put("selectIndex", i);
        Appl.photoDate = mapPhoto;

    }

    /**
     * Holder for the add cell; its constructor stores it as the view tag for reuse.
     */
    class ViewAdd {
        ImageView iv_add;

        public ViewAdd(View convertView) {
            iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(this);
        }
    }

    /**
     * Holder for a photo cell, holding the progress image and the delete button.
     */
    class ViewContent {
        ProcessImageView ic_head;
        ImageView iv_delete;

        public ViewContent(View view) {
            ic_head = (ProcessImageView) view.findViewById(R.id.ic_head);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(this);
        }
    }

    /**
     * 上传，设置进度条
     */
    private void uploadImage(final ProcessImageView ic_head, final PhotoInfo photo) {
        // Uploads the file at the photo's absolute path.
        final File file = new File(photo.getPath_absolute());
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "ResourceFile.uploadTmp");
        params.put("args[a_id]", Appl.getAppIns().getAuth_id());
        params.put("skey", Appl.getAppIns().getSkey());
        params.put("format", "JSON");
        params.put("ts", RequestThread.getCurrrentTime());
        // The sort runs on a copy of the entries taken before "sign" is added, so the signed
        // string covers only method, args[a_id], skey, format and ts.
        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
                params.entrySet());
        RequestThread.sortStringMap(infoIds);
        // The signature is the MD5 of the string built from the sorted entries, and it is sent
        // along with them.
        params.put("sign", CipherUtil.MD5(RequestThread.getStringArgsUrl(infoIds)));
        // Marks the photo as not pending and not yet succeeded before the request starts; the
        // callbacks below set the final state.
        photo.setNeedUpload(false);
        photo.setSucess(false);
        final PhotoInfo[] pis = {photo};
        // Posts the file under the form field "file" to C.Api with the signed parameters, tagged
        // "rf_idfile".
        OkHttpUtils
                .post()//
                .url(C.Api)//
                .addFile("file", file.getAbsolutePath(), file)//
                .tag("rf_idfile")//
                .params(params)//
                .build()//
                .execute(new StringCallback() {

                    @Override
                    public void inProgress(float progress) {
                        // Progress is always stored on the photo so a later rebind can show it.
                        // The view is drawn only if it still shows this photo.
                        pis[0].setProcess((int) progress);
                        if (ic_head != null && ic_head.getTag(R.id.ic_head) == pis[0]) {
                            ic_head.setProgress((int) progress);
                            ic_head.setFail("");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On a transport error the photo's progress is reset to 0 and it is marked
                        // unsuccessful; a visible cell shows the failure text.
                        if (ic_head.getTag(R.id.ic_head) == pis[0]) {
                            ic_head.setProgress(0);
                            ic_head.setFail("失败,");
                        }
                        pis[0].setProcess(0);
                        pis[0].setSucess(false);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.i(TAG, response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Success means the response JSON has a non-empty "savename". That
                            // value is added to saveName and stored on the photo.
                            String rf_id = object.optString("savename");
                            if (!TextUtils.isEmpty(rf_id)) {
                                saveName.add(rf_id);
                                if (pis[0] != null) {
                                    pis[0].setSaveName(rf_id);
                                    pis[0].setNeedUpload(false);
                                    pis[0].setUploading(false);
                                }
                                if (ic_head.getTag(R.id.ic_head) == pis[0]) {
                                    ic_head.setIsUpload(false);
                                }
                                pis[0].setSucess(true);
                            } else {
                                // A response without a save name is treated like an error:
                                // progress 0, unsuccessful, and the failure text if the cell is
                                // still bound to this photo.
                                if (ic_head.getTag(R.id.ic_head) == pis[0]) {
                                    ic_head.setProgress(0);
                                    ic_head.setFail("失败,");
                                }
                                pis[0].setProcess(0);
                                pis[0].setSucess(false);
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON follows the same failure path.
                            if (ic_head.getTag(R.id.ic_head) == pis[0]) {
                                ic_head.setProgress(0);
                                ic_head.setFail("失败,");
                            }
                            pis[0].setProcess(0);
                            pis[0].setSucess(false);
                        }
                    }
                });
    }

    /**
     * 检测权限 选择图片
     */
    private void selectImage(final int request_code, final int maxNum) {
        // On Android 6.0 and later, a missing storage permission only triggers the permission
        // request with code PHOTO. The picker is not opened in that call.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            boolean b = PermissionUtils.checkStoragePermissions(mContext);
            if (!b) {
                PermissionUtils.requestStoragePermissions(mContext, PHOTO);
            } else {
                choosePhoto(request_code, maxNum);
            }
        } else {
            choosePhoto(request_code, maxNum);
        }
    }

    /**
     * 去选择图片
     */
    private void choosePhoto(final int request_code, final int maxNum) {
        // Configures the multi-image picker: camera button hidden, selection capped at maxNum (7
        // from the add cell), and select_count_mode set to 1.
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        //不显示拍照按钮
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxNum);
        // 选择模式
        intent.putExtra("select_count_mode", 1);

        // The selection comes back to the host Activity's onActivityResult under request_code.
        mContext.startActivityForResult(intent, request_code);

    }

}
