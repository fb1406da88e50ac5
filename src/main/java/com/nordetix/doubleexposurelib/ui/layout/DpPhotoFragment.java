package com.nordetix.doubleexposurelib.ui.layout;

import com.nordetix.layoutlib.fragment.PhotoFragmentLayoutlib;

/** MainDpActivity's Photo tab: the saved photos, as in PIP. */
public class DpPhotoFragment extends PhotoFragmentLayoutlib {
}
