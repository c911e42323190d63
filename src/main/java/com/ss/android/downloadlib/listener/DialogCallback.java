/*
 * Routes the dialog UI's click and cancel callbacks back to the listeners stored on the
 * DialogBuilder. It passes the standard button constants, so listeners receive the same which
 * values as with a platform dialog.
 */
package com.ss.android.downloadlib.listener;

import android.content.DialogInterface;

import com.ss.android.download.api.model.dialog.AlertDialogListener;

class DialogCallback implements AlertDialogListener {

    final DialogBuilder outer;

    DialogCallback(DialogBuilder dialogBuilder) {
        this.outer = dialogBuilder;
    }

    @Override
    public void onNegativeClick(DialogInterface dialogInterface) {
        if (outer.negativeListener != null) {
            outer.negativeListener.onClick(dialogInterface, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    @Override
    public void onPositiveClick(DialogInterface dialogInterface) {
        if (outer.positiveListener != null) {
            outer.positiveListener.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancel is forwarded only when both a listener and a dialog interface are present; a null
        // interface drops the event.
        if (outer.cancelListener != null && dialogInterface != null) {
            outer.cancelListener.onCancel(dialogInterface);
        }
    }
}
