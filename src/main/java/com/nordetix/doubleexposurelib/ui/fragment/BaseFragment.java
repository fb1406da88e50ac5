/*
 * Base for fragments that supply only a layout id and a view setup step.
 */
package com.nordetix.doubleexposurelib.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates getCustomLayoutId() and hands the root to initView; mContext is set on attach. */
public abstract class BaseFragment extends Fragment {
    /**
     * Null until onAttach. Use it between attach and detach.
     */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the root to the container
        // itself.
        View root = inflater.inflate(getCustomLayoutId(), container, false);
        // initView runs before the root is returned, so it sees the inflated tree while getView()
        // still returns null.
        initView(root);
        return root;
    }

    public abstract int getCustomLayoutId();

    protected void initView(View root) {
    }
}
