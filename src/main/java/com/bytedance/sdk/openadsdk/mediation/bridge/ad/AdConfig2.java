/*
 * Reads one slot's settings over a Bridge: each getter sends its own fixed method id with
 * gs.b(0).m() and converts the reply into an AdSlot2, an int or a list of strings.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.ad;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.List;

public class AdConfig2 {

    private Bridge bridge;

    public AdConfig2(Bridge bridge) {
        // A null bridge is replaced by gs.d, so the getters never call through a null field.
        this.bridge = bridge != null ? bridge : gs.d;
    }

    public AdSlot2 getAdSlot() {
        gs builder = gs.b(0);
        ValueSet slotValues = this.bridge.call(271045, builder.m(), ValueSet.class);
        return new AdSlot2(slotValues);
    }

    public int getSlotType() {
        gs builder = gs.b(0);
        return this.bridge.call(271044, builder.m(), int.class).intValue();
    }

    public List<String> getKeywords() {
        gs builder = gs.b(0);
        return (List<String>) this.bridge.call(271046, builder.m(), List.class);
    }

}
