package com.brivitro.zxxk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.activitys.InfoActivity;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageService extends Service {
	public static final int REQUEST_LIST = 100;
	public static final int REQUEST_LLL = 200;
	private JSONArray dateArr;
	private MessageThread messageThread = null;
	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	private int messageNotificationID = 1000;
	private Notification messageNotification = null;
	private NotificationManager messageNotificatioManager = null;
	private ProjectHandler handler = new ProjectHandler();
	private boolean InfoFlage = false;
	private int ww = 0;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private boolean isRunning = true;

	@Override
	public void onCreate() {
		messageThread = new MessageThread();
		messageThread.start();
		LogUtils.e("服务启动", "成功");
		super.onCreate();

	}

	class MessageThread extends Thread {
		@Override
		public void run() {
			while (isRunning) {
				try {
					Thread.sleep(5 * 60 * 1000);
					handler.sendEmptyMessage(REQUEST_LLL);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 弹出新消息通知
	 * 
	 * @param stringTpye
	 *            消息类型
	 * @param content
	 *            消息内容
	 */
	private void ToastNotification(String stringTpye, String content) {

		messageNotification = new Notification();
		messageNotification.icon = R.drawable.ic_launcher;
		messageNotification.tickerText = "新消息";
		messageNotification.defaults = Notification.DEFAULT_SOUND;
		messageNotificatioManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		messageIntent = new Intent(this, InfoActivity.class);
		messagePendingIntent = PendingIntent.getActivity(this, 0, messageIntent, 0);
		messageNotificatioManager.notify(messageNotificationID, messageNotification);
		messageNotificationID++;
	}

	public String infoType(String type) {
		String typed = "暂无";
		if (type.equals("1")) {
			typed = "系统消息";
		} else if (type.equals("2")) {
			typed = "课程消息";
		} else if (type.equals("3")) {
			typed = "关注消息";
		} else if (type.equals("4")) {
			typed = "强制推送";
		}
		return typed;
	}

	@Override
	public void onDestroy() {
		System.exit(0);
		super.onDestroy();
	}

	public String getServerMessage() {
		return "不错哦";
	}

	private void send2web(int flag) {

		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[is_page]", "9");
		LogUtils.e("zyz====partmers", "" + partmers);
		new RequestThread(handler, "Message.lists", flag, partmers);
	}

	private class ProjectHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String strJson = null;
			strJson = (String) msg.obj;
			LogUtils.e("strJson", strJson);
			switch (msg.what) {
			case REQUEST_LIST:
				if (strJson != null) {
					try {
						JSONObject result = new JSONObject(strJson);
						dateArr = result.optJSONArray("list");
						LogUtils.e("服务请求的次数", ww++ + "");
						if (dateArr != null && dateArr.length() >= 1) {
							for (int i = 0; i < dateArr.length(); i++) {
								JSONObject jsonObject = dateArr.optJSONObject(i);
								if (jsonObject.optString("m_read").equals("2")) {

									ToastNotification(infoType(jsonObject.optString("m_type")),
											jsonObject.optString("m_content"));
									break;
								}
							}
						}
					} catch (JSONException e) {
						LogUtils.e("数据解析异常", e.toString());
					}
				}
				break;
			case REQUEST_LLL:
				send2web(REQUEST_LIST);
				break;
			}
		}
	}

}
