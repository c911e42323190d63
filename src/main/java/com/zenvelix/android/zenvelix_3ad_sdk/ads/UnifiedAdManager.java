/*
 * Abstract base for ad managers that holds the state one ad request shares across its steps: the
 * web view, a one-shot JS callback, two listeners, the placement, user and server data, a retry
 * counter, and loading and ready flags. The constructor takes the global context, a main-thread
 * handler and the retry limit for its ad type. setParams stores a request's inputs,
 * makeSureInitAndTopActivity gates work on SDK initialisation and a visible Activity, and the
 * report methods forward the stored values to AdTrackUtils. destroy drops every reference and
 * resets the counter and flags.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.anythink.core.common.u.p;
import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuAdSdkManager;
import com.zenvelix.android.zenvelix_3ad_sdk.util.AdTrackUtils;

import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IWebView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统一广告管理器基类
 * 封装所有广告类型通用的逻辑，包括：
 * - 回调管理（JsCallBack、AdShowTryLoadListener、AdEventListener）
 * - 广告上报
 * - 重试逻辑
 *
 */
public abstract class UnifiedAdManager implements IAdManager {

    /**
     * Log tag for every log call in this class; it is not final, so a subclass can assign its own
     * value.
     */
    protected String TAG = "UnifiedAdManager";

    // ==================== 核心依赖 ====================

    protected final Context mContext;

    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread whatever thread
     * posts them.
     */
    protected final Handler mHandler;

    // ==================== 回调管理 ====================

    @Nullable
    protected IWebView mWebView;
    /**
     * One-shot: cleared after the first jsCallbackSuccess or jsCallbackError, and by destroy, so
     * any later answer is dropped.
     */
    @Nullable
    protected JsCallBackContext mJsCallback;
    @Nullable
    protected IAdShowTryLoadListener mAdShowTryLoadListener;
    @Nullable
    protected IAdEventListener mAdEventListener;

    /**
     * These three are set only by setParams and read back through the getters that the report
     * methods use.
     */
    protected String mPlacementID;
    protected String mOpenUid;
    protected String mServerData;

    // ==================== 重试管理 ====================

    /**
     * 当前重试次数（原子标志，线程安全）
     */
    protected final AtomicInteger mRetryCount = new AtomicInteger(0);

    /**
     * 最大重试次数（默认）
     * 统一管理器会根据广告类型从 AdConfigManager 获取实际值
     */
    protected int mMaxRetryCount = 3;

    // ==================== 状态管理 ====================

    /**
     * 当前是否正在加载
     * 使用 AtomicBoolean 保证线程安全
     */
    protected final AtomicBoolean mIsLoading = new AtomicBoolean(false);

    /**
     * 预加载的广告是否已准备好
     * 可用于预加载场景
     */
    protected final AtomicBoolean mIsReady = new AtomicBoolean(false);

    // ==================== SDK 类型标识 ====================

    protected AdConfigManager.AdType mAdType;

    // ==================== 构造函数 ====================

    public UnifiedAdManager(AdConfigManager.AdType adType) {
        this.mContext = StaticContext.getContext();
        this.mHandler = new Handler(Looper.getMainLooper());
        // The limit is read once here, so a later change in AdConfigManager does not reach an
        // existing manager.
        this.mAdType = adType;
        // 从配置中获取该广告类型的最大重试次数
        this.mMaxRetryCount = AdConfigManager.getInstance().getMaxRetryCount(adType);
    }

    // ==================== 回调管理方法 ====================

    /**
     * 设置广告关联参数（统一入口）
     */
    protected void setParams(@Nullable IWebView webView, @Nullable JsCallBackContext callback,
                            @Nullable IAdShowTryLoadListener listener, String placement,
                            String openUid, String serverData) {
        // All six values are replaced, including with null; an earlier callback that was never
        // answered is overwritten without a reply.
        UniApi.getLogger().d(TAG, "setParams");
        this.mWebView = webView;
        this.mJsCallback = callback;
        this.mAdShowTryLoadListener = listener;
        this.mPlacementID = placement;
        this.mOpenUid = openUid;
        this.mServerData = serverData;
    }

    /**
     * 统一的 JS 回调成功方法
     */
    protected void jsCallbackSuccess(String msg) {
        if (mJsCallback != null) {
            UniApi.getLogger().d(TAG, "jsCallbackSuccess: " + msg);
            mJsCallback.success(msg);
            // 回调后立即释放，避免重复调用和内存泄漏
            mJsCallback = null;
        }
    }

    /**
     * 统一的 JS 回调错误方法
     */
    protected void jsCallbackError(String msg) {
        if (mJsCallback != null) {
            UniApi.getLogger().d(TAG, "jsCallbackError: " + msg);
            // The error code is always "-1"; only the message varies.
            mJsCallback.error("-1", msg);
            // 回调后立即释放，避免重复调用和内存泄漏
            mJsCallback = null;
        }
    }

    // ==================== 上下文管理方法 ====================

    /**
     * 统一的上下文获取方法
     * 优先使用上下文栈顶 Activity，如果为空则使用全局上下文
     */
    protected Context getContext() {
        // Prefers the top Activity, so UI work gets an Activity context, and falls back to the
        // global context when the stack is empty.
        Activity topActivity = getTopActivity();
        if (topActivity != null) {
            return topActivity;
        }
        return mContext;
    }

    // ==================== Activity 管理方法 ====================

    /**
     * 获取顶部 Activity
     */
    protected Activity getTopActivity() {
        return RunningPageStack.getTopActivity();
    }

    /**
     * 统一的初始化和 Activity 检查
     */
    protected Activity makeSureInitAndTopActivity() {
        // The SDK check comes first, so with no SDK the JS side gets "sdk is not inited" even if
        // no Activity is shown; either failure returns null after answering the callback, so
        // callers must check for null.
        if (!TakuAdSdkManager.getInstance().isInited()) {
            UniApi.getLogger().e(TAG, "sdk is not inited");
            jsCallbackError("sdk is not inited");
            return null;
        }

        // Reads the page stack directly rather than through getTopActivity, so a subclass override
        // of that method does not change this check.
        Activity topActivity = RunningPageStack.getTopActivity();
        if (topActivity == null) {
            UniApi.getLogger().e(TAG, "topActivity is null");
            jsCallbackError("topActivity is null");
            return null;
        }

        return topActivity;
    }

    // ==================== 重试管理方法 ====================

    /**
     * 检查是否可以重试
     */
    protected boolean canRetry() {
        // With the default limit of 3, counts 0, 1 and 2 allow a retry; after the third
        // incrementRetryCount the count is 3 and 3 < 3 is false.
        return mRetryCount.get() < mMaxRetryCount;
    }

    /**
     * 增加重试计数
     */
    protected int incrementRetryCount() {
        // Returns the new count, so a caller can log or compare it without a second read.
        return mRetryCount.incrementAndGet();
    }

    /**
     * 广告上报
     */
    protected void reportAdInfo(long startTime, boolean success, String errorInfo) {
        // Sends the values stored by the last setParams call, which are null if setParams has not
        // run.
        AdTrackUtils.reportAdInfo(startTime, success, getPlacementID(), getOpenUid(), getServerData(), errorInfo);
    }

    /**
     * 广告点击上报
     */
    protected void reportAdClickedInfo(String placementId,String errorInfo) {
        // Sends the stored placement together with the placementId passed in, which may differ
        // from it.
        AdTrackUtils.reportAdClickedInfo(getPlacementID(), placementId, errorInfo);
    }

    /**
     * 重置重试计数
     */
    protected void resetRetryCount() {
        mRetryCount.set(0);
    }

    // ==================== 线程安全状态检查方法 ====================

    /**
     * 检查是否正在加载
     */
    protected boolean isLoading() {
        return mIsLoading.get();
    }

    /**
     * 设置加载状态
     * 使用 AtomicBoolean 保证线程安全
     *
     * @param loading 加载状态
     */
    protected void setLoading(boolean loading) {
        mIsLoading.set(loading);
    }

    /**
     * 检查预加载的广告是否已准备好
     * 可用于预加载场景
     *
     * @return 是否已准备好
     */
    @Override
    public boolean isAdReady() {
        // Reflects only what setAdReady last stored; destroy clears it to false.
        return mIsReady.get();
    }

    /**
     * 设置预加载状态
     * 使用 AtomicBoolean 保证线程安全
     *
     * @param ready 是否已准备好
     */
    protected void setAdReady(boolean ready) {
        mIsReady.set(ready);
    }

    /**
     * Also set by setParams, so whichever of the two runs last decides the listener.
     */
    public void setAdShowTryLoadListener(@Nullable IAdShowTryLoadListener listener) {
        mAdShowTryLoadListener = listener;
    }

    @Nullable
    public IAdShowTryLoadListener getAdShowTryLoadListener() {
        return mAdShowTryLoadListener;
    }

    /**
     * 生命周期方法：恢复广告
     */
    @Override
    public void onResume() {

    }


    /**
     * 生命周期方法：暂停广告
     */
    @Override
    public void onPause() {

    }

    /**
     * 生命周期方法：销毁广告
     */
    @Override
    public void destroy() {
        // The placement, user and server data are left in place, so a report made after destroy
        // still carries them.
        mWebView = null;
        mJsCallback = null;
        mAdShowTryLoadListener = null;
        mAdEventListener = null;
        mIsReady.set(false);
        mIsLoading.set(false);
        mRetryCount.set(0);
    }

    // ==================== 验证工具方法 ====================

    /**
     * 验证广告ID是否有效
     * 此逻辑对所有类型相同
     */
    protected boolean isPlacementIdValid(String placement) {
        // TextUtils.isEmpty rejects both null and the empty string; a string of spaces still
        // counts as valid.
        return !TextUtils.isEmpty(placement);
    }

    // ==================== Getters ====================

    @Nullable
    public IWebView getWebView() {
        return mWebView;
    }

    @Nullable
    public JsCallBackContext getJsCallback() {
        return mJsCallback;
    }

    public String getPlacementID() {
        return mPlacementID;
    }

    public String getOpenUid() {
        return mOpenUid;
    }

    public String getServerData() {
        return mServerData;
    }

    public AdConfigManager.AdType getAdType() {
        return mAdType;
    }

    public void setAdEventListener(@Nullable IAdEventListener listener) {
        this.mAdEventListener = listener;
    }

    @Nullable
    public IAdEventListener getAdEventListener() {
        return mAdEventListener;
    }

    protected String getATSDKVersion() {
        return p.b();
    }
}
