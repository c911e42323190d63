/*
 * Combines the AURA extension lifecycle with the three locator callbacks, so one implementation
 * can both run inside the AURA extension manager and receive found and shown locator models. The
 * create, data-change and destroy methods are redeclared here with non-null parameters.
 */
package com.taobao.android.detail.core.standard.mainpic.locator.extension;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.service.IAURAExtension;
import com.taobao.android.detail.core.standard.mainpic.locator.callback.IAliSDetailLocatorTriggerCallback;

public interface IAliSDetailLocatorReceiverExtension extends IAURAExtension, IAliSDetailLocatorTriggerCallback {

    @Override
    void onDataChanged(@NonNull AURAFlowData flowData, @NonNull AURAGlobalData globalData, @NonNull IAURAErrorCallback errorCallback);
    @Override
    void onCreate(@NonNull AURAUserContext auraUserContext, @NonNull AURAExtensionManager extensionManager);
    @Override
    void onDestroy();

    /**
     * Key of the component that receives locator events; may be null, so callers must handle a
     * missing key.
     */
    @Nullable
    String getLocatorReceiverComponentKey();
}
