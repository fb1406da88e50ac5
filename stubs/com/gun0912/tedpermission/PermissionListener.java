// Stand-in for TedPermission 1.x com.gun0912.tedpermission.PermissionListener (1.x is not served).
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
