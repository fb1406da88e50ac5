package com.nordetix.rcfont.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of a poster. It remembers its font file and the gravity it was given (LEFT, CENTER
 * or RIGHT, without the vertical bits TextView adds), so the text can be read back.
 */
public class MagicTextView extends TextView {
    private String mFontName;
    private String mFontPath;
    private int mGravity;

    public MagicTextView(Context context) {
        this(context, null);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTypeface(Typeface tf, String fontName, String fontPath) {
        mFontName = fontName;
        mFontPath = fontPath;
        setTypeface(tf);
    }

    @Override
    public void setGravity(int gravity) {
        mGravity = gravity;
        super.setGravity(gravity);
    }

    public int getRawGravity() {
        return mGravity;
    }

    public String getFontName() {
        return mFontName;
    }

    public String getFontPath() {
        return mFontPath;
    }
}
