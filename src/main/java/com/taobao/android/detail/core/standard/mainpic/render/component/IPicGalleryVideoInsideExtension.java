/*
 * Extension contract for video items in the picture gallery. On top of the IAURAExtension
 * lifecycle, it adds hooks around the background image, the video player setup and the created
 * video view.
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
import com.alibaba.android.aura.datamodel.render.AURARenderComponent;
import com.alibaba.android.aura.service.IAURAExtension;
import com.taobao.android.detail.core.standard.video.AbsPicGalleryVideoPlayer;

public interface IPicGalleryVideoInsideExtension extends IAURAExtension {
    void beforeBackgroundRender(ImageView imageView);

    /**
     * Receives the render component together with the player, the container and the video parent,
     * so an implementation can adjust them before rendering goes on.
     */
    void beforeVideoRender(AURARenderComponent component, AbsPicGalleryVideoPlayer videoPlayer, ViewGroup container, ViewGroup videoParent);

    void onVideoViewCreated(ViewGroup videoView);

    @Override
    void onCreate(@NonNull AURAUserContext userContext, @NonNull AURAExtensionManager extensionManager);

    @Override
    void onDataChanged(@NonNull AURAFlowData flowData, @NonNull AURAGlobalData globalData, @NonNull IAURAErrorCallback errorCallback);

    @Override
    void onDestroy();
}
