package com.nordetix.layoutlib.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageloadUtil {
	/** Shows the image at url (http:// or file://) through the loader LAYOUT.initialize set up. */
	public static void loadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
