/*
 * Base class for scroll extensions on a picture gallery RecyclerView that find the render
 * component model shown at the gallery's first visible position. It keeps the global data passed
 * to onDataChanged, and findFirstVisibleComponent reads the "render_view_item_models" list from
 * it, so the lookup returns null until onDataChanged has run. Lifecycle and scroll callbacks are
 * left abstract for subclasses.
 */
package com.taobao.android.detail.core.standard.video;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.datamodel.render.AURARenderComponent;
import com.alibaba.android.aura.service.render.extension.IAURARenderScrollExtension;
import com.taobao.android.detail.core.standard.utils.AliSDetailMainGalleryRecyclerViewUtil;

import java.util.List;

public abstract class AbsPicGalleryScrollExtension implements IAURARenderScrollExtension {
    @Nullable
    protected AURAGlobalData mGlobalData;

    /**
     * Returns null in four cases: a negative index, no global data yet, a missing or empty model
     * list, or an index past the list's end. For example, index 3 with a 3-item list gives null,
     * while index 2 gives the third component.
     */
    @Nullable
    protected AURARenderComponent findFirstVisibleComponent(@Nullable RecyclerView recyclerView, boolean horizontal) {
        int firstVisibleItemIndex = AliSDetailMainGalleryRecyclerViewUtil.findFirstVisibleItemIndex(recyclerView, horizontal);
        if (firstVisibleItemIndex < 0) {
            return null;
        }
        if (mGlobalData == null) {
            return null;
        }
        // The list is read through the raw List.class, so its elements are assumed to be
        // AURARenderComponent objects in the same order as the adapter positions.
        List<AURARenderComponent> data = mGlobalData.get("render_view_item_models", List.class);
        if (data == null || data.isEmpty()) {
            return null;
        }
        if (firstVisibleItemIndex >= data.size()) {
            return null;
        }
        return data.get(firstVisibleItemIndex);
    }

    /**
     * Subclasses that override this must call super. If they don't, mGlobalData is not refreshed
     * and lookups return null or use a stale list.
     */
    @CallSuper
    @Override
    public void onDataChanged(@NonNull AURAFlowData data, @NonNull AURAGlobalData globalData, @NonNull IAURAErrorCallback errorCallback) {
        mGlobalData = globalData;
    }

    @Override
    public abstract void onCreate(@NonNull AURAUserContext userContext, @NonNull AURAExtensionManager extensionManager);

    @Override
    public abstract void onDestroy();

    @Override
    public abstract void onScrollStateChanged(RecyclerView recyclerView, int newState);

    @Override
    public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
