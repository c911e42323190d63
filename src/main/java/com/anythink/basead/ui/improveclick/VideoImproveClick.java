/*
 * Picks a VideoImproveView implementation at setup from the offer's improve-click type, then
 * forwards numbered events to it. It prepares the view on 102, shows it in the root layout on 103
 * and hides it on 113. It destroys the view on 112, or on 125 when the map's reset type is 1.
 * Event 113 also sets endCardShown; after that, 102 no longer prepares, and 103 runs the cache
 * helper's end-card action for ads whose type does not match. A destroyed view is set to null and
 * never rebuilt, so later events that use it do nothing.
 */
package com.anythink.basead.ui.improveclick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.basead.click.AdTypeChecker;
import com.anythink.core.common.AdCacheInfo;
import com.anythink.core.common.BaseAdInfo;

import java.util.Map;

public final class VideoImproveClick extends ImproveClickHandler {

    /**
     * Becomes true on event 113 and is never reset, which switches event 103 from showing the view
     * to the end-card branch.
     */
    boolean endCardShown = false;
    com.anythink.basead.ui.videoimprove.VideoImproveView videoView;

    @Override
    final void handleEvent(int type, Map<String, Object> objMap) {
        switch (type) {
            case 102:
                if(!endCardShown && videoView != null) {
                    videoView.prepare();
                }
                break;
            case 103:
                if(!endCardShown) {
                    if(videoView != null) {
                        videoView.show(rootLayout);
                    }
                } else {
                    boolean isAd = AdTypeChecker.isAdTypeMatched(campaign, adInfo);
                    if (!isAd) {
                        // The orientation is read from the container's context, so this path needs
                        // a non-null container.
                        int orientation = AdTypeChecker.getOrientation(adInfo, container.getContext());
                        com.anythink.core.common.cache2.CacheHelper.handleEndCardAction(campaign, adInfo, orientation);
                    }
                }
                break;
            case 112:
                if(videoView != null) {
                    videoView.destroy();
                    videoView = null;
                }
                break;
            case 113:
                endCardShown = true;
                if(videoView != null) {
                    videoView.hide();
                }
                break;
            case 125:
                Object type2 = objMap.get("video_reset_player_view_type");
                // Any value that is not an Integer, including a missing key, counts as type 0 and
                // leaves the view in place. For example, a value of 1 destroys the view and a
                // value of 2 does not.
                int playerViewType = (type2 != null && type2 instanceof Integer) ? (int) type2 : 0;
                if(playerViewType == 1) {
                    if(videoView != null) {
                        videoView.destroy();
                        videoView = null;
                    }
                }
                break;
        }
    }

    @Override
    public final void setup(final Context context, final BaseAdInfo campaign,
                            final AdCacheInfo adInfo,
                            final ViewGroup container,
                            final RelativeLayout layout,
                            final View improveView,
                            final int sceneType,
                            final ImproveClickListener listener) {
        super.setup(context, campaign, adInfo, container, layout, improveView, sceneType, listener);
        // Types 2 to 5 each build their own view class. Any other value leaves videoView null, so
        // every event that uses the view skips it, while event 113 still sets endCardShown.
        int offerType = adInfo.adOffer.getImproveClickType();
        switch (offerType) {
            case 2:
                videoView =  new com.anythink.basead.ui.videoimprove.ImproveViewType2(context, campaign, adInfo, listener, sceneType, container);
                break;
            case 3:
                videoView =  new com.anythink.basead.ui.videoimprove.ImproveViewType3(context, campaign, adInfo, listener, sceneType, container);
                break;
            case 4:
                videoView =  new com.anythink.basead.ui.videoimprove.ImproveViewType4(context, campaign, adInfo, listener, sceneType, container);
                break;
            case 5:
                videoView =  new com.anythink.basead.ui.videoimprove.ImproveViewType5(context, campaign, adInfo, listener, sceneType, container);
                break;
        }
    }

    public interface VideoImproveHost {

        void setMuted(boolean isMuted);

        void onPlay();

        void destroy();

        View getVideoView();

        View getEndCardView();
    }
}
