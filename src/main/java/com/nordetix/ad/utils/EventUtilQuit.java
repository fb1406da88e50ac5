/*
 * Reports the exit Facebook native ad's request, impression and click to Umeng. All three go under
 * one event name with the step as label, so the counts compare directly.
 */
package com.nordetix.ad.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtilQuit {
	/**
	 * The exit ("quit") Facebook native ad.
	 */
	public static class QuitNative {
		private static final String EVENT_NAME = "QuitNative";

		private static void onEvent(Context context, String label) {
			MobclickAgent.onEvent(context, EVENT_NAME, label);
		}

		public static void FB_request(Context context) {
			onEvent(context, "FB_request");
		}

		public static void FB_impression(Context context) {
			onEvent(context, "FB_impression");
		}

		public static void FB_click(Context context) {
			onEvent(context, "FB_click");
		}
	}
}
