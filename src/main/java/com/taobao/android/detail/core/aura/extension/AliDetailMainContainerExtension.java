/*
 * Supplies the AURA render service with the RecyclerView it should use as the main container. The
 * view is fetched under the "mainRecyclerView" key from the user context saved in onCreate, and
 * the other lifecycle callbacks do nothing. onCreate must run before getContainerView, since
 * mUserContext is set only there.
 */
package com.taobao.android.detail.core.aura.extension;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.annotation.AURAExtensionImpl;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.service.render.extension.IAURARenderExtension;

/**
 * 详情定制AURA的渲染容器
 */
@AURAExtensionImpl(code = "alidetail.impl.render.containerView")
public final class AliDetailMainContainerExtension implements IAURARenderExtension {

    AURAUserContext mUserContext;

    @Override
    public void onDataChanged(@NonNull AURAFlowData flowData, @NonNull AURAGlobalData globalData, @NonNull IAURAErrorCallback errorCallback) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onContentViewCreated(@NonNull View view) {

    }

    @Override
    public RecyclerView getContainerView(@NonNull Context context) {
        // The context argument is not used, and the view comes from the stored user context
        // instead.
        return mUserContext.g("mainRecyclerView", RecyclerView.class, null);
    }

    @Override
    public void onCreate(@NonNull AURAUserContext userContext, @NonNull AURAExtensionManager extensionManager) {
        mUserContext = userContext;
    }
}
