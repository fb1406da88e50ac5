package com.nordetix.layoutlib.fragment;

import android.support.v4.app.Fragment;

/**
 * Common base of the layout tab fragments (built by TabInfo, so subclasses keep a public no-arg
 * constructor).
 */
public class BaseFragment extends Fragment {
}
