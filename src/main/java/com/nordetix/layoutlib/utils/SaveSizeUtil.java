/*
 * Keeps the save size in the static ConstantLayoutLib.SPAWIDTH field for immediate use and in
 * preferences so it outlives the process.
 */
package com.nordetix.layoutlib.utils;

import android.content.Context;

import com.nordetix.layoutlib.ConstantLayoutLib;

/** The chosen save resolution (ConstantLayoutLib.SPAWIDTH), kept across launches. */
public class SaveSizeUtil {
	private static final String KEY = "save_size";

	public static void setLowSize(Context context) {
		setSize(context, ConstantLayoutLib.LOWSIZE);
	}

	public static void setMediumSize(Context context) {
		setSize(context, ConstantLayoutLib.MEDIUMSIZE);
	}

	public static void setHighSize(Context context) {
		setSize(context, ConstantLayoutLib.HIGHSIZE);
	}

	private static void setSize(Context context, int size) {
		// The field changes at once, so the next save uses the new size without a reload.
		ConstantLayoutLib.SPAWIDTH = size;
		SharePrefUtil.setInt(context, KEY, size);
	}

	/** Restores the stored choice; medium when none was made. */
	public static void initSaveSize(Context context) {
		int size = SharePrefUtil.getInt(context, KEY);
		// SharePrefUtil returns 0 for a key never stored, so 0 falls back to medium and any
		// positive stored size is kept.
		ConstantLayoutLib.SPAWIDTH = size > 0 ? size : ConstantLayoutLib.MEDIUMSIZE;
	}
}
