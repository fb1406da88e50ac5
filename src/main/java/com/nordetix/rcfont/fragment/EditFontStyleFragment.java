/*
 * Shows three selectable buttons for font, color and text alignment over a panel whose content is
 * a child fragment swapped in fm_style_content, plus a button that asks the host for the keyboard.
 * When the host activity implements EditFontStyleListener, it is told of button presses. This
 * fragment swaps in the font and alignment panels itself, but the color panel appears only when
 * updateFontColor is called. The panel starts on the font list with the font button selected, and
 * mSelectFragment remembers the last panel shown so updateCurrentGravity can reach the alignment
 * panel.
 */
package com.nordetix.rcfont.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nordetix.rcfont.R;
import com.nordetix.rcfont.Util.DensityUtil;
import com.nordetix.rcfont.Util.FontLibEventUtil;
import com.nordetix.rcfont.widget.CenteredRadioImageButton;

public class EditFontStyleFragment extends Fragment implements View.OnClickListener {
    private FragmentManager mFragmentManager;
    private CenteredRadioImageButton mFontBtn;
    private CenteredRadioImageButton mColorBtn;
    private CenteredRadioImageButton mGravityBtn;
    private EditFontStyleListener mListener;
    private int mStatusBarHeight = 0;
    private Fragment mSelectFragment;
    private static final String FONT_TAG = "font_tag";
    private static final String COLOR_TAG = "color_tag";
    private static final String GRAVITY_TAG = "gravity_tag";
    /**
     * Passed to TextColorPickFragment.newInstance; stays -1 until updateFontColor stores a color.
     */
    private int mSelectColor = -1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EditFontStyleListener) {
            mListener = (EditFontStyleListener) activity;
        }
        // A child manager, so the panels live inside this fragment and go away with it.
        mFragmentManager = getChildFragmentManager();
        mStatusBarHeight = DensityUtil.getStatusHeight(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_edit_font_style, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.btn_edit_text).setOnClickListener(this);
        mFontBtn = (CenteredRadioImageButton) view.findViewById(R.id.btn_edit_font);
        mFontBtn.setOnClickListener(this);
        mColorBtn = (CenteredRadioImageButton) view.findViewById(R.id.btn_edit_color);
        mColorBtn.setOnClickListener(this);
        mGravityBtn = (CenteredRadioImageButton) view.findViewById(R.id.btn_text_gravity);
        mGravityBtn.setOnClickListener(this);
        LinearLayout switchContentLayout = (LinearLayout) view.findViewById(R.id.ll_font_style);
        int actionBarHeight = DensityUtil.getActionBarHeight(view.getContext());
        int containerHeight = DensityUtil.getScreenWidth(view.getContext());
        int ttScreenHeight = DensityUtil.getScreenHeight(view.getContext());
        // The panel gets the screen height left after a square as wide as the screen and the
        // action bar, e.g. 1920 - (1080 + 168) = 672 px on a 1080x1920 screen with a 168 px action
        // bar.
        int height = ttScreenHeight - (containerHeight + actionBarHeight);
        ViewGroup.LayoutParams contentParams = switchContentLayout.getLayoutParams();

        int width = DensityUtil.getScreenWidth(view.getContext());
        contentParams.width = width;
        contentParams.height = height;
        switchContentLayout.setLayoutParams(contentParams);

        showFragment(SwitchFontFragment.class);
        updateSelectStatus(true, false, false);
    }

    /**
     * Each call builds a new fragment and replaces the panel under that fragment's tag, which
     * isAdd later looks up. commitAllowingStateLoss lets the swap run after the activity has saved
     * its state, but such a swap is not restored. Any other class adds nothing and sets
     * mSelectFragment to null.
     */
    private void showFragment(Class<? extends Fragment> clazz) {
        Fragment fragment = null;
        if (clazz == SwitchFontFragment.class) {
            fragment = new SwitchFontFragment();
            mFragmentManager.beginTransaction().replace(R.id.fm_style_content, fragment, FONT_TAG).commitAllowingStateLoss();
        } else if (clazz == TextColorPickFragment.class) {
            fragment = TextColorPickFragment.newInstance(mSelectColor);
            mFragmentManager.beginTransaction().replace(R.id.fm_style_content, fragment, COLOR_TAG).commitAllowingStateLoss();
        } else if (clazz == EditGravityFragment.class) {
            fragment = new EditGravityFragment();
            mFragmentManager.beginTransaction().replace(R.id.fm_style_content, fragment, GRAVITY_TAG).commitAllowingStateLoss();
        }
        mSelectFragment = fragment;
    }

    /**
     * True when the tagged panel exists and is visible, so the clicks below skip rebuilding it;
     * also true when there is no fragment manager, which likewise skips any swap.
     */
    private boolean isAdd(String tag) {
        if (mFragmentManager != null) {
            Fragment fragment = mFragmentManager.findFragmentByTag(tag);
            if (fragment != null && fragment.isVisible()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Always replaces the panel with a fresh picker seeded with this color, even if the color
     * panel is showing; button selection is left as it is.
     */
    public void updateFontColor(int color) {
        this.mSelectColor = color;
        showFragment(TextColorPickFragment.class);
    }

    public void updateCurrentGravity(int gravity) {
        // Takes effect only when the last panel shown is the alignment one; otherwise the gravity
        // is dropped.
        if ((mSelectFragment != null) && (mSelectFragment instanceof EditGravityFragment)) {
            ((EditGravityFragment) mSelectFragment).updateSelectGravity(gravity);
        }
    }

    @Override
    public void onClick(View view) {
        int checkId = view.getId();
        if (checkId == R.id.btn_edit_text) {
            if (mListener != null) {
                FontLibEventUtil.FontEdit.edit(view.getContext());
                mListener.onShowSoftKeyboard();
            }
        } else if (checkId == R.id.btn_edit_font) {
            updateSelectStatus(true, false, false);
            FontLibEventUtil.FontEdit.fontButton(view.getContext());
            if (!isAdd(FONT_TAG)) {
                showFragment(SwitchFontFragment.class);
            }
        } else if (checkId == R.id.btn_edit_color) {
            updateSelectStatus(false, true, false);
            FontLibEventUtil.FontEdit.color(view.getContext());
            // When the color panel is not visible, only onPickColor is sent; the panel itself
            // changes when updateFontColor is called.
            if (!isAdd(COLOR_TAG)) {
                if (mListener != null) {
                    mListener.onPickColor();
                }
            }
        } else if (checkId == R.id.btn_text_gravity) {
            updateSelectStatus(false, false, true);
            FontLibEventUtil.FontEdit.alignment(view.getContext());
            if (!isAdd(GRAVITY_TAG)) {
                showFragment(EditGravityFragment.class);
            }
            // Sent on every alignment click, including when the panel was already showing.
            if (mListener != null) {
                mListener.onTextGravity();
            }
        }
    }

    private void updateSelectStatus(boolean sFontFlag, boolean sColorFlag, boolean sGravityFlag) {
        mFontBtn.setSelected(sFontFlag);
        mColorBtn.setSelected(sColorFlag);
        mGravityBtn.setSelected(sGravityFlag);
    }

    public interface EditFontStyleListener {
        void onPickColor();

        void onTextGravity();

        void onShowSoftKeyboard();
    }
}
