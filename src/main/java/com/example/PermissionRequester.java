package com.example;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class PermissionRequester {

    private PermissionRequester() {
    }

    /** Asks for the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
