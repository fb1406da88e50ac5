package com.nordetix.rcfont.bean;

import android.content.Context;

import com.nordetix.layoutlib.ConstantLayoutLib;

/**
 * Output canvas of the poster: a MAX_SIZE px square at the save size chosen in the preview
 * screen (only the 1:1 ratio is used). Templates are laid out on a 170 unit square.
 */
public class LayoutRatio {
    public static final float TEMPLATE_SIDE = 170f;
    public int MAX_SIZE;

    public LayoutRatio(Context context, int wRatio, int hRatio) {
        MAX_SIZE = ConstantLayoutLib.SPAWIDTH;
    }

    /** Canvas px per template unit. */
    public float unit() {
        return MAX_SIZE / TEMPLATE_SIDE;
    }
}
