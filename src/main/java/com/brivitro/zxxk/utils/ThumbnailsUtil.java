package com.brivitro.zxxk.utils;

import android.database.Cursor;
import android.provider.MediaStore;

import com.brivitro.zxxk.Appl;

public class ThumbnailsUtil {

    /**
     * The URI of the media store's thumbnail of image imageId, or path when there is none (ids
     * below 1 are never looked up).
     */
    public static String MapgetHashValue(int imageId, String path) {
        if (imageId > 0) {
            Cursor c = MediaStore.Images.Thumbnails.queryMiniThumbnail(Appl.getAppIns().getContentResolver(),
                    imageId, MediaStore.Images.Thumbnails.MINI_KIND, new String[]{MediaStore.Images.Thumbnails.DATA});
            if (c != null) {
                try {
                    if (c.moveToFirst() && c.getString(0) != null) {
                        return "file://" + c.getString(0);
                    }
                } finally {
                    c.close();
                }
            }
        }
        return path;
    }
}
