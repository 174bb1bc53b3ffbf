/*
 * Builds a full-screen, focusable confirmation popup from lay_confrim_coursefabu. The close text,
 * the btnow button and taps on the background just dismiss it. btsure first passes "go" to the
 * Do_Confirm_Do callback and then dismisses.
 */
package com.brivitro.zxxk.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;

import java.util.ArrayList;

public class PPWCourseFabu {
	ArrayList<CheckedTextView> arr = new ArrayList<CheckedTextView>();
	Context context;
	private LayoutInflater inflater;

	private PPWCourseFabu() {

	}

	/**
	 * Each call returns a new instance, and nothing is shared between calls.
	 */
	public static PPWCourseFabu getInstence() {
		PPWCourseFabu PPWInst = new PPWCourseFabu();
		return PPWInst;
	}

	public PopupWindow getStudentLuangerPopupWindow(
			final LayoutInflater inflater, final Do_Confirm_Do doConfirm) {

		View view = inflater
				.inflate(R.layout.lay_confrim_coursefabu, null, true);

		// The last argument makes the popup focusable, so it takes key input such as back while
		// shown.
		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		// 设置弹出窗体可点击
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

        TextView tv_x=(TextView)view.findViewById(R.id.tv_x);

		Button btsure=(Button)view.findViewById(R.id.btsure);
		Button btnow=(Button)view.findViewById(R.id.btnow);


        tv_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
		btnow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		btsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback may be null. When it is set, it runs before the popup is dismissed.
				if (doConfirm != null) {
					doConfirm.doConfirm("go");
				}
				popupWindow.dismiss();
			}
		});
		// The root fills the screen, so a tap that no child handles closes the popup.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		return popupWindow;
	}

}
