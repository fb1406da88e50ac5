/*
 * Decodes a photo on a worker thread and draws it centre-cropped, both as the view's own content
 * and, through drawImage, onto any canvas at any size. setImagePath reports the start at once. It
 * then reports success or failure on the main thread, which is the only place the bitmap field is
 * written. A failed decode keeps the earlier photo.
 */
package com.nordetix.rcfont.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.nordetix.moreapp.util.RCImageUtils;
import com.nordetix.rcfont.bean.LayoutRatio;

/**
 * The user's own photo as the poster background, centre-cropped to the square. It lies under
 * the transparent watermark canvas.
 */
public class FullImageBackgroundView extends View {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Brings the decode result back to the main thread, where the bitmap is stored, the view
     * invalidated and the listener called.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnImageBackgroundChangeListener mListener;
    private Bitmap mBitmap;

    public FullImageBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageBackgroundChangeListener(OnImageBackgroundChangeListener listener) {
        mListener = listener;
    }

    /** Decodes the photo off the UI thread at the output size, then shows it. */
    public void setImagePath(final String path) {
        if (mListener != null) {
            mListener.onImageDrawStart();
        }
        // The requested width and height are the output size of a 1:1 LayoutRatio, the square the
        // poster is rendered at.
        final int size = new LayoutRatio(getContext(), 1, 1).MAX_SIZE;
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = RCImageUtils.decodeSampledBitmapFromFile(path, size, size, 0);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result leaves the earlier bitmap in place and only reports
                        // failure.
                        if (bitmap != null) {
                            mBitmap = bitmap;
                            invalidate();
                        }
                        if (mListener != null) {
                            if (bitmap != null) {
                                mListener.onImageBackgroundChangedSuccess();
                            } else {
                                mListener.onImageBackgroundChangeFailed();
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /** Draws the photo centre-cropped into a w x h area at the canvas origin. */
    public void drawImage(Canvas canvas, int w, int h) {
        if (mBitmap == null) {
            return;
        }
        // The larger scale factor makes the photo cover the whole area, and the other axis is
        // cropped evenly on both sides. Example: a 300x400 photo into 600x600 gives scale max(2,
        // 1.5) = 2, so the source rect is 300x300 starting at (0, 50).
        float scale = Math.max((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
        int sw = (int) (w / scale), sh = (int) (h / scale);
        int sl = (mBitmap.getWidth() - sw) / 2, st = (mBitmap.getHeight() - sh) / 2;
        canvas.drawBitmap(mBitmap, new Rect(sl, st, sl + sw, st + sh), new Rect(0, 0, w, h), mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawImage(canvas, getWidth(), getHeight());
    }

    public interface OnImageBackgroundChangeListener {
        void onImageDrawStart();

        void onImageBackgroundChangedSuccess();

        void onImageBackgroundChangeFailed();
    }
}
