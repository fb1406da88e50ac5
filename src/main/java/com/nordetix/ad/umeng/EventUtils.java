package com.nordetix.ad.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtils {
	/**
	 * The custom (house) exit ad, labelled with the advertised app's name.
	 */
	public static class CExit {
		private static final String EVENT_NAME = "CExit";

		public static void click(Context context, String appName) {
			MobclickAgent.onEvent(context, EVENT_NAME, "click_" + appName);
		}

		public static void imp(Context context, String appName) {
			MobclickAgent.onEvent(context, EVENT_NAME, "imp_" + appName);
		}
	}
}
