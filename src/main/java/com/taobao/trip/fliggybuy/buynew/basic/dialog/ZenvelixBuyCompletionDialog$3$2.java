package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.net.PassengerCertFixInfoNet;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import java.util.Objects;

/**
 * onStart and onCancel only pass through to FusionCallBack unless the surgeon takes them.
 */
public class ZenvelixBuyCompletionDialog$3$2 extends FusionCallBack {
    private static transient ISurgeon $surgeonFlag;
    ZenvelixBuyCompletionDialog$3 clickListener;

    @Override
    public void onStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            super.onStart();
        }
    }

    @Override
    public void onFinish(FusionMessage fusionMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
            return;
        }
        super.onFinish(fusionMessage);
        // The response data must be a PassengerCertFixInfoNet.Response; any other type fails this
        // cast.
        PassengerCertFixInfoNet.Module data = ((PassengerCertFixInfoNet.Response) fusionMessage.getResponseData()).getData();
        if (data.getFlag().equals("1") || data.getFlag().equals("2")) {
            Objects.requireNonNull(this.clickListener);
            throw null;
        } else {
            Objects.requireNonNull(this.clickListener);
            throw null;
        }
    }

    @Override
    public void onFailed(FusionMessage fusionMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, fusionMessage});
            return;
        }
        super.onFailed(fusionMessage);
        Objects.requireNonNull(this.clickListener);
        throw null;
    }

    @Override
    public void onCancel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
        } else {
            super.onCancel();
        }
    }
}
