/*
 * Sends Umeng analytics events for eight full-screen ad slots, with nine methods per slot: three
 * networks times three steps. Each nested class fixes one event name and passes a literal label to
 * the private onEvent. For example, HomeFullscreen.FB_click(ctx) records event HomeFullscreen with
 * label FB_click.
 */
package com.nordetix.adnew.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng events of the full-screen ads: one event per ad slot, the network and the step
 * (request, impression, click) as its label.
 */
public class EventUtil {

    /**
     * This is the only route to MobclickAgent. Nested classes can call it because a private static
     * member of the outer class is visible to them. Callers outside EventUtil must go through a
     * slot class.
     */
    private static void onEvent(Context context, String eventName, String label) {
        MobclickAgent.onEvent(context, eventName, label);
    }

    /**
     * The event name is the analytics key. Labels are string literals, not derived from method
     * names, so renaming a method leaves recorded data unchanged, while editing a literal starts a
     * new label.
     */
    public static class HomeFullscreen {
        private static final String EVENT_NAME = "HomeFullscreen";

        public static void Smaato_request(Context context) { onEvent(context, EVENT_NAME, "Smaato_request"); }
        public static void Smaato_impression(Context context) { onEvent(context, EVENT_NAME, "Smaato_impression"); }
        public static void Smaato_click(Context context) { onEvent(context, EVENT_NAME, "Smaato_click"); }
        public static void FB_request(Context context) { onEvent(context, EVENT_NAME, "FB_request"); }
        public static void FB_impression(Context context) { onEvent(context, EVENT_NAME, "FB_impression"); }
        public static void FB_click(Context context) { onEvent(context, EVENT_NAME, "FB_click"); }
        public static void AdmobNoFloor_request(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_request"); }
        public static void AdmobNoFloor_impression(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_impression"); }
        public static void AdmobNoFloor_click(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_click"); }
    }

    /**
     * Same nine labels as HomeFullscreen under its own event name. A new slot copies a whole class
     * and changes only EVENT_NAME.
     */
    public static class EditToHomeFullscreen {
        private static final String EVENT_NAME = "EditToHomeFullscreen";

        public static void Smaato_request(Context context) { onEvent(context, EVENT_NAME, "Smaato_request"); }
        public static void Smaato_impression(Context context) { onEvent(context, EVENT_NAME, "Smaato_impression"); }
        public static void Smaato_click(Context context) { onEvent(context, EVENT_NAME, "Smaato_click"); }
        public static void FB_request(Context context) { onEvent(context, EVENT_NAME, "FB_request"); }
        public static void FB_impression(Context context) { onEvent(context, EVENT_NAME, "FB_impression"); }
        public static void FB_click(Context context) { onEvent(context, EVENT_NAME, "FB_click"); }
        public static void AdmobNoFloor_request(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_request"); }
        public static void AdmobNoFloor_impression(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_impression"); }
        public static void AdmobNoFloor_click(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_click"); }
    }

    /**
     * Nine labels under ShareBackFullscreen. Label text is identical across slots, so one step can
     * be compared slot against slot.
     */
    public static class ShareBackFullscreen {
        private static final String EVENT_NAME = "ShareBackFullscreen";

        public static void Smaato_request(Context context) { onEvent(context, EVENT_NAME, "Smaato_request"); }
        public static void Smaato_impression(Context context) { onEvent(context, EVENT_NAME, "Smaato_impression"); }
        public static void Smaato_click(Context context) { onEvent(context, EVENT_NAME, "Smaato_click"); }
        public static void FB_request(Context context) { onEvent(context, EVENT_NAME, "FB_request"); }
        public static void FB_impression(Context context) { onEvent(context, EVENT_NAME, "FB_impression"); }
        public static void FB_click(Context context) { onEvent(context, EVENT_NAME, "FB_click"); }
        public static void AdmobNoFloor_request(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_request"); }
        public static void AdmobNoFloor_impression(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_impression"); }
        public static void AdmobNoFloor_click(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_click"); }
    }

    /**
     * Event ShareToHomeFullscreen. A typo in one label here would split that step's counts from
     * the other slots.
     */
    public static class ShareToHomeFullscreen {
        private static final String EVENT_NAME = "ShareToHomeFullscreen";

        public static void Smaato_request(Context context) { onEvent(context, EVENT_NAME, "Smaato_request"); }
        public static void Smaato_impression(Context context) { onEvent(context, EVENT_NAME, "Smaato_impression"); }
        public static void Smaato_click(Context context) { onEvent(context, EVENT_NAME, "Smaato_click"); }
        public static void FB_request(Context context) { onEvent(context, EVENT_NAME, "FB_request"); }
        public static void FB_impression(Context context) { onEvent(context, EVENT_NAME, "FB_impression"); }
        public static void FB_click(Context context) { onEvent(context, EVENT_NAME, "FB_click"); }
        public static void AdmobNoFloor_request(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_request"); }
        public static void AdmobNoFloor_impression(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_impression"); }
        public static void AdmobNoFloor_click(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_click"); }
    }

    /**
     * Event PreviewBackFullscreen, with the same three networks and three steps.
     */
    public static class PreviewBackFullscreen {
        private static final String EVENT_NAME = "PreviewBackFullscreen";

        public static void Smaato_request(Context context) { onEvent(context, EVENT_NAME, "Smaato_request"); }
        public static void Smaato_impression(Context context) { onEvent(context, EVENT_NAME, "Smaato_impression"); }
        public static void Smaato_click(Context context) { onEvent(context, EVENT_NAME, "Smaato_click"); }
        public static void FB_request(Context context) { onEvent(context, EVENT_NAME, "FB_request"); }
        public static void FB_impression(Context context) { onEvent(context, EVENT_NAME, "FB_impression"); }
        public static void FB_click(Context context) { onEvent(context, EVENT_NAME, "FB_click"); }
        public static void AdmobNoFloor_request(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_request"); }
        public static void AdmobNoFloor_impression(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_impression"); }
        public static void AdmobNoFloor_click(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_click"); }
    }

    /**
     * Event EditToShareFullscreen, with the same nine labels.
     */
    public static class EditToShareFullscreen {
        private static final String EVENT_NAME = "EditToShareFullscreen";

        public static void Smaato_request(Context context) { onEvent(context, EVENT_NAME, "Smaato_request"); }
        public static void Smaato_impression(Context context) { onEvent(context, EVENT_NAME, "Smaato_impression"); }
        public static void Smaato_click(Context context) { onEvent(context, EVENT_NAME, "Smaato_click"); }
        public static void FB_request(Context context) { onEvent(context, EVENT_NAME, "FB_request"); }
        public static void FB_impression(Context context) { onEvent(context, EVENT_NAME, "FB_impression"); }
        public static void FB_click(Context context) { onEvent(context, EVENT_NAME, "FB_click"); }
        public static void AdmobNoFloor_request(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_request"); }
        public static void AdmobNoFloor_impression(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_impression"); }
        public static void AdmobNoFloor_click(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_click"); }
    }

    /**
     * Event ShareSaveFullscreen, with the same nine labels.
     */
    public static class ShareSaveFullscreen {
        private static final String EVENT_NAME = "ShareSaveFullscreen";

        public static void Smaato_request(Context context) { onEvent(context, EVENT_NAME, "Smaato_request"); }
        public static void Smaato_impression(Context context) { onEvent(context, EVENT_NAME, "Smaato_impression"); }
        public static void Smaato_click(Context context) { onEvent(context, EVENT_NAME, "Smaato_click"); }
        public static void FB_request(Context context) { onEvent(context, EVENT_NAME, "FB_request"); }
        public static void FB_impression(Context context) { onEvent(context, EVENT_NAME, "FB_impression"); }
        public static void FB_click(Context context) { onEvent(context, EVENT_NAME, "FB_click"); }
        public static void AdmobNoFloor_request(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_request"); }
        public static void AdmobNoFloor_impression(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_impression"); }
        public static void AdmobNoFloor_click(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_click"); }
    }

    /**
     * Event UnlockFullscreen, with the same nine labels.
     */
    public static class UnlockFullscreen {
        private static final String EVENT_NAME = "UnlockFullscreen";

        public static void Smaato_request(Context context) { onEvent(context, EVENT_NAME, "Smaato_request"); }
        public static void Smaato_impression(Context context) { onEvent(context, EVENT_NAME, "Smaato_impression"); }
        public static void Smaato_click(Context context) { onEvent(context, EVENT_NAME, "Smaato_click"); }
        public static void FB_request(Context context) { onEvent(context, EVENT_NAME, "FB_request"); }
        public static void FB_impression(Context context) { onEvent(context, EVENT_NAME, "FB_impression"); }
        public static void FB_click(Context context) { onEvent(context, EVENT_NAME, "FB_click"); }
        public static void AdmobNoFloor_request(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_request"); }
        public static void AdmobNoFloor_impression(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_impression"); }
        public static void AdmobNoFloor_click(Context context) { onEvent(context, EVENT_NAME, "AdmobNoFloor_click"); }
    }
}
