/*
 * Requests, in one prompt, whichever of the storage and camera permissions are not granted yet.
 */
package com.nordetix.layoutlib.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/** Asks for the storage and camera permissions the layout screens need, if not yet granted. */
public class PermissionsManager {
	private static final String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA };
	private final Activity activity;

	public PermissionsManager(Activity activity) {
		this.activity = activity;
	}

	public void checkPermission() {
		ArrayList<String> missing = new ArrayList<String>();
		for (String p : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
				missing.add(p);
			}
		}
		// Nothing is asked when both are already granted; otherwise the answer reaches the
		// activity's onRequestPermissionsResult with request code 1.
		if (!missing.isEmpty()) {
			ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
		}
	}
}
