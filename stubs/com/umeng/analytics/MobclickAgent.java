// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (the served 7.5.3 jar needs
// Umeng's separate common SDK, which is not served, and fails with NoClassDefFoundError):
// events are written to the log instead of being sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, String label) {
        Log.d("MobclickAgent", eventId + ": " + label);
    }
}
