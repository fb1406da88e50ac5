/*
 * Turns font files into Typefaces, caching each one by path in a static map so repeated lookups
 * share one instance, and opens the system picker for an image. The synchronized loader guards the
 * map across threads.
 */
package com.nordetix.rcfont.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;

public class RcFontUtil {
    private static final HashMap<String, Typeface> sTypefaces = new HashMap<>();

    /** The font file's typeface, cached by path; the default one when the file cannot be read. */
    public static synchronized Typeface loadTypeFaceByName(Context context, String fontName, String fontPath) {
        // A null path skips both the cache and the file check and ends at Typeface.DEFAULT;
        // fontName plays no part in the lookup.
        Typeface tf = fontPath == null ? null : sTypefaces.get(fontPath);
        if (tf == null && fontPath != null && new File(fontPath).isFile()) {
            try {
                tf = Typeface.createFromFile(fontPath);
                // Only successful loads are cached, so a missing or unreadable file is tried again
                // on the next call.
                sTypefaces.put(fontPath, tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tf != null ? tf : Typeface.DEFAULT;
    }

    public static void startAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
