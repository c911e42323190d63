/*
 * Splash adapter that extends the TopOn-based splash adapter and adds only logging. Each load or
 * bidding request first logs both parameter maps, then forwards the untouched arguments to the
 * parent. Teardown logs before delegating.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.adapters.menta;

import android.content.Context;

import cn.evvitra.ad.topon.adapter.EvvitraTopOnSplashAdapter;

import com.anythink.core.api.ATBiddingListener;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

/**
 * Menta开屏广告适配器
 * 用于处理Menta广告联盟的开屏广告请求
 * 基于VlionTopOnSplashAdapter扩展
 */
public class MentaSplashAdapter extends EvvitraTopOnSplashAdapter {

    public MentaSplashAdapter() {
        UniApi.c().d("MentaSplashAdapter", "=== MentaSplashAdapter Initialized ===");
    }
    
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        // Logging precedes the parent call, so parameters are recorded even if loading then fails.
        logRequestParams("loadCustomNetworkAd", serverExtra, localExtra);

        // 调用父类方法执行实际的广告加载
        super.loadCustomNetworkAd(context, serverExtra, localExtra);
    }
    
    /**
     * 记录请求参数
     */
    private void logRequestParams(String methodName, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        
        // A null or empty map logs a warning line. A filled map logs a header, then each entry as
        // "key: value" in iteration order, then a footer. Null values print as "null".
        UniApi.c().d("MentaSplashAdapter", methodName + " called - using Menta constants");
        
        // 记录ServerExtra参数
        if (serverExtra != null && !serverExtra.isEmpty()) {

            UniApi.c().d("MentaSplashAdapter", "=== ServerExtra Parameters ===");
            for (Map.Entry<String, Object> entry : serverExtra.entrySet()) {

                UniApi.c().d("MentaSplashAdapter", entry.getKey() + ": " + entry.getValue());
            }

            UniApi.c().d("MentaSplashAdapter", "==================================");
        } else {

            UniApi.c().w("MentaSplashAdapter", "ServerExtra is null or empty");
        }
        
        // 记录LocalExtra参数
        if (localExtra != null && !localExtra.isEmpty()) {

            UniApi.c().d("MentaSplashAdapter", "=== LocalExtra Parameters ===");
            for (Map.Entry<String, Object> entry : localExtra.entrySet()) {

                UniApi.c().d("MentaSplashAdapter", entry.getKey() + ": " + entry.getValue());
            }

            UniApi.c().d("MentaSplashAdapter", "==================================");
        } else {

            UniApi.c().w("MentaSplashAdapter", "LocalExtra is null or empty");
        }
    }
    
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {

        // Returns the parent's result unchanged, so the bidding decision stays with the parent.
        logRequestParams("startBiddingRequest", serverExtra, localExtra);

        // 调用父类方法执行实际的竞价请求
        return super.startBiddingRequest(context, serverExtra, localExtra, biddingListener);
    }
    
    @Override
    public void destory() {

        UniApi.c().d("MentaSplashAdapter", "destory called");
        // Keeps the parent's cleanup; removing this call would leave its teardown undone.
        super.destory();
    }

}
