// Stand-in for com.datepick.TimeSelecter (the project's time picker module): a popup at the bottom of the screen with
// hour and minute wheels; 确定 hands the time as "HH:mm" to the callback. The bar is blue when asked, else green.
package com.datepick;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

public class TimeSelecter {

    private final LayoutInflater inflater;
    private final Time_Confirm<String> confirm;
    private final boolean blue;

    public TimeSelecter(LayoutInflater inflater, Time_Confirm<String> confirm, boolean blue) {
        this.inflater = inflater;
        this.confirm = confirm;
        this.blue = blue;
    }

    public void showTimePopwindow(TextView anchor) {
        show(anchor, "选择时间", null);
    }

    /** Shows the popup over anchor's window, starting at current ("HH:mm") if given, else at the present time. */
    void show(View anchor, String title, String current) {
        Context c = inflater.getContext();
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY), minute = now.get(Calendar.MINUTE);
        if (current != null && current.matches("\\d{1,2}:\\d{1,2}")) {
            hour = Integer.parseInt(current.split(":")[0]);
            minute = Integer.parseInt(current.split(":")[1]);
        }
        final NumberPicker hp = wheel(c, 23, hour), mp = wheel(c, 59, minute);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(blue ? 0xFF1E88E5 : 0xFF2E7D32);
        TextView cancel = button(c, "取消"), ok = button(c, "确定"), tv = button(c, title);
        bar.addView(cancel);
        bar.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        tv.setGravity(Gravity.CENTER);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(c);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(hp);
        wheels.addView(mp);
        root.addView(wheels);
        final PopupWindow pw = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                confirm.timeConfirm(String.format("%02d:%02d", hp.getValue(), mp.getValue()));
            }
        });
        pw.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    private static NumberPicker wheel(Context c, int max, int value) {
        NumberPicker p = new NumberPicker(c);
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setValue(value);
        p.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int v) {
                return String.format("%02d", v);
            }
        });
        return p;
    }

    private static TextView button(Context c, String text) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setTextColor(Color.WHITE);
        t.setTextSize(16);
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }
}
