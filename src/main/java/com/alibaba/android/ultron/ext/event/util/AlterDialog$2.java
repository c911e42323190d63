package com.alibaba.android.ultron.ext.event.util;

import android.content.DialogInterface;

class AlterDialog$2 implements DialogInterface.OnCancelListener {
    AlterDialog$2() {
    }

    /**
     * Cancellation runs no code in this listener.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
