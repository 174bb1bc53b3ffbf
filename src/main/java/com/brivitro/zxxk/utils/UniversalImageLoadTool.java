package com.brivitro.zxxk.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shortcuts to the image loader; defaultImage shows while loading and for a missing or failed
 * image.
 */
public class UniversalImageLoadTool {

    public static void disPlay(String uri, ImageAware imageAware, int defaultImage) {
        disPlay(uri, imageAware, null, defaultImage);
    }

    public static void disPlay(String uri, ImageAware imageAware, ImageLoadingListener listener, int defaultImage) {
        ImageLoader.getInstance().displayImage(uri, imageAware, options(defaultImage).cacheOnDisk(true).build(), listener);
    }

    /**
     * For local pictures in grids: small 565 bitmaps, memory cache only.
     */
    public static void disPlayMinPic(String uri, ImageAware imageAware, int defaultImage) {
        ImageLoader.getInstance().displayImage(uri, imageAware,
                options(defaultImage).bitmapConfig(Bitmap.Config.RGB_565).build());
    }

    private static DisplayImageOptions.Builder options(int defaultImage) {
        return new DisplayImageOptions.Builder().showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage).showImageOnFail(defaultImage).cacheInMemory(true);
    }

    public static void clear() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    public static void pause() {
        ImageLoader.getInstance().pause();
    }

    public static void resume() {
        ImageLoader.getInstance().resume();
    }
}
