/*
 * Web card convert handler for reward ads. It stamps the current play duration on every click
 * action and records a conversion in RewardActionRecorder. The duration comes from the reward
 * context's player while the weakly held context is alive, otherwise from the watch time passed
 * in. It is 0 when neither is available.
 */
package com.kwad.components.ad.reward.jsbridge;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.ad.reward.record.RewardActionRecorder;
import com.kwad.components.core.convert.click.AdClickAction;
import com.kwad.components.core.convert.click.ConvertHelper;
import com.kwad.components.core.webview.jshandler.WebCardConvertHandler;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.AdWebViewParams;
import com.kwad.sdk.core.webview.js.listener.WebCardClickListener;
import com.kwad.sdk.core.webview.js.model.WebCardClickData;

import java.lang.ref.WeakReference;

public final class RewardWebViewHandler extends WebCardConvertHandler {
    private WeakReference<RewardContext> rewardRef;
    /**
     * Fallback duration; -1 or any other non-positive value is sent as 0.
     */
    private long watchTime = -1;

    public RewardWebViewHandler(@NonNull AdWebViewParams adWebViewParams, @Nullable ConvertHelper convertHelper, @Nullable RewardContext rewardContext, long watchTime, @Nullable WebCardClickListener clickListener, @Nullable DialogInterface.OnDismissListener onDismissListener) {
        super(adWebViewParams, convertHelper, clickListener, onDismissListener);
        this.watchTime = watchTime;
        if (rewardContext != null) {
            this.rewardRef = new WeakReference<>(rewardContext);
        }
    }

    @Override
    public final AdClickAction.Builder buildClickAction(AdClickAction.Builder builder, WebCardClickData clickData, AdTemplate adTemplate) {
        long duration;
        if (this.rewardRef != null && this.rewardRef.get() != null) {
            RewardContext rewardContext = this.rewardRef.get();
            duration = rewardContext.player.getPlayDuration();
        } else {
            // Example: with the context collected, watchTime 12000 gives 12000 and watchTime -1
            // gives 0.
            duration = this.watchTime > 0 ? this.watchTime : 0L;
        }
        // The duration is set only after the parent builds the action, so it wins over any
        // duration the parent wrote.
        super.buildClickAction(builder, clickData, adTemplate);
        builder.duration = duration;
        return builder;
    }

    @Override
    public final void onConvert() {
        if (this.adWebViewParams != null) {
            // Records the conversion with code 2 for the current ad template; nothing is recorded
            // without web view params.
            RewardActionRecorder.getInstance().record(this.adWebViewParams.getAdTemplate(), 2);
        }
    }
}
