/*
 * Wraps a ValueSet so callers can read slot settings from it. Count, orientation, code id and
 * express size come from an AdSlot2 built over the same set. The ad type and an extra bridge are
 * read from the set directly by key. getAdInfo goes one step further, through the slot's bridge.
 */
package com.bytedance.sdk.gromore.adapter;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdInfoBridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.AdSlot2;

public class AdWrapper {

    private ValueSet valueSet;
    private AdSlot2 mediationAd;

    public AdWrapper(ValueSet valueSet) {
        this.valueSet = valueSet;
        mediationAd = new AdSlot2(valueSet);
    }

    public AdInfoBridge getAdInfo() {
        // Either the slot or its bridge may be absent, and in both cases the result is null
        // instead of an exception.
        if (mediationAd != null && mediationAd.getSlotBridge() != null) {
            return mediationAd.getSlotBridge().getAdInfo();
        }
        return null;
    }

    public int getAdCount() {
        return mediationAd.getAdCount();
    }

    public int getOrientation() {
        return mediationAd.getOrientation();
    }

    public String getCodeId() {
        return mediationAd.getCodeId();
    }

    public float getExpressWidth() {
        return mediationAd.getExpressWidth();
    }

    public int getAdType() {
        // Without a ValueSet the type falls back to 0, and the extra bridge below falls back to
        // null.
        if (valueSet != null) {
            return valueSet.intValue(3);
        }
        return 0;
    }
    
    public float getExpressHeight() {
        return mediationAd.getExpressHeight();
    }

    public Bridge getExtraBridge() {
        if (valueSet != null) {
            return valueSet.objectValue(8302, Bridge.class);
        }
        return null;
    }
}
