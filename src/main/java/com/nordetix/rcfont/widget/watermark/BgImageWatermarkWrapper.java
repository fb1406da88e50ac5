/*
 * Wraps one view as a watermark that only stores its state. The editable flag, decor flag,
 * category and id are plain fields, set by their setters and read back through the interface.
 * Every control view is null, so the canvas's control hit tests always fail for it. Its border is
 * its whole current size.
 */
package com.nordetix.rcfont.widget.watermark;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the template background image at the bottom of the canvas. It has no controls; the
 * canvas does not select or drag it.
 */
public class BgImageWatermarkWrapper extends FrameLayout implements WatermarkWrapperInterface {
    private View mWatermarkView;
    private boolean mEditable;
    private boolean mDecorVisible;
    private WatermarkWrapperGenerator.Category mCategory;
    private int mWatermarkId;

    public BgImageWatermarkWrapper(Context context) {
        super(context);
    }

    public void addWatermarkView(View view) {
        mWatermarkView = view;
        addView(view);
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    @Override
    public void setDecorViewVisible(boolean flag) {
        // Only stores the flag; there is no border or control to show or hide.
        mDecorVisible = flag;
    }

    @Override
    public boolean isDecorViewVisible() {
        return mDecorVisible;
    }

    public void setCategoryId(WatermarkWrapperGenerator.Category category) {
        mCategory = category;
    }

    public void setWatermarkId(int id) {
        mWatermarkId = id;
    }

    @Override
    public View getWrapperView() {
        return this;
    }

    @Override
    public View getRotateView() {
        return null;
    }

    @Override
    public View getDeleteView() {
        return null;
    }

    @Override
    public View getEditView() {
        return null;
    }

    @Override
    public Rect getLineBound() {
        // The border is the wrapper's full current size from its own origin, so it changes with
        // layout.
        return new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public WatermarkWrapperGenerator.Category getCategoryId() {
        return mCategory;
    }

    @Override
    public int getWatermarkId() {
        return mWatermarkId;
    }

    @Override
    public float getInitX() {
        return -1;
    }

    @Override
    public float getInitY() {
        return -1;
    }

    @Override
    public View getWatermarkView() {
        return mWatermarkView;
    }

    @Override
    public boolean isEditable() {
        return mEditable;
    }
}
