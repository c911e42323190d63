/*
 * Holds the state that the concrete ad managers share for one request: the web view, the JS
 * callback, the try-load listener, the placement ID, the user ID and the server data. setParams
 * sets all of these together. A subclass's loadAd calls setParams first and then
 * makeSureInitAndTopActivity to get an Activity. Results go back to the page through
 * jsCallbackSuccess or jsCallbackError, and the shown subclass can also call the callback
 * directly.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.zenvelix.android.zenvelix_3ad_sdk.taku.TakuAdSdkManager;

import app.util.DebugLogWithLogger;
import mivevan.android.context.RunningPageStack;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IWebView;

public abstract class BaseAdManager {

    // 日志
    public String TAG = BaseAdManager.class.getSimpleName();

    protected @Nullable
    IWebView mWebView;
    /**
     * Single-use callback. jsCallbackSuccess and jsCallbackError set it to null after calling it,
     * so later reports are dropped until setParams installs a new one.
     */
    protected @Nullable
    JsCallBackContext mJsCallback;
    protected @Nullable
    IAdShowTryLoadListener mAdShowTryLoadListener;
    protected String mPlacementID;
    protected String mOpenUid;
    protected String mServerData;

    public @Nullable
    IAdShowTryLoadListener getAdShowTryLoadListener(){
        return mAdShowTryLoadListener;
    }

    public void setAdShowTryLoadListener(@Nullable IAdShowTryLoadListener listener){
        mAdShowTryLoadListener = listener;
    }

    public @Nullable
    JsCallBackContext getJsCallback() {
        return mJsCallback;
    }

    public @Nullable
    IWebView getWebView() {
        return mWebView;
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


    /**
     * Returns null in two cases: the Taku SDK manager is not initialised, or no top activity
     * exists. In both cases it has already sent the reason to jsCallbackError, so callers only
     * need to log and return. The init check runs first, so the page stack is never read while the
     * SDK is uninitialised.
     */
    protected Activity makeSureInitAndTopActivity() {
        if(!TakuAdSdkManager.getInstance().isInited()){
            UniApi.getLogger().e(TAG, "sdk is not inited");
            jsCallbackError("sdk is not inited");
            return null;
        }

        Activity topActivity = RunningPageStack.getTopActivity();
        if (topActivity == null) {
            UniApi.getLogger().e(TAG, "topActivity is null");
            jsCallbackError("topActivity is null");
            return null;
        }
        return topActivity;
    }


    /**
     * Overwrites all six fields unconditionally. Any callback or listener not yet answered is
     * replaced, and passing null clears it.
     */
    public void setParams(@Nullable IWebView webView, @Nullable JsCallBackContext jsCallback, @Nullable IAdShowTryLoadListener tryCallback, String placementID, String openUid, String serverData){
        UniApi.getLogger().d(TAG, "setParams");
        mWebView = webView;
        mJsCallback = jsCallback;
        mAdShowTryLoadListener = tryCallback;
        mPlacementID = placementID;
        mOpenUid = openUid;
        mServerData = serverData;
    }

    public void jsCallbackSuccess(String msg) {
        if (mJsCallback != null) {
            DebugLogWithLogger.logDebugWith("jsCallbackSuccess: ", msg, UniApi.getLogger(), TAG);
            mJsCallback.success(msg);
            mJsCallback = null;
        }
    }

    /**
     * Always reports the code "-1" and passes errorInfo through as the message. Does nothing if no
     * callback is set.
     */
    public void jsCallbackError(String errorInfo) {
        if (mJsCallback != null) {
            DebugLogWithLogger.logDebugWith("jsCallbackError: ", errorInfo, UniApi.getLogger(), TAG);
            mJsCallback.error("-1", errorInfo);
            mJsCallback = null;
        }
    }

    /**
     * Subclasses decide what showNow and deferredShow mean; the FeedAdManager here ignores both.
     */
    public abstract void loadAd(@Nullable IWebView webView, @Nullable JsCallBackContext jsCallback, @Nullable IAdShowTryLoadListener tryCallback, String placementID, String openUid, String serverData, boolean showNow);

    public abstract void showAd(@Nullable IWebView webView, @Nullable JsCallBackContext jsCallback, String placementID, String openUid, String serverData, boolean deferredShow);

}
