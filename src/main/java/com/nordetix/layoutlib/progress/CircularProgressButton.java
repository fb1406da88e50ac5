package com.nordetix.layoutlib.progress;

import android.content.Context;
import android.util.AttributeSet;

/** The circular-progress-button library's com.dd button under the layout package: 0 idle, 1-99 progress, 100 done, -1 error. */
public class CircularProgressButton extends com.dd.CircularProgressButton {
	public CircularProgressButton(Context context) {
		super(context);
	}

	public CircularProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularProgressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
