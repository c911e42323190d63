package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.app.Dialog;

public class ZenvelixBuyCompletionDialog extends Dialog {
    /**
     * Protected, so only subclasses or this package can create it.
     */
    protected ZenvelixBuyCompletionDialog() {
        super(null);
    }
}
