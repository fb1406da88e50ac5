package com.nordetix.rcfont.widget.watermark;

import android.graphics.Rect;
import android.view.View;

/**
 * A text, sticker or background placed on the poster canvas.
 */
public interface WatermarkWrapperInterface {
    /** Shows or hides the selection border and controls. */
    void setDecorViewVisible(boolean flag);

    boolean isDecorViewVisible();

    View getWrapperView();

    View getRotateView();

    View getDeleteView();

    View getEditView();

    /** The selection border, in the wrapper's coordinates. */
    Rect getLineBound();

    WatermarkWrapperGenerator.Category getCategoryId();

    int getWatermarkId();

    float getInitX();

    float getInitY();

    View getWatermarkView();

    boolean isEditable();
}
