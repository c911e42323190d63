/*
 * Extends web card click handling for reward ads. When the delay-call-click flag is on, a click
 * with action type 140 on an element of type 18 goes to the reward context after 1.5 seconds
 * instead of to the parent handler. Click logs get the play duration: from the live player while
 * the context is reachable, otherwise from the construction-time watch time. Clicks are reported
 * through RewardLogHelper.
 */
package com.kwad.components.ad.reward.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.ad.reward.util.RewardLogHelper;
import com.kwad.components.core.webview.jshandler.WebCardClickHandler;
import com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder;
import com.kwad.sdk.core.config.ConfigFlags;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.AdWebViewParams;
import com.kwad.sdk.utils.ViewAnimationUtils;
import com.kwad.sdk.utils.ViewTask;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class ElementClickHandler extends WebCardClickHandler {

    /**
     * Opaque string handed unchanged to RewardContext.onCallClick.
     */
    String clickData;
    /**
     * Fallback play duration, used in logs only when it is positive and the context is gone.
     */
    private long watchTime = -1;
    /**
     * Weak, so this handler does not keep the reward context alive; null when the constructor got
     * no context.
     */
    private WeakReference<RewardContext> rewardRef;

    public ElementClickHandler(RewardContext rewardContext, String clickData, long watchTime, AdWebViewParams adWebViewParams) {
        super(adWebViewParams);
        this.clickData = clickData;
        this.watchTime = watchTime;
        if (rewardContext != null) {
            this.rewardRef = new WeakReference<>(rewardContext);
        }
    }

    @Override
    public final void handleClick(@NonNull WebCardClickHandler.ClickParams clickParams) {
        boolean handled = false;
        if (clickParams.getActionType() == 140 && ConfigFlags.isDelayCallClickEnabled()) {
            boolean isCallElement = false;
            try {
                // An extra that is not JSON, or has no elementType, leaves isCallElement false, so
                // the click falls through to the parent handler.
                if (new JSONObject(clickParams.getExtra()).optInt("elementType") == 18) {
                    isCallElement = true;
                }
            } catch (Exception unused) {
            }
            // Clicks on element type 18 go to the reward context after a delay instead of the default handling.
            if (isCallElement && this.rewardRef != null && this.rewardRef.get() != null) {
                final RewardContext rewardContext = this.rewardRef.get();
                // The context fetched above is held strongly by this task until it runs 1500 ms
                // later.
                ViewAnimationUtils.runOnUiThreadDelay(new ViewTask() {
                    @Override
                    public final void doTask() {
                        rewardContext.onCallClick(ElementClickHandler.this.clickData);
                    }
                }, 1500L);
                handled = true;
            }
        }
        if (!handled) {
            super.handleClick(clickParams);
        }
    }

    @Override
    public final void fillLogInfo(AdLogInfoBuilder adLogInfoBuilder) {
        if (this.rewardRef != null && this.rewardRef.get() != null) {
            long duration = this.rewardRef.get().player.getPlayDuration();
            adLogInfoBuilder.setPlayDuration(duration);
        } else if (this.watchTime > 0) {
            adLogInfoBuilder.setPlayDuration(this.watchTime);
        }
    }

    @Override
    public final void onClickReport(boolean shouldMonitor, AdTemplate adTemplate, @Nullable JSONObject jSONObject, @Nullable AdLogInfoBuilder adLogInfoBuilder) {
        RewardLogHelper.reportClick(shouldMonitor, adTemplate, null, adLogInfoBuilder);
    }
}
