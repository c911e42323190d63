/*
 * Refuses every page-init message: unless the hook for id 1 handles the call, the message gets
 * error 1001 with the code "DOWNGRADE_ERROR" and a fixed description, and processFusionMessage
 * returns false.
 */
package com.taobao.trip.train.actor;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionMessage;

public class JsPageInitActor extends FusionActor {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean processFusionMessage(FusionMessage fusionMessage) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage})).booleanValue();
        }
        fusionMessage.setError(1001, "DOWNGRADE_ERROR", "异常全局服务降级");
        return false;
    }
}
