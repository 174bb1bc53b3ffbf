/*
 * Shows an update prompt, downloads a new APK on a worker thread and hands it to the system
 * installer. checkUpdateInfo opens a notice dialog, and confirming opens a progress dialog that
 * starts the download thread. That thread streams the URL set through setApkUrl into a fixed file
 * under external storage. It shares progress, byte counts and the cancel flag through fields and
 * posts messages to mHandler, which refreshes the views and finally starts installation. In forced
 * mode cancel is hidden or ends the activities, and the back key is swallowed.
 */
package com.brivitro.zxxk.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.utils.AppManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class UpdateManager
{
	/**
	 * This field is static and shared by all instances; setApkUrl has to run before the download
	 * thread starts, because the thread reads it through getApkUrl.
	 */
	private static String apkUrl;
	/* 下载包安装路径 */
	private static final String savePath = Environment.getExternalStorageDirectory() + "/zxxk/";

	private static final String saveFileName = savePath
			+ "android_version.apk";

	/* 进度条与通知ui刷新的handler和msg常量 */
	private ProgressBar mProgress;

	private static final int DOWN_UPDATE = 1;

	private static final int DOWN_OVER = 2;

	/**
	 * Bytes read so far, written by the download thread and read by mHandler.
	 */
	private double currentLength;

	private double fileLength;

	private int progress;

	private Thread downLoadThread;

	/**
	 * Set by the download dialog's cancel button; the download loop checks it after each chunk.
	 */
	private boolean interceptFlag = false;

	private Context mContext;

	private Dialog noticeDialog;

	private Dialog downloadDialog;

	private TextView tv_progress;
	private TextView tv_version_size;

	private TextView tv_speed;
	// 保留一到两位小数
			DecimalFormat df = new DecimalFormat("0.0#");
	private String updateMsg = "有最新的软件包哦，亲快下载吧~";

	public static String getApkUrl()
	{
		return apkUrl;
	}

	public static void setApkUrl(String apkUrl)
	{
		UpdateManager.apkUrl = apkUrl;
	}

	public UpdateManager(Context context)
	{
		this.mContext = context;
	}

	public void checkUpdateInfo(String is_force,JSONObject versionObject)
	{
		boolean force = false;
		// Only the exact string "1" forces the update; null or any other value gives the optional
		// prompt.
		if("1".equals(is_force)){
			force = true;
		}
			showNoticeDialog(force,versionObject);
	}
	

	private void showNoticeDialog(final boolean is_force,JSONObject versionObject)
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.alertdialog, null);
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		String version = versionObject.optString("version");
		noticeDialog = builder.create();
		// The custom view goes on the window after show(), because AlertDialog builds its own
		// content when it is first shown and would replace a view set earlier.
		noticeDialog.show();
		noticeDialog.setOnKeyListener(keylistener);
		noticeDialog.setCancelable(false);
		/**
		 * 使用自定义布局作为对话框内容
		 */
		noticeDialog.getWindow().setContentView(view);
		noticeDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		LinearLayout line_ok = (LinearLayout) view.findViewById(R.id.line_ok);
		TextView bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
		RelativeLayout rel_cancel = (RelativeLayout) view.findViewById(R.id.rel_cancel);
		View v_cancel = view.findViewById(R.id.v_cancel);
		// Forced mode hides the cancel button and its divider and sets the weight sum to 1, so the
		// OK button fills the row.
		if(is_force){
			line_ok.setWeightSum(1);
			rel_cancel.setVisibility(View.GONE);
			v_cancel.setVisibility(View.GONE);
		}else{
			line_ok.setWeightSum(2);
			rel_cancel.setVisibility(View.VISIBLE);
			v_cancel.setVisibility(View.VISIBLE);
		}
		TextView tv_version = (TextView) view.findViewById(R.id.tv_version);
		tv_version_size = (TextView) view.findViewById(R.id.tv_version_size);
		tv_version.setText("版本:v"+version);
		bt_cancel.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				noticeDialog.dismiss();
				// In forced mode, declining also calls AppManager's finishAllActivity.
				if(is_force){
					AppManager.getAppManager().finishAllActivity();
				}
			}
		});
		
		TextView bt_ok = (TextView) view.findViewById(R.id.bt_ok);
		
		bt_ok.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// 显示下载对话框
				noticeDialog.dismiss();
				showDownloadDialog(is_force);
			}
		});
			
	}
	
	
	/**
	 * 下载新版本对话框
	 */
	
	private void showDownloadDialog(final boolean is_force)
	{
		// 构造对话框
		AlertDialog.Builder builder = new
		AlertDialog.Builder(mContext);
		View v = LayoutInflater.from(mContext).inflate(R.layout.progress,
				null);
		mProgress = (ProgressBar)v.findViewById(R.id.progress);
		tv_speed = (TextView)v.findViewById(R.id.tv_speed);
		tv_progress = (TextView)v.findViewById(R.id.tv_progress);
		downloadDialog=builder.create();
		downloadDialog.show();
		downloadDialog.setOnKeyListener(keylistener);
		downloadDialog.setCancelable(false);
		downloadDialog.getWindow().setContentView(v);
		downloadDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		RelativeLayout rl_cancel = (RelativeLayout) v.findViewById(R.id.rl_cancel);
		rl_cancel.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				downloadDialog.dismiss();
				// The flag only ends the loop at its next check, so the current chunk is still
				// written and DOWN_OVER is not sent, which leaves installation unstarted.
				interceptFlag = true;
				if(is_force){
					AppManager.getAppManager().finishAllActivity();
				}
			}
		});
		downloadApk();
	}
	
    
    /**
	 * 屏蔽Back键，防止对话框被返回键关闭
	 */  
	        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener(){  
	  
	            @Override  
	            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
	                // Returning true consumes the first back press so the dialog never handles it;
	                // together with setCancelable(false), the dialogs stay up until a button
	                // closes them.
	                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
	                    return true;  
	                } else {  
	                    return false;   
	                }  
	            }  
	        };  

		/**
		 * 下载apk
		 */

		private void downloadApk()
		{
			downLoadThread = new Thread(mdownApkRunnable);
			downLoadThread.start();
		}

	/**
	 * 安装apk
	 */

	private void installApk()
	{
		File apkfile = new File(saveFileName);
		if (!apkfile.exists())
		{
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
		"application/vnd.android.package-archive");
		mContext.startActivity(i);
		// The app's own process ends right after the file is handed to the installer.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Created without a Looper, this Handler binds to the thread that constructs UpdateManager, so
	 * the views are updated there rather than on the download thread.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				// Below 1 MB the downloaded amount shows in KB and above it in MB, always against
				// the total in MB with up to two decimals; e.g. 1,572,864 bytes of 3 MB gives
				// "1.5MB/3.0MB".
				if(currentLength < 1024*1024){
					tv_speed.setText(df.format(currentLength/1024.0)+"kb/"+df.format(fileLength)+"MB");
				}else{
					tv_speed.setText(df.format(currentLength/1024/1024.0)+"MB/"+df.format(fileLength)+"MB");
				}
				tv_progress.setText(progress + "%");
				break;
			case DOWN_OVER:
				//兼容7.0
				if(Build.VERSION.SDK_INT>=24){
					installApk7();
				}else{
					installApk();
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * 下载apk的线程
	 */

	private Runnable mdownApkRunnable = new Runnable()
	{
		public void run()
		{
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try
			{
				URL url = new URL(getApkUrl());

				conn = (HttpURLConnection) url.openConnection();

				conn.connect();
				// getContentLength returns -1 when the size is unknown, and both values derived
				// from it then fall back to 0.
				double length = conn.getContentLength();
					
				is = conn.getInputStream();
				fileLength = length > 0 ? length/(1024)/(1024) : 0;
				tv_version_size.setText("版本大小:v"+fileLength);
				File file = new File(savePath);
				if (!file.exists())
				{
					file.mkdir();
				}
				String apkFile = saveFileName;
				File ApkFile = new File(apkFile);
				fos = new FileOutputStream(ApkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				do
				{
					int numread = is.read(buf);
					count += numread;
					currentLength = count;
					// The percentage comes from bytes read, e.g. 512 KB of a 2 MB file gives 25.
					progress = length > 0 ? (int)(((float) count /length)*100) : 0;
					// 更新进度
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// read returns -1 at end of stream, which sends DOWN_OVER and leaves the loop;
					// a progress update has already been posted for that pass.
					if (numread <= 0)
					{
						// 下载完成通知安装
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!interceptFlag); // 点击取消就停止下载.

				fos.close();
				is.close();
			} catch (MalformedURLException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} finally
			{
				// Closing again here releases the streams even when an exception skipped the
				// closes above.
				closeQuietly(fos);
				closeQuietly(is);
				if (conn != null)
				{
					conn.disconnect();
				}
			}
		}
	};

	private void closeQuietly(Closeable c)
	{
		if (c == null)
		{
			return;
		}
		try
		{
			c.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	//7.0安装
		public void installApk7(){
			File file = new File(saveFileName);
			if (file.exists()) {
			// The authority string has to match the provider declared in the app manifest, and the
			// read grant lets the installer open the content URI.
			Uri apkUri = FileProvider.getUriForFile(mContext, "com.brivitro.xn.fileProvider", file);
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			it.setDataAndType(apkUri, "application/vnd.android.package-archive");
			mContext.startActivity(it);
			}
		}
}
