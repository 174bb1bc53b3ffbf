/*
 * Shows a full-screen popup with a student sign-in card: icon, name, class, student number, and
 * sign and cancel buttons. Building it binds those views and right away asks
 * "CollegeClassStudents.lists" for student info; the handler parses a detail reply that passes
 * CheckJsonDate.checkJson and logs it. The sign button sends a separate "AuthInfo.list" request
 * through Sign, and cancel dismisses the popup.
 */
package com.brivitro.zxxk.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PPWSelectSign {

	private PPWSelectSign() {
	}

	private String tag = "PPWSelectYear";

	public static PPWSelectSign getinstence() {
		return new PPWSelectSign();
	}

	private PopupWindow popupWindow;
	public Context context;
	LayoutInflater inflater;

	/**
	 * 在指定View下方弹出
	 */
	public void show(View v) {
		popupWindow.showAsDropDown(v);
	}

	/**
	 * 在指定位置弹出
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	public PopupWindow getYearPopupWindow(LayoutInflater inflater, final Do_Confirm doConfirm) {
		View view = inflater.inflate(R.layout.popou_select_sign, null, true);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		context = inflater.getContext();
		this.inflater = inflater;
		// The view fields stay null until this lookup runs, so they are usable only after
		// getYearPopupWindow.
		icon = (ImageView) view.findViewById(R.id.pup_sign_icon);
		name = (TextView) view.findViewById(R.id.pup_sign_name);
		classs = (TextView) view.findViewById(R.id.pup_sign_student_class);
		sign = (TextView) view.findViewById(R.id.pup_sign_sign);
		cancel = (TextView) view.findViewById(R.id.pup_sign_cancel);
		studentNumber = (TextView) view.findViewById(R.id.pup_sign_student_number);

		// The detail request goes out while the popup is still being built, so a reply can arrive
		// before it is shown.
		getStudDetail();

		sign.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Sign();
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		return popupWindow;
	}

	private TextView cancel;
	private TextView sign;
	private TextView classs;
	private TextView studentNumber;
	private TextView name;
	private ImageView icon;

	/**
	 * 获取学生详情
	 */
	public void getStudDetail() {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_sort]", Appl.getAppIns().getA_sort());
		partmers.put("args[show_stu_info]", 1);
		// The reply is matched on Detail (102) in the handler's switch.
		new RequestThread(handler, "CollegeClassStudents.lists", Detail, partmers);
	}

	/**
	 * Both are final ints with constant values, so they can be case labels, and their values
	 * differ so replies to the two requests can be told apart.
	 */
	public final int Detail = 102;
	public final int goSign = 101;
	/**
	 * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
	 * instance.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String strJson = (String) msg.obj;
			switch (msg.what) {
			case Detail:
				// Only a reply for which checkJson returns false is parsed; the parsed object is
				// logged, and a JSONException is printed rather than rethrown.
				if (!CheckJsonDate.checkJson(context, strJson)) {
					try {
						JSONObject fromObject = new JSONObject(strJson);
						LogUtils.i("学生详情", fromObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}

		}
	};

	/**
	 * 发送签到请求
	 */
	public void Sign() {
		// Builds the sign-in request from the app's auth id and sort plus student_id and co_id
		// values, and tags it with goSign.
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_sort]", Appl.getAppIns().getA_sort());
		partmers.put("args[student_id]", "1");
		partmers.put("args[co_id]", "1");
		new RequestThread(handler, "AuthInfo.list", goSign, partmers);
	}
}
