package com.brivitro.zxxk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * True when both storage permissions are granted.
     */
    public static boolean checkStoragePermissions(Activity activity) {
        for (String permission : STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The answer arrives in the activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestStoragePermissions(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, STORAGE, requestCode);
    }
}
