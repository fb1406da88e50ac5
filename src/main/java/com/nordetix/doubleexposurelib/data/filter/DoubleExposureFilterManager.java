/*
 * Holds the fixed list of five blend filters in a lazily created singleton. Every caller shares
 * the same list instance, in the order Screen, Multiply, Overlay, Lighten, Darken.
 */
package com.nordetix.doubleexposurelib.data.filter;

import android.graphics.PorterDuff;

import com.nordetix.doubleexposurelib.R;

import java.util.ArrayList;
import java.util.List;

public class DoubleExposureFilterManager {
    private static DoubleExposureFilterManager sInstance;
    private final List<DoubleExposureFilterBean> mList = new ArrayList<>();

    private DoubleExposureFilterManager() {
        mList.add(new DoubleExposureFilterBean("Screen", R.drawable.dp_filter_screen, "screen", PorterDuff.Mode.SCREEN));
        mList.add(new DoubleExposureFilterBean("Multiply", R.drawable.dp_filter_multiply, "multiply", PorterDuff.Mode.MULTIPLY));
        mList.add(new DoubleExposureFilterBean("Overlay", R.drawable.dp_filter_overlay, "overlay", PorterDuff.Mode.OVERLAY));
        mList.add(new DoubleExposureFilterBean("Lighten", R.drawable.dp_filter_lighten, "lighten", PorterDuff.Mode.LIGHTEN));
        mList.add(new DoubleExposureFilterBean("Darken", R.drawable.dp_filter_darken, "darken", PorterDuff.Mode.DARKEN));
    }

    /**
     * Synchronized so that two threads cannot both see null and build two lists.
     */
    public static synchronized DoubleExposureFilterManager getInstance() {
        if (sInstance == null) {
            sInstance = new DoubleExposureFilterManager();
        }
        return sInstance;
    }

    public List<DoubleExposureFilterBean> getDoubleExposureFilterBeanList() {
        // Returns the live list, not a copy. A caller that adds or removes items changes it for
        // every other caller.
        return mList;
    }
}
