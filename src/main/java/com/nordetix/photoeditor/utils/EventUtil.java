/*
 * Sends analytics events through MobclickAgent. Each nested group has one event name and one
 * method per fixed label, so a call records that group's event with that label. Home holds the
 * home screen labels and Share the share screen labels.
 */
package com.nordetix.photoeditor.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtil {
    public static class Home {
        /**
         * Every method of this group records under this event name, so changing it splits the
         * recorded data.
         */
        private static final String EVENT_NAME = "Home";

        private static void onEvent(Context context, String label) {
            // The label is sent exactly as given, and a renamed label is counted as a new one.
            MobclickAgent.onEvent(context, EVENT_NAME, label);
        }

        public static void C_PIP(Context context) {
            onEvent(context, "C_PIP");
        }

        public static void pip(Context context) {
            onEvent(context, "pip");
        }

        public static void blend1(Context context) {
            onEvent(context, "blend1");
        }

        public static void blend2(Context context) {
            onEvent(context, "blend2");
        }

        public static void font(Context context) {
            onEvent(context, "font");
        }
    }

    public static class Share {
        /**
         * Same role as Home's event name, for the share group.
         */
        private static final String EVENT_NAME = "Share";

        private static void onEvent(Context context, String label) {
            MobclickAgent.onEvent(context, EVENT_NAME, label);
        }

        public static void share_moreapps(Context context) {
            onEvent(context, "share_moreapps");
        }

        public static void share_tohomepager(Context context) {
            onEvent(context, "share_tohomepager");
        }

        public static void instagramshare_instagram(Context context) {
            onEvent(context, "instagramshare_instagram");
        }

        public static void facebookshare_facebook(Context context) {
            onEvent(context, "facebookshare_facebook");
        }

        public static void share_more(Context context) {
            onEvent(context, "share_more");
        }
    }
}
