package com.taobao.trip.wangxin.mpMessage.mtop.followWeitaoAdd;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public final class FollowAddRequestRunnable implements Runnable {
    // Hotpatch hook: when a patch supports a method id, the call is forwarded to it.
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        // The only run that completes normally is one forwarded to a patch that supports id 1.
        if (!InstrumentAPI.support(surgeon, "1")) {
            new RequestFollowAddNet.Request();
            // Always ends in a NullPointerException.
            throw null;
        }
        surgeon.surgeon$dispatch("1", new Object[]{this});
    }
}
