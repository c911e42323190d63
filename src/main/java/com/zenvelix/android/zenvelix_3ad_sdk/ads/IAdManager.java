/*
 * Defines the contract for a page-driven ad manager: load and show with the page's callback and
 * placement parameters, check readiness, release SDK resources, and follow pause and resume.
 * BaseAdManager declares the same loadAd and showAd signatures but does not implement this
 * interface.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.ads;

import androidx.annotation.Nullable;

import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.unicorn.interfaces.IWebView;

public interface IAdManager {

    /**
     * Takes the same parameters as BaseAdManager.loadAd, so a subclass can satisfy both signatures
     * with one method.
     */
    void loadAd(
            @Nullable IWebView webView, 
            @Nullable JsCallBackContext jsCallback,
            @Nullable IAdShowTryLoadListener tryCallback,
            String placementID, 
            String openUid, 
            String serverData, 
            boolean showNow
    );

    /**
     * Unlike loadAd, this takes no try-load listener.
     */
    void showAd(
            @Nullable IWebView webView,
            @Nullable JsCallBackContext jsCallback, 
            String placementID, 
            String openUid, 
            String serverData, 
            boolean deferredShow
    );

    /**
     * 检查广告是否已加载并准备好显示
     * 
     * @return boolean true表示广告已加载并可以显示，false表示广告尚未加载或不可用
     */
    boolean isAdReady();

    /**
     * 释放广告资源
     * 当不再需要广告对象时，应调用此方法释放底层广告SDK资源
     */
    void destroy();

    /**
     * 广告展示周期管理 - 暂停时保存状态
     */
    void onPause();

    /**
     * 广告展示周期管理 - 恢复时恢复状态
     */
    void onResume();

}
