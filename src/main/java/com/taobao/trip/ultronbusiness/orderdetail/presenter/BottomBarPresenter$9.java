package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.widget.alertdialog.ActionSheetDialog;

import java.util.Objects;

public class BottomBarPresenter$9 implements ActionSheetDialog.OnSheetItemClickListener {
    private static transient ISurgeon $surgeonFlag;
    BottomBarPresenter presenter;

    @Override
    public void onClick(int which) {
        // Picks go to $surgeonFlag under key "1", with this listener and the chosen index which.
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            Objects.requireNonNull(presenter);
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, which});
    }
}
