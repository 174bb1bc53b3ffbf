// Stand-in for com.gc.materialdesign.widgets.SnackBar (MaterialDesignLibrary): shows the text as a Toast and, when a
// listener is given, a button at the bottom of the activity for as long as the Toast lasts.
package com.gc.materialdesign.widgets;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

public class SnackBar {

    private final Activity activity;
    private final String text;
    private String buttonText;
    private View.OnClickListener onClickListener;

    public SnackBar(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public SnackBar(Activity activity, String text, String buttonText, View.OnClickListener onClickListener) {
        this(activity, text);
        this.buttonText = buttonText;
        this.onClickListener = onClickListener;
    }

    public void show() {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        if (onClickListener == null) {
            return;
        }
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final Button button = new Button(activity);
        button.setText(TextUtils.isEmpty(buttonText) ? "确定" : buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(button);
                onClickListener.onClick(v);
            }
        });
        content.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        button.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(button);
            }
        }, 3500);
    }
}
