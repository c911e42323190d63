/*
 * Drives a GuideToClickV2Controller's lifecycle from numbered events: setup builds it, and events
 * then start, pause, reconfigure or destroy it. Event 114 marks the guide as started, pushes the
 * event map into the controller and starts it. Events 110 and 111 start or pause it only after
 * that, except in scenes 1 and 2, where they act at once. Events 113 and 119 destroy the
 * controller in any scene, while 107 and 108 destroy it only in scene 1. handleEvent never
 * recreates the controller, so once the field is null every later event skips it.
 */
package com.anythink.basead.ui.improveclick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.core.common.AdCacheInfo;
import com.anythink.core.common.BaseAdInfo;

import java.util.Map;

public final class GuideToClickV2Improve extends ImproveClickHandler {

    com.anythink.basead.ui.guidetoclickv2.GuideToClickV2Controller guideV2;
    /**
     * Set on event 114 and never cleared, so from then on events 110 and 111 act in every scene.
     */
    boolean guideStarted = false;

    @Override
    final void handleEvent(int type, Map<String, Object> objMap) {
        switch (type) {
            case 107:
            case 108:
                if (sceneType == 1) {
                    if (guideV2 != null) {
                        // Nulling the field after destroy stops later events from starting or
                        // pausing a destroyed controller.
                        guideV2.destroy();
                        guideV2 = null;
                    }
                }
                break;
            case 114:
                guideStarted = true;
                if (guideV2 != null) {
                    guideV2.updateConfig(objMap);
                    guideV2.start();
                }
                break;
            case 113:
            case 119:
                if (guideV2 != null) {
                    guideV2.destroy();
                    guideV2 = null;
                }
                break;
            case 110:
                if (guideV2 != null) {
                    if (guideStarted || (sceneType == 1 || sceneType == 2)) {
                        guideV2.start();
                    }
                }
                break;
            case 111:
                if (guideV2 != null) {
                    if (guideStarted || (sceneType == 1 || sceneType == 2)) {
                        guideV2.pause();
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
        guideV2 = new com.anythink.basead.ui.guidetoclickv2.GuideToClickV2Controller(context, campaign, adInfo, sceneType, layout, improveView, listener);
    }
}
