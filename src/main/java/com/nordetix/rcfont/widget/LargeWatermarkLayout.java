package com.nordetix.rcfont.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nordetix.rcfont.bean.LayoutRatio;

/**
 * Holds the watermark canvas, which works in output px (MAX_SIZE square), scaled down to fit
 * this view; touches reach it through that scale. generateBitmap renders the poster at full size.
 */
public class LargeWatermarkLayout extends FrameLayout {
    private LayoutRatio mRatio;

    public LargeWatermarkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutRatio(LayoutRatio ratio) {
        mRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int spec = MeasureSpec.makeMeasureSpec(mRatio.MAX_SIZE, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mRatio == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        float scale = (float) (right - left) / mRatio.MAX_SIZE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, mRatio.MAX_SIZE, mRatio.MAX_SIZE);
            child.setPivotX(0);
            child.setPivotY(0);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /**
     * The poster at MAX_SIZE: white, the user's photo if shown, then every watermark (the caller
     * clears the selection first). firstTry false renders at 16 bits to save memory. The editor
     * never asks for a watermark, so hasWatermark is not used.
     */
    public Bitmap generateBitmap(boolean hasWatermark, FullImageBackgroundView bg, boolean firstTry) {
        int size = mRatio.MAX_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(size, size, firstTry ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (bg != null && bg.getVisibility() == VISIBLE) {
            bg.drawImage(canvas, size, size);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).draw(canvas);
        }
        return bitmap;
    }
}
