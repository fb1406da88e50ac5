/*
 * Stores a start counter and a rated flag in private preferences. Callers add a start and ask
 * isCoundShowDialog, and CommentRateDialog sets the flag.
 */
package com.nordetix.commenratedialoglib;

import android.content.Context;
import android.content.SharedPreferences;

/** When to offer the rating dialog: every 5th counted start, until the user has rated. */
public class SendPreference {
	private static final String NAME = "comment_rate";
	private static final int EVERY = 5;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void addStartTime(Context context) {
		prefs(context).edit().putInt("start_time", prefs(context).getInt("start_time", 0) + 1).apply();
	}

	public static boolean isCoundShowDialog(Context context) {
		int starts = prefs(context).getInt("start_time", 0);
		// Examples when not rated: 10 starts gives true, 7 gives false, and 0 gives false through
		// starts > 0.
		return !prefs(context).getBoolean("rated", false) && starts > 0 && starts % EVERY == 0;
	}

	/**
	 * Package-private, so only this package can stop the prompts.
	 */
	static void setRated(Context context) {
		prefs(context).edit().putBoolean("rated", true).apply();
	}
}
