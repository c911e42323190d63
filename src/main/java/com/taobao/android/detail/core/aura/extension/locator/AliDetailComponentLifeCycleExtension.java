/*
 * Records the height of each render component when its view holder appears, handing the holder's
 * item view to a page scroll manager looked up from the user context under
 * "AuraPageScrollManager". onCreate must run before onAppear, because it stores the user context
 * that the lookup reads. Heights are stored against the component's key. Disappearance, data
 * changes and destroy are ignored.
 */
package com.taobao.android.detail.core.aura.extension.locator;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.annotation.AURAExtensionImpl;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.datamodel.render.AURARenderComponent;
import com.alibaba.android.aura.service.render.extension.IAURARenderComponentLifeCycleExtension;
import com.taobao.android.detail.core.aura.page.scroll.AbsAliDetailPageScrollManager;

@AURAExtensionImpl(code = "alidetail.impl.render.component.lifecycle")
public final class AliDetailComponentLifeCycleExtension implements IAURARenderComponentLifeCycleExtension {

    @NonNull
    private AURAUserContext mUserContext;

    private void recordComponentHeight(@Nullable RecyclerView.ViewHolder componentHolder, @Nullable AURARenderComponent renderComponent) {
        // Skips holders without a view, and components whose key is null or empty, since the key
        // is what the height is stored under.
        if (componentHolder == null || componentHolder.itemView == null || renderComponent == null || TextUtils.isEmpty(renderComponent.key)) {
            return;
        }
        // The manager is looked up on every appearance rather than cached, and a missing manager
        // turns the call into a no-op.
        AbsAliDetailPageScrollManager scrollManager = mUserContext.f("AuraPageScrollManager", AbsAliDetailPageScrollManager.class);
        if (scrollManager == null) {
            return;
        }
        scrollManager.setItemHeight(renderComponent.key, componentHolder.itemView);
    }

    @Override
    public void onAppear(RecyclerView.ViewHolder holder, int position, AURARenderComponent renderComponent) {
        recordComponentHeight(holder, renderComponent);
    }

    @Override
    public void onDisappear(RecyclerView.ViewHolder holder, int position, AURARenderComponent renderComponent) {

    }

    @Override
    public void onCreate(@NonNull AURAUserContext userContext, @NonNull AURAExtensionManager extensionManager) {
        mUserContext = userContext;
    }

    @Override
    public void onDataChanged(@NonNull AURAFlowData flowData, @NonNull AURAGlobalData globalData, @NonNull IAURAErrorCallback errorCallback) {

    }

    @Override
    public void onDestroy() {

    }
}
