/*
 * Wraps an image view so that a bitmap loaded by Universal Image Loader is rotated before it is
 * shown. setImageBitmapInto asks readDegrees for the angle that the file's EXIF orientation tag
 * calls for. When that angle is not zero, it draws a rotated copy and hands that copy to the
 * parent class.
 */
package com.brivitro.zxxk.views;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;

/**
 * Image target that turns a local photo upright by the EXIF orientation of the file at path
 * (plain or "file://" path; other addresses are shown as loaded).
 */
public class RotateImageViewAware extends ImageViewAware {

    private final String path;

    public RotateImageViewAware(ImageView imageView, String path) {
        super(imageView);
        this.path = path;
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        int degrees = readDegrees();
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // A turn of 90 or 270 degrees swaps width and height, so a 400x300 bitmap comes out
            // 300x400; true asks for filtering while resampling.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        super.setImageBitmapInto(bitmap, view);
    }

    private int readDegrees() {
        String file = path != null && path.startsWith("file://") ? path.substring(7) : path;
        if (file == null || !new File(file).isFile()) {
            return 0;
        }
        try {
            // A missing tag reads as normal, and flipped or transposed orientations fall to
            // default, so they get no rotation.
            switch (new ExifInterface(file).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // Any failure while reading the EXIF data leaves the bitmap as it was loaded.
            return 0;
        }
    }
}
