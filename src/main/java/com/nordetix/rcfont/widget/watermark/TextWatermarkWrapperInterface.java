package com.nordetix.rcfont.widget.watermark;

import android.widget.TextView;

public interface TextWatermarkWrapperInterface extends WatermarkWrapperInterface {
    /** The wrapped text; element 0 is its MagicTextView. */
    TextView[] getTextViews();
}
