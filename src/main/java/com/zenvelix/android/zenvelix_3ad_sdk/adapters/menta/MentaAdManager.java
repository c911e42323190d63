/*
 * Menta ad manager built on UnifiedAdManager. In the code shown, its load, show, resume, pause and
 * destroy overrides only write debug logs, and its readiness check reports false. A static flag
 * guarded by a shared lock records SDK initialization once per process, so every instance and ad
 * type sees the same state. initMentaSDK needs mMentaContext and mMentaAppId set first; otherwise
 * it logs an error and returns without marking anything.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.adapters.menta;

import android.content.Context;

import com.zenvelix.android.zenvelix_3ad_sdk.ads.AdConfigManager;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.IAdShowTryLoadListener;
import com.zenvelix.android.zenvelix_3ad_sdk.ads.UnifiedAdManager;

import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IWebView;

/**
 * Menta广告管理器
 * 基于UnifiedAdManager，目前只记录日志，不直接加载或展示广告
 */
public class MentaAdManager extends UnifiedAdManager {
    
    // 插件内广告上下文
    protected Context mMentaContext;
    
    // SDK初始化状态
    private static boolean sdkInitialized = false;
    /**
     * Shared by all instances; serializes the check-and-set of sdkInitialized.
     */
    private static final Object initLock = new Object();
    
    // 插件内配置信息
    protected String mMentaAppId;
    protected String mMentaAppKey;
    
    public MentaAdManager(AdConfigManager.AdType adType) {
        super(adType);
        // Replaces the inherited log tag after the parent constructor runs, so later log lines
        // from this class carry this name.
        TAG = "MentaAdManager";
    }
    
    @Override
    public void loadAd(IWebView webView, JsCallBackContext callBack, IAdShowTryLoadListener tryLoadListener, 
                      String slotID, String placementID, String adType, boolean needVersion) {

        UniApi.c().d(TAG, "loadAd called - placementID: " + slotID);
    }
    
    @Override
    public void showAd(IWebView webView, JsCallBackContext callback,
                      String slotID, String placementID, String adType, boolean needVersion) {

        UniApi.c().d(TAG, "showAd called - placementID: " + slotID);
    }
    
    @Override
    public boolean isAdReady() {
        // Returns false unconditionally, so a caller polling readiness never gets a loaded ad from
        // this manager.
        return false;
    }

    @Override
    public void onResume() {

        UniApi.c().d(TAG, "onResume called");
    }
    
    @Override
    public void onPause() {

        UniApi.c().d(TAG, "onPause called");
    }
    
    @Override
    public void destroy() {

        UniApi.c().d(TAG, "destroy called");
    }
    
    /**
     * 获取错误信息
     */
    protected String getErrorMessage(int errorCode) {
        // Codes 1001 through 1007 map to fixed messages; any other code falls to the generic text
        // with the code appended, e.g. 42 yields a message ending in "42".
        switch (errorCode) {
            case 1001:
                return "Menta SDK未初始化";
            case 1002:
                return "Menta SDK初始化失败";
            case 1003:
                return "广告位ID无效";
            case 1004:
                return "网络请求失败";
            case 1005:
                return "广告加载超时";
            case 1006:
                return "无广告填充";
            case 1007:
                return "广告已过期";
            default:
                return "Menta广告加载失败，错误码: " + errorCode;
        }
    }
    
    /**
     * 初始化Menta SDK
     */
    protected void initMentaSDK() {
        // Unlocked fast path: once the flag is true, later calls only log and return without
        // taking the lock.
        if (sdkInitialized) {

            UniApi.c().d(TAG, "Menta SDK already initialized");
            return;
        }

        // With either field null the flag stays false, so a call made after both are assigned can
        // still succeed.
        if (mMentaContext == null || mMentaAppId == null) {

            UniApi.c().e(TAG, "Menta SDK initialization failed: context or appId is null");
            return;
        }
        
        synchronized (initLock) {
            // Re-checked under the lock because two threads can both pass the first check; only
            // the first to enter sets the flag.
            if (sdkInitialized) {
                return;
            }

            try {
                // 当前项目使用TopOn适配器模式，Menta SDK通过TopOn适配器集成
                // 这里不需要单独初始化Menta SDK，只需要标记为已初始化
                UniApi.c().d(TAG, "Menta SDK initialization skipped - using TopOn adapter mode");
                // No SDK call is made here; setting the flag is the whole initialization step.
                sdkInitialized = true;
                
            } catch (Exception e) {

                // On an exception the flag stays false, so the next call retries.
                UniApi.c().e(TAG, "Menta SDK initialization failed", e);
            }
        }
    }
}
