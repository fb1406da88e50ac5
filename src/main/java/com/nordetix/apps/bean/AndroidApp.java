/*
 * Immutable record of one app. It holds a display name, the package name that getShareApp checks
 * against installed packages, and a link used for download.
 */
package com.nordetix.apps.bean;

/**
 * One app of the "more apps" list.
 */
public class AndroidApp {
	private final String appName;
	private final String packageName;
	private final String downloadUrl;

	public AndroidApp(String appName, String packageName, String downloadUrl) {
		this.appName = appName;
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
