/*
 * Interstitial adapter that extends the TopOn-based interstitial adapter and adds only diagnostic
 * logging. Ad loads and bidding requests first dump both parameter maps through logRequestParams,
 * then pass the same arguments to the parent, which does the real work. Teardown logs and then
 * delegates.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.adapters.menta;

import android.content.Context;

import cn.evvitra.ad.topon.adapter.EvvitraTopOnInterstitialAdapter;

import com.anythink.core.api.ATBiddingListener;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

/**
 * Menta插屏广告适配器
 * 用于处理Menta广告联盟的插屏广告请求
 * 基于VlionTopOnInterstitialAdapter扩展
 */
public class MentaInterstitialAdapter extends EvvitraTopOnInterstitialAdapter {

    public MentaInterstitialAdapter() {
        UniApi.c().d("MentaInterstitialAdapter", "=== MentaInterstitialAdapter Initialized ===");
    }
    
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        // Logging runs before delegation, so the parameters reach the log even if the parent load
        // then fails.
        logRequestParams("loadCustomNetworkAd", serverExtra, localExtra);

        // 调用父类方法执行实际的广告加载
        super.loadCustomNetworkAd(context, serverExtra, localExtra);
    }
    
    /**
     * 记录请求参数
     */
    private void logRequestParams(String methodName, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        
        // Each map is handled on its own: a null or empty map gives a single warning line;
        // otherwise a header, one "key: value" line per entry in the map's iteration order, and a
        // footer. Null values print as "null" through string concatenation.
        UniApi.c().d("MentaInterstitialAdapter", methodName + " called - using Menta constants");
        
        // 记录ServerExtra参数
        if (serverExtra != null && !serverExtra.isEmpty()) {

            UniApi.c().d("MentaInterstitialAdapter", "=== ServerExtra Parameters ===");
            for (Map.Entry<String, Object> entry : serverExtra.entrySet()) {

                UniApi.c().d("MentaInterstitialAdapter", entry.getKey() + ": " + entry.getValue());
            }

            UniApi.c().d("MentaInterstitialAdapter", "==================================");
        } else {

            UniApi.c().w("MentaInterstitialAdapter", "ServerExtra is null or empty");
        }
        
        // 记录LocalExtra参数
        if (localExtra != null && !localExtra.isEmpty()) {

            UniApi.c().d("MentaInterstitialAdapter", "=== LocalExtra Parameters ===");
            for (Map.Entry<String, Object> entry : localExtra.entrySet()) {

                UniApi.c().d("MentaInterstitialAdapter", entry.getKey() + ": " + entry.getValue());
            }

            UniApi.c().d("MentaInterstitialAdapter", "==================================");
        } else {

            UniApi.c().w("MentaInterstitialAdapter", "LocalExtra is null or empty");
        }
    }
    
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {

        // The parent's result is returned unchanged, so whether bidding started is decided by the
        // parent alone.
        logRequestParams("startBiddingRequest", serverExtra, localExtra);

        // 调用父类方法执行实际的竞价请求
        return super.startBiddingRequest(context, serverExtra, localExtra, biddingListener);
    }
    
    @Override
    public void destory() {

        UniApi.c().d("MentaInterstitialAdapter", "destory called");
        // Parent cleanup still runs after the log line; dropping this call would skip it.
        super.destory();
    }

}
