/*
 * A single shared instance acts on the TouchParentLayout given to init until uninstall drops it,
 * and reports changes to one callback. Adding puts a wrapper on top and selects it. Removing and
 * clearing take views out, and swapping exchanges two z-order positions. The getters and the
 * remove and clear calls allow no layout. addWatermark and swapWatermark need init to have run
 * first.
 */
package com.nordetix.rcfont.widget.watermark;

import android.view.View;

import com.nordetix.rcfont.widget.TouchParentLayout;

import java.util.HashMap;

/**
 * Adds, removes and orders the watermarks of the poster canvas and tells the editor about
 * selection and count changes.
 */
public class CustomeWatermarkController {
    private static CustomeWatermarkController sInstance;
    /**
     * The last id given out per category, held only for the life of this instance.
     */
    private final HashMap<WatermarkWrapperGenerator.Category, Integer> mLastIds = new HashMap<>();
    private TouchParentLayout mLayout;
    private WatermarkCallback mCallback;

    public static synchronized CustomeWatermarkController getInstance() {
        if (sInstance == null) {
            sInstance = new CustomeWatermarkController();
        }
        return sInstance;
    }

    public void setCallback(WatermarkCallback callback) {
        mCallback = callback;
    }

    public void init(TouchParentLayout layout) {
        mLayout = layout;
    }

    public void uninstall() {
        mLayout = null;
    }

    public WatermarkWrapperInterface getCurrentSelect() {
        return mLayout == null ? null : mLayout.getCurrentSelect();
    }

    /** Shows the selection of the current watermark again. */
    public void setTargetSelected() {
        WatermarkWrapperInterface current = getCurrentSelect();
        if (current != null) {
            current.setDecorViewVisible(true);
        }
    }

    public void clearAllSelectedWatermark() {
        if (mLayout != null) {
            mLayout.clearAllSelect();
        }
        if (mCallback != null) {
            mCallback.onClearAllSelected();
        }
    }

    public int generateNextIdForLocal(WatermarkWrapperGenerator.Category category) {
        Integer last = mLastIds.get(category);
        // Example: the first TEXT call returns 1 and the next returns 2, while STICKER still
        // starts at 1.
        int next = last == null ? 1 : last + 1;
        mLastIds.put(category, next);
        return next;
    }

    /** Puts it on top and selects it. */
    public void addWatermark(WatermarkWrapperInterface wrapper) {
        mLayout.addView(wrapper.getWrapperView());
        // Added last, so it draws on top and is the first found by the canvas's hit test.
        mLayout.select(wrapper);
        if (mCallback != null) {
            mCallback.onAddSelected(wrapper);
            mCallback.onWatermarkNumberChanged();
        }
    }

    public void removeWatermark(WatermarkWrapperInterface wrapper) {
        if (mLayout != null) {
            mLayout.removeView(wrapper.getWrapperView());
        }
        if (mCallback != null) {
            mCallback.onWatermarkNumberChanged();
        }
    }

    /** Exchanges the z-order positions of the two. */
    public void swapWatermark(int beforeIndex, WatermarkWrapperInterface before, int afterIndex, WatermarkWrapperInterface after) {
        View b = before.getWrapperView(), a = after.getWrapperView();
        // Both are removed, then re-added at the smaller index before the larger, so each lands on
        // the other's old position. Example: [x, b, y, a] with beforeIndex 1 and afterIndex 3
        // becomes [x, y], then [x, a, y], then [x, a, y, b].
        mLayout.removeView(b);
        mLayout.removeView(a);
        boolean bFirst = afterIndex < beforeIndex;
        mLayout.addView(bFirst ? b : a, Math.min(beforeIndex, afterIndex));
        mLayout.addView(bFirst ? a : b, Math.max(beforeIndex, afterIndex));
    }

    public void clearAll() {
        if (mLayout != null) {
            // Hides the selection's decor before all views go; unlike removeWatermark, no callback
            // is told.
            mLayout.clearAllSelect();
            mLayout.removeAllViews();
        }
    }

    public interface WatermarkCallback {
        void onWatermarkNumberChanged();

        void onAddSelected(WatermarkWrapperInterface w);

        void onClearAllSelected();
    }
}
