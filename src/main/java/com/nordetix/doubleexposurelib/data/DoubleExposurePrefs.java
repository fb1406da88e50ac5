/*
 * Persists one int in private preferences. It returns 0 until a category screen has stored a
 * value.
 */
package com.nordetix.doubleexposurelib.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The click version tells the editor which entry opened it: 101 Blend, 102 Blend Pro.
 */
public class DoubleExposurePrefs {
    private static final String NAME = "double_exposure";
    private static final String KEY_CLICK_VERSION = "click_version";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getClickVersion(Context context) {
        return prefs(context).getInt(KEY_CLICK_VERSION, 0);
    }

    public static void setClickVersion(Context context, int version) {
        // apply() writes to disk later but updates memory at once, so an activity started right
        // after this reads the new value.
        prefs(context).edit().putInt(KEY_CLICK_VERSION, version).apply();
    }
}
