/*
 * Builds a full-screen popup with a single input field and a confirm button that hands whatever
 * was typed back to the caller. The flag argument chooses between a numeric and a text keyboard.
 * Confirm passes the text, which may be empty, to doConfirm when it is non-null and then closes
 * the popup; tapping the background closes it without any callback.
 */
package com.brivitro.zxxk.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.interfaces.Do_Confirm;

import java.util.HashMap;

public class PPWKeyWords {

	Context mContext;

	private PPWKeyWords() {
	}

	public static PPWKeyWords getInstence() {
		return new PPWKeyWords();
	}

	public PopupWindow getKeyWorldsPopupWindow(LayoutInflater inflater,
			final Do_Confirm doConfirm, final boolean flag) {

		View view_item = inflater.inflate(R.layout.popup_search_social_keyworlds,
				null, true);
		final PopupWindow popupWindow = new PopupWindow(view_item,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		mContext = inflater.getContext();

		final HashMap<String, String> totoalLimits = new HashMap<String, String>();
		final EditText et_keyworlds = (EditText) view_item
				.findViewById(R.id.et_keyworlds);
		et_keyworlds.setInputType(InputType.TYPE_CLASS_NUMBER);
		TextView tv_ok = (TextView) view_item.findViewById(R.id.tv_ok);

		// This branch decides the final input type: true keeps numeric input, false switches to
		// free text.
		if (flag) {
			et_keyworlds.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			et_keyworlds.setInputType(InputType.TYPE_CLASS_TEXT);
		}

		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = et_keyworlds.getText().toString();
				if (doConfirm != null) {
					doConfirm.doConfirm(key);
				}
				popupWindow.dismiss();
			}
		});

		view_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		return popupWindow;
	}
}
