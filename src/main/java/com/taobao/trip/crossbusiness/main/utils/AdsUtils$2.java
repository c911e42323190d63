package com.taobao.trip.crossbusiness.main.utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.crossbusiness.main.model.AdsBannerNet;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

/**
 * Request callback that passes the banner data, or null, to the listener. With a null listener
 * each outcome stops after the super call.
 */
public final class AdsUtils$2 extends FusionCallBack {
    private static transient ISurgeon $surgeonFlag;
    final AdsUtils.AdsResultListener listener;

    AdsUtils$2(AdsUtils.AdsResultListener adsResultListener) {
        this.listener = adsResultListener;
    }

    @Override public void onCancel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // super runs first; a cancel reaches the listener as null, the same as a failure.
        super.onCancel();
        AdsUtils.AdsResultListener adsResultListener = this.listener;
        if (adsResultListener != null) {
            adsResultListener.onResult(null);
        }
    }

    @Override public void onFailed(FusionMessage fusionMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, fusionMessage});
            return;
        }
        super.onFailed(fusionMessage);
        AdsUtils.AdsResultListener adsResultListener = this.listener;
        if (adsResultListener != null) {
            adsResultListener.onResult(null);
        }
    }

    @Override public void onFinish(FusionMessage fusionMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
            return;
        }
        super.onFinish(fusionMessage);
        // A null message, a payload that is not a Response, or a Response without data all reach
        // the listener as null.
        Object object = fusionMessage != null ? fusionMessage.getResponseData() : null;
        AdsBannerNet.Data data = null;
        if (object instanceof AdsBannerNet.Response) {
            AdsBannerNet.Response response = (AdsBannerNet.Response) object;
            if (response != null) {
                data = response.getData();
            }
        }
        AdsUtils.AdsResultListener adsResultListener = this.listener;
        if (adsResultListener != null) {
            adsResultListener.onResult(data);
        }
    }

    @Override public void onStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            // Without the hook this adds nothing to super.onStart().
            super.onStart();
        }
    }
}
