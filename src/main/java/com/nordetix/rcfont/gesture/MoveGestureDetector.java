package com.nordetix.rcfont.gesture;

/**
 * Type of a drag detector field of RelativeWatermarkWrapper, which never sets it: dragging is done
 * by TouchParentLayout.
 */
public class MoveGestureDetector {
}
