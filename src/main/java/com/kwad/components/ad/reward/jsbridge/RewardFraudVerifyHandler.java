/*
 * Handles the "rewardFraudVerify" bridge call by parsing fraud data from the JSON payload. The
 * verdict is written into the weakly referenced reward context: fraudStatus becomes 3 for fraud
 * and 2 otherwise, and fraudCode takes the data's code. No reply is sent.
 */
package com.kwad.components.ad.reward.jsbridge;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.ad.reward.model.RewardFraudVerifyRespInfo;
import com.kwad.sdk.core.log.AdLog;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.WebViewCallback;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class RewardFraudVerifyHandler implements BridgeHandler {
    /**
     * If this reference is null or its context has been collected, the write below throws and the
     * exception is reported, not propagated.
     */
    private WeakReference<RewardContext> rewardRef;

    @KsJson
    public static class FraudVerifyParams extends BaseJsonModel {
        public RewardFraudVerifyRespInfo.FraudDataInfo fraudData;
    }

    public RewardFraudVerifyHandler(WeakReference<RewardContext> weakReference) {
        this.rewardRef = weakReference;
    }

    @Override
    @NonNull
    public final String getKey() {
        return "rewardFraudVerify";
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void handleJsCall(String str, @NonNull WebViewCallback webViewCallback) {
        RewardContext rewardContext;
        WeakReference<RewardContext> weakReference = this.rewardRef;
        if (weakReference != null) {
            rewardContext = weakReference.get();
        } else {
            rewardContext = null;
        }
        // Any failure, including a payload without fraudData or a missing context, is caught and
        // sent to AdLog.reportThrowable.
        try {
            JSONObject jSONObject = new JSONObject(str);
            FraudVerifyParams fraudVerifyParams = new FraudVerifyParams();
            fraudVerifyParams.parseJson(jSONObject);
            // Example: isFraud true gives status 3; false gives 2.
            rewardContext.fraudStatus = fraudVerifyParams.fraudData.isFraud() ? 3 : 2;
            rewardContext.fraudCode = fraudVerifyParams.fraudData.getCode();
        } catch (Exception e) {
            AdLog.reportThrowable(e);
        }
    }
}
