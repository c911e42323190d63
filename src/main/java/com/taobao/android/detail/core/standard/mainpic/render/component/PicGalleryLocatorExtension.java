/*
 * Fades the gallery anchor view as a floating activity scrolls. onCreate keeps the user context
 * and, when its context is in floating mode, registers a scroll listener on it. onDataChanged
 * keeps the latest global data; on every scroll the listener fetches the anchor view from that
 * data and sets its alpha to the progress. onDestroy removes the same listener under the same mode
 * check and reads the stored context, so onCreate must have run first.
 */
package com.taobao.android.detail.core.standard.mainpic.render.component;

import android.content.Context;

import androidx.annotation.NonNull;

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
import com.taobao.android.detail.core.standard.widget.anchor.PicGalleryAnchorView;

@AURAExtensionImpl(code="alidetail.impl.render.component.creator.locatorbar.inside.ext")
public final class PicGalleryLocatorExtension implements IPicGalleryLocatorExtension {
    private AURAUserContext mAURAContext;
    private AURAGlobalData mGlobalData;
    /**
     * Held as one instance so that the object removed in onDestroy is the same one added in
     * onCreate.
     */
    private AliSDetailInsideScrollListener mListener = new BaseAliDetailInsideScrollListener(){

        @Override
        public void onInsideScroll(int height, int distance, float progress) {
            if (!AliSDetailInsideUtil.isFloatingActivityMode(PicGalleryLocatorExtension.this.mAURAContext.e())) {
                return;
            }
            // Global data arrives only with the first onDataChanged, so scroll events before that
            // are ignored.
            if (PicGalleryLocatorExtension.this.mGlobalData == null) {
                return;
            }
            PicGalleryAnchorView picGalleryAnchorView = PicGalleryLocatorExtension.this.mGlobalData.get("AliDetailMainGalleryAnchorView", PicGalleryAnchorView.class);
            if (picGalleryAnchorView == null) {
                return;
            }
            // Progress goes straight into alpha: 0 hides the anchor, 1 shows it fully, and 0.5
            // leaves it half transparent.
            picGalleryAnchorView.setAlpha(progress);
        }
    };

    @Override
    public void onCreate(@NonNull AURAUserContext aURAUserContext, @NonNull AURAExtensionManager aURAExtensionManager) {
        this.mAURAContext = aURAUserContext;
        Context context = aURAUserContext.e();
        // The cast below happens only after this mode check passes.
        if (!AliSDetailInsideUtil.isFloatingActivityMode(context)) {
            return;
        }
        ((IFloatingActivityMode)context).addOnFloatingActivityScroll(this.mListener);
    }

    @Override
    public void onDataChanged(@NonNull AURAFlowData aURAFlowData, @NonNull AURAGlobalData aURAGlobalData, @NonNull IAURAErrorCallback iAURAErrorCallback) {
        this.mGlobalData = aURAGlobalData;
    }

    @Override
    public void onDestroy() {
        Context context = this.mAURAContext.e();
        if (!AliSDetailInsideUtil.isFloatingActivityMode(context)) {
            return;
        }
        ((IFloatingActivityMode)context).removeOnFloatingActivityScroll(this.mListener);
    }
}
