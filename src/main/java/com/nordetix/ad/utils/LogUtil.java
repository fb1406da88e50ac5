/*
 * Writes info lines to logcat under one shared tag, RCAd.
 */
package com.nordetix.ad.utils;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "RCAd";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
