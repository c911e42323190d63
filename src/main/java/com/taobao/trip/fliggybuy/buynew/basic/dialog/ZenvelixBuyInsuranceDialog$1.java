package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.widget.CompoundButton;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Checked-change listener with no local body. Every call goes to the handler for key "1"; without
 * one, it throws NullPointerException.
 */
public class ZenvelixBuyInsuranceDialog$1 implements CompoundButton.OnCheckedChangeListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ISurgeon surgeon = $surgeonFlag;
        // No local implementation; only a patched handler can serve this call.
        if (!InstrumentAPI.support(surgeon, "1")) {
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, buttonView, isChecked});
    }
}
