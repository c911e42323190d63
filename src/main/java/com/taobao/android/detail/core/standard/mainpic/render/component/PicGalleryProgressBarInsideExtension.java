/*
 * Refreshes the main picture gallery's progress bar while a floating-mode page scrolls. onCreate
 * keeps the user context and, in floating mode, registers one scroll listener on the Context
 * returned by e(). onDataChanged caches the global data that the listener uses to find the
 * RecyclerView stored under "render_view". onDestroy removes the same listener.
 */
package com.taobao.android.detail.core.standard.mainpic.render.component;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.annotation.AURAExtensionImpl;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.taobao.android.detail.core.detail.activity.IFloatingActivityMode;
import com.taobao.android.detail.core.standard.mainpic.render.scroll.AliSDetailInsideScrollListener;
import com.taobao.android.detail.core.standard.mainpic.render.scroll.BaseAliDetailInsideScrollListener;
import com.taobao.android.detail.core.standard.utils.AliSDetailInsideUtil;
import com.taobao.android.detail.core.standard.utils.AliSDetailMainGalleryRecyclerViewUtil;

@AURAExtensionImpl(code = "alidetail.impl.render.component.creator.progressBar.inside.ext")
public final class PicGalleryProgressBarInsideExtension implements IPicGalleryProgressBarInsideExtension {
    private AURAUserContext mAURAContext;
    private AURAGlobalData mGlobalData;
    /**
     * Kept in a field so that onDestroy removes the very instance that onCreate added.
     */
    private AliSDetailInsideScrollListener mListener = new BaseAliDetailInsideScrollListener() {
        @Override
        public void onInsideScroll(int scrollX, int scrollY, float progress) {
            Context activity = mAURAContext.e();
            // The mode is checked again on each scroll event, so nothing is refreshed outside
            // floating mode.
            if (!AliSDetailInsideUtil.isFloatingActivityMode(activity)) {
                return;
            }
            // Global data stays null until the first onDataChanged, so scrolls before then are
            // dropped.
            if (mGlobalData == null) {
                return;
            }
            RecyclerView recyclerView = mGlobalData.get("render_view", RecyclerView.class);
            // A missing "render_view" entry makes the refresh a no-op.
            if (recyclerView != null) {
                AliSDetailMainGalleryRecyclerViewUtil.notifyProgressBarChanged(recyclerView);
            }
        }
    };

    @Override
    public void onCreate(@NonNull AURAUserContext context, @NonNull AURAExtensionManager manager) {
        mAURAContext = context;

        Context activity = context.e();
        // The cast below relies on this check having passed.
        if (!AliSDetailInsideUtil.isFloatingActivityMode(activity)) {
            return;
        }

        IFloatingActivityMode floatingActivityMode = (IFloatingActivityMode) activity;
        floatingActivityMode.addOnFloatingActivityScroll(mListener);
    }

    @Override
    public void onDataChanged(@NonNull AURAFlowData data, @NonNull AURAGlobalData globalData, @NonNull IAURAErrorCallback errorCallback) {
        // Replaced on each data change, so the listener always reads the latest global data.
        mGlobalData = globalData;
    }

    @Override
    public void onDestroy() {
        // onCreate must have run first, or mAURAContext is still null here.
        Context activity = mAURAContext.e();
        if (!AliSDetailInsideUtil.isFloatingActivityMode(activity)) {
            return;
        }

        IFloatingActivityMode floatingActivityMode = (IFloatingActivityMode) activity;
        floatingActivityMode.removeOnFloatingActivityScroll(mListener);
    }
}
