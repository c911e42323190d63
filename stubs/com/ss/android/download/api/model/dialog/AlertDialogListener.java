// Stand-in for com.ss.android.download.api.model.dialog.AlertDialogListener of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.download.api.model.dialog;

public interface AlertDialogListener {
    default void onNegativeClick(android.content.DialogInterface p0) {}
    default void onPositiveClick(android.content.DialogInterface p0) {}
    default void onCancel(android.content.DialogInterface p0) {}
}
