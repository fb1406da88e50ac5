/*
 * Sends analytics events through MobclickAgent, grouped into three nested classes whose event
 * names are Category, Inside and PIPEdit. Each public method builds a label string and passes it,
 * with its class's event name, to that class's private onEvent helper.
 */
package com.nordetix.layoutlib.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtil {
    public static class Category {
        private static final String EVENT_NAME = "Category";
        private static void onEvent(Context context, String label) {
            MobclickAgent.onEvent(context, EVENT_NAME, label);
        }

        /**
         * 进入Mode - category
         */
        public static void Category(Context context,int id) {
            // For example, id 7 sends the label "Category_7".
            onEvent(context,"Category_"+id);
        }

        /**
         * 预览界面 - Preview
         */
        public static void Category_preview(Context context, int id) {
            // The id is appended after an underscore, so id 3 gives "Category_preview_3".
            onEvent(context, "Category_preview_"+id);
        }

        /**
         * 预览界面下载 - Preview ->download
         */
        public static void Category_preview_download(Context context, int id) {
            onEvent(context, "Category_preview_download_"+id);
        }

    }

    public static class Inside {
        private static final String EVENT_NAME = "Inside";

        private static void onEvent(Context context, String label) {
            MobclickAgent.onEvent(context, EVENT_NAME, label);
        }

        /**
         * 分辨率 - resolution
         */
        public static void C_resolution(Context context, String resolution) {
            // The resolution is appended with no separator, so "720x1280" becomes
            // "C_resolution720x1280".
            onEvent(context, "C_resolution" + resolution);
        }

    }

    public static class PIPEdit {
        private static final String EVENT_NAME = "PIPEdit";

        private static void onEvent(Context context, String label) {
            MobclickAgent.onEvent(context, EVENT_NAME, label);
        }

        /**
         * 保存 - Save
         */
        public static void save(Context context) {
            // The label is fixed and has no id, so every save counts under the same label.
            onEvent(context, "save");
        }
    }

}
