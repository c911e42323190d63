package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

/**
 * Request callback with four hooked events: id 1 start, 2 finish, 3 failed, 4 cancel.
 */
public class GuessLikePresenter$3 extends FusionCallBack
{
    // Set by the hotpatch runtime to take over methods of this class.
    private static transient ISurgeon $surgeonFlag;
    GuessLikePresenter presenter;

    @Override
    public void onCancel()
    {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            super.onCancel();
            throw null;
        }
        surgeon.surgeon$dispatch("4", new Object[]{this});
    }

    @Override
    public void onFailed(FusionMessage message)
    {
        ISurgeon surgeon = $surgeonFlag;
        // The superclass handles the message first, and only then is the failure reported under
        // code "1003".
        if (!InstrumentAPI.support(surgeon, "3")) {
            super.onFailed(message);
            DetailTrackUtils.reportFailure("1003", message);
            throw null;
        }
        // A patched failure skips both the superclass call and the failure report.
        surgeon.surgeon$dispatch("3", new Object[]{this, message});
    }

    @Override
    public void onFinish(FusionMessage message)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            super.onFinish(message);
            throw null;
        }
        surgeon.surgeon$dispatch("2", new Object[]{this, message});
    }

    @Override
    public void onStart()
    {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this});
    }
}
