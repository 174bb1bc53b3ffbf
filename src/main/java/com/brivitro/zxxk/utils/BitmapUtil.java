package com.brivitro.zxxk.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.brivitro.zxxk.configs.C;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {

    /**
     * Writes the bitmap under the app folder on external storage as name (a leading "/" is
     * allowed), PNG for a ".png" name and JPEG otherwise. Returns the file's path, or "" when it
     * could not be written.
     */
    public static String saveBitmapFile(Bitmap bitmap, String name) {
        File file = new File(Environment.getExternalStorageDirectory() + C.DIR_ROOT, name);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean saved;
            try {
                saved = bitmap.compress(name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
                        : Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            return saved ? file.getAbsolutePath() : "";
        } catch (Exception e) {
            LogUtils.e("BitmapUtil", "save failed", e);
            return "";
        }
    }
}
