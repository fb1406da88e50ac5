/*
 * Shows a string resource as a short Toast; the editor uses it for load and save failures.
 */
package com.nordetix.doubleexposurelib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, int stringResId) {
        Toast.makeText(context, stringResId, Toast.LENGTH_SHORT).show();
    }
}
