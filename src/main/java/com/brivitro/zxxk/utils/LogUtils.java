/*
 * Forwards messages to Android's Log under the fixed tag "LogUtils", prefixing each message with
 * the caller's tag and "-->". The LOGGER constant gates every method, so setting it false silences
 * all output.
 */
package com.brivitro.zxxk.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    private static final boolean LOGGER = true;

    public static void i(String tag, String mes) {
        if (LOGGER)
            Log.i(TAG, tag + "-->" + mes);
    }

    public static void w(String tag, String mes) {
        if (LOGGER)
            Log.w(TAG, tag + "-->" + mes);
    }

    public static void e(String tag, String mes) {
        if (LOGGER)
            Log.e(TAG, tag + "-->" + mes);
    }

    public static void e(String tag, String mes, Throwable tr) {
        if (LOGGER)
            Log.e(TAG, tag + "-->" + mes, tr);
    }
}
