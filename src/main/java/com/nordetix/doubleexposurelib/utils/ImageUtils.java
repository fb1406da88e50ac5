/*
 * Recycles a bitmap unless it is null or already recycled, so repeat calls are harmless.
 */
package com.nordetix.doubleexposurelib.utils;

import android.graphics.Bitmap;

public class ImageUtils {
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
