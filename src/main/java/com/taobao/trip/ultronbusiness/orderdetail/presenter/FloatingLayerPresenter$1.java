package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class FloatingLayerPresenter$1 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        // Without support for key "1", the click goes to onLayerButtonClick, the same routing as
        // in FloatingLayerPresenter$2.
        if (!InstrumentAPI.support(surgeon, "1")) {
            FloatingLayerPresenter.onLayerButtonClick(null);
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, v});
    }
}
