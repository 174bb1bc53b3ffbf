/*
 * Checks the ConnectivityManager's active network, either for any connection or for Wi-Fi. Each
 * check shows a short toast when it returns false, so callers need not tell the user themselves.
 */
package com.brivitro.zxxk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Network checks for the uploads; each tells the user when its answer is no.
 */
public class GetNetworkUtil {

    public static boolean isNetWorkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info != null && info.isConnected()) {
            return true;
        }
        Toast.makeText(context, "网络连接失败,请检查网络", Toast.LENGTH_SHORT).show();
        return false;
    }

    public static boolean isWIFINetWork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Wi-Fi counts only when it is the active network; an active mobile connection returns
        // false and shows the Wi-Fi toast.
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        Toast.makeText(context, "请在WIFI环境下上传", Toast.LENGTH_SHORT).show();
        return false;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
