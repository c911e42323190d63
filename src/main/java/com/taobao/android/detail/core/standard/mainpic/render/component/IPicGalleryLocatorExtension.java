/*
 * Extension contract implemented by PicGalleryLocatorExtension that only redeclares the three
 * IAURAExtension lifecycle callbacks. That implementation stores its user context in onCreate and
 * reads it back in onDestroy and on scroll, so onCreate must run before either of them.
 */
package com.taobao.android.detail.core.standard.mainpic.render.component;

import androidx.annotation.NonNull;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.service.IAURAExtension;

public interface IPicGalleryLocatorExtension extends IAURAExtension {
    @Override
    void onCreate(@NonNull AURAUserContext userContext, @NonNull AURAExtensionManager extensionManager);

    @Override
    void onDataChanged(@NonNull AURAFlowData flowData, @NonNull AURAGlobalData globalData, @NonNull IAURAErrorCallback errorCallback);

    @Override
    void onDestroy();
}
