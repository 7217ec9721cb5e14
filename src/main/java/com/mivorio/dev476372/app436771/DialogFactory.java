/*
 * Builds and refreshes the pages' wait dialog. createDialog makes an indeterminate progress dialog
 * carrying the wait text from the activity's resources, and prepareDialog puts that text back
 * before each showing.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * Builds the wait dialog (dialog id 0 of the pages).
 */
final class DialogFactory {
    static Dialog createDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setMessage(activity.getString(R.string.please_wait));
        return dialog;
    }

    /**
     * Sets the wait message again before each showing.
     */
    static void prepareDialog(Dialog dialog) {
        // Any other dialog type passes through unchanged.
        if (dialog instanceof ProgressDialog) {
            ((ProgressDialog) dialog).setMessage(dialog.getContext().getString(R.string.please_wait));
        }
    }
}
