// Stand-in for com.datepick.TimeSelecter1 (the project's time picker module): TimeSelecter's popup for one of several
// time fields; which is 0 for a start time, 1 for an end time (the popup's title). The callback gets "HH:mm" and the
// field, whose current text the wheels start at.
package com.datepick;

import android.view.LayoutInflater;
import android.widget.TextView;

public class TimeSelecter1 {

    private final LayoutInflater inflater;
    private final Time_Confirm1 confirm;
    private final boolean blue;

    public TimeSelecter1(LayoutInflater inflater, Time_Confirm1 confirm, boolean blue) {
        this.inflater = inflater;
        this.confirm = confirm;
        this.blue = blue;
    }

    @SuppressWarnings("unchecked")
    public void showTimePopwindow(final TextView target, int which) {
        new TimeSelecter(inflater, new Time_Confirm<String>() {
            @Override
            public void timeConfirm(String s) {
                confirm.timeConfirm(s, target);
            }
        }, blue).show(target, which == 0 ? "开始时间" : "结束时间", target.getText().toString());
    }
}
