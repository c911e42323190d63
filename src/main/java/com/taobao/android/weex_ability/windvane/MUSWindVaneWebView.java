/*
 * Adapts a MUSInstance to WindVane's IWVWebView so plugins can run without a real web view. Only
 * the view, context, user agent, event firing and the active-data string are backed; navigation,
 * script evaluation, loading views and JS objects are no-ops or return null or false. destroy
 * drops the instance, after which fireEvent does nothing and getContext falls back to the
 * application.
 */
package com.taobao.android.weex_ability.windvane;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex_framework.MUSEnvironment;
import com.taobao.android.weex_framework.MUSInstance;

/**
 * An IWVWebView adapter backed by a MUSInstance
 */
public class MUSWindVaneWebView implements IWVWebView {

    private static final String TAG = "WXWindVaneWebView";
    /**
     * Plain storage for setDataOnActive and getDataOnActive; nothing else in this class reads it.
     */
    private String mDataOnActive = null;
    private MUSInstance mMusInstance;

    public MUSWindVaneWebView(MUSInstance musInstance){
        this.mMusInstance = musInstance;
    }

    public void destroy() {
        this.mMusInstance = null;
    }

    @Override
    public View getView() {
        return this.mMusInstance.getRenderRoot();
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public void loadUrl(String s) {

    }

    @Override
    public boolean back() {
        return false;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void evaluateJavascript(String s) {

    }

    @Override
    public void evaluateJavascript(String s, ValueCallback<String> valueCallback) {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public String getUserAgentString() {
        // Read from the MUS environment's system config; setUserAgentString does not change it.
        return MUSEnvironment.getConfig("system", "userAgent");
    }

    @Override
    public void setUserAgentString(String s) {

    }

    @Override
    public void clearCache() {

    }

    @Override
    public void fireEvent(String type, String data) {
        MUSInstance instance = this.mMusInstance;
        if (instance == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        // data must be a JSON object, and each value is converted to a string before sending, so
        // {"n":1} is delivered as {"n":"1"}.
        JSONObject json = (JSONObject) JSON.parse(data);
        for (String key : json.keySet()) {
            obj.put(key, json.getString(key));
        }
        instance.sendInstanceMessage(type, obj);
    }

    @Override
    public String getDataOnActive() {
        return mDataOnActive;
    }

    @Override
    public void setDataOnActive(String s) {
        mDataOnActive = s;
    }

    @Override
    public Context getContext() {
        // After destroy, the application context is returned instead of the instance's UI context.
        return this.mMusInstance == null ? MUSEnvironment.getApplication() : this.mMusInstance.getUIContext();
    }

    @Override
    public boolean _post(Runnable runnable) {
        // Returns false without running the runnable.
        return false;
    }

    @Override
    public Context _getContext() {
        return getContext();
    }

    @Override
    public void addJsObject(String s, Object o) {

    }

    @Override
    public Object getJsObject(String s) {
        return null;
    }
}
