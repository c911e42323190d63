package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

/**
 * Fusion request callback; hook ids 1, 2 and 3 belong to finish, failed and cancel.
 */
public class GuessLikePresenter$2 extends FusionCallBack
{
    // Set by the hotpatch runtime to take over methods of this class.
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onCancel()
    {
        ISurgeon surgeon = $surgeonFlag;
        // A patch replaces the whole handler, so the superclass callback runs only when no patch
        // claims this id.
        if (!InstrumentAPI.support(surgeon, "3")) {
            super.onCancel();
            throw null;
        }
        surgeon.surgeon$dispatch("3", new Object[]{this});
    }

    @Override
    public void onFailed(FusionMessage message)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            super.onFailed(message);
            throw null;
        }
        // Arguments go as this then message; a patch for id "2" must expect that layout.
        surgeon.surgeon$dispatch("2", new Object[]{this, message});
    }

    @Override
    public void onFinish(FusionMessage message)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            super.onFinish(message);
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this, message});
    }
}
