/*
 * Read-only accessors over a ValueSet of mediation parameters, each getter reading one fixed key
 * in the 262101–262119 range. Two keys hold nested ValueSets. getInitInfo wraps 262113 in a
 * ValueSetWrapper and getPriceParams wraps 262102 in a PriceParams, and each returns null when its
 * key yields null. The constructor's null check keeps values non-null for every getter.
 */
package com.bytedance.sdk.openadsdk.wrapper.params;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.fx.gs.fx.ValueSetWrapper;

import java.util.Map;

public class AdMediationParams {
    public final ValueSet values;

    public AdMediationParams(ValueSet values) {
        this.values = (values == null) ? com.bykv.fx.fx.fx.fx.gs.c : values;
    }

    public ValueSetWrapper getInitInfo() {
        ValueSet valueSet = values.h(262113, ValueSet.class);
        return valueSet == null ? null : new ValueSetWrapper(valueSet);
    }

    public boolean isCacheEnabled() {
        return values.e(262111);
    }

    public boolean isEnabled() {
        return values.e(262101);
    }

    public boolean isPreload() {
        return values.e(262103);
    }

    public String getSlotId() {
        return values.h(262109, String.class);
    }

    public String getAdnName() {
        return values.h(262107, String.class);
    }

    public boolean isAutoClose() {
        return values.e(262108);
    }

    public boolean isLoggable() {
        return values.e(262106);
    }

    public String getCustomData() {
        return values.h(262105, String.class);
    }

    public boolean isCustomized() {
        return values.e(262110);
    }

    public boolean isVerbose() {
        return values.e(262104);
    }

    public String getCustomTag() {
        return values.h(262112, String.class);
    }

    public Map<String, Object> getExtras() {
        return values.h(262119, Map.class);
    }

    public PriceParams getPriceParams() {
        // PriceParams reads the ecpm and floor price from this nested set under its own keys,
        // 262001 and 262002.
        ValueSet valueSet = values.h(262102, ValueSet.class);
        return valueSet == null ? null : new PriceParams(valueSet);
    }

}
