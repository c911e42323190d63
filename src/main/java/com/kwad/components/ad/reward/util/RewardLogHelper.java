/*
 * Static helpers that send reward ad logs. One sends a call position action log carrying the
 * status bar height and the label's Y. One sends a click log built from an AdLogInfoBuilder.
 * Others send click reports that also notify RewardMonitor. reportLog with a boolean first
 * argument and reportIfMatched both just delegate to reportClick.
 */
package com.kwad.components.ad.reward.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.monitor.RewardMonitor;
import com.kwad.components.core.report.ClickReporter;
import com.kwad.sdk.callback.ResultCallback;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.track.AdTrackLog;
import com.kwad.sdk.ui.display.DisplayUtils;

import org.json.JSONObject;

public final class RewardLogHelper {

    public static void reportCallPositionLog(final Context context, final AdTemplate adTemplate, String str, final int callPositionY, JSONObject jSONObject) {
        AdLogInfoBuilder adLogInfoBuilder = new AdLogInfoBuilder();
        // Click type 18 is set on this action log. fillInfo then lets the callback add the status
        // bar height and call position to the track log.
        adLogInfoBuilder.setClickType(18);
        adLogInfoBuilder.fillInfo(adTemplate, str, null, new ResultCallback() {
            @Override
            public final void accept(Object obj) {
                // The status bar height is read when the callback runs, using the captured
                // context.
                AdTrackLog adTrackLog = (AdTrackLog) obj;
                adTrackLog.rewardDetailStatusBarHeight = DisplayUtils.getStatusBarHeight(context);
                adTrackLog.rewardDetailCallPositionY = callPositionY;
            }
        });
        AdLogReporter.reportActionLog(adTemplate, jSONObject, adLogInfoBuilder);
    }

    public static void reportLog(AdTemplate adTemplate, String str, String str2, AdLogInfoBuilder adLogInfoBuilder, JSONObject jSONObject) {
        adLogInfoBuilder.fillInfo(adTemplate, str, str2, null);
        AdLogReporter.reportClickLog(adTemplate, adLogInfoBuilder, jSONObject);
    }

    public static void reportClick(boolean shouldMonitor, AdTemplate adTemplate, @Nullable JSONObject jSONObject, @Nullable AdLogInfoBuilder adLogInfoBuilder) {
        // The JSON argument is not passed on; ClickReporter gets null in its place.
        boolean reported = ClickReporter.getInstance().report(adTemplate, null, adLogInfoBuilder);
        // RewardMonitor is told only when monitoring was asked for and the report went out; its
        // flag is true for adStyle 2.
        if (shouldMonitor && reported) {
            RewardMonitor.reportCallClick(adTemplate.adStyle == 2, adTemplate);
        }
    }
    /** The click report under the name the live end card calls it by. */
    public static void reportLog(boolean shouldMonitor, AdTemplate adTemplate, @Nullable JSONObject jSONObject, @Nullable AdLogInfoBuilder adLogInfoBuilder) {
        reportClick(shouldMonitor, adTemplate, jSONObject, adLogInfoBuilder);
    }

    /** The click report under the name the play-time presenter calls it by. */
    public static void reportIfMatched(boolean shouldMonitor, AdTemplate adTemplate, @Nullable JSONObject jSONObject, @Nullable AdLogInfoBuilder adLogInfoBuilder) {
        reportClick(shouldMonitor, adTemplate, jSONObject, adLogInfoBuilder);
    }
}
