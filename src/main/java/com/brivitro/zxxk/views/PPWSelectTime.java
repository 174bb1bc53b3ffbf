/*
 * Builds a full-screen time-range filter popup with start and end fields. Tapping a field calls
 * the second Do_Confirm with "start" or "end", the same two words notifiDate accepts, so the
 * caller can write a picked value back into the matching field. OK hands a map of both texts to
 * the first Do_Confirm and closes; the two delete buttons clear one field each.
 * getSearchTimePopupWindow must run before notifiDate, which writes into the text views it looks
 * up.
 */
package com.brivitro.zxxk.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.utils.SupportPopupWindow;

import java.util.HashMap;
import java.util.Map;

public class PPWSelectTime {

	private PPWSelectTime() {
	}

	public static PPWSelectTime getInstence() {
		return new PPWSelectTime();
	}

	Context mContext;

	View view;

	public void notifiDate(String date, String whichOne) {
		// Any word other than "start" or "end" is ignored; tv_start_time and tv_end_time are null
		// until getSearchTimePopupWindow runs.
		if ("start".equals(whichOne)) {
			tv_start_time.setText(date);
		} else if ("end".equals(whichOne)) {
			tv_end_time.setText(date);
		}
	}

	TextView tv_start_time;
	TextView tv_end_time;

	public SupportPopupWindow getSearchTimePopupWindow(LayoutInflater inflater, final Do_Confirm doConfirm, final Do_Confirm doConf) {
		view = inflater.inflate(R.layout.popup_searh_time_limit, null, true);
		final SupportPopupWindow popupWindow = new SupportPopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		// One map is created per popup and reused by every OK tap, so each tap overwrites its two
		// keys and passes the same map object again.
		final Map<String, String> mapDate = new HashMap<String, String>();

		TextView tv_delete_time1 = (TextView) view.findViewById(R.id.tv_delete_time1);
		// The delete listeners read tv_start_time and tv_end_time only when tapped, so those
		// fields being assigned further down still works.
		tv_delete_time1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_start_time.setText("");
			}
		});
		TextView tv_delete_time2 = (TextView) view.findViewById(R.id.tv_delete_time2);
		tv_delete_time2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_end_time.setText("");
			}
		});

		tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
		tv_start_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// doConf may be null, in which case tapping a time field does nothing.
				if (doConf != null) {
					doConf.doConfirm("start");
				}
			}
		});
		tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
		tv_end_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (doConf != null) {
					doConf.doConfirm("end");
				}
			}
		});

		TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (doConfirm != null) {
					// A cleared field is sent as an empty string.
					mapDate.put("startTime", tv_start_time.getText().toString());
					mapDate.put("endTime", tv_end_time.getText().toString());
					doConfirm.doConfirm(mapDate);
				}
				// The popup closes even when doConfirm is null.
				popupWindow.dismiss();
			}
		});
		// Taps on the root view that no child handles close the popup; touches outside the window
		// are allowed too, since setOutsideTouchable is true.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		return popupWindow;
	}

}
