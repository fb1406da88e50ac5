package com.nordetix.rcfont.Util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class ImageProcessHelper {

    /** Writes the bitmap as a JPEG; false if it could not be written. Call it off the UI thread. */
    public static boolean saveImage(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }
}
