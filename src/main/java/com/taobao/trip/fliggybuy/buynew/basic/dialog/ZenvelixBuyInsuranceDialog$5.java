package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Click listener with no local body. Unless a handler claims key "1", every click throws
 * NullPointerException.
 */
public class ZenvelixBuyInsuranceDialog$5 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        // No local implementation; only a patched handler can serve this call.
        if (!InstrumentAPI.support(surgeon, "1")) {
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, v});
    }
}
