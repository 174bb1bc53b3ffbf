/*
 * Lets a user pick local pictures, list them with pictures already held in Appl.pictureList, and
 * upload chosen ones to C.Api, reporting each upload's result to the hosting
 * ResourceActivityForTea. The picker's selection goes through onActivityResult into
 * MyPictureAdapter.setNewDate, which merges it into newList and rebuilds pictureList as oldList
 * followed by newList. Ticking a row's checkbox on WiFi copies the file into C.PICTUREDOWNURL on a
 * background thread and posts it to the server. Progress is shown in the row, and a parsed
 * response registers the item with the activity. A status of "1" hides the add button and the
 * per-row controls, so only viewing is possible.
 */
package com.brivitro.zxxk.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.activitys.ResourceActivityForTea;
import com.brivitro.zxxk.configs.C;
import com.brivitro.zxxk.thread.CipherUtil;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.GetNetworkUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.PermissionUtils;
import com.brivitro.zxxk.utils.ResourceUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.RotateImageViewAware;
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

public class ResourcePictureFragmentUp extends BaseFragment {

    /**
     * Request code for the picker; onActivityResult reacts only to this value.
     */
    private static final int REQUEST_IMAGE = 55;
    private Button bt_resource_picture;
    private ListView lv_resource_picture;
    private ResourceActivityForTea mActivity;
    /**
     * Pictures present before this screen opened; this is the same list object as Appl.pictureList
     * when that list is non-empty. It is always shown ahead of the newly picked ones.
     */
    private ArrayList<ResourceUtils.Item> oldList;

    /**
     * 获取已选图片地址
     */
    private ArrayList<String> mSelectPath;
    /**
     * Items built from picker paths, kept across picks so an item keeps its savename, progress and
     * checked state while it stays selected.
     */
    private ArrayList<ResourceUtils.Item> newList;
    private MyPictureAdapter mPictureAdapter;
    private String status;
    /**
     * The list the adapter actually displays, rebuilt as oldList plus newList. Row positions,
     * upload tags and isCancel indexes all refer to it.
     */
    private ArrayList<ResourceUtils.Item> pictureList;
    private TextView tv_noResourceHint;

    /**
     * Request code passed with the storage-permission request on Android M and later.
     */
    private final int PHOTO = 101;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource_picture, null);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with a ClassCastException if the fragment is attached to any other
        // activity, so it must be hosted by ResourceActivityForTea.
        mActivity = (ResourceActivityForTea) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Existing pictures are announced to the activity right away, so they count as selected
        // before any user action.
        if (Appl.pictureList != null && Appl.pictureList.size() > 0) {
            oldList = Appl.pictureList;
            for (int i = 0; i < oldList.size(); i++) {
                mActivity.addPictureListItem(oldList.get(i));
            }
        }else {
            oldList = new ArrayList<ResourceUtils.Item>();
        }

        //资源审核状态
        status = mActivity.getStatus();
        // pictureList and oldList must exist before findView, because the adapter constructor
        // called from there reads oldList and adds to pictureList.
        newList = new ArrayList<ResourceUtils.Item>();
        pictureList = new ArrayList<>();
        findView(view);
    }

    private void findView(View view) {
        bt_resource_picture = (Button) view.findViewById(R.id.bt_resource_picture);
        lv_resource_picture = (ListView) view.findViewById(R.id.lv_resource_picture);

        bt_resource_picture.setOnClickListener(this);
        // The hint view is looked up before the adapter is created, because the adapter
        // constructor sets its text and visibility.
        tv_noResourceHint = (TextView) view.findViewById(R.id.tv_noResourceHint);
        mPictureAdapter = new MyPictureAdapter();
        lv_resource_picture.setAdapter(mPictureAdapter);

        lv_resource_picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows with a local path to an existing file open a viewer; rows that have
                // only a netUrl do nothing on click.
                if (!TextUtils.isEmpty(pictureList.get(position).url) && ResourceUtils.isFileExists(pictureList.get(position).url)) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    File file = new File(pictureList.get(position).url);
                    //根据不同类型，获取对应的MIME值
                    String type = ResourceUtils.getMIMEType(file);
                    Uri uri = Uri.fromFile(file);
                    intent.setDataAndType(uri, type);
                    //尝试启动应用程序
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.show(mActivity, "请先安装相应的浏览软件");
                    }
                }
            }
        });

        // Status "1" makes the screen read-only by removing the button that opens the picker.
        if ("1".equals(status)) {
            bt_resource_picture.setVisibility(View.GONE);
        }
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_resource_picture:
                // Runtime storage permission is needed only from Android M. When it is missing,
                // this click only requests it and does not open the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean b = PermissionUtils.checkStoragePermissions(mActivity);
                    if (!b) {
                        PermissionUtils.requestStoragePermissions(mActivity, PHOTO);
                    } else {
                        choosePhoto();
                    }
                }else {
                    choosePhoto();
                }
                break;
        }
    }

    /**
     * 选择图片
     */
    private void choosePhoto() {
        // Opens the multi-image picker with the camera hidden and at most 9 selections.
        Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", 9);
        intent.putExtra("select_count_mode", 1);
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == mActivity.RESULT_OK) {
                    // The picker returns the full current selection, not only the additions. An
                    // empty or missing result leaves the list unchanged.
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        mPictureAdapter.setNewDate(mSelectPath);
                    }
                }
                break;
        }
    }

    class MyPictureAdapter extends BaseAdapter {

        ArrayList<String> list;
        /**
         * Per-position cancel flags, read and written by list position. The constructor adds one
         * false entry for each old item, and setNewDate adds one for each newly created item.
         */
        ArrayList<Boolean> isCancel = new ArrayList<>();
        /**
         * Builds the initial display from oldList alone and shows the empty hint when there are no
         * old pictures.
         */
        public MyPictureAdapter() {
            for (int i = 0; i < oldList.size(); i++) {
                isCancel.add(false);
            }
            if (oldList == null || oldList.size() <= 0) {
                tv_noResourceHint.setText("您还没有上传图片资源");
                tv_noResourceHint.setVisibility(View.VISIBLE);
            }else {
                tv_noResourceHint.setVisibility(View.INVISIBLE);
            }

            for (int i = 0; i < oldList.size(); i++) {
                pictureList.add(oldList.get(i));
            }
        }

        /**
         * Tells whether path list[i] is already held by some item in newList, so setNewDate does
         * not create a duplicate item for it.
         */
        private boolean compare1(int i) {
            boolean flag = false;
            for (int j = 0; j < newList.size(); j++) {
                if (list.get(i).equals(newList.get(j).url)) {
                    flag = true;
                    break;
                }
            }
            return flag;
        }

        /**
         * Tells whether newList item i is still in the latest selection; setNewDate drops items
         * for which this is false.
         */
        private boolean compare2(int i) {
            boolean flag = false;
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).equals(newList.get(i).url)) {
                    flag = true;
                    break;
                }
            }
            return flag;
        }

        /**
         * Reconciles newList with the full picker selection instead of replacing it, then rebuilds
         * pictureList. For example, if newList holds paths a and b and the new selection is b and
         * c, c is appended to give a, b, c, and then a is removed, leaving b and c. Item b keeps
         * its upload state.
         */
        public void setNewDate(ArrayList<String> list) {
            if (list == null) {
                list = new ArrayList<String>();
            }

            ResourceUtils.Item item;
            this.list = list;
            pictureList.clear();
            // With no earlier items there is nothing to compare against, so the else branch simply
            // wraps every path.
            if (newList.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (!compare1(i)) {
                        item = new ResourceUtils.Item();
                        item.url = list.get(i);
                        item.savename = "";
                        item.progress = 0;
                        item.checked = false;
                        isCancel.add(false);
                        newList.add(item);
                    }
                }
                for (int i = 0; i < newList.size(); i++) {
                    if (!compare2(i)) {
                        // Removing shifts later items left, so i is stepped back to check the item
                        // that moved into this index.
                        newList.remove(i);
                        i--;
                    }
                }
            }else {
                for (int i = 0; i < list.size(); i++) {
                    item = new ResourceUtils.Item();
                    item.url = list.get(i);
                    item.savename = "";
                    item.progress = 0;
                    item.checked = false;
                    isCancel.add(false);
                    newList.add(item);
                }
            }

            // Old pictures go first, so a position below oldList.size() always means an old
            // picture.
            for (int i = 0; i < oldList.size(); i++) {
                pictureList.add(oldList.get(i));
            }
            for (int i = 0; i < newList.size(); i++) {
                pictureList.add(newList.get(i));
            }
            notifyDataSetChanged();

            if (pictureList == null || pictureList.size() <= 0) {
                tv_noResourceHint.setText("您还没有上传图片资源");
                tv_noResourceHint.setVisibility(View.VISIBLE);
            }else {
                tv_noResourceHint.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getCount() {
            return pictureList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the item; callers that need the item read
            // pictureList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard row recycling: views are looked up once per inflated row and cached in the
            // tag.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_resource_picture, null);
                holder = new ViewHolder();
                holder.iv_resource_video = (ImageView) convertView
                        .findViewById(R.id.iv_resource_video);
                holder.tv_resource_video_title = (TextView) convertView
                        .findViewById(R.id.tv_resource_video_title);
                holder.tv_resource_video_progress = (TextView) convertView
                        .findViewById(R.id.tv_resource_video_progress);
                holder.pb_resource_video = (ProgressBar) convertView
                        .findViewById(R.id.pb_resource_video);
                holder.cb_resource_video = (CheckBox) convertView
                        .findViewById(R.id.cb_resource_video);
                holder.bt_resource_cancel = (Button) convertView
                        .findViewById(R.id.bt_resource_cancel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if ("1".equals(status)) {
                holder.cb_resource_video.setVisibility(View.GONE);
                holder.pb_resource_video.setVisibility(View.INVISIBLE);
                holder.tv_resource_video_progress.setVisibility(View.INVISIBLE);
                holder.bt_resource_cancel.setVisibility(View.GONE);
            }
            // The row reflects the item's stored progress and checked state, so a recycled view
            // shows the right values for its new position.
            holder.pb_resource_video.setProgress(pictureList.get(position).progress);
            holder.tv_resource_video_progress.setText(pictureList.get(position).progress + "%");
            holder.cb_resource_video.setChecked(pictureList.get(position).checked);

            final ViewHolder viewHolder = holder;
            // A new listener is set on every bind so it captures the current position and holder,
            // not those of a row this view showed earlier.
            holder.cb_resource_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    if (cb.isChecked()) {
                        // A bar at 100 means the file was already uploaded, so ticking again only
                        // re-registers the item with the activity and does not upload it again.
                        if (viewHolder.pb_resource_video.getProgress() != 100) {
                            if (GetNetworkUtil.isWIFINetWork(mActivity)) {
                                // The checkbox is disabled while the upload runs. The upload
                                // callbacks enable it again on success, error or unparsable
                                // response.
                                viewHolder.cb_resource_video.setEnabled(false);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ResourceUtils.copyFile(pictureList.get(position).url,
                                                C.PICTUREDOWNURL + ResourceUtils.getFileName(pictureList.get(position).url));
                                    }

                                }).start();
                                upload(pictureList.get(position).url, viewHolder.pb_resource_video,
                                        viewHolder.tv_resource_video_progress, position, viewHolder.cb_resource_video);
                            } else {
                                // 不是WiFi连接
                                viewHolder.cb_resource_video.setChecked(false);
                            }

                        } else {
                            pictureList.get(position).checked = true;
                            mActivity.addPictureListItem(pictureList.get(position));
                        }

                    } else {
                        // Unticking only withdraws the item from the activity; the uploaded file
                        // and its savename stay as they were.
                        pictureList.get(position).checked = false;
                        mActivity.deletePictureListItem(pictureList.get(position));
                    }
                }
            });

            holder.bt_resource_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels the request by the same tag that upload gives it, and flags the
                    // position so onError skips the connectivity check for a cancelled request.
                    OkHttpUtils.getInstance().cancelTag("ResourcePicture" + position);
                    isCancel.set(position, true);
                }
            });

            holder.tv_resource_video_title.setText(ResourceUtils.getFileName(pictureList.get(position).url));
            if (!TextUtils.isEmpty(pictureList.get(position).url)) {
                final String imagePath2 = "file://" + pictureList.get(position).url;
                UniversalImageLoadTool.disPlay(imagePath2, new RotateImageViewAware(holder.iv_resource_video, imagePath2), R.drawable.picture);
            } else {
                final String imagePath2 = pictureList.get(position).netUrl;
                UniversalImageLoadTool.disPlay(imagePath2, new RotateImageViewAware(holder.iv_resource_video, imagePath2), R.drawable.picture);
            }
            return convertView;
        }

        /**
         * Posts one file with signed request parameters, updates the row's bar and text while it
         * runs, and on a parsed response stores the server's savename in the item and hands the
         * item to the activity.
         */
        private void upload(String filePath, final ProgressBar pb, final TextView tv,
                            final int position, final CheckBox cb) {
            Map<String, String> params = new HashMap<>();
            params.put("method", "ResourceFile.uploadTmp");
            params.put("args[a_id]", Appl.getAppIns().getAuth_id());
            params.put("skey", Appl.getAppIns().getSkey());
            params.put("format", "JSON");
            params.put("ts", RequestThread.getCurrrentTime());

            // The entries are copied before "sign" is added, so the signature covers only the five
            // parameters above, sorted by name and then MD5-hashed.
            List<Map.Entry<String, String>> infoIds =
                    new ArrayList<Map.Entry<String, String>>(params.entrySet());
            //对参数按字段名排序后签名
            RequestThread.sortStringMap(infoIds);
            params.put("sign", CipherUtil.MD5(RequestThread.getStringArgsUrl(infoIds)));

            File file = new File(filePath);
            // The item is fetched at upload start, so the response updates that object even if
            // pictureList is rebuilt while the request runs.
            final ResourceUtils.Item item = pictureList.get(position);
            OkHttpUtils.post()
                    .url(C.Api)
                    .addFile("file", ResourceUtils.getFileName(filePath), file)
                    .tag("ResourcePicture" + position)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void inProgress(float progress) {
                            // progress is a fraction from 0 to 1, and (int) truncates, so 0.456
                            // shows 45%. A finished transfer is held at 99% until the server's
                            // reply is parsed.
                            int i = (int) (progress * 100);
                            if (i == 100) {
                                pb.setProgress(99);
                                tv.setText("99%");
                            }else {
                                tv.setText("" + (int)(progress * 100) + "%");
                                pb.setProgress((int)(progress * 100));
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtils.i(TAG, "请求失败");
                            // A failure caused by the cancel button skips the connectivity check;
                            // any other failure runs it.
                            if (!isCancel.get(position)) {
                                GetNetworkUtil.isNetWorkConnected(mActivity);
                            }
                            // Any failure returns the row to an unticked, enabled state at 0%, so
                            // the user can retry by ticking again.
                            tv.setText("0%");
                            pb.setProgress(0);
                            cb.setChecked(false);
                            cb.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtils.i(TAG, response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString yields an empty string when the reply has no
                                // "savename" field, and the item is still registered.
                                item.savename = jsonObject.optString("savename");
                                mActivity.addPictureListItem(item);
                                item.checked = true;
                                // Setting item.progress to 100 makes later binds draw the row as
                                // uploaded, and a later re-tick skips the upload.
                                item.progress = 100;
                                pb.setProgress(100);
                                tv.setText("100%");
                                cb.setEnabled(true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                tv.setText("0%");
                                pb.setProgress(0);
                                cb.setChecked(false);
                                cb.setEnabled(true);
                            }
                        }
                    });
        }
    }

    /**
     * Caches one row's views so getView does not look them up again on every bind.
     */
    class ViewHolder {
        public ImageView iv_resource_video;
        public TextView tv_resource_video_title;
        public TextView tv_resource_video_progress;
        public ProgressBar pb_resource_video;
        public CheckBox cb_resource_video;
        public Button bt_resource_cancel;
    }

}
