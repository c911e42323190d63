package com.alibaba.android.ultron.ext.event.util;

import android.content.DialogInterface;

class AlterDialog$3 implements DialogInterface.OnClickListener {
    AlterDialog$3() {
    }

    /**
     * The button index i is ignored; a click runs no code in this listener.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
