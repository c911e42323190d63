/*
 * Forwards RecyclerView scroll events from the render layer to the page scroll manager's listener,
 * so the manager can follow scrolling of the main page. The manager is fetched once in onCreate
 * from the user context under "AuraPageScrollManager" and is reused for every later event.
 */
package com.taobao.android.detail.core.aura.extension.locator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.annotation.AURAExtensionImpl;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.service.render.extension.IAURARenderScrollExtension;
import com.taobao.android.detail.core.aura.page.scroll.AbsAliDetailPageScrollManager;

@AURAExtensionImpl(code = "alidetail.impl.render.scroll.locator")
public final class AliDetailMainPageScrollExtension implements IAURARenderScrollExtension {

    private AbsAliDetailPageScrollManager mScrollManager;

    @Override
    public void onCreate(@NonNull AURAUserContext userContext, @NonNull AURAExtensionManager extensionManager) {
        // This can be null if no manager is registered under that key, and the scroll callbacks
        // then do nothing.
        mScrollManager = userContext.f("AuraPageScrollManager", AbsAliDetailPageScrollManager.class);
    }

    @Override
    public void onDataChanged(@NonNull AURAFlowData flowData, @NonNull AURAGlobalData globalData, @NonNull IAURAErrorCallback errorCallback) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (mScrollManager != null) {
            // The listener is requested afresh on each event, so the manager decides which
            // listener receives it.
            mScrollManager.getScrollListener().onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (mScrollManager != null) {
            mScrollManager.getScrollListener().onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onDestroy() {

    }

}
