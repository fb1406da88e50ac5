/*
 * Immutable holder of an app's name and icon resource ids and its package name.
 */
package com.nordetix.photoeditor.bean;

/**
 * The app of the share screen's second button.
 */
public class ShareApp {
	/**
	 * These are resource ids, not the text or image, and must be resolved through resources.
	 */
	private final int appNameRes;
	private final int appDrawableRes;
	private final String packageName;

	public ShareApp(int appNameRes, int appDrawableRes, String packageName, String type) {
		this.appNameRes = appNameRes;
		this.appDrawableRes = appDrawableRes;
		this.packageName = packageName;
	}

	public int getAppNameRes() {
		return appNameRes;
	}

	public int getAppDrawableRes() {
		return appDrawableRes;
	}

	public String getPackageName() {
		return packageName;
	}
}
