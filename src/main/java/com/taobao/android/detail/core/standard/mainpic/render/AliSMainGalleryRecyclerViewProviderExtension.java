/*
 * Registers, under the extension code in the annotation, a render extension whose only work is to
 * supply the main gallery's container view. getContainerView builds an AliSMainGalleryRecyclerView
 * from the result of the stored user context's e() method. onCreate must run first to store that
 * user context; every other render and lifecycle hook is left empty.
 */
package com.taobao.android.detail.core.standard.mainpic.render;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AliSMainGalleryRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAInputData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.annotation.AURAExtensionImpl;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.datamodel.render.AURARenderComponent;
import com.alibaba.android.aura.datamodel.render.AURARenderIO;
import com.alibaba.android.aura.service.render.extension.IAURARenderV2Extension;

import java.util.List;

@AURAExtensionImpl(code = "alidetail.impl.mainGallery.recyclerView.provider")
public final class AliSMainGalleryRecyclerViewProviderExtension implements IAURARenderV2Extension {

    /**
     * Set in onCreate and read only by getContainerView; null until onCreate has been called.
     */
    private AURAUserContext mAuraUserContext;

    @Nullable
    @Override
    public RecyclerView getContainerView(@NonNull Context context) {
        // The Context parameter is not used; the view is built from mAuraUserContext.e(), so
        // calling this before onCreate throws a NullPointerException.
        return new AliSMainGalleryRecyclerView(mAuraUserContext.e());
    }

    @Override
    public void beforeRender(@NonNull AURAInputData<AURARenderIO> auraInputData) {

    }

    @Override
    public void afterRender(@NonNull View view) {

    }

    @Override
    public void beforeBindData(@NonNull AURARenderComponent auraRenderComponent) {

    }

    @Override
    public void afterBindData(@NonNull List<AURARenderComponent> itemComponents) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDataChanged(@NonNull AURAFlowData auraFlowData, @NonNull AURAGlobalData auraGlobalData, @NonNull IAURAErrorCallback iauraErrorCallback) {

    }

    @Override
    public void onCreate(@NonNull AURAUserContext auraUserContext, @NonNull AURAExtensionManager auraExtensionManager) {
        // Stored for getContainerView, which needs it to build the gallery view.
        this.mAuraUserContext = auraUserContext;
    }

    @Override
    public void onFlatEachRenderComponent(@NonNull AURARenderComponent auraRenderComponent) {

    }

    @Override
    public void onContentViewCreated(@NonNull View view) {

    }

    @Override
    public void onLayoutComplete(@NonNull View view, @NonNull RecyclerView.State state) {

    }
}
