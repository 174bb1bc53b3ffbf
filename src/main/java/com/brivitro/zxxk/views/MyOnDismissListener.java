/*
 * Unchecks the given CheckBox each time the popup it is set on is dismissed, keeping the toggle in
 * step with the popup.
 */
package com.brivitro.zxxk.views;

import android.widget.CheckBox;
import android.widget.PopupWindow;

public class MyOnDismissListener implements PopupWindow.OnDismissListener {

    private CheckBox checkBox;

    public MyOnDismissListener(CheckBox checkBox) {
        super();
        this.checkBox = checkBox;
    }

    @Override
    public void onDismiss() {
        checkBox.setChecked(false);
    }

}
