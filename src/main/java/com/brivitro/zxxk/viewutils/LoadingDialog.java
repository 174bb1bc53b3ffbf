/*
 * Builds a titleless dialog whose only content is a padded ProgressBar on a translucent dark
 * rounded background; show(boolean) sets whether a touch outside dismisses it, then shows it.
 */
package com.brivitro.zxxk.viewutils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Spinner on a dark rounded square, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Padding is 20 dp in pixels, for example 40 px at density 2, and the corner radius is
        // half of that.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC333333);
        bg.setCornerRadius(pad / 2f);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setPadding(pad, pad, pad, pad);
        spinner.setBackgroundDrawable(bg);
        setContentView(spinner);
        // The window's own background is made transparent so only the rounded square is seen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(boolean canceledOnTouchOutside) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        show();
    }
}
