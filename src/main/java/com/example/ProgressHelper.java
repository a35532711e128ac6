/*
 * Holds at most one dialog. show dismisses any earlier one before opening an indeterminate dialog
 * the user cannot cancel. dismiss does nothing when none is showing.
 */
package com.example;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A "please wait" dialog that a screen shows while it works.
 */
public final class ProgressHelper {

    private ProgressDialog dialog;

    public static ProgressHelper create() {
        return new ProgressHelper();
    }

    public void show(Activity activity) {
        dismiss();
        dialog = ProgressDialog.show(activity, null, "Please wait…", true, false);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
