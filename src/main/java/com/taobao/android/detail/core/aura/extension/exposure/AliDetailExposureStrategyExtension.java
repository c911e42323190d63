/*
 * Registers an exposure-strategy extension, under the code in its annotation, that reports a fixed
 * strategy value and keeps no state, so its create, data-change and destroy callbacks do nothing.
 */
package com.taobao.android.detail.core.aura.extension.exposure;

import androidx.annotation.NonNull;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.annotation.AURAExtensionImpl;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.taobao.adapter.extension.common.render.lifecycle.IAURAExposureStrategyExtension;

@AURAExtensionImpl(code = "alidetail.impl.exposureItem.strategy")
public final class AliDetailExposureStrategyExtension implements IAURAExposureStrategyExtension {

    @Override
    public int getExposureStrategy() {
        // The value is a constant, so every caller gets the same strategy whatever the user
        // context or flow data.
        return 1;
    }

    @Override
    public void onCreate(@NonNull AURAUserContext userContext, @NonNull AURAExtensionManager extensionManager) {

    }

    @Override
    public void onDataChanged(@NonNull AURAFlowData flowData, @NonNull AURAGlobalData globalData, @NonNull IAURAErrorCallback errorCallback) {
    }

    @Override
    public void onDestroy() {

    }

}
