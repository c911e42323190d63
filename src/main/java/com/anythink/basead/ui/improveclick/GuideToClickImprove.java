/*
 * Shows a full-size GuideToClickView over the root layout when numbered events arrive, and reports
 * a tap on it to the listener as action (1, 12). setup must run first, because it creates the view
 * and stores the root layout and scene type that handleEvent reads. Two flags carry state between
 * events. readyToShow is set by event 107 or 108 and gates the scene-1 show on event 103.
 * guideHidden is set by event 113, which blocks that show and hides the view. In scene 3 the guide
 * appears on event 106 for end-card ad types or on event 116 for other types, and neither path
 * checks guideHidden.
 */
package com.anythink.basead.ui.improveclick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.basead.click.AdTypeChecker;
import com.anythink.basead.ui.GuideToClickView;
import com.anythink.core.common.AdCacheInfo;
import com.anythink.core.common.BaseAdInfo;
import com.anythink.core.common.util.ViewUtils;

import java.util.Map;

public final class GuideToClickImprove extends ImproveClickHandler {

    /**
     * Stays false until event 107 or 108 arrives, and only the scene-1 branch of event 103 reads
     * it.
     */
    boolean readyToShow = false;
    boolean guideHidden = false;
    GuideToClickView guideView;

    @Override
    final void handleEvent(int type, Map<String, Object> objMap) {
        switch (type) {
            case 103:
                // When the event map flags an end-card improve, event 103 does nothing in any
                // scene.
                if (hasEndCardImprove(objMap)) {
                    return;
                }
                if (sceneType == 1 && !guideHidden && readyToShow) {
                    if (guideView != null) showGuide();
                }
                break;
            case 106:
                if (sceneType == 3 && AdTypeChecker.isEndCardAdType(campaign)) {
                    showGuide();
                }
                break;
            case 116:
                if (sceneType == 3 && !AdTypeChecker.isEndCardAdType(campaign)) {
                    showGuide();
                }
                break;
            case 107:
            case 108:
                readyToShow = true;
                break;
            case 113:
                guideHidden = true;
                if (guideView != null)
                {
                    guideView.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void showGuide() {
        if (rootLayout != null && guideView != null) {
            // Detaching first lets a repeated show re-add the same view, since ViewGroup.addView
            // rejects a child that already has a parent.
            ViewUtils.removeFromParent(guideView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(guideView, layoutParams);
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
        guideView = new GuideToClickView(context);
        // The click reads the listener field at tap time, so it reports to whatever listener the
        // base class holds then, and does nothing if that listener is null.
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ImproveClickListener clickListener = GuideToClickImprove.this.listener;
                if (clickListener != null) clickListener.onAction(1, 12);
            }
        });
    }
}
