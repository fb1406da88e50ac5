/*
 * Builds content views in output pixels: a MagicTextView for text, a FIT_XY image for stickers,
 * and a matrix-placed image for the background. Texts and stickers are wrapped by inflating a
 * wrapper layout and inserting the content beneath its controls. Text style flows from a
 * TextStickerInfo through applyInfo both on creation and on edit, so the two stay the same.
 * Placement differs: texts are centred or moved to a start point, while stickers are moved to a
 * given point.
 */
package com.nordetix.rcfont.widget.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordetix.rcfont.R;
import com.nordetix.rcfont.Util.RcFontUtil;
import com.nordetix.rcfont.activity.TextEditActivity;
import com.nordetix.rcfont.bean.LayoutRatio;
import com.nordetix.rcfont.widget.EditAbleImageView;
import com.nordetix.rcfont.widget.MagicTextView;

/**
 * Builds the views of the poster canvas (output px) and wraps texts and stickers in a
 * RelativeWatermarkWrapper with its delete and rotate controls.
 */
public class WatermarkWrapperGenerator {

    public enum Category {
        TEXT(1), STICKER(2);

        private final int mValue;

        Category(int value) {
            mValue = value;
        }

        /** Also the request code of the text editor. */
        public int getCategoryInt() {
            return mValue;
        }
    }

    public static int getCtrlRotateId() {
        return R.id.wm_ctrl_rotate;
    }

    public static int getCtrlDeleteId() {
        return R.id.wm_ctrl_delete;
    }

    public static View createTextWatermark(Context context, TextEditActivity.TextStickerInfo info) {
        MagicTextView view = new MagicTextView(context);
        // Sized to its text. wrap copies these width and height, so content must have layout
        // params before it is wrapped.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyInfo(view, info);
        return view;
    }

    /** Applies the edited text and style; the position stays. */
    public static void resetTextWatermark(TextWatermarkWrapperInterface wrapper, TextEditActivity.TextStickerInfo info) {
        applyInfo((MagicTextView) wrapper.getTextViews()[0], info);
    }

    private static void applyInfo(MagicTextView view, TextEditActivity.TextStickerInfo info) {
        view.setText(info.text);
        view.setTextColor(info.textColor);
        // fontSize is multiplied by the unit of a 1:1 LayoutRatio to give pixels, tying text size
        // to the output size.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) info.fontSize * new LayoutRatio(view.getContext(), 1, 1).unit());
        // Goes through MagicTextView's override, which keeps the raw gravity for reading back.
        view.setGravity(info.gravity);
        view.setTypeface(RcFontUtil.loadTypeFaceByName(view.getContext(), info.fontName, info.fontPath), info.fontName, info.fontPath);
    }

    /** The text goes to (initX, initY), or to the canvas centre when initX is -1. */
    public static WatermarkWrapperInterface wrapTextView(Context context, View textView, Category category, int id, TextEditActivity.TextStickerInfo info) {
        RelativeWatermarkWrapper wrapper = wrap(context, R.layout.watermark_text_wrapper, textView, category, id);
        // Only initX is checked for -1; initY is used only when initX is set.
        if (info.initX == -1) {
            ((FrameLayout.LayoutParams) wrapper.getLayoutParams()).gravity = Gravity.CENTER;
        } else {
            // The position is held in translation, the same property the canvas's drag changes.
            wrapper.setTranslationX(info.initX);
            wrapper.setTranslationY(info.initY);
        }
        return wrapper;
    }

    public static View createView(Context context, Bitmap bitmap, int w, int h) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageBitmap(bitmap);
        // Plain ViewGroup params are enough here, since wrap reads only their width and height.
        view.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        return view;
    }

    /** A sticker at (x, y), shown selected if decorVisible. */
    public static WatermarkWrapperInterface wrapView(Context context, View view, Category category, int id, boolean decorVisible, int x, int y) {
        RelativeWatermarkWrapper wrapper = wrap(context, R.layout.watermark_wrapper, view, category, id);
        wrapper.setDecorViewVisible(decorVisible);
        wrapper.setTranslationX(x);
        wrapper.setTranslationY(y);
        return wrapper;
    }

    public static View createBgView(Context context, Bitmap bitmap, int w, int h) {
        EditAbleImageView view = new EditAbleImageView(context, null);
        view.setImageBitmap(bitmap);
        view.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        return view;
    }

    /**
     * The content sits inside the wrapper with half a control of margin, under the controls: delete
     * centred on its top left corner, rotate on its bottom right one.
     */
    private static RelativeWatermarkWrapper wrap(Context context, int layout, View view, Category category, int id) {
        RelativeWatermarkWrapper wrapper = (RelativeWatermarkWrapper) LayoutInflater.from(context).inflate(layout, null);
        ViewGroup.LayoutParams p = view.getLayoutParams();
        // Only width and height carry over; the content's params are replaced by RelativeLayout
        // params with the margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(p.width, p.height);
        // Half a control on every side keeps a control centred on a corner of the content inside
        // the wrapper. Example: a 48 px control gives a 24 px margin.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.wm_ctrl_size) / 2;
        lp.setMargins(margin, margin, margin, margin);
        view.setId(R.id.wm_content);
        // Index 0 puts the content first in draw order, beneath the controls already in the
        // inflated layout.
        wrapper.addView(view, 0, lp);
        // WRAP_CONTENT params for the canvas FrameLayout; wrapTextView may add centre gravity to
        // them.
        wrapper.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapper.setWatermarkView(view);
        wrapper.setCategoryId(category);
        wrapper.setWatermarkId(id);
        return wrapper;
    }
}
