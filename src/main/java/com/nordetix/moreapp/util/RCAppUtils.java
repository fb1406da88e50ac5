package com.nordetix.moreapp.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class RCAppUtils {

	/**
	 * The device language, e.g. "en" or "zh".
	 */
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Opens the app's store page: the store app, else the store web site.
	 */
	public static void searchAppInGooglePlay(Context context, String packageName) {
		try {
			view(context, "market://details?id=" + packageName);
		} catch (ActivityNotFoundException e) {
			view(context, "https://play.google.com/store/apps/details?id=" + packageName);
		}
	}

	/**
	 * Starts the app when it is installed, otherwise opens its download url.
	 */
	public static void startApplicationByDownloadUrl(Context context, String downloadUrl, String packageName) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launch != null) {
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launch);
			return;
		}
		try {
			view(context, downloadUrl);
		} catch (ActivityNotFoundException e) {
			searchAppInGooglePlay(context, packageName);
		}
	}

	private static void view(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
