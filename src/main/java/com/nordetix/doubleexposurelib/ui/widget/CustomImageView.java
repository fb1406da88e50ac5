/*
 * Lets the user pan an image with one finger and pinch-zoom it with two by working directly on the
 * image matrix. onTouchEvent records the matrix at ACTION_DOWN, feeds the scale detector, and
 * passes events to the gesture detector only while no pinch is in progress; both detectors end in
 * changeMatrix. The listener hears down, up or cancel, and single taps, and
 * isImageMatrixChangedAfterActionUp compares the current matrix with the one saved at down.
 */
package com.nordetix.doubleexposurelib.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image matrix is moved (one finger) and scaled (two fingers) by touch, when
 * touch is supported.
 */
public class CustomImageView extends ImageView {
    /**
     * When false, onTouchEvent returns false, so this view takes no part in the gesture.
     */
    private boolean mSupportTouch = true;
    private CustomImageViewListener mListener;
    /**
     * Image matrix at the last ACTION_DOWN, the baseline for isImageMatrixChangedAfterActionUp.
     */
    private final Matrix mDownMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public CustomImageView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mListener != null) {
                    mListener.onCustomImageViewSingleTagUp();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // GestureDetector's distances are the previous position minus the current one, so
                // they are negated: a finger moving 10 px right gives dx = -10 and a +10
                // translation. Scale 1 leaves the zoom as it is.
                changeMatrix(-dx, -dy, 1f, 0, 0);
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Zooms by this step's factor about the point between the fingers, so that point
                // stays put on screen.
                changeMatrix(0, 0, d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    private void changeMatrix(float dx, float dy, float scale, float px, float py) {
        // Keeps what the current scale type shows, then works on the matrix from there.
        Matrix matrix = new Matrix(getImageMatrix());
        setScaleType(ScaleType.MATRIX);
        // Both steps are post-multiplied, so a pan moves the image by screen pixels whatever the
        // current zoom.
        matrix.postTranslate(dx, dy);
        matrix.postScale(scale, scale, px, py);
        setImageMatrix(matrix);
    }

    public void setSupportTouchEvent(boolean support) {
        mSupportTouch = support;
    }

    public void setCustomImageViewListener(CustomImageViewListener listener) {
        mListener = listener;
    }

    /** Whether the last gesture changed the image matrix since its ACTION_DOWN. */
    public boolean isImageMatrixChangedAfterActionUp() {
        return !mDownMatrix.equals(getImageMatrix());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSupportTouch) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownMatrix.set(getImageMatrix());
            if (mListener != null) {
                mListener.onCustomImageViewDown();
            }
        }
        mScaleDetector.onTouchEvent(event);
        // While two fingers pinch, the gesture detector is skipped so the pinch isn't also read as
        // a scroll.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Sent after both detectors, so the final move is already in the matrix when the listener
        // reads it.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mListener != null) {
            mListener.onCustomImageViewUp();
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public interface CustomImageViewListener {
        void onCustomImageViewDown();

        void onCustomImageViewUp();

        void onCustomImageViewSingleTagUp();
    }
}
