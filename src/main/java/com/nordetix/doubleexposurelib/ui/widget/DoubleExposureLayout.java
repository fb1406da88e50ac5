/*
 * Stacks three full-size children in one frame: an underlay image, a touchable overlay image above
 * it, and a blended-result image on top. The setters swap in new bitmaps and recycle the old ones.
 * The alpha setters map 0–100 onto view alpha, and the export methods render bitmaps that carry
 * that alpha. A touch on the overlay hides the blend image on down, and on up either tells the
 * listener that the overlay moved or shows the blend again. Detaching releases all three bitmaps.
 */
package com.nordetix.doubleexposurelib.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nordetix.doubleexposurelib.utils.ImageUtils;

/**
 * Receives events only from the overlay, which is the sole view registered with this listener.
 */
public class DoubleExposureLayout extends FrameLayout implements CustomImageView.CustomImageViewListener {
    private CustomImageView mUnderlay;
    private CustomImageView mOverlay;
    private Bitmap mUnderlayBitmap;
    private Bitmap mOverlayBitmap;
    private ImageView mBlendImage;
    private Bitmap mBlendBitmap;
    DoubleExposureLayoutListener mListener;

    public DoubleExposureLayout(Context context) {
        this(context, null);
    }

    public DoubleExposureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleExposureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mUnderlay = new CustomImageView(getContext());
        mOverlay = new CustomImageView(getContext());
        mUnderlay.setScaleType(ImageView.ScaleType.CENTER_CROP);//默认居中剪切
        mOverlay.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With touch disabled on the underlay, only the overlay can be dragged or scaled.
        mUnderlay.setSupportTouchEvent(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        );
        // The order of addView sets the drawing order: the underlay at the bottom, then the
        // overlay, then the blend image, which covers both while it is visible.
        addView(mUnderlay, layoutParams);
        addView(mOverlay, layoutParams);
        mOverlay.setCustomImageViewListener(this);
        mBlendImage = new ImageView(getContext());
        mBlendImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mBlendImage, layoutParams);
    }

    public void setDoubleExposureLayoutListener(DoubleExposureLayoutListener listener) {
        mListener = listener;
    }

    public Bitmap getUnderlayBitmap() {
        return mUnderlayBitmap;
    }

    public Bitmap getOverlayBitmap() {
        return mOverlayBitmap;
    }


    /**
     * The output has the source bitmap's own pixel size and is drawn at the origin, so the view's
     * crop and position are not applied. A bitmap must already have been set. A view alpha of 0.5
     * becomes 127, since 127.5 is truncated.
     */
    public Bitmap getUnderlayBitmapWithAlpha() {
        Bitmap bitmap = Bitmap.createBitmap(mUnderlayBitmap.getWidth(),
                mUnderlayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setFilterBitmap(true);//使用双线性滤波器
        int realAlpha = (int) (mUnderlay.getAlpha() * 255);
        paint.setAlpha(realAlpha);  // 设置透明度
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(mUnderlayBitmap, 0, 0, paint); // 绘制底图
        return bitmap;
    }

    /**
     * Renders the overlay as it currently appears on screen, with its matrix and alpha, into a
     * bitmap of the measured size. It must be called after measuring, since createBitmap rejects a
     * zero width or height.
     */
    public Bitmap getVisibleOverlayBitmapWithAlpha() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawChild(canvas, mOverlay, getDrawingTime());
        return bitmap;
    }

    public Bitmap getOverlayBitmapWithAlpha() {
        Bitmap bitmap = Bitmap.createBitmap(mOverlayBitmap.getWidth(),
                mOverlayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setFilterBitmap(true);//使用双线性滤波器
        int realAlpha = (int) (mOverlay.getAlpha() * 255);
        paint.setAlpha(realAlpha);  // 设置透明度
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(mOverlayBitmap, 0, 0, paint); // 绘制顶图
        return bitmap;
    }

    public Bitmap getVisibleUndelayBitmapWithAlpha() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawChild(canvas, mUnderlay, getDrawingTime());
        return bitmap;
    }


    public void setUnderlayBitmap(Bitmap underlayBitmap) {
        Bitmap temp = mUnderlayBitmap;
        // The new bitmap is set on the view before the old one is recycled, so the view never
        // draws a recycled bitmap.
        mUnderlay.setImageBitmap(underlayBitmap);
        ImageUtils.recycleBitmap(temp);
        mUnderlayBitmap = underlayBitmap;
    }

    public void setOverlayBitmap(Bitmap overlayBitmap) {
        Bitmap temp = mOverlayBitmap;
        mOverlay.setImageBitmap(overlayBitmap);
        ImageUtils.recycleBitmap(temp);
        mOverlayBitmap = overlayBitmap;
    }

    public void setBlendBitmap(Bitmap blendBitmap) {
        Bitmap temp = mBlendBitmap;
        mBlendImage.setImageBitmap(blendBitmap);
        ImageUtils.recycleBitmap(temp);
        mBlendBitmap = blendBitmap;
        // Setting a blend result also makes it visible again.
        showBlendImage();
    }


    public void setUnderlayAlpha(@IntRange(from = 0, to = 100) int alpha) {
        // This maps 0–100 onto 0.0–1.0; for example, 40 gives 0.4.
        float realAlphe = (float) alpha / 100;
        mUnderlay.setAlpha(realAlphe);//默认是1
    }

    public void setOverlayAlpha(@IntRange(from = 0, to = 100) int alpha) {
        float realAlphe = (float) alpha / 100;
        mOverlay.setAlpha(realAlphe);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmaps are recycled on detach, so after reattaching new ones must be set.
        release();
    }

    /**
     * 释放资源,把bitmap设置为NULL，可以让bitmap回收
     */
    public void release() {
        // The views drop their bitmaps before those bitmaps are recycled below.
        if (mUnderlay != null) {
            mUnderlay.setImageBitmap(null);
        }
        if (mOverlay != null) {
            mOverlay.setImageBitmap(null);
        }
        if (mBlendImage != null) {
            mBlendImage.setImageBitmap(null);
        }
        ImageUtils.recycleBitmap(mUnderlayBitmap);
        ImageUtils.recycleBitmap(mOverlayBitmap);
        ImageUtils.recycleBitmap(mBlendBitmap);
        mUnderlayBitmap = null;
        mOverlayBitmap = null;
        mBlendBitmap = null;
    }

    /**
     * CustomImageView事件实现
     */
    @Override
    public void onCustomImageViewDown() {
        // Hiding the blend exposes the underlay and overlay while the overlay is being moved.
        mBlendImage.setVisibility(GONE);
    }

    @Override
    public void onCustomImageViewUp() {
        // Without a listener, the blend image stays hidden after the finger lifts.
        if (mListener != null) {
            boolean changed = mOverlay.isImageMatrixChangedAfterActionUp();
            // If the overlay matrix changed, the listener is told and the blend stays hidden until
            // setBlendBitmap or showBlendImage runs. An unchanged matrix means the previous blend
            // still matches, so it is shown again.
            if (changed) {
                mListener.onOverlayActionUp();
            } else {
                showBlendImage();
            }
        }
    }

    public void showBlendImage() {
        mBlendImage.setVisibility(VISIBLE);
    }

    @Override
    public void onCustomImageViewSingleTagUp() {
        // A single tap is forwarded only when a listener is set.
        if (mListener != null) {
            mListener.onOverlaySingleTapUp();
        }
    }

    /**
     * 顶图触摸事件回调
     */
    public interface DoubleExposureLayoutListener {
        void onOverlayActionUp();

        void onOverlaySingleTapUp();
    }
}
