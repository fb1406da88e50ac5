package com.nordetix.doubleexposurelib.ui.layout;

import com.nordetix.layoutlib.fragment.MainFragmentBackup;

/** MainDpActivity's Template tab: the same as the PIP one, for the stored request type. */
public class DpMainFragment extends MainFragmentBackup {
}
