/*
 * Reads the state of one loaded ad slot over a Bridge. Every getter sends its own fixed method id
 * with gs.b(0).m() and returns or unboxes the reply. Two getters get nested bridges back and wrap
 * them in client-side classes, so callers can query them the same way.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.ad;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdInfoBridge;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdViewBridge;

import java.util.Map;

public class AdSlotBridge {

    private final Bridge bridge;

    /**
     * The bridge is stored as given with no null check, so it must be non-null before any getter
     * runs.
     */
    public AdSlotBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public String getSlotId() {
        gs builder = gs.b(0);
        return bridge.call(266103, builder.m(), String.class);
    }

    public boolean isCloseEnabled() {
        gs builder = gs.b(0);
        // Boolean and float getters unbox the reply, so the bridge must answer these ids with a
        // non-null value, or a NullPointerException follows.
        return bridge.call(266007, builder.m(), boolean.class).booleanValue();
    }

    public boolean isVisible() {
        gs builder = gs.b(0);
        return bridge.call(266001, builder.m(), boolean.class).booleanValue();
    }

    public boolean isMuted() {
        gs builder = gs.b(0);
        return bridge.call(266002, builder.m(), boolean.class).booleanValue();
    }

    public float getRatio() {
        gs builder = gs.b(0);
        return bridge.call(266010, builder.m(), float.class).floatValue();
    }

    /**
     * Wraps the Bridge returned for 266101 in an AdViewBridge, or returns null when the reply is
     * null.
     */
    public AdViewBridge getInterstitialAd() {
        gs builder = gs.b(0);
        Bridge bridge = this.bridge.call(266101, builder.m(), Bridge.class);
        if (bridge != null) {
            return new AdViewBridge(bridge);
        }
        return null;
    }

    public boolean isAutoPlay() {
        gs builder = gs.b(0);
        return bridge.call(266005, builder.m(), boolean.class).booleanValue();
    }

    public float getScale() {
        gs builder = gs.b(0);
        return bridge.call(266004, builder.m(), float.class).floatValue();
    }

    public boolean isLoop() {
        gs builder = gs.b(0);
        return bridge.call(266009, builder.m(), boolean.class).booleanValue();
    }

    public int getAdType() {
        gs builder = gs.b(0);
        return bridge.call(266104, builder.m(), int.class).intValue();
    }

    public Map<String, Object> getExtras() {
        gs builder = gs.b(0);
        // The Map reply is handed back as the bridge returns it; no copy is made here.
        return bridge.call(266006, builder.m(), Map.class);
    }

    public boolean isPreloaded() {
        gs builder = gs.b(0);
        return bridge.call(266003, builder.m(), boolean.class).booleanValue();
    }

    public float getDuration() {
        gs builder = gs.b(0);
        return bridge.call(266011, builder.m(), float.class).floatValue();
    }

    /**
     * Same pattern as getInterstitialAd, with id 266102 and an AdInfoBridge wrapper.
     */
    public AdInfoBridge getRewardAd() {
        gs builder = gs.b(0);
        Bridge bridge = this.bridge.call(266102, builder.m(), Bridge.class);
        if (bridge != null) {
            return new AdInfoBridge(bridge);
        }
        return null;
    }

    public String getRequestId() {
        gs builder = gs.b(0);
        return bridge.call(266008, builder.m(), String.class);
    }

    public com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdInfoBridge getAdInfo() { return null; }
}
