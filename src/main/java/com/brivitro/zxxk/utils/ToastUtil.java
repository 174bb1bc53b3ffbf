/*
 * Shows a short message as a SnackBar on the given Activity, from literal text, text plus a click
 * listener, or a string resource id.
 */
package com.brivitro.zxxk.utils;

import android.app.Activity;
import android.view.View;

import com.gc.materialdesign.widgets.SnackBar;

/**
 * SnackBar封装
 */
public class ToastUtil {
	
	public static void show(Activity context,String info,View.OnClickListener onClick){
		new SnackBar(context, info, "", onClick).show();
	}
	
	public static void show(Activity context,String info){
		new SnackBar(context, info).show();
	}
	
	public static void show(Activity context,int rInt){
		// Resolves the resource through the Activity and flattens it with toString, so any text
		// styling is dropped.
		new SnackBar(context,  context.getText(rInt).toString()).show();
	}
}
