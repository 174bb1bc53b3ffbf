// Stand-in for com.gc.materialdesign.utils.MyCheck (the project's modified MaterialDesignLibrary): mobile-number check,
// the same rule the app's own screens use (1, then 3/5/8, then nine digits).
package com.gc.materialdesign.utils;

public class MyCheck {

    public static boolean isTel(String s) {
        return s != null && s.matches("[1][358]\\d{9}");
    }
}
