/*
 * True only while external storage is mounted for reading and writing.
 */
package com.nordetix.layoutlib.utils;

import android.os.Environment;

public class FileSystemUtil {
	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
