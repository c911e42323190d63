/*
 * Builds a side panel beside the reward video in landscape layouts and puts the video view back
 * when the presenter unbinds. onCreate looks up the four views; it must run before onBind, which
 * uses them all. onBind saves the video view's layout size and registers a play listener. It then
 * shows or hides the panel, picks which layout to inflate into it, and sets how the video texture
 * is aligned. onUnbind removes the listener and writes the saved width and height back. The
 * listener reveals the video view 200 ms after playback starts.
 */
package com.kwad.components.ad.reward.presenter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.RewardAdHelper;
import com.kwad.components.ad.reward.config.RewardSwitches;
import com.kwad.components.core.video.DetailVideoView;
import com.kwad.components.core.video.VideoPlayListener;
import com.kwad.sdk.components.ComponentManager;
import com.kwad.sdk.components.DevelopMangerComponents;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.OrientationUtils;
import com.kwad.sdk.view.ViewInflater;

public final class RewardRightAreaPresenter extends BasePresenter2 {
    private FrameLayout rightAreaContainer;
    private ViewGroup rightAreaView;
    private ImageView rightAreaBgImage;
    private DetailVideoView videoView;
    private ViewGroup.LayoutParams originalLayoutParams = null;

    /**
     * Registered in onBind and removed in onUnbind, so the delayed reveal only happens while
     * bound.
     */
    private VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public final void onVideoPlayStart() {
            videoView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    videoView.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
    };

    @Override
    public final void onBind() {
        super.onBind();
        final DevelopMangerComponents cd = ComponentManager.get(DevelopMangerComponents.class);
        final ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // The copy keeps the width and height as they were at bind time. With no params, nothing
        // is saved and onUnbind skips the restore.
        if (layoutParams != null) {
            originalLayoutParams = new ViewGroup.LayoutParams(layoutParams);
        }

        rewardContext.playModule.addListener(videoPlayListener);

        AdInfo adInfo = AdTemplateHelper.getAdInfo(rewardContext.adTemplate);
        Context context = getContext();
        boolean isOrientationLandscape = !OrientationUtils.isPortrait();
        boolean shouldShowPlayableEndPage = AdInfoHelper.showPlayableEndInfo(adInfo);
        // A playable ad counts only when the global playable switch is also on.
        boolean isPlayableVideo = AdInfoHelper.isPlayableVideo(adInfo) && RewardSwitches.isPlayableEnabled();
        // Any one of the four conditions is enough to show the panel.
        boolean shouldShowEndcard = RewardAdHelper.isEndCardAd(rewardContext.adTemplate) || AdTemplateHelper.hasAppInfo(rewardContext.adTemplate)
                || shouldShowPlayableEndPage || isPlayableVideo;

        // Both conditions are needed. For example, on a portrait device the panel becomes GONE
        // whatever the ad contains.
        if (isOrientationLandscape && shouldShowEndcard) {
            // For playable videos the panel keeps its layout space but is not drawn.
            rightAreaView.setVisibility(isPlayableVideo ? View.INVISIBLE : View.VISIBLE);
            // The playable end info hides the background image. The app info layout leaves the
            // image in place beneath it.
            if (shouldShowPlayableEndPage) {
                rightAreaBgImage.setVisibility(View.GONE);

                int ksad_playable_end_info = R.layout.ksad_playable_end_info;
                // attachToRoot is false, so the view is added once, by addView below.
                View view = ViewInflater.inflate(context, ksad_playable_end_info, rightAreaContainer, false);
                // Fills the container in width and height.
                rightAreaContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                int apk_info_resource_id = R.layout.ksad_activity_apk_info_landscape;
                View view = ViewInflater.inflate(context, apk_info_resource_id, rightAreaContainer, false);
                rightAreaContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            AdInfo.AdMaterialInfo.MaterialFeature videoInfo = AdInfoHelper.getMaterialFeature(adInfo);
            // A 1080x1920 video is portrait, so its texture is anchored right and centred
            // vertically. Square or wider videos are centred.
            boolean isPortraitVideo = videoInfo.height>videoInfo.width;
            if(!isPortraitVideo){
                videoView.updateTextureViewGravity(Gravity.CENTER);
            }else{
                videoView.updateTextureViewGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
            }

        }else {
            rightAreaView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        videoView = (DetailVideoView) findViewById(R.id.ksad_video_player);
        rightAreaView = (ViewGroup) findViewById(R.id.ksad_play_right_area);
        rightAreaBgImage = (ImageView) findViewById(R.id.ksad_play_right_area_bg_img);
        rightAreaContainer = (FrameLayout) findViewById(R.id.ksad_play_right_area_container);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        rewardContext.playModule.removeListener(videoPlayListener);

        // Only width and height are restored; other fields of the current params stay as they are.
        // Clearing the saved copy makes a second unbind without a new bind do nothing.
        if (originalLayoutParams != null && videoView != null) {
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = originalLayoutParams.width;
                layoutParams.height = originalLayoutParams.height;
                videoView.setLayoutParams(layoutParams);
            }

            if (videoView != null) {
                videoView.setVisibility(View.INVISIBLE);
            }

            originalLayoutParams = null;
        }
    }
}
