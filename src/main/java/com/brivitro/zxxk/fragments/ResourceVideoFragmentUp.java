/*
 * A fragment that lets the user pick a video with the system picker, lists the picked files, and
 * uploads each one on demand while showing per-row progress. onAttach stores the host activity,
 * and onViewCreated seeds oldList from Appl.videoList before findView builds the adapter, whose
 * constructor copies oldList into videoList. That order is required because the constructor reads
 * both lists and the hint view. Rows whose upload finishes, or that are re-checked after
 * finishing, are passed to the activity's addVideoListItem, and unchecked rows go to
 * deleteVideoListItem. A status of "1" hides the picker button and every per-row upload control.
 */
package com.brivitro.zxxk.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

public class ResourceVideoFragmentUp extends BaseFragment{
	private Button bt_resource_video;
	private ListView lv_resource_video;
	private ResourceActivityForTea mActivity;
	/**
	 * Read from the activity in onViewCreated; the value "1" hides the pick button here and the
	 * checkbox, progress and cancel controls in getView.
	 */
	private String status;
	private MyVideoAdapter mAdapter;

	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult.
	 */
	private final int REQUEST_VIDEO = 33;
	/**
	 * Rows the adapter shows; setNewDate rebuilds it from oldList plus the newly picked item.
	 */
	private ArrayList<ResourceUtils.Item> videoList;
	/**
	 * Snapshot of the picked items; it may be the same list object as Appl.videoList, and
	 * setNewDate replaces it with a fresh copy.
	 */
	private ArrayList<ResourceUtils.Item> oldList;
	private TextView tv_noResourceHint;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_resource_video, null);
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a ResourceActivityForTea, otherwise this cast throws a
		// ClassCastException.
		mActivity = (ResourceActivityForTea) context;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Items already held in Appl.videoList are each handed back to the activity before the
		// list is shown.
		if(Appl.videoList!=null&&Appl.videoList.size()>0){
			oldList = Appl.videoList;
			for (int i = 0; i < oldList.size();i++){
				mActivity.addVideoListItem(oldList.get(i));
			}
		}else{
			oldList = new ArrayList<ResourceUtils.Item>();
		}
		// Must exist before findView, because the adapter constructor appends oldList into it.
		videoList = new ArrayList<ResourceUtils.Item>();
		status=mActivity.getStatus();
		findView(view);
	}

	private void findView(View view) {
		bt_resource_video = (Button) view.findViewById(R.id.bt_resource_video);
		lv_resource_video = (ListView) view.findViewById(R.id.lv_resource_video);
		tv_noResourceHint = (TextView) view.findViewById(R.id.tv_noResourceHint);
		mAdapter = new MyVideoAdapter();
		lv_resource_video.setAdapter(mAdapter);
		bt_resource_video.setOnClickListener(this);
		
		lv_resource_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The click is ignored unless the row has a non-empty path to an existing file.
				if (!TextUtils.isEmpty(videoList.get(position).url) && ResourceUtils.isFileExists(videoList.get(position).url)) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(android.content.Intent.ACTION_VIEW);
					File file = new File(videoList.get(position).url);
					String type = ResourceUtils.getMIMEType(file);
					// The MIME type comes from ResourceUtils. If no installed app handles
					// ACTION_VIEW for it, startActivity throws and a toast asks the user to
					// install a viewer.
					intent.setDataAndType(Uri.fromFile(file), type);
					try {
						startActivity(intent);
					} catch (Exception e) {
						ToastUtil.show(mActivity,"请先安装相应的浏览软件");
					}
				}
			}
		});
		if ("1".equals(status)){
			bt_resource_video.setVisibility(View.GONE);
		}
	}

	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.bt_resource_video:
			// Opens a picker for openable video content; the chosen Uri comes back through
			// onActivityResult with REQUEST_VIDEO.
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.setType("video/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(intent, REQUEST_VIDEO);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_VIDEO:
			// 如果返回数据
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = data.getData();
				// The Uri is turned into a file path, and that path becomes a new row.
				mAdapter.setNewDate(ResourceUtils.getPath(mActivity, uri));
			}
			break;
		}
	}
	
	class ViewHolder{
		public ImageView iv_resource_video;
		public TextView tv_resource_video_title;
		public TextView tv_resource_video_progress;
		public ProgressBar pb_resource_video;
		public CheckBox cb_resource_video;
		public Button bt_resource_cancel;
	}
	
	class MyVideoAdapter extends BaseAdapter{
		/**
		 * One flag per row index; the cancel button sets it, and onError reads it to skip the
		 * network check after a user cancel.
		 */
		ArrayList<Boolean> isCancel = new ArrayList<Boolean>();
		
		public MyVideoAdapter(){
			// Sized to oldList so that its indexes line up with the rows copied into videoList
			// below.
			for (int i=0;i<oldList.size();i++){
				isCancel.add(false);
			}

			if(oldList!=null&&oldList.size()>0){
				tv_noResourceHint.setVisibility(View.INVISIBLE);
			}else{
				tv_noResourceHint.setText("您还没有上传视频资源");
				tv_noResourceHint.setVisibility(View.VISIBLE);
			}

			for (int i=0;i<oldList.size();i++){
				videoList.add(oldList.get(i));
			}
		}
		
		/**
		 * For example, with two items in oldList, videoList ends with three rows and isCancel
		 * gains a third flag. oldList then becomes a new three-item copy, so the next pick keeps
		 * all three.
		 */
		public void setNewDate(String path){
			videoList.clear();
			for (int i=0;i<oldList.size();i++){
				videoList.add(oldList.get(i));
			}
			ResourceUtils.Item item = new ResourceUtils.Item();
			item.url = path;
			item.savename = "";
			item.progress = 0;
			item.checked = false;
			isCancel.add(false);
			videoList.add(item);
			oldList = new ArrayList<ResourceUtils.Item>(videoList);
			notifyDataSetChanged();

			if(videoList!=null&&videoList.size()>0){
				tv_noResourceHint.setVisibility(View.INVISIBLE);
			}else{
				tv_noResourceHint.setText("您还没有上传视频资源");
				tv_noResourceHint.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public int getCount() {
			return videoList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the row item.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			
			if (convertView == null){
				convertView = View.inflate(mActivity, R.layout.item_resource_video, null);
				holder = new ViewHolder();
				holder.iv_resource_video = (ImageView) convertView.findViewById(R.id.iv_resource_video);
				holder.tv_resource_video_title = (TextView) convertView.findViewById(R.id.tv_resource_video_title);
				holder.tv_resource_video_progress = (TextView) convertView.findViewById(R.id.tv_resource_video_progress);
				holder.pb_resource_video = (ProgressBar) convertView.findViewById(R.id.pb_resource_video);
				holder.cb_resource_video = (CheckBox) convertView.findViewById(R.id.cb_resource_video);
				holder.bt_resource_cancel = (Button) convertView.findViewById(R.id.bt_resource_cancel);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			if ("1".equals(status)){
				holder.cb_resource_video.setVisibility(View.GONE);
				holder.pb_resource_video.setVisibility(View.INVISIBLE);
				holder.tv_resource_video_progress.setVisibility(View.INVISIBLE);
				holder.bt_resource_cancel.setVisibility(View.GONE);
			}
			
			// Item progress runs from 0 to 100 and drives both the bar and the percent text.
			holder.pb_resource_video.setProgress(videoList.get(position).progress);
			holder.tv_resource_video_progress.setText(videoList.get(position).progress+"%");
			holder.cb_resource_video.setChecked(videoList.get(position).checked);
			
			final ViewHolder tmp = holder;

			// Checking a row that is below 100 starts an upload, but only on Wi-Fi; otherwise the
			// check is undone. Checking a finished row only marks it and adds it to the activity,
			// and unchecking marks it and removes it.
			holder.cb_resource_video.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox)v;
					
					if(cb.isChecked()){
						// The bar's value is what decides whether the file still needs uploading.
						if(tmp.pb_resource_video.getProgress()!=100){
							if(GetNetworkUtil.isWIFINetWork(mActivity)){
								// Disabled while the upload runs; every callback outcome
								// re-enables it.
								tmp.cb_resource_video.setEnabled(false);
								upload(videoList.get(position).url, tmp.pb_resource_video, tmp.tv_resource_video_progress, position,tmp.cb_resource_video);
							}else{
								tmp.cb_resource_video.setChecked(false);
							}
						}else{
							videoList.get(position).checked = true;
							mActivity.addVideoListItem(videoList.get(position));
						}
					}else{
						videoList.get(position).checked = false;
						mActivity.deleteVideoListItem(videoList.get(position));
					}
				}
			});
			
			holder.bt_resource_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag matches the one set on the upload request for this position, so only
					// this row's request is cancelled.
					OkHttpUtils.getInstance().cancelTag("ResourceVideo"+position);
					isCancel.set(position, true);
				}
			});
			
			holder.tv_resource_video_title.setText(ResourceUtils.getFileName(videoList.get(position).url));
			// Thumbnail is a 60 by 60 micro-kind frame taken from the file path.
			holder.iv_resource_video.setImageBitmap(ResourceUtils.getVideoThumbnail(videoList.get(position).url, 60, 60, MediaStore.Images.Thumbnails.MICRO_KIND));
			return convertView;
		}
		
		/**
		 * 上传文件
		 * @param filePath
		 * @param pb
		 * @param tv 
		 * @param position
		 */
		private void upload(final String filePath,final ProgressBar pb,final TextView tv,final int position,final CheckBox cb) {
			// Runs ResourceUtils.copyFile in parallel with the upload; the thread is kept in a
			// one-element array so the callback can check and join it.
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					ResourceUtils.copyFile(videoList.get(position).url, C.Api + ResourceUtils.getFileName(videoList.get(position).url));
				}
			});
			t.start();
			final Thread[] ts = {t};
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "ResourceFile.uploadTmp");
			params.put("args[a_id]", Appl.getAppIns().getAuth_id());
			params.put("skey", Appl.getAppIns().getSkey());
			params.put("format", "JSON");
			params.put("ts", RequestThread.getCurrrentTime());

			List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
				params.entrySet());
			// Parameters are sorted before signing. The sign is an MD5 of the string built from
			// the sorted entries and is added afterwards, so it does not cover itself.
			RequestThread.sortStringMap(infoIds);
			params.put("sign", CipherUtil.MD5(RequestThread.getStringArgsUrl(infoIds)));
			
			File file = new File(filePath);
			
			// A multipart POST carrying the file under the field "file", tagged per row so the
			// cancel button can find it.
			OkHttpUtils.post().url(C.Api).
				addFile("file", ResourceUtils.getFileName(filePath), file).
				tag("ResourceVideo"+position).
				params(params).build().
				execute(new StringCallback() {
					@Override
					public void inProgress(float progress) {
						// For example, progress 1.0 gives 100, which is shown as 99; the row
						// reaches 100% only after the response is parsed.
						if((int)(progress*100)==100){
							pb.setProgress(99);
							tv.setText(99+"%");
						}else{
							tv.setText((int)(progress*100)+"%");
							pb.setProgress((int) (progress * 100));
						}
					}

					@Override
					public void onError(Call call, Exception e) {
						LogUtils.i(TAG,"请求失败");
						// The connectivity check runs only for failures the user did not cause by
						// cancelling.
						if(!isCancel.get(position)){
							GetNetworkUtil.isNetWorkConnected(mActivity);
						}
						// Any failure resets the row to 0% and unchecks it, so checking it again
						// restarts the upload.
						tv.setText(0+"%");
						pb.setProgress(0);
						cb.setChecked(false);
						cb.setEnabled(true);
					}

					@Override
					public void onResponse(String response) {
						LogUtils.i(TAG, response);
						// If the copy thread is still running, a helper thread waits for it and
						// then calls onResponse again on the UI thread. The second call finds the
						// thread finished and parses the response.
						if(ts[0].isAlive()){
							final StringCallback self = this;
							final String res = response;
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										ts[0].join();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									mActivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											self.onResponse(res);
										}
									});
								}
							}).start();
							return;
						}
						if(!ts[0].isAlive()){
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(response);
								// optString yields an empty string when "savename" is absent; the
								// item is then registered with the activity.
								videoList.get(position).savename = jsonObject.optString("savename");
								mActivity.addVideoListItem(videoList.get(position));
								// Setting progress to 100 sends later checkbox clicks on this row
								// to the re-add branch instead of uploading again.
								videoList.get(position).progress = 100;
								videoList.get(position).checked = true;
								cb.setEnabled(true);
							
								pb.setProgress(100);
								tv.setText(100+"%");
							} catch (JSONException e) {
								e.printStackTrace();
								tv.setText(0+"%");
								pb.setProgress(0);
								cb.setChecked(false);
								cb.setEnabled(true);
							}
						}
					}
				});
		}
	}
}
