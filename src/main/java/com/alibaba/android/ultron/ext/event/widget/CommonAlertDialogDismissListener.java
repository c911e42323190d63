/*
 * Provides a package-private implementation of the platform's DialogInterface.OnDismissListener
 * for use within this widget package.
 */
package com.alibaba.android.ultron.ext.event.widget;

import android.content.DialogInterface;

import java.util.Objects;

class CommonAlertDialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        Objects.requireNonNull(null);
        throw null;
    }
}
