/*
 * Shows three alignment buttons, mapped by index to IDS and GRAVITIES. A tap marks its button and
 * reports the gravity to a host activity that implements GravityCallback. updateSelectGravity may
 * be called before the view exists; the stored value is applied when onCreateView builds the view.
 */
package com.nordetix.rcfont.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.rcfont.R;

/**
 * Alignment panel: left, centre, right. The host activity (GravityCallback) gets the choice.
 */
public class EditGravityFragment extends Fragment implements View.OnClickListener {
    private static final int[] IDS = {R.id.gravity_left, R.id.gravity_center, R.id.gravity_right};
    /**
     * Parallel to IDS: the entries at the same index belong together, so both arrays must keep the
     * same order.
     */
    private static final int[] GRAVITIES = {Gravity.LEFT, Gravity.CENTER, Gravity.RIGHT};
    private GravityCallback mCallback;
    private View mView;
    /**
     * -1 matches no gravity, so no button is marked until a value is set.
     */
    private int mGravity = -1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host without the interface gets no callbacks, but taps still update the marked button.
        if (activity instanceof GravityCallback) {
            mCallback = (GravityCallback) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_edit_gravity, container, false);
        for (int id : IDS) {
            mView.findViewById(id).setOnClickListener(this);
        }
        updateSelectGravity(mGravity);
        return mView;
    }

    /** Marks the button of this gravity (kept until the view exists). */
    public void updateSelectGravity(int gravity) {
        mGravity = gravity;
        if (mView != null) {
            for (int i = 0; i < IDS.length; i++) {
                // Only an exact match marks a button, so a gravity with extra flags, such as
                // LEFT|TOP, marks none of them.
                mView.findViewById(IDS[i]).setSelected(GRAVITIES[i] == gravity);
            }
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == v.getId()) {
                // The mark is updated before the host is told.
                updateSelectGravity(GRAVITIES[i]);
                if (mCallback != null) {
                    mCallback.onGravitySelect(GRAVITIES[i]);
                }
            }
        }
    }

    public interface GravityCallback {
        void onGravitySelect(int gravity);
    }
}
