/*
 * Read-only view of four ad flags in a ValueSet: skip, mute and auto-play switches under 261008,
 * 261017 and 261011, and a session id under 261001.
 */
package com.bytedance.sdk.openadsdk.wrapper.params;

import com.bykv.vk.openvk.api.proto.ValueSet;

public class AdFlags {
    public final ValueSet values;

    public AdFlags(ValueSet values) {
        // A null ValueSet falls back to gs.c, so the getters never dereference null.
        this.values = values == null ? com.bykv.fx.fx.fx.fx.gs.c : values;
    }

    public boolean isSkipEnabled() {
        return this.values.e(261008);
    }

    public boolean isMuteEnabled() {
        return this.values.e(261017);
    }

    public String getSessionId() {
        return this.values.h(261001, String.class);
    }

    public boolean isAutoPlayEnabled() {
        return this.values.e(261011);
    }

}
