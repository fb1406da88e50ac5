package com.nordetix.rcfont.Util;

import android.graphics.Bitmap;

import com.nordetix.rcfont.Constants;
import com.nordetix.rcfont.activity.TextEditActivity;
import com.nordetix.rcfont.bean.LayoutRatio;
import com.nordetix.rcfont.widget.MagicTextView;

public class CommUtil {

    /** A file of a downloaded or bundled text font: TEXT_UNZIP_DIR/folder/name. */
    public static String getTextFontPath(String relPath) {
        return Constants.TEXT_UNZIP_DIR + "/" + relPath;
    }

    /** A file of an unzipped template: UNZIP_TARGET_DIR/folder/name. */
    public static String getFontAndBackgroundPath(String relPath) {
        return Constants.UNZIP_TARGET_DIR + "/" + relPath;
    }

    /** Reads the text's current state back from its view; the font size in template units. */
    public static TextEditActivity.TextStickerInfo getTextStickerInfo(MagicTextView view) {
        TextEditActivity.TextStickerInfo info = new TextEditActivity.TextStickerInfo();
        info.text = view.getText().toString();
        info.textColor = view.getCurrentTextColor();
        info.fontSize = view.getTextSize() / new LayoutRatio(view.getContext(), 1, 1).unit();
        info.fontName = view.getFontName();
        info.fontPath = view.getFontPath();
        info.gravity = view.getRawGravity();
        return info;
    }

    public static Bitmap zoomImage(Bitmap src, int w, int h) {
        return Bitmap.createScaledBitmap(src, w, h, true);
    }
}
