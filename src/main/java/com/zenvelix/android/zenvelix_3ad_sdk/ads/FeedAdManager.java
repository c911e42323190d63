/*
 * Loads native feed ads for a web page and hands them out one at a time. loadAd stores the
 * caller's parameters and sizes the ad from the top activity's screen width. It then initialises
 * the SDK once and sends the request through a single ATNative, created lazily with a
 * NativeAdListener. When the load completes, the listener refills the two static lists and answers
 * the JS callback with placeholder names. getNativeAd then pops ads from the front of
 * mNativeAdList. release empties both lists and drops the ATNative, so the next load builds a new
 * one.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.common.callback.t;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuAdSdkManager;

import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class FeedAdManager extends BaseAdManager {

    public String TAG = FeedAdManager.class.getSimpleName();

    private static class SingletonHolder {
        private static final FeedAdManager instance = new FeedAdManager();
    }

    public int mWidth = 0;
    public int mHeight = 0;

    /**
     * loadAd stores System.currentTimeMillis() here after it issues the request.
     */
    public final AtomicLong mLoadCost = new AtomicLong(0);

    /**
     * Built by the first successful getATNative call with the placement ID current at that time.
     * Later calls reuse it, whatever placement is then set, until release sets it to null.
     */
    private ATNative atNative;

    /**
     * Ads not yet handed out are also held strongly in mLoadedAds. Readers must handle
     * ref.get() returning null.
     */
    public static List<WeakReference<NativeAd>> mNativeAdList = new LinkedList<>();

    /**
     * Holds the strong references that keep loaded ads alive while mNativeAdList refers to them
     * only weakly. getNativeAd removes each ad from here as it hands it out, and onNativeAdLoaded
     * clears this list before refilling it.
     */
    private static final List<NativeAd> mLoadedAds = new LinkedList<>();

    public static FeedAdManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * A static flag, so initSDK runs its body once per process. The flag is set before the SDK
     * calls run.
     */
    public static boolean isInitialized = false;

    public static void initSDK(Context context) {
        if (isInitialized) {
            return;
        }
        isInitialized = true;

        ATSDK.g(true);
        // 使用 ApplicationContext
        Context appContext = context.getApplicationContext();
        t.O().P(appContext);
        t.O().x(1);
    }

    /**
     * Switches loadAd from the full-width 16:9 size to a narrower 9:16 size.
     */
    public boolean isTwoColumns = false;

    /**
     * Holds the manager through a WeakReference, and each callback returns early once the manager
     * has been collected.
     */
    public static class NativeAdListener implements ATNativeNetworkListener {

        private WeakReference<FeedAdManager> managerRef;

        public NativeAdListener(FeedAdManager manager) {
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onNativeAdLoaded() {
            FeedAdManager manager = managerRef.get();
            if (manager == null) {
                return;
            }

            Logger logger = UniApi.getLogger();
            // This count is taken before the lists are replaced below, so it shows how many ads
            // from the previous load are still live.
            String logMsg = "onNativeAdLoaded: " + getValidNativeAdCount();
            logger.i("NativeAd", logMsg);

            // The returned entries themselves are not used. Only their number decides how many
            // times c is called. Non-null results go into both lists.
            List<ATAdInfo> validAdObjects = manager.atNative.a();
            LinkedList<WeakReference<NativeAd>> newList = new LinkedList<>();

            // Clearing first means ads from an earlier load that were never handed out lose their
            // strong hold here.
            mLoadedAds.clear();
            if (validAdObjects != null && !validAdObjects.isEmpty()) {
                for (ATAdInfo validAdObject : validAdObjects) {
                    // Auto bind custom native ad show config
                    NativeAd nativeAd = manager.atNative.c(getShowConfig());
                    if (nativeAd != null) {
                        newList.add(new WeakReference<>(nativeAd));
                        mLoadedAds.add(nativeAd);
                    }
                }
            }

            CallBackResult result = new CallBackResult();
            JSONArray adArray = new JSONArray();
            int count = newList.size();

            // 清理旧的列表
            mNativeAdList.clear();
            mNativeAdList.addAll(newList);

            // Only placeholder names reach JS, not ad data. For example, 3 loaded ads send
            // "ad_info": ["nativeAd0","nativeAd1","nativeAd2"], and an empty load still succeeds
            // with an empty array.
            for (int i = 0; i < count; i++) {
                adArray.add("nativeAd" + i);
            }
            result.addData("ad_info", adArray);

            // The callback is called directly rather than through jsCallbackSuccess, so
            // mJsCallback stays set afterwards.
            if (manager.getJsCallback() != null) {
                manager.getJsCallback().success(result);
            }

            UniApi.getLogger().i("NativeAd", "onNativeAdLoaded: ");
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            FeedAdManager manager = managerRef.get();
            if (manager == null) {
                return;
            }

            // The same adError.c() string goes both to the log and to the JS error.
            UniApi.getLogger().e("NativeAd", "onNativeAdLoadFail: " + adError.c());
            if (manager.getJsCallback() != null) {
                manager.getJsCallback().error("onNativeAdLoadFail:" + adError.c());
            }
        }

        /**
         * 获取有效原生广告数量
         * @return 有效原生广告数量
         */
        private int getValidNativeAdCount() {
            FeedAdManager manager = managerRef.get();
            if (manager == null) {
                return 0;
            }

            int count = 0;
            // Counts only the references whose ad has not yet been collected.
            for (WeakReference<NativeAd> ref : mNativeAdList) {
                if (ref.get() != null) {
                    count++;
                }
            }
            return count;
        }

        /**
         * 获取原生广告展示配置
         * @return 原生广告展示配置
         */
        private ATShowConfig getShowConfig() {
            // Builds a new config on each call, using two fixed strings. onNativeAdLoaded calls
            // this once for every ad it requests.
            ATShowConfig.Builder builder = new ATShowConfig.Builder();
            builder.b("native_ad_show_1");
            builder.c("native_ad_show_custom_ext");

            return builder.a();
        }
    }

    /**
     * Builds one AdClicked payload for the current placement and fires it twice, under "WVTAKU"
     * and under "WV.TAKU", so listeners registered under either name receive it.
     */
    public void uploadClick(ATAdInfo adInfo) {
        JSONObject sendObj = TakuAdSdkManager.combineData(getPlacementID(), "AdClicked", adInfo, null);
        TakuAdSdkManager.getInstance().fireEventModify(getWebView(), sendObj, "WVTAKU");
        TakuAdSdkManager.getInstance().fireEventModify(getWebView(), sendObj, "WV.TAKU");
    }

    /**
     * Returns null if the context is null, the placement ID is empty, or construction throws. Each
     * case is logged, and the two catch blocks differ only in their log text.
     */
    public ATNative getATNative(Context context) {
        // 空指针检查
        if (context == null) {
            UniApi.getLogger().e(TAG, "Context is null in getATNative");
            return null;
        }

        String placementId = getPlacementID();
        if (placementId == null || placementId.isEmpty()) {
            UniApi.getLogger().e(TAG, "PlacementId is null or empty in getATNative");
            return null;
        }

        // 首次使用时创建
        if (atNative == null) {
            // 使用 ApplicationContext
            Context appContext = context.getApplicationContext();
            try {
                atNative = new ATNative(appContext, placementId, new NativeAdListener(this));
            } catch (NullPointerException e) {
                UniApi.getLogger().e(TAG, "NullPointerException in getATNative: " + e.getMessage());
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                UniApi.getLogger().e(TAG, "Exception in getATNative: " + e.getMessage());
                e.printStackTrace();
                return null;
            }
        }
        return atNative;
    }

    /**
     * Cleared references are pruned first, so the head is normally still live. Ads not yet
     * handed out are held strongly until this method returns them.
     */
    public NativeAd getNativeAd() {
        // 步骤1: 清理已释放的对象
        for (Iterator<WeakReference<NativeAd>> iterator = mNativeAdList.iterator(); iterator.hasNext(); ) {
            WeakReference<NativeAd> ref = iterator.next();
            // Pruning first means the head taken below is usually live, so a cleared reference is
            // not handed out in place of a loaded ad.
            if (ref.get() == null) {
                iterator.remove(); // 移除已释放的对象
            }
        }

        // 步骤2: 从列表中获取一个对象
        if (!mNativeAdList.isEmpty()) {
            // Removing the ad from mLoadedAds drops the strong reference held here, so the caller
            // then owns the ad. If ref.get() is null, remove(null) finds nothing, because only
            // non-null ads are ever added.
            WeakReference<NativeAd> ref = mNativeAdList.remove(0); // 取出并删除第一个元素
            NativeAd ad = ref.get(); // 取出时再判断
            mLoadedAds.remove(ad);
            return ad;
        }

        return null;
    }

    /**
     * Stores the parameters and then delegates; showNow is not used.
     */
    @Override
    public void loadAd(@Nullable IWebView webView, @Nullable JsCallBackContext jsCallback, @Nullable IAdShowTryLoadListener tryCallback, String placementID, String openUid, String serverData, boolean showNow) {
        setParams(webView, jsCallback, tryCallback, placementID, openUid, serverData);

        loadAd();
    }

    /**
     * Accepts the call and does nothing.
     */
    @Override
    public void showAd(@Nullable IWebView webView, @Nullable JsCallBackContext jsCallback, String placementID, String openUid, String serverData, boolean deferredShow) {
        // not support yet

    }

    public void loadAd() {
        // If this returns null, makeSureInitAndTopActivity has already reported the error to JS.
        // The placement check below returns without any JS reply.
        Activity activity = makeSureInitAndTopActivity();
        if (activity == null) {
            UniApi.getLogger().e(TAG, "Context is null in loadAd");
            return;
        }

        String placementId = getPlacementID();
        if (placementId == null || placementId.isEmpty()) {
            UniApi.getLogger().e(TAG, "PlacementId is null or empty in loadAd");
            return;
        }

        // 获取屏幕宽度
        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        // Scales from a 375-unit design width. For a 1080 px screen: width = 1080*351/375 = 1010,
        // height = 1010*9/16 = 568. In two-column mode: width = (int)(1080*172.5/375.0) = 496,
        // height = 496*16/9 = 881. Multiplying before dividing limits integer truncation.
        int width = screenWidth * 351 / 375;
        int height = width * 9 / 16;
        if (isTwoColumns) {
            width = (int) (screenWidth * 172.5 / 375.0);
            height = width * 16 / 9;
        }

        // Public record of the last size computed, kept even if the request below is not issued.
        mWidth = width;
        mHeight = height;

        // 初始化SDK
        initSDK(activity);
        // 加载广告
        Map<String, Object> localParams = new HashMap<>();
        // These keys match the ones AdConfigManager.createLocalExtraMap uses for size.
        localParams.put("key_width", width);
        localParams.put("key_height", height);

        // When getATNative returns null, this path only logs, and the JS callback is left
        // unanswered.
        ATNative atNative = getATNative(activity);
        if (atNative != null) {
            atNative.e(localParams);
            atNative.d();
        } else {
            UniApi.getLogger().e(TAG, "ATNative is null in loadAd");
        }

        mLoadCost.set(System.currentTimeMillis());
    }

    /**
     * 销毁所有广告资源
     * 释放ATNative对象，清空原生广告列表
     */
    public void release() {
        // 释放ATNative资源
        if (atNative != null) {
            // Only drops the reference. The next getATNative constructs a new ATNative with the
            // placement ID current at that time.
            atNative = null;
        }

        // 清空原生广告列表
        mNativeAdList.clear();
        // Ads already handed out through getNativeAd are not affected, because they are no longer
        // in either list.
        mLoadedAds.clear();

    }

}
