/*
 * True below API level 16, for paths that differ by platform version.
 */
package com.nordetix.doubleexposurelib.utils;

import android.os.Build;

public class VersionUtils {
    public static boolean lessThan16() {
        return Build.VERSION.SDK_INT < 16;
    }
}
