package com.nordetix.rcfont.Util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

public class StatusBarUtils {

    /** Colours the status bar, toolbar and tab strip; color is a colour resource id or an ARGB value. */
    public static void setWindowStatusBarColor(Activity activity, Toolbar toolbar, TabLayout tabLayout, int color) {
        try {
            color = activity.getResources().getColor(color);
        } catch (Resources.NotFoundException e) {
            // already an ARGB value
        }
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(color);
        }
        toolbar.setBackgroundColor(color);
        tabLayout.setBackgroundColor(color);
    }
}
