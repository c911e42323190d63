/*
 * Gives a typed view of a settings ValueSet and unwraps two nested entries, InitInfo and
 * PriceParams, each accepted as a ValueSet or a SparseArray. The nested Builder collects entries
 * into one gs instance through chained setters and turns them into a new SettingsBridge in build.
 * BridgeDataWrapper.getAdSettings also creates instances of this class.
 */
package com.bytedance.sdk.openadsdk.core.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.config.bridge.loader.InitInfo;
import com.bytedance.sdk.openadsdk.wrapper.params.AdMediationParams;
import com.bytedance.sdk.openadsdk.wrapper.params.PriceParams;

public class SettingsBridge extends AdMediationParams {
    public SettingsBridge(ValueSet vs) {
        super(vs);
    }

    @Override
    public InitInfo getInitInfo() {
        // Reads h(262113). A ValueSet is wrapped directly and a SparseArray first goes through
        // gs.k and m. Any other value, including a missing one, returns null.
        Object obj = this.values.h(262113, Object.class);
        if (obj instanceof ValueSet) {
            return new InitInfo((ValueSet) obj);
        }
        if (obj instanceof SparseArray) {
            return new InitInfo(com.bykv.fx.fx.fx.fx.gs.k((SparseArray<Object>) obj).m());
        }
        return null;
    }

    @Override
    public PriceParams getPriceParams() {
        // Applies the same unwrapping to 262102, giving PriceParams, or null when the value is
        // neither a ValueSet nor a SparseArray.
        Object obj = this.values.h(262102, Object.class);
        if (obj instanceof ValueSet) {
            return new PriceParams((ValueSet) obj);
        }
        if (obj instanceof SparseArray) {
            return new PriceParams(com.bykv.fx.fx.fx.fx.gs.k((SparseArray<Object>) obj).m());
        }
          return null;

    }

    public static class Builder {
        /**
         * Every setter writes into this single instance from gs.a(), so all settings made before
         * build end up in the same SettingsBridge.
         */
        private final com.bykv.fx.fx.fx.fx.gs valueSet = com.bykv.fx.fx.fx.fx.gs.a();

        public Builder setNestedConfig(PriceParams nestedParams) {
            valueSet.h(262102, null);
            return this;
        }

        /**
         * Each boolean setter passes its argument to j under a fixed key, here 262103, and returns
         * this builder so calls can be chained.
         */
        public Builder setFlagThree(boolean flagThree) {
            valueSet.j(262103, flagThree);
            return this;
        }

        public Builder setFlagSeven(boolean flagSeven) {
            valueSet.j(262104, flagSeven);
            return this;
        }

        public Builder clearStringTwo(String stringThree) {
            valueSet.i(262105, null);
            return this;
        }

        public Builder setFlagFive(boolean flagFive) {
            valueSet.j(262106, flagFive);
            return this;
        }

        public Builder clearStringThree(String stringSix) {
            valueSet.i(262107, null);
            return this;
        }

        public Builder setFlagFour(boolean flagFour) {
            valueSet.j(262108, flagFour);
            return this;
        }

        public Builder clearStringFive(String stringFive) {
            valueSet.i(262109, null);
            return this;
        }

        public Builder setFlagSix(boolean flagSix) {
            valueSet.j(262110, flagSix);
            return this;
        }

        public Builder setFlagOne(boolean flagOne) {
            valueSet.j(262111, flagOne);
            return this;
        }

        public Builder clearStringFour(String stringFour) {
            valueSet.i(262112, null);
            return this;
        }

        public Builder setFlagTwo(boolean flagTwo) {
            // This setter uses 262101, the lowest key in the builder, so the key order does not
            // follow the setter names.
            valueSet.j(262101, flagTwo);
            return this;
        }

        /**
         * Passes the result of m on the shared gs instance to a new SettingsBridge, whose getters
         * then read the keys set above.
         */
        public com.bytedance.sdk.openadsdk.core.bridge.SettingsBridge build() {
            return new com.bytedance.sdk.openadsdk.core.bridge.SettingsBridge(this.valueSet.m());
        }
    }
}
