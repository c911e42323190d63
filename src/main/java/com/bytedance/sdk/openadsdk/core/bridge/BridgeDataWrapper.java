/*
 * Turns two nested entries of the wrapped ValueSet into typed views: SettingsBridge for
 * getAdSettings and InitBridge for getAdLoader. Each nested value may arrive either as a ValueSet
 * or as a SparseArray.
 */
package com.bytedance.sdk.openadsdk.core.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.config.bridge.loader.AdLoaderConfig;
import com.bytedance.sdk.openadsdk.wrapper.params.AdFlags;
import com.bytedance.sdk.openadsdk.wrapper.params.AdMediationParams;

public class BridgeDataWrapper extends AdFlags {

    public BridgeDataWrapper(ValueSet vs) {
        super(vs);
    }

    /**
     * The object from h(261012) is used directly when it is a ValueSet and goes through gs.k and m
     * when it is a SparseArray. A missing value or any other type returns null.
     */
    public AdMediationParams getAdSettings() {
        Object obj = this.values.h(261012, Object.class);
        if (obj instanceof ValueSet) {
            return new SettingsBridge((ValueSet) obj);
        }
        if (obj instanceof SparseArray) {
            return new SettingsBridge(com.bykv.fx.fx.fx.fx.gs.k((SparseArray<Object>) obj).m());
        }
        return null;
    }

    /**
     * Applies the same unwrapping to 261016, giving an InitBridge whose getInitInfo unwraps the
     * next level.
     */
    public AdLoaderConfig getAdLoader() {
        Object obj = this.values.h(261016, Object.class);
        if (obj instanceof ValueSet) {
            return new InitBridge((ValueSet) obj);
        }
        if (obj instanceof SparseArray) {
            return new InitBridge(com.bykv.fx.fx.fx.fx.gs.k((SparseArray<Object>) obj).m());
        }
        return null;
    }
}
