/*
 * Immutable description of one blend filter: display name, preview drawable id, analytics label
 * and drawing mode.
 */
package com.nordetix.doubleexposurelib.data.filter;

import android.graphics.PorterDuff;

/** One blend filter: the overlay is drawn onto the underlay with this Porter-Duff mode. */
public class DoubleExposureFilterBean {
    private final String name;
    private final int previewRes;
    /**
     * A lowercase label kept apart from the display name, so recorded values stay the same if the
     * shown text changes.
     */
    private final String eventName;
    private final PorterDuff.Mode mode;

    public DoubleExposureFilterBean(String name, int previewRes, String eventName, PorterDuff.Mode mode) {
        this.name = name;
        this.previewRes = previewRes;
        this.eventName = eventName;
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public int getPreviewRes() {
        return previewRes;
    }

    public String getEventName() {
        return eventName;
    }

    public PorterDuff.Mode getMode() {
        return mode;
    }
}
