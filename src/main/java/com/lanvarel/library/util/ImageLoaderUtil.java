/*
 * Builds display options that cache in memory and on disk and follow EXIF orientation. Each call
 * makes a new options object. RGB_565 uses two bytes per pixel but keeps no alpha.
 */
package com.lanvarel.library.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderUtil {

    /** Avatars and pictures: cached in memory and on disk. */
    public static DisplayImageOptions initImageLoaderOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
