package com.nordetix.rcfont.bean;

import java.io.File;
import java.io.Serializable;

/**
 * The last image the editor saved, kept across a state save.
 */
public class ImageShare implements Serializable {
    private String path;
    private boolean hasWatermark;

    public synchronized void setImage(File file, boolean hasWatermark) {
        this.path = file.getAbsolutePath();
        this.hasWatermark = hasWatermark;
    }
}
