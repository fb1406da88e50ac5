/*
 * Builds the rating AlertDialog. The positive button marks the user as rated in SendPreference and
 * then opens the store search for this app's own package. cancelable decides whether Back or an
 * outside tap closes it.
 */
package com.nordetix.commenratedialoglib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nordetix.layoutlib.R;
import com.nordetix.moreapp.util.RCAppUtils;

/** Asks the user to rate the app; "Rate" opens the app's store page and stops further prompts. */
public class CommentRateDialog extends AlertDialog {

	public CommentRateDialog(final Context context, boolean cancelable) {
		super(context);
		setCancelable(cancelable);
		setTitle(R.string.rate_title);
		setMessage(context.getString(R.string.rate_message));
		setButton(BUTTON_POSITIVE, context.getString(R.string.rate_now), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Marked before the store call, so the prompt stays off even if the store cannot
				// be opened.
				SendPreference.setRated(context);
				RCAppUtils.searchAppInGooglePlay(context, context.getPackageName());
			}
		});
		// With a null listener, AlertDialog still dismisses on tap and nothing is stored, so the
		// prompt returns at the next multiple of five.
		setButton(BUTTON_NEGATIVE, context.getString(R.string.rate_later), (OnClickListener) null);
	}
}
