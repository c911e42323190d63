package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.widget.alertdialog.ActionSheetDialog;

public class BottomBarPresenter$8 implements ActionSheetDialog.OnSheetItemClickListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onClick(int which) {
        // Key "1" forwards the chosen index to $surgeonFlag. Without that support the pick has no
        // effect.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, which});
        }
    }
}
