/*
 * Takes every gesture in dispatchTouchEvent before the children see it. On the down event it picks
 * a mode: first from the selected wrapper's delete and rotate controls, then from a top-down hit
 * test of the visible wrappers. The rest of that gesture is routed by that mode. Only a gesture
 * that starts with no mode reaches the children through normal dispatch. The selection is shared
 * with select, clearAllSelect and onViewRemoved. The target, down point and start angle, distance,
 * rotation and scale last for one gesture only.
 */
package com.nordetix.rcfont.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.nordetix.rcfont.widget.watermark.RelativeWatermarkWrapper;
import com.nordetix.rcfont.widget.watermark.WatermarkWrapperInterface;

/**
 * The canvas of the poster's texts and stickers. A press on one selects it and drags it, a press
 * on the selected one's rotate control rotates and scales it about its centre, and its delete
 * control asks for removal. A tap on the selected one is reported as a tap. Presses elsewhere go
 * to the children as usual (the background clears the selection).
 */
public class TouchParentLayout extends FrameLayout {
    /**
     * Set on each down event and reset on up or cancel; NONE lets the gesture pass to the
     * children.
     */
    private static final int NONE = 0, MOVE = 1, ROTATE = 2, DELETE = 3;
    private final int mTouchSlop;
    private WatermakEventListener mListener;
    /**
     * The selected wrapper, whose decor is shown; select keeps this to one at a time.
     */
    private WatermarkWrapperInterface mCurrent;
    /**
     * The wrapper the current gesture acts on, chosen on each down event.
     */
    private WatermarkWrapperInterface mTarget;
    private int mMode = NONE;
    /**
     * mWasSelected tells a press on the already selected wrapper from the press that selects it.
     * mMoved turns true once the pointer leaves the touch slop around the down point.
     */
    private boolean mWasSelected, mMoved;
    private float mDownX, mDownY, mLastX, mLastY;
    private float mStartAngle, mStartDist, mStartRotation, mStartScale;

    public TouchParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTargetTapListener(WatermakEventListener listener) {
        mListener = listener;
    }

    public WatermarkWrapperInterface getCurrentSelect() {
        return mCurrent;
    }

    /**
     * Does nothing when w is already selected; otherwise it hides the old wrapper's decor before
     * showing w's.
     */
    public void select(WatermarkWrapperInterface w) {
        if (mCurrent != w) {
            clearAllSelect();
            mCurrent = w;
            w.setDecorViewVisible(true);
        }
    }

    public void clearAllSelect() {
        if (mCurrent != null) {
            mCurrent.setDecorViewVisible(false);
            mCurrent = null;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Drops the selection when its wrapper leaves the layout, so later presses do not test the
        // controls of a removed view.
        if (mCurrent != null && mCurrent.getWrapperView() == child) {
            mCurrent = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mMode = NONE;
            mMoved = false;
            mDownX = mLastX = x;
            mDownY = mLastY = y;
            // The target starts as the selection, so a delete or rotate press acts on it;
            // otherwise the hit test below replaces it.
            mTarget = mCurrent;
            // Delete is tested before rotate, so delete wins where the two overlap; both are
            // tested only on the selected wrapper.
            if (mCurrent != null && hitControl(mCurrent, mCurrent.getDeleteView(), x, y)) {
                mMode = DELETE;
            } else if (mCurrent != null && hitControl(mCurrent, mCurrent.getRotateView(), x, y)) {
                mMode = ROTATE;
                View v = mCurrent.getWrapperView();
                // The start values are taken once, so every move is computed from the gesture's
                // start and rounding errors do not add up.
                mStartAngle = angle(v, x, y);
                mStartDist = distance(v, x, y);
                mStartRotation = v.getRotation();
                mStartScale = v.getScaleX();
            } else if ((mTarget = find(x, y)) != null) {
                mMode = MOVE;
                // Read before select changes mCurrent, after which the comparison would always be
                // true.
                mWasSelected = mTarget == mCurrent;
                select(mTarget);
                if (mListener != null) {
                    mListener.onDown(mTarget, mWasSelected);
                }
            }
        }
        // With no mode set (a press on nothing, or any later event of such a gesture), the event
        // is dispatched normally.
        if (mMode == NONE) {
            return super.dispatchTouchEvent(ev);
        }
        View v = mTarget.getWrapperView();
        // Measured from the down point, not the last one, so slow drift past the slop also counts
        // as a move.
        if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop) {
            mMoved = true;
        }
        if (action == MotionEvent.ACTION_MOVE && mMode == MOVE) {
            // Each move adds the pointer's step since the previous event; mLastX and mLastY are
            // updated at the end of every event.
            v.setTranslationX(v.getTranslationX() + x - mLastX);
            v.setTranslationY(v.getTranslationY() + y - mLastY);
        } else if (action == MotionEvent.ACTION_MOVE && mMode == ROTATE && mStartDist > 0) {
            // Example: a press at 0 degrees and 100 px from the centre, moved to 90 degrees and
            // 150 px, turns rotation 10 and scale 1 into rotation 100 and scale 1.5.
            v.setRotation(mStartRotation + angle(v, x, y) - mStartAngle);
            float scale = mStartScale * distance(v, x, y) / mStartDist;
            v.setScaleX(scale);
            v.setScaleY(scale);
        } else if (action == MotionEvent.ACTION_UP) {
            // Removal counts only if the pointer comes up still on the delete control, so sliding
            // off cancels it.
            if (mListener != null && mMode == DELETE && hitControl(mTarget, mTarget.getDeleteView(), x, y)) {
                mListener.onRemove(mTarget);
            } else if (mListener != null && mMode == MOVE && mWasSelected && !mMoved) {
                mListener.onTap(mTarget);
            }
            mMode = NONE;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mMode = NONE;
        }
        mLastX = x;
        mLastY = y;
        // Every event of a gesture with a mode is consumed here, so the children never see it.
        return true;
    }

    /** The topmost text or sticker whose border contains the point. */
    private WatermarkWrapperInterface find(float x, float y) {
        // Goes from the last child down, so the topmost wrapper wins; only
        // RelativeWatermarkWrapper children are tested.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof RelativeWatermarkWrapper && child.getVisibility() == VISIBLE) {
                WatermarkWrapperInterface w = (WatermarkWrapperInterface) child;
                float[] p = toLocal(child, x, y);
                // The point is taken into the wrapper's own coordinates, so rotated or scaled
                // wrappers are hit by their border, not by their bounding box.
                if (w.getLineBound().contains((int) p[0], (int) p[1])) {
                    return w;
                }
            }
        }
        return null;
    }

    private boolean hitControl(WatermarkWrapperInterface w, View control, float x, float y) {
        if (control == null || control.getVisibility() != VISIBLE) {
            return false;
        }
        // The control's bounds are in the wrapper's coordinates, so the point goes through the
        // wrapper's inverse matrix first.
        float[] p = toLocal(w.getWrapperView(), x, y);
        return p[0] >= control.getLeft() && p[0] < control.getRight()
                && p[1] >= control.getTop() && p[1] < control.getBottom();
    }

    /** A point of this layout in the child's own (untransformed) coordinates. */
    private static float[] toLocal(View child, float x, float y) {
        // The view matrix holds translation, rotation and scale relative to the layout position,
        // so the point is made relative to left and top before it is inverted.
        float[] p = {x - child.getLeft(), y - child.getTop()};
        Matrix inverse = new Matrix();
        child.getMatrix().invert(inverse);
        inverse.mapPoints(p);
        return p;
    }

    private static float angle(View v, float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY(v), x - centerX(v)));
    }

    private static float distance(View v, float x, float y) {
        return (float) Math.hypot(x - centerX(v), y - centerY(v));
    }

    /**
     * The pivot in layout coordinates after translation; rotation and scale keep it fixed, so
     * angle and distance are measured about it.
     */
    private static float centerX(View v) {
        return v.getLeft() + v.getPivotX() + v.getTranslationX();
    }

    private static float centerY(View v) {
        return v.getTop() + v.getPivotY() + v.getTranslationY();
    }

    public interface WatermakEventListener {
        /** A tap on the already selected text or sticker. */
        void onTap(WatermarkWrapperInterface w);

        /**
         * Called on each press that starts a drag, with whether that wrapper was already selected.
         */
        void onDown(WatermarkWrapperInterface w, boolean alreadySelected);

        /** Its delete control was tapped; the listener removes it. */
        void onRemove(WatermarkWrapperInterface w);

        /** A request to exchange the z-order of two of them. */
        void onSwap(int beforeIndex, WatermarkWrapperInterface before, int afterIndex, WatermarkWrapperInterface after);
    }
}
