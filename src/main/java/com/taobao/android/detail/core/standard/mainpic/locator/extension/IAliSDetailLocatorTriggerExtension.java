/*
 * Declares an AURA extension on the triggering side of the locator: unlike the receiver extension,
 * it does not implement the locator callback itself but is handed one through setCallback.
 * Lifecycle methods are redeclared with non-null parameters.
 */
package com.taobao.android.detail.core.standard.mainpic.locator.extension;

import androidx.annotation.NonNull;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.service.IAURAExtension;
import com.taobao.android.detail.core.standard.mainpic.locator.callback.IAliSDetailLocatorTriggerCallback;

public interface IAliSDetailLocatorTriggerExtension extends IAURAExtension {

    /**
     * Takes the non-null callback whose three methods carry the found and shown locator models.
     */
    void setCallback(@NonNull IAliSDetailLocatorTriggerCallback callback);

    @Override
    void onDataChanged(@NonNull AURAFlowData flowData, @NonNull AURAGlobalData globalData, @NonNull IAURAErrorCallback errorCallback);
    @Override
    void onCreate(@NonNull AURAUserContext auraUserContext, @NonNull AURAExtensionManager extensionManager);
    @Override
    void onDestroy();
}
