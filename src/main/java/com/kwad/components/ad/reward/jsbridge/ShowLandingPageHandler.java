/*
 * Handles the "showLandingPage" bridge call. When the payload's openRewardPage flag is set, it
 * shows the reward page for the stored reward context. Otherwise it launches the ad web view
 * activity for the context's ad template. The context, template and reward context are captured at
 * construction and cleared by onDestroy.
 */
package com.kwad.components.ad.reward.jsbridge;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.ad.reward.presenter.RewardPageHelper;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.sdk.core.log.AdLog;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.WebViewCallback;

import org.json.JSONObject;

public final class ShowLandingPageHandler implements BridgeHandler {
    private AdTemplate adTemplate;
    private Context context;
    /**
     * Held strongly until onDestroy nulls it.
     */
    private RewardContext rewardRef;

    @KsJson
    public static class LandingPageParams extends BaseJsonModel {
        public boolean openRewardPage;
    }

    public ShowLandingPageHandler(Context context, RewardContext rewardContext) {
        this.context = context;
        // The constructor reads adTemplate from the context, so a null rewardContext throws here.
        this.adTemplate = rewardContext.adTemplate;
        this.rewardRef = rewardContext;
    }

    @Override
    @NonNull
    public final String getKey() {
        return "showLandingPage";
    }

    @Override
    public final void handleJsCall(String str, @NonNull WebViewCallback webViewCallback) {
        // Parsing errors and any exception from either action are reported through AdLog rather
        // than thrown. The callback is never answered.
        try {
            JSONObject jSONObject = new JSONObject(str);
            LandingPageParams landingPageParams = new LandingPageParams();
            landingPageParams.parseJson(jSONObject);
            if (landingPageParams.openRewardPage) {
                RewardPageHelper.showRewardPage(this.rewardRef);
            } else {
                AdWebViewActivityProxy.launch(this.context, this.adTemplate);
            }
        } catch (Exception e) {
            AdLog.reportThrowable(e);
        }
    }

    @Override
    public final void onDestroy() {
        this.rewardRef = null;
        this.context = null;
        this.adTemplate = null;
    }
}
