/*
 * Gives a typed view of a loader configuration ValueSet, as returned by
 * BridgeDataWrapper.getAdLoader, and exposes one nested LoaderInitInfo.
 */
package com.bytedance.sdk.openadsdk.core.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.config.bridge.loader.AdLoaderConfig;
import com.bytedance.sdk.openadsdk.mediation.init.config.bridge.loader.LoaderInitInfo;

public class InitBridge extends AdLoaderConfig {

    public InitBridge(ValueSet vs) {
        super(vs);
    }

    public LoaderInitInfo getInitInfo() {
        // The object from h(264103) becomes a LoaderInitInfo directly from a ValueSet, or after
        // gs.k and m from a SparseArray. Anything else, including a missing value, gives null.
        Object obj = this.values.h(264103, Object.class);
        if (obj instanceof ValueSet) {
            return new LoaderInitInfo((ValueSet) obj);
        }
        if (obj instanceof SparseArray) {
            return new LoaderInitInfo(com.bykv.fx.fx.fx.fx.gs.k((SparseArray<Object>) obj).m());
        }
        return null;
    }
}
