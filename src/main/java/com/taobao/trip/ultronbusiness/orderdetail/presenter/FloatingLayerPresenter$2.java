package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class FloatingLayerPresenter$2 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        // Same routing as FloatingLayerPresenter$1: key "1" goes to $surgeonFlag, otherwise
        // onLayerButtonClick.
        if (!InstrumentAPI.support(surgeon, "1")) {
            FloatingLayerPresenter.onLayerButtonClick(null);
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, v});
    }
}
