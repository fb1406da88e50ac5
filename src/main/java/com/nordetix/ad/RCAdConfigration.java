package com.nordetix.ad;

import com.nordetix.apps.bean.AndroidApp;

public class RCAdConfigration {
	/**
	 * The house ad shown when the app list has no app to offer: the store's photo-editor search.
	 */
	private static final AndroidApp BACKUP_APP = new AndroidApp("Photo Editor", "",
			"market://search?q=photo%20editor");

	public static AndroidApp getBackUpAndroidApp() {
		return BACKUP_APP;
	}
}
