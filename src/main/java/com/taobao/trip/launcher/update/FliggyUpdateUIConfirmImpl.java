/*
 * Shows a two-button alert for an update and runs the caller's confirm or cancel runnable when the
 * matching button is pressed.
 */
package com.taobao.trip.launcher.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks the user whether to install an update. The update SDK creates it from the class set in its
 * config.
 */
public class FliggyUpdateUIConfirmImpl {

    public void alertForConfirm(Activity activity, String text, String confirmText, String cancelText,
                                final Runnable onConfirm, final Runnable onCancel) {
        // A null or finishing activity cannot host a dialog; in that case nothing is shown and
        // neither runnable runs.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Either runnable may be null, and the button then only closes the dialog;
                        // closing it with back or an outside tap runs neither runnable.
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancel != null) {
                            onCancel.run();
                        }
                    }
                })
                .show();
    }
}
