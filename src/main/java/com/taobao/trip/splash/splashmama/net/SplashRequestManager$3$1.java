package com.taobao.trip.splash.splashmama.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class SplashRequestManager$3$1 extends MTopNetTaskMessage<RequestCRMSplashNet.Request> {
    private static transient ISurgeon $surgeonFlag;
    final SplashRequestManager$3 outer;

    SplashRequestManager$3$1(SplashRequestManager$3 splashRequestManager$3, RequestCRMSplashNet.Request request, Class cls) {
        super(request, cls);
        this.outer = splashRequestManager$3;
    }

    /**
     * Unwraps the payload of a RequestCRMSplashNet.Response. Any other type, and null, yields
     * null, so the response data seen in onFinish can be null.
     */
    public Object convertToNeedObject(Object data) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, data});
        } else if (data instanceof RequestCRMSplashNet.Response) {
            return ((RequestCRMSplashNet.Response) data).getData();
        } else {
            return null;
        }
    }
}
