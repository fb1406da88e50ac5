/*
 * Analytics helpers: each public method builds a label and sends it through MobclickAgent.onEvent
 * under the event name of its nested class, Blend01 or Blend02.
 */
package com.nordetix.doubleexposurelib.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class DpEvent {
    public static class Blend01 {
        private static final String EVENT_NAME = "Blend01";

        private static void onEvent(Context context, String label) {
            MobclickAgent.onEvent(context, EVENT_NAME, label);
        }

        public static void tabClick(Context context, String tab) {
            // The label is prefixed, so tab "photo" is logged as tab_photo.
            onEvent(context, "tab_" + tab);
        }

        /** 底图透明度 - underlay transparency */
        public static void transparency1(Context context) {
            onEvent(context, "transparency1");
        }

        /** 顶图透明度 - overlay transparency */
        public static void transparency2(Context context) {
            onEvent(context, "transparency2");
        }
    }

    public static class Blend02 {
        private static final String EVENT_NAME = "Blend02";

        private static void onEvent(Context context, String label) {
            MobclickAgent.onEvent(context, EVENT_NAME, label);
        }

        public static void tabClick(Context context, String tab) {
            onEvent(context, "tab_" + tab);
        }

        public static void blendFilter(Context context, String filter) {
            // Logged as filter_ plus the given name, so "screen" becomes filter_screen.
            onEvent(context, "filter_" + filter);
        }
    }
}
