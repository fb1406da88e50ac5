/*
 * Reads screen sizes, density, the status bar height and the action bar height from the context's
 * resources and theme, and converts dp to pixels. Each method is a stateless lookup, so a result
 * follows the configuration at the time of the call; after a rotation, for example, width and
 * height swap.
 */
package com.nordetix.rcfont.Util;

import android.content.Context;
import android.content.res.TypedArray;

public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, which casts to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the platform has no status_bar_height dimen.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The themed action bar height (android:actionBarSize). */
    public static int getActionBarHeight(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int h = a.getDimensionPixelSize(0, 0);
        // The attribute array must be recycled after the read; a theme without actionBarSize gives
        // the default 0.
        a.recycle();
        return h;
    }
}
