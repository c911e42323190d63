package com.taobao.trip.wangxin.mpMessage.core;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;

import java.util.Map;

public class MpPageDataHelper$5 implements DataCallback {
    private static transient ISurgeon $surgeonFlag;

    public void onData(Object data) {
        final Map<String, Object> pCreateResult = (Map<String, Object>) data;
        final ISurgeon surgeon$dispatcher = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatcher, "1")) {
            surgeon$dispatcher.surgeon$dispatch("1", new Object[] { this, pCreateResult });
        }
    }
    
    public void onError(final String errorCode, final String errorMsg, final Object data) {
        final ISurgeon surgeon$dispatcher = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatcher, "3")) {
            surgeon$dispatcher.surgeon$dispatch("3", new Object[] { this, errorCode, errorMsg, data });
        }
    }
    
    public void onComplete() {
        final ISurgeon surgeon$dispatcher = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatcher, "2")) {
            surgeon$dispatcher.surgeon$dispatch("2", new Object[] { this });
        }
    }
}
