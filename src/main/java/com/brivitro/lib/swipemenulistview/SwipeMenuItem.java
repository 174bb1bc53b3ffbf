/*
 * Holds the settings of one menu button and turns them into a centred TextView in createView.
 * SwipeMenuListView's rows call createView once per item when a menu is attached, so setter calls
 * made afterwards do not change a view that already exists.
 */
package com.brivitro.lib.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One button of a swipe menu: a title on a background, width in pixels, title size in sp.
 */
public class SwipeMenuItem {

	private final Context context;
	private String title;
	private int titleColor;
	private int titleSize;
	private Drawable background;
	private int width;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleColor(int color) {
		this.titleColor = color;
	}

	public void setTitleSize(int size) {
		this.titleSize = size;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	TextView createView() {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setText(title);
		view.setTextColor(titleColor);
		view.setTextSize(titleSize);
		view.setBackground(background);
		// The width is a fixed pixel value, while the height fills the menu strip, which Row
		// measures to the height of the row's content.
		view.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
		return view;
	}
}
