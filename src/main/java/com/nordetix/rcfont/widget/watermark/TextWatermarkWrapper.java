/*
 * Treats the view it wraps as its one text.
 */
package com.nordetix.rcfont.widget.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The wrapper of a poster text (layout watermark_text_wrapper).
 */
public class TextWatermarkWrapper extends RelativeWatermarkWrapper implements TextWatermarkWrapperInterface {

    public TextWatermarkWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TextView[] getTextViews() {
        // Returns a new one-element array on each call; the cast throws if the wrapped view is not
        // a TextView.
        return new TextView[]{(TextView) getWatermarkView()};
    }
}
