package com.nordetix.layoutlib.zview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The material-ripple library's ripple wrapper under the app's name.
 */
public class MaterialRippleLayout extends com.balysv.materialripple.MaterialRippleLayout {

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
