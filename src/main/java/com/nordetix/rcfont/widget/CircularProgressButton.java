package com.nordetix.rcfont.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The font screens' name for layoutlib's progress button: 0 idle, 1-99 progress, 100 done, -1 error. */
public class CircularProgressButton extends com.nordetix.layoutlib.progress.CircularProgressButton {

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
