/*
 * The constructor takes the android:button drawable and clears the normal button slot, so
 * RadioButton does not draw it at the start. drawableStateChanged passes the view's state to the
 * drawable, and onDraw draws it centred, capped at the view's size, before the label.
 */
package com.nordetix.rcfont.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A radio button whose button drawable (android:button) is drawn centred behind its label
 * instead of at its start. The drawable follows the view's state, e.g. state_selected.
 */
public class CenteredRadioImageButton extends RadioButton {
    private Drawable mImage;

    public CenteredRadioImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.button});
        mImage = a.getDrawable(0);
        a.recycle();
        // Without clearing, RadioButton would also draw the drawable at its usual start position.
        setButtonDrawable(null);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mImage != null) {
            // Without this, the image would keep its first state and not show checked or pressed.
            mImage.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mImage != null) {
            // The intrinsic size is capped by the view: a 64 px drawable in a 48 px view gets 48.
            // A drawable with no intrinsic size (-1) fills the view.
            int w = mImage.getIntrinsicWidth() > 0 ? Math.min(mImage.getIntrinsicWidth(), getWidth()) : getWidth();
            int h = mImage.getIntrinsicHeight() > 0 ? Math.min(mImage.getIntrinsicHeight(), getHeight()) : getHeight();
            // Centring: in a 100 px wide view with w = 48, l = (100 − 48) / 2 = 26.
            int l = (getWidth() - w) / 2, t = (getHeight() - h) / 2;
            mImage.setBounds(l, t, l + w, t + h);
            mImage.draw(canvas);
        }
        // The label is drawn after the image, so it lies on top.
        super.onDraw(canvas);
    }
}
