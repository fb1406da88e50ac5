package com.nordetix.doubleexposurelib.ui.layout;

import com.nordetix.layoutlib.fragment.DownloadFragmentLayoutLib;

/** MainDpActivity's Download tab: the same as the PIP one, for the stored request type. */
public class DpDownloadFragment extends DownloadFragmentLayoutLib {
}
