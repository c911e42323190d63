package com.taobao.trip.splash.splashmama.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class SplashDecideManager$2$1 extends MTopNetTaskMessage<RequestCRMDecideSplashNet.Request> {
    private static transient ISurgeon $surgeonFlag;
    final SplashDecideManager$2 outer;

    SplashDecideManager$2$1(SplashDecideManager$2 splashDecideManager$2, RequestCRMDecideSplashNet.Request request, Class cls) {
        super(request, cls);
        this.outer = splashDecideManager$2;
    }

    /**
     * Unwraps the payload of a RequestCRMDecideSplashNet.Response. Any other type, and null,
     * yields null, which the decide result handling treats as no response.
     */
    public Object convertToNeedObject(Object data) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, data});
        } else if (data instanceof RequestCRMDecideSplashNet.Response) {
            return ((RequestCRMDecideSplashNet.Response) data).getData();
        } else {
            return null;
        }
    }
}
