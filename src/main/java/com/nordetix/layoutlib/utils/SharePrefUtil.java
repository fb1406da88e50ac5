package com.nordetix.layoutlib.utils;

import android.content.Context;

import com.nordetix.layoutlib.ConstantLayoutLib;

/** Int settings of the layout screens, in the preferences file ConstantLayoutLib.SP_NAME. */
public class SharePrefUtil {
	public static void setInt(Context context, String key, int value) {
		context.getSharedPreferences(ConstantLayoutLib.SP_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}

	/** 0 when the key was never set. */
	public static int getInt(Context context, String key) {
		return context.getSharedPreferences(ConstantLayoutLib.SP_NAME, Context.MODE_PRIVATE).getInt(key, 0);
	}
}
