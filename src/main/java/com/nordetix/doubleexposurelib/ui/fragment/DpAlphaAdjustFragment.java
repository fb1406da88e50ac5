/*
 * Lets the user set two blend opacities, one for the underlay and one for the overlay, with two
 * seek bars that report to the host. initView reads the defaults from integer resources and lets
 * onVersion override the overlay default from the stored click version. It then tints the bars,
 * applies the defaults and only then registers this fragment as their listener. Progress changes
 * are forwarded live by bar id. Releasing a bar sends a stop callback and logs an event for that
 * bar.
 */
package com.nordetix.doubleexposurelib.ui.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.SeekBar;

import com.nordetix.doubleexposurelib.R;
import com.nordetix.doubleexposurelib.data.DoubleExposurePrefs;
import com.nordetix.doubleexposurelib.utils.DpEvent;

public class DpAlphaAdjustFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

    SeekBar mUnderlayAlphaSeekBar;
    SeekBar mOverlayAlphaSeekBar;

    int mDefaultUnderlayAlpha;
    int mDefaultOverlayAlpha;

    DpAlphaAdjustListener mDpAlphaAdjustListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the listener null, so changes are
        // neither forwarded nor logged.
        if (context instanceof DpAlphaAdjustListener) {
            mDpAlphaAdjustListener = (DpAlphaAdjustListener) context;
        }
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.dp_fragment_alpha_adjust;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        mUnderlayAlphaSeekBar = (SeekBar) root.findViewById(R.id.underlay_alpha_seekbar);
        mOverlayAlphaSeekBar = (SeekBar) root.findViewById(R.id.overlay_alpha_seekbar);
        mDefaultOverlayAlpha = getResources().getInteger(R.integer.default_overlay_alpha);
        mDefaultUnderlayAlpha = getResources().getInteger(R.integer.default_underlay_alpha);

        // Must run after the resource defaults are read and before setProgress; otherwise its
        // override would be overwritten or never applied.
        onVersion();
        int color = getResources().getColor(R.color.dp_alpha_adjust_seek_bar_color);
        // MULTIPLY multiplies the tint with the drawable's own colours, so the bar's shading stays
        // visible.
        mUnderlayAlphaSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        mOverlayAlphaSeekBar.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        // Setting progress before the listener is attached keeps these initial values from
        // reaching the host as changes.
        mUnderlayAlphaSeekBar.setProgress(mDefaultUnderlayAlpha);
        mOverlayAlphaSeekBar.setProgress(mDefaultOverlayAlpha);
        mUnderlayAlphaSeekBar.setOnSeekBarChangeListener(this);
        mOverlayAlphaSeekBar.setOnSeekBarChangeListener(this);
    }

    // Overrides the default overlay alpha depending on the stored click version
    public void onVersion(){
        // Version 101 lowers the overlay default to 50 and 102 raises it to 100; any other value
        // keeps the resource default.
        int version=DoubleExposurePrefs.getClickVersion(mContext);
        switch(version){
            case 101:
                mDefaultOverlayAlpha=50;
                break;
            case 102:
                mDefaultOverlayAlpha=100;
                break;
            default:
                break;
        }
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic changes are forwarded too, with the raw
        // progress value.
        if (mDpAlphaAdjustListener != null) {
            int id = seekBar.getId();
            if (id == R.id.underlay_alpha_seekbar) {
                mDpAlphaAdjustListener.onUnderlayAlphaChanged(progress);
            } else if (id == R.id.overlay_alpha_seekbar) {
                mDpAlphaAdjustListener.onOverlayAlphaChanged(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mDpAlphaAdjustListener != null) {
            // Unlike onProgressChanged, this fires once per release of either bar and carries no
            // value; the per-bar events are logged only when a listener exists.
            mDpAlphaAdjustListener.onDpAlphaStopChanged();
            int id = seekBar.getId();
            if (id == R.id.underlay_alpha_seekbar) {
                DpEvent.Blend01.transparency1(mContext);
            } else if (id == R.id.overlay_alpha_seekbar) {
                DpEvent.Blend01.transparency2(mContext);
            }
        }
    }

    /**
     * Implemented by the host Context. The two change callbacks deliver the progress value, and
     * the stop callback marks the end of a drag.
     */
    public interface DpAlphaAdjustListener {

        void onUnderlayAlphaChanged(int progress);

        void onOverlayAlphaChanged(int progress);

        void onDpAlphaStopChanged();
    }
}
