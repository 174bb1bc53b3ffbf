/*
 * Lists office documents for upload: rows carried over in Appl.documentList come first, followed
 * by paths found by a scan of external storage, and ticking a row uploads that file to C.Api. The
 * scan runs on a worker thread and posts to mHandler, which passes the paths to the adapter. The
 * adapter and the upload callbacks share documentList, indexed by row position. Finished or
 * unticked items are reported to the host activity through addDocumentListItem and
 * deleteDocumentListItem. When the activity's status is "1", the scan button and every per-row
 * upload control are hidden, so the list is read-only.
 */
package com.brivitro.zxxk.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

import com.brivitro.zxxk.configs.C;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.activitys.ResourceActivityForTea;
import com.brivitro.zxxk.thread.CipherUtil;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.GetNetworkUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ResourceUtils;
import com.brivitro.zxxk.utils.ResourceUtils.Item;
import com.brivitro.zxxk.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceDocumentFragmentUp extends BaseFragment{
    private Button bt_resource_document;
    private ListView lv_resource_document;
    /**
     * Set in onAttach; the cast means this fragment throws ClassCastException if attached to any
     * activity other than ResourceActivityForTea.
     */
    private ResourceActivityForTea mActivity;
    /**
     * Paths from the latest scan, replaced as a whole by the worker thread and read by mHandler
     * after the message arrives.
     */
    private ArrayList<String> mFiles;
    /**
     * Backing rows of the adapter: oldList items first, then scan results; a row's index here is
     * also its upload tag suffix and its isCancel index.
     */
    private ArrayList<Item> documentList;
    private MyDocumentAdapter mMyDocumentAdapter;
    private TextView tv_noResourceHint;
    /**
     * Items kept from an earlier visit; this is the same list object as Appl.documentList, not a
     * copy, and it is prepended every time the rows are rebuilt.
     */
    private ArrayList<Item> oldList;
    /**
     * Copied from the activity; "1" switches the screen to read-only.
     */
    private String status;//状态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource_document, null);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (ResourceActivityForTea) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-registers each carried-over item with the activity so its selection is restored along
        // with the view.
        if(Appl.documentList != null && Appl.documentList.size() > 0){
            oldList = Appl.documentList;
            for (int i = 0; i < oldList.size(); i++) {
                mActivity.addDocumentListItem(oldList.get(i));
            }
        }else{
            oldList = new ArrayList<>();
        }

        // documentList must exist before findView, because the adapter constructor fills it from
        // oldList.
        mFiles = new ArrayList<>();
        documentList = new ArrayList<>();

        // Read before findView, which hides the scan button when status is "1".
        status = mActivity.getStatus();

        findView(view);
    }

    private void findView(View view) {
        bt_resource_document = (Button) view.findViewById(R.id.bt_resource_document);
        lv_resource_document = (ListView) view.findViewById(R.id.lv_resource_document);
        tv_noResourceHint = (TextView) view.findViewById(R.id.tv_noResourceHint);

        bt_resource_document.setOnClickListener(this);

        mMyDocumentAdapter = new MyDocumentAdapter();
        lv_resource_document.setAdapter(mMyDocumentAdapter);

        lv_resource_document.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose path is non-empty and exists on disk open a viewer; taps on any
                // other row are ignored silently.
                if (!TextUtils.isEmpty(documentList.get(position).url) && ResourceUtils.isFileExists(documentList.get(position).url)) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //设置intent的Action属性
                    intent.setAction(Intent.ACTION_VIEW);
                    File file = new File(documentList.get(position).url);
                    //获取文件file的MIME类型
                    String type = ResourceUtils.getMIMEType(file);
                    // The MIME type from the file lets the system pick a matching viewer app for
                    // the file URI.
                    intent.setDataAndType(Uri.fromFile(file), type);
                    //跳转
                    try {
                        // When no installed app handles the type, startActivity throws and the
                        // user gets a toast instead of a crash.
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.show(mActivity, "请先安装相应的浏览软件");
                    }
                }
            }
        });

        if ("1".equals(status)) {
            bt_resource_document.setVisibility(View.GONE);
        }
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt_resource_document:
                // The button is disabled and greyed after the first tap and is not re-enabled
                // anywhere here, so the scan runs at most once per view.
                getAllDocument();
                bt_resource_document.setEnabled(false);
                bt_resource_document.setTextColor(Color.GRAY);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    //扫描完成后刷新列表
    private Handler mHandler = new Handler() {
        // A Handler built without a Looper binds to the thread that creates the fragment, so the
        // adapter update happens there and not on the scanning thread; the message code is not
        // examined.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Rebuilds the rows as oldList plus the freshly scanned paths, then closes the loading
            // indicator that getAllDocument opened.
            mMyDocumentAdapter.setNewDate(mFiles);
            dismissLoading();
        };
    };

    //获取所有的文档
    private void getAllDocument() {
        showLoading();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Extensions for getFiles to match, including both the older and newer office
                // formats and PDF.
                ArrayList<String> list = new ArrayList<>();
                list.add(".wps");
                list.add(".doc");
                list.add(".xls");
                list.add(".ppt");
                list.add(".docx");
                list.add(".xlsx");
                list.add(".pptx");
                list.add(".pdf");
                ResourceUtils utils = new ResourceUtils();
                // The search starts at the root of external storage; the assignment replaces
                // mFiles before the message is sent, so the handler sees the finished list.
                mFiles = utils.getFiles(Environment.getExternalStorageDirectory() + "/", list, true);
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Adapter over documentList that also drives uploads; all per-row state lives in the Item
     * objects, so recycled row views can be redrawn from it.
     */
    class MyDocumentAdapter extends BaseAdapter{
        private ArrayList<String> list;
        /**
         * Cancel flags indexed by row position, set by the cancel button and read in onError.
         */
        ArrayList<Boolean> isCancel = new ArrayList<Boolean>();

        public MyDocumentAdapter() {
            // Adds one false flag per carried-over item, so flag indexes line up with the first
            // rows of documentList.
            for (int i = 0; i < oldList.size(); i++) {
                isCancel.add(false);
            }
            if(oldList == null || oldList.size() <= 0){
                tv_noResourceHint.setText("您还没有上传文档资源");
                tv_noResourceHint.setVisibility(View.VISIBLE);
            }else{
                tv_noResourceHint.setVisibility(View.INVISIBLE);
            }
            // Seeds the rows so the carried-over items show before any scan has run.
            for (int i = 0; i < oldList.size(); i++) {
                documentList.add(oldList.get(i));
            }
        }

        /**
         * With 2 carried items and 3 scanned paths, the rows become 5: positions 0–1 are the old
         * items and 2–4 are new Items at 0%, unticked, with an empty savename.
         */
        public void setNewDate(ArrayList<String> data) {
            if (data == null) {
                data = new ArrayList<>();
            }
            this.list = data;
            documentList.clear();
            for (int i = 0; i < oldList.size(); i++) {
                documentList.add(oldList.get(i));
            }
            for (int i = 0; i < data.size(); i++) {
                Item item = new Item();
                item.url = data.get(i);
                item.savename = "";
                item.progress = 0;
                item.checked = false;
                isCancel.add(false);
                documentList.add(item);
            }
            // 更新数据
            notifyDataSetChanged();
            // The "no resource" hint is shown only when the rebuilt list is empty.
            if(documentList == null || documentList.size() <= 0){
                tv_noResourceHint.setText("您还没有上传文档资源");
                tv_noResourceHint.setVisibility(View.VISIBLE);
            }else{
                tv_noResourceHint.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getCount() {
            return documentList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder1;
            // Inflates and looks up the child views only for a new row; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_resource_document, null);
                holder1 = new ViewHolder();
                holder1.iv_resource_video = (ImageView) convertView.findViewById(R.id.iv_resource_video);
                holder1.tv_resource_video_title = (TextView) convertView.findViewById(R.id.tv_resource_video_title);
                holder1.tv_resource_video_progress = (TextView) convertView.findViewById(R.id.tv_resource_video_progress);
                holder1.pb_resource_video = (ProgressBar) convertView.findViewById(R.id.pb_resource_video);
                holder1.cb_resource_video = (CheckBox) convertView.findViewById(R.id.cb_resource_video);
                holder1.bt_resource_cancel = (Button) convertView.findViewById(R.id.bt_resource_cancel);
                convertView.setTag(holder1);
            } else {
                holder1 = (ViewHolder) convertView.getTag();
            }
            // Read-only mode hides the tick box, progress bar, percentage and cancel button.
            if ("1".equals(status)) {
                holder1.cb_resource_video.setVisibility(View.GONE);
                holder1.pb_resource_video.setVisibility(View.INVISIBLE);
                holder1.tv_resource_video_progress.setVisibility(View.INVISIBLE);
                holder1.bt_resource_cancel.setVisibility(View.GONE);
            }
            // Progress and tick state come from the Item, not the recycled view, so each row shows
            // its own upload state.
            holder1.pb_resource_video.setProgress(documentList.get(position).progress);
            holder1.tv_resource_video_progress.setText(documentList.get(position).progress + "%");
            holder1.cb_resource_video.setChecked(documentList.get(position).checked);
            // The listener is replaced on every bind so that it captures this row's position and
            // holder.
            holder1.cb_resource_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CheckBox checkBox = (CheckBox) v;
                    if(checkBox.isChecked()){
                        // Progress below 100 means not yet uploaded; an upload starts only on
                        // Wi-Fi, and on any other network the tick is undone. A row at 100 is only
                        // re-added to the activity.
                        if(holder1.pb_resource_video.getProgress() != 100){
                            if (GetNetworkUtil.isWIFINetWork(mActivity)) {
                                // Disabled while uploading; onResponse or uploadFailed enables it
                                // again.
                                holder1.cb_resource_video.setEnabled(false);
                                documentList.get(position).checked = true;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Copies the file to a path built from C.Api and the file
                                        // name on its own thread; the upload below does not wait
                                        // for it.
                                        ResourceUtils.copyFile(documentList.get(position).url, C.Api + ResourceUtils.getFileName(documentList.get(position).url));
                                    }
                                }).start();
                                upload(documentList.get(position).url, holder1.pb_resource_video, holder1.tv_resource_video_progress, position, holder1.cb_resource_video);
                            } else {
                                holder1.cb_resource_video.setChecked(false);
                            }
                        }else{
                            documentList.get(position).checked = true;
                            mActivity.addDocumentListItem(documentList.get(position));
                        }
                    }else{
                        // Unticking only removes the item from the activity; its progress is left
                        // as it was.
                        documentList.get(position).checked = false;
                        mActivity.deleteDocumentListItem(documentList.get(position));
                    }
                }
            });
            holder1.bt_resource_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the same "ResourceDocument" plus position tag that upload sets, so only
                    // this row's request is cancelled; the flag tells onError the failure was the
                    // user's choice.
                    OkHttpUtils.getInstance().cancelTag("ResourceDocument" + position);
                    isCancel.set(position, true);
                }
            });
            holder1.tv_resource_video_title.setText(ResourceUtils.getFileName(documentList.get(position).url));
            return convertView;
        }

        private void upload(String url, final ProgressBar progressBar, final TextView progressText, final int position, final CheckBox checkBox) {
            // Request parameters for the upload; the signature is an MD5 of these entries, sorted
            // and joined by RequestThread.
            Map<String, String> params = new HashMap<>();
            params.put("method", "ResourceFile.uploadTmp");
            params.put("args[a_id]", Appl.getAppIns().getAuth_id());
            params.put("skey", Appl.getAppIns().getSkey());
            params.put("format", "JSON");
            params.put("ts", RequestThread.getCurrrentTime());
            // The entry list is copied before "sign" is added, so the signature never covers
            // itself.
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            RequestThread.sortStringMap(infoIds);
            params.put("sign", CipherUtil.MD5(RequestThread.getStringArgsUrl(infoIds)));

            File file = new File(url);
            // Multipart POST that carries the file under the field "file"; the tag lets the cancel
            // button stop it.
            OkHttpUtils.post()//
                    .url(C.Api)//
                    .addFile("file", ResourceUtils.getFileName(url), file)//
                    .tag("ResourceDocument" + position)
                    .params(params)//
                    .build()//
                    .execute(new StringCallback() {

                        @Override
                        public void inProgress(float progress) {
                            // Full transfer is held at 99% until the server answers; for example
                            // 1.0 shows 99%, and 0.456 truncates to 45%.
                            if ((int) (progress * 100) == 100) {
                                progressBar.setProgress(99);
                                progressText.setText("99%");
                                documentList.get(position).progress = 99;
                            } else {
                                progressText.setText((int) (progress * 100) + "%");
                                progressBar.setProgress((int) (progress * 100));
                                documentList.get(position).progress = (int) (progress * 100);
                            }
                            // Redraws the list; getView then reads progress back from the Item.
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtils.i(TAG, "请求失败");
                            // The network check runs only for failures the user did not cause with
                            // the cancel button.
                            if(isCancel.get(position) == false){
                                GetNetworkUtil.isNetWorkConnected(mActivity);
                            }
                            uploadFailed(position, progressBar, progressText, checkBox);
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtils.i(TAG, response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString yields an empty savename when the key is absent; the
                                // item is handed to the activity before it is marked 100% and
                                // ticked.
                                documentList.get(position).savename = jsonObject.optString("savename");
                                mActivity.addDocumentListItem(documentList.get(position));
                                documentList.get(position).progress = 100;
                                documentList.get(position).checked = true;
                                progressBar.setProgress(100);
                                progressText.setText("100%");
                                checkBox.setEnabled(true);
                                notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                uploadFailed(position, progressBar, progressText, checkBox);
                            }
                        }
                    });
        }

        /** Puts the row back to unticked at 0% after a failed upload, so that it can be ticked again. */
        private void uploadFailed(int position, ProgressBar progressBar, TextView progressText, CheckBox checkBox) {
            documentList.get(position).progress = 0;
            documentList.get(position).checked = false;
            progressText.setText("0%");
            progressBar.setProgress(0);
            checkBox.setChecked(false);
            checkBox.setEnabled(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the child views of one row so getView looks them up once per inflated view.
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
