/*
 * Rewarded video adapter that extends the TopOn-based reward video adapter and adds diagnostic
 * logging only. On construction it logs the platform name, version and AppId from MentaConstants.
 * Ad loads and bidding requests dump both parameter maps through logRequestParams, then forward
 * the same arguments to the parent. Teardown logs and then delegates.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.adapters.menta;

import android.content.Context;

import cn.evvitra.ad.topon.adapter.EvvitraTopOnRewardVideoAdapter;

import com.anythink.core.api.ATBiddingListener;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

/**
 * Menta激励视频广告适配器
 * 用于处理Menta广告联盟的激励视频广告请求
 * 基于VlionTopOnRewardVideoAdapter扩展
 */
public class MentaRewardedVideoAdapter extends EvvitraTopOnRewardVideoAdapter {

    public MentaRewardedVideoAdapter() {
        // Every construction writes these five lines. The AppId shown is the MentaConstants value,
        // not anything taken from the request parameters.
        UniApi.c().d("MentaRewardedVideoAdapter", "=== Menta Adapter Initialized ===");
        UniApi.c().d("MentaRewardedVideoAdapter", "Platform: " + MentaConstants.MENTA_PLATFORM_NAME);
        UniApi.c().d("MentaRewardedVideoAdapter", "Version: " + MentaConstants.MENTA_NETWORK_VERSION);
        UniApi.c().d("MentaRewardedVideoAdapter", "Using hardcoded AppId: " + MentaConstants.MENTA_APP_ID);
        UniApi.c().d("MentaRewardedVideoAdapter", "==================================");
    }
    
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        // Runs before delegation, so the parameters are logged even when the parent load fails.
        logRequestParams("loadCustomNetworkAd", serverExtra, localExtra);

        // 调用父类方法执行实际的广告加载
        super.loadCustomNetworkAd(context, serverExtra, localExtra);
    }
    
    /**
     * 记录请求参数
     */
    private void logRequestParams(String methodName, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        
        // A null or empty map yields one warning line. Otherwise it yields a header, one "key:
        // value" line per entry in iteration order, and a footer. Null values appear as "null"
        // through string concatenation.
        UniApi.c().d("MentaRewardedVideoAdapter", methodName + " called - using Menta constants");
        
        // 记录ServerExtra参数
        if (serverExtra != null && !serverExtra.isEmpty()) {

            UniApi.c().d("MentaRewardedVideoAdapter", "=== ServerExtra Parameters ===");
            for (Map.Entry<String, Object> entry : serverExtra.entrySet()) {

                UniApi.c().d("MentaRewardedVideoAdapter", entry.getKey() + ": " + entry.getValue());
            }

            UniApi.c().d("MentaRewardedVideoAdapter", "==================================");
        } else {

            UniApi.c().w("MentaRewardedVideoAdapter", "ServerExtra is null or empty");
        }
        
        // 记录LocalExtra参数
        if (localExtra != null && !localExtra.isEmpty()) {

            UniApi.c().d("MentaRewardedVideoAdapter", "=== LocalExtra Parameters ===");
            for (Map.Entry<String, Object> entry : localExtra.entrySet()) {

                UniApi.c().d("MentaRewardedVideoAdapter", entry.getKey() + ": " + entry.getValue());
            }

            UniApi.c().d("MentaRewardedVideoAdapter", "==================================");
        } else {

            UniApi.c().w("MentaRewardedVideoAdapter", "LocalExtra is null or empty");
        }
    }
    
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {

        // The parent's boolean is returned as is; this override does not alter the bidding
        // outcome.
        logRequestParams("startBiddingRequest", serverExtra, localExtra);

        // 调用父类方法执行实际的竞价请求
        return super.startBiddingRequest(context, serverExtra, localExtra, biddingListener);
    }
    
    @Override
    public void destory() {

        UniApi.c().d("MentaRewardedVideoAdapter", "destory called");
        // Parent cleanup runs after the log line and must stay, or the parent's teardown would be
        // skipped.
        super.destory();
    }

}
