// Stand-in for TedPermission 1.x com.gun0912.tedpermission.TedPermission (1.x is not served; the
// served 3.x has another API). Reports granted at once when every permission is held; otherwise
// TedPermissionActivity asks the system and reports its answer.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private String deniedMessage;
    private String[] permissions = new String[0];

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * With no permissions set, this stub reports granted at once, whereas TedPermission 1.x throws
     * when setPermissions was never called.
     */
    public void check() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                TedPermissionActivity.pending = listener;
                Intent intent = new Intent(context, TedPermissionActivity.class)
                        .putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, permissions)
                        .putExtra(TedPermissionActivity.EXTRA_DENIED_MESSAGE, deniedMessage)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        }
        listener.onPermissionGranted();
    }
}
