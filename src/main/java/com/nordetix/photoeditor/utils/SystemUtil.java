/*
 * Checks whether an app is installed: getPackageInfo throws NameNotFoundException for an unknown
 * package, and that maps to false.
 */
package com.nordetix.photoeditor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtil {

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
