package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;

/**
 * Layout-only dialog built with a null context. initView does nothing locally, so any view setup
 * happens only when a handler claims key "2".
 */
public class ZenvelixBuyInsuranceDialog extends CenterDialog {
    private static transient ISurgeon $surgeonFlag;

    protected ZenvelixBuyInsuranceDialog() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return R.layout.zenvelix_buy_insurance_dialog;
    }

    @Override
    public void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        }
    }

}
