/*
 * Created with newInstance, which stores the current colour in the arguments. onCreateView adds
 * one swatch per entry of R.array.text_colors to the grid and tags each swatch with its colour.
 * select shows the choice by scaling the swatches, and a tap marks its swatch and then passes the
 * colour to a host that implements OnTextColorPickedListener.
 */
package com.nordetix.rcfont.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.nordetix.rcfont.R;

/**
 * Colour panel: a grid of swatches; a tap recolours the text at once through the host
 * activity (OnTextColorPickedListener).
 */
public class TextColorPickFragment extends Fragment implements View.OnClickListener {
    /**
     * Only newInstance writes this argument.
     */
    private static final String KEY_COLOR = "color";
    private OnTextColorPickedListener mListener;
    private ViewGroup mGrid;

    public static TextColorPickFragment newInstance(int color) {
        TextColorPickFragment fragment = new TextColorPickFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_COLOR, color);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnTextColorPickedListener) {
            mListener = (OnTextColorPickedListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_color, container, false);
        mGrid = (GridLayout) view.findViewById(R.id.gl_colors);
        // The swatch colours and their order come from resources.
        int[] colors = getResources().getIntArray(R.array.text_colors);
        int size = getResources().getDimensionPixelSize(R.dimen.color_swatch);
        for (int color : colors) {
            View swatch = new View(getActivity());
            swatch.setBackgroundColor(color);
            // The tag holds the boxed colour, which select and onClick read back.
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = lp.height = size;
            // Margins are an eighth of the swatch side: a 48 px swatch gets 6 px on each side.
            lp.setMargins(size / 8, size / 8, size / 8, size / 8);
            mGrid.addView(swatch, lp);
        }
        // The first mark comes from the colour given to newInstance; a colour that is not in the
        // array leaves every swatch at 0.7.
        select(getArguments().getInt(KEY_COLOR));
        return view;
    }

    /** The chosen swatch is shown full size, the others smaller. */
    private void select(int color) {
        for (int i = 0; i < mGrid.getChildCount(); i++) {
            View swatch = mGrid.getChildAt(i);
            // The unboxed tag is compared by value. Scaling happens around the view's centre and
            // leaves the layout size unchanged: a 48 px swatch at 0.7 draws about 34 px wide.
            float scale = (Integer) swatch.getTag() == color ? 1f : 0.7f;
            swatch.setScaleX(scale);
            swatch.setScaleY(scale);
        }
    }

    @Override
    public void onClick(View v) {
        int color = (Integer) v.getTag();
        select(color);
        // A host without the interface gets no colour, though the mark still moves.
        if (mListener != null) {
            mListener.onTextColorPicked(color);
        }
    }

    public interface OnTextColorPickedListener {
        void onTextColorPicked(int color);
    }
}
