/*
 * Wraps a ProgressDialog that cannot be dismissed by the user: show sets the message and displays
 * it, and only hide closes it.
 */
package com.drarilio.mobileextension.android.ui.helpers.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A progress dialog that blocks the screen while an operation runs.
 */
public class DialogLoadingHelper {
    private final ProgressDialog dialog;

    public DialogLoadingHelper(Activity activity) {
        dialog = new ProgressDialog(activity);
        // Back and outside taps are both ignored, so only hide dismisses the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show(int messageRes) {
        // The message can change on every show call, so one helper can serve several operations.
        dialog.setMessage(dialog.getContext().getString(messageRes));
        dialog.show();
    }

    public void hide() {
        // Calling hide when the dialog is not showing does nothing.
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
