/*
 * Starts rendering a playable ad with either a fullscreen renderer or a feed renderer, both built
 * in the constructor around one shared PlayableStats. renderPlayable first removes any view tagged
 * "easy_pfwv" from the container and the root, releasing both renderers. For a FrameLayout or
 * RelativeLayout container it then takes the fullscreen path if the ad qualifies, or else the feed
 * path. It stores a StartTask on the chosen renderer and posts a FirstFrameTask to the container.
 * getPlayable checks in the same order, so it returns the listener of the renderer that
 * renderPlayable would use.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.bridge.interaction.emitter.ConfigEmitter;
import com.bytedance.sdk.openadsdk.core.common.AdUtils;
import com.bytedance.sdk.openadsdk.core.model.AdInfo2;
import com.bytedance.sdk.openadsdk.core.model.PlayableUtils;

/**
 * Playable广告的总控制入口。
 */
public class EasyPlayableController {

    PlayableStats stats;
    AdInfo2 context;

    FeedPlayableRenderer feedRenderer;

    PlayableInteractRender fullscreenRenderer;

    public EasyPlayableController(AdInfo2 adInfo, boolean isFullScreen, InteractAdapter interactAdapter) {
        context = adInfo;
        stats = new PlayableStats(adInfo);
        fullscreenRenderer = new PlayableInteractRender(adInfo, isFullScreen, interactAdapter, stats);
        feedRenderer = new FeedPlayableRenderer(context, interactAdapter, stats);
    }

    /**
     * 是否需要渲染该类型。
     *
     * @param isFullscreen 是否是全屏
     */
    private boolean shouldRenderType(boolean isFullscreen) {

        // Ad types 5, 9, 7 and 8 are always rendered, while 3 and 4 are rendered only on the
        // fullscreen path. Any other type is skipped, so adType 3 on the feed path returns false
        // and no render starts.
        int adType = AdUtils.getAdType(context);
        if (adType == 5 || adType == 9) {
            return true;
        } else if (adType == 3 || adType == 4) {
            return isFullscreen;
        } else if (adType == 7 || adType == 8) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回当前的Playable对象。
     */
    public PlayableListener getPlayable() {
        if (PlayableUtils.isFullscreenPlayable(fullscreenRenderer.adInfo)) {
            return fullscreenRenderer.getListener();
        } else if (PlayableUtils.isFeedPlayable(feedRenderer.adInfo)) {
            return feedRenderer.getListener();
        } else {
            // When neither renderer applies, callers get a listener whose methods do nothing, so
            // they need no null check.
            return new PlayableListener() {
                @Override
                public void onPause() {
                }

                @Override
                public void onVisibilityChanged(boolean isVisible) {
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onPlayComplete() {
                }

                @Override
                public void onPlayError() {
                }
            };
        }
    }


    /**
     * 渲染Playable。
     *
     * @param videoContainer 视频容器
     * @param root           素材根视图
     */
    public void renderPlayable(final ViewGroup videoContainer, View root) {
        //需要先移除
        if (videoContainer != null) {
            // Each matching child releases both renderers, whichever one created that view.
            for (int i = 0; i < videoContainer.getChildCount(); i++) {
                View child = videoContainer.getChildAt(i);
                if ("easy_pfwv".equals(child.getTag())) {
                    videoContainer.removeView(child);
                    fullscreenRenderer.release();
                    feedRenderer.destroyWebView();
                }
            }
        }
        if (root instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) root;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if ("easy_pfwv".equals(child.getTag())) {
                    viewGroup.removeView(child);
                    fullscreenRenderer.release();
                    feedRenderer.destroyWebView();
                }
            }
        }

        // This check comes after the cleanup, so stale views are removed even when nothing new is
        // rendered; a null container also stops here.
        if (!(videoContainer instanceof FrameLayout) && !(videoContainer instanceof RelativeLayout)) {
            return;
        }

        if (PlayableUtils.isFullscreenPlayable(fullscreenRenderer.adInfo)) {
            // Styles 0 and 2 use the video container as the StartTask target, and any other style
            // uses the root instead, so style 1 renders over the root.
            int playableStyle = PlayableUtils.getFullscreenConfig(context).getPlayableStyle();
            boolean shouldCoverVideoAndEndCard = (playableStyle == 0 || playableStyle == 2);

            if (shouldRenderType(true)) {
                stats.trackRenderStart(fullscreenRenderer.getRenderType(), shouldCoverVideoAndEndCard);
                // The task is only stored here; the renderer runs it later. On the fullscreen path
                // the cover flag is always true.
                fullscreenRenderer.startTask = new PlayableRenderer.StartTask(fullscreenRenderer, videoContainer,
                        shouldCoverVideoAndEndCard ? videoContainer : root, true);
                // Posting to the container defers the first-frame work until the container's
                // message queue runs it, after this call has returned.
                videoContainer.post(new PlayableRenderer.FirstFrameTask(fullscreenRenderer, videoContainer));
            }
        } else if (PlayableUtils.isFeedPlayable(feedRenderer.adInfo)) {
            int playableStyle = PlayableUtils.getFeedConfig(context).getPlayableStyle();
            boolean shouldCoverVideoAndEndCard = (playableStyle == 0 || playableStyle == 2);
            // On the feed path, style 2 targets the video container but turns off video cover,
            // while style 1 targets the root with cover on.
            boolean shouldCoverVideo = (playableStyle != 2);
            if (shouldRenderType(false)) {
                stats.trackRenderStart(feedRenderer.getRenderType(), shouldCoverVideoAndEndCard);
                feedRenderer.startTask = new PlayableRenderer.StartTask(feedRenderer, videoContainer,
                        shouldCoverVideoAndEndCard ? videoContainer : root, shouldCoverVideo);
                videoContainer.post(new PlayableRenderer.FirstFrameTask(feedRenderer, videoContainer));
            }
        }

    }

    /**
     * The emitter reaches the feed renderer through its bridge and the fullscreen renderer through
     * trackEvent; either may be null-checked out.
     */
    public void setListener(ConfigEmitter emitter) {
        if (feedRenderer != null) {
            feedRenderer.bindListener(emitter);
        }
        if (fullscreenRenderer != null) {
            fullscreenRenderer.trackEvent(emitter);
        }
    }

    /**
     * 进行一些关键资源的释放工作。
     */
    public void destroy() {
        // Releases both renderers no matter which path renderPlayable took.
        fullscreenRenderer.release();
        feedRenderer.destroyWebView();
    }
}
