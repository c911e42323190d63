/*
 * Dispatches numeric call codes arriving through the Bridge interface to four abstract playback
 * and reporting hooks, and exposes a ValueSet from values() that is built once. Subclasses
 * implement the hooks and may extend call(); codes not listed are ignored.
 */
package com.bytedance.sdk.openadsdk.bridge.ad;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.bridge.stats.BridgeEventSender;

/**
 * 广告基础接口
 */
public abstract class BaseAdBridge implements Bridge {

    @Override
    public <T> T call(int callType, ValueSet valueSet, Class<T> returnType) {
        // Codes 210101 to 210104 map to the four hooks, and every path, including unknown codes,
        // returns null, so callers get no result from this level.
        switch (callType) {
            case 210101:
                setVideoProgress(valueSet.l(0));
                break;
            case 210102:
                reportEvent(valueSet.l(0),
                        valueSet.h(1, String.class),
                        valueSet.h(2, String .class));
                break;
            case 210103:
                setVolume(valueSet.l(0));
                break;
            case 210104:
                setBridgeListener(new BridgeEventSender(valueSet.h(0, Bridge.class)));
                break;
            default:
                break;
        }
        return null;
    }

    private ValueSet cachedValues;
    @Override
    public ValueSet values() {
        // The ValueSet is built on the first request and returned as is afterwards; a null field
        // means it has not been built yet.
        if (cachedValues != null) return cachedValues;

        gs bridgeValues = gs.a();

        return cachedValues = bridgeValues.m();
    }

    public abstract void setVideoProgress(Double aDouble);

    public abstract void reportEvent(Double aDouble, String string2, String string3);

    public abstract void setVolume(Double aDouble);

    public abstract void setBridgeListener(BridgeEventSender eventSender);
}
