package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import android.content.DialogInterface;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.orderdetail.model.global.ButtonModel;

public class BottomBarPresenter$7 implements DialogInterface.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    ButtonModel model;
    BottomBarPresenter presenter;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
            return;
        }
        // Every dialog button, whatever which is, runs the same action with the stored model.
        // presenter must be set, or this throws NullPointerException.
        presenter.performButtonAction(model);
    }
}
