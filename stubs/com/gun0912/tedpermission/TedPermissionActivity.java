// Stand-in for TedPermission 1.x's transparent TedPermissionActivity: asks the system for the
// permissions and hands the answer to the listener of the TedPermission that started it.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

public class TedPermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_DENIED_MESSAGE = "denied_message";
    static PermissionListener pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 10);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // read back from the system, so a cancelled request (empty results) counts as denied
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        PermissionListener listener = pending;
        pending = null;
        finish();
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            String message = getIntent().getStringExtra(EXTRA_DENIED_MESSAGE);
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
            listener.onPermissionDenied(denied);
        }
    }
}
