/*
 * Extension contract that adds two picture render hooks and a background hook to the
 * IAURAExtension lifecycle; PicGalleryPictureInsideExtension implements it.
 */
package com.taobao.android.detail.core.standard.mainpic.render.component;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.service.IAURAExtension;

public interface IPicGalleryPictureInsideExtension extends IAURAExtension {
    /**
     * In that implementation this hook sets FIT_CENTER scaling and registers the parent for later
     * height changes, and does nothing if either argument is null.
     */
    void beforePicViewRender(ViewGroup parent, ImageView imageView);

    void onContentViewCreated(ViewGroup parent, ImageView imageView);

    @Override
    void onCreate(@NonNull AURAUserContext userContext, @NonNull AURAExtensionManager extensionManager);

    @Override
    void onDataChanged(@NonNull AURAFlowData flowData, @NonNull AURAGlobalData globalData, @NonNull IAURAErrorCallback errorCallback);

    @Override
    void onDestroy();

    /**
     * The implementation shown leaves this hook empty.
     */
    void beforeBackgroundRender(ImageView imageView);
}
