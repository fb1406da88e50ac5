/*
 * Reads the screen width and converts density-independent pixels to pixels.
 */
package com.nordetix.layoutlib.utils;

import android.content.Context;

public class DensityUtil {
	/** Screen width in pixels. */
	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
