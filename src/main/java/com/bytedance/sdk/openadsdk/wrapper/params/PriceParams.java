/*
 * Holds an ecpm and a floor price as doubles under keys 262001 and 262002, read by the getters and
 * written by the Builder. AdMediationParams builds one from its nested set under 262102.
 */
package com.bytedance.sdk.openadsdk.wrapper.params;

import com.bykv.vk.openvk.api.proto.ValueSet;

public class PriceParams {
    public final ValueSet values;

    public PriceParams(ValueSet values) {
        // Null falls back to gs.c, so getEcpm and getFloorPrice never dereference null.
        this.values = (values == null) ? com.bykv.fx.fx.fx.fx.gs.c : values;
    }

    public double getEcpm() {
        return values.l(262001);
    }

    public double getFloorPrice() {
        return values.l(262002);
    }

    // Inner Builder
    public static class Builder {
        private final com.bykv.fx.fx.fx.fx.gs valueSetBuilder;

        public Builder() {
            valueSetBuilder = com.bykv.fx.fx.fx.fx.gs.a();
        }

        public Builder setEcpm(double ecpm) {
            valueSetBuilder.c(262001, ecpm);
            return this;
        }

        public PriceParams build() {
            // The two setters write different keys, so they may be called in any order before
            // build.
            return new PriceParams(valueSetBuilder.m());
        }

        public Builder setFloorPrice(double floorPrice) {
            valueSetBuilder.c(262002, floorPrice);
            return this;
        }

    }

}
