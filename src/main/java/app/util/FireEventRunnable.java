package app.util;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.unicorn.interfaces.IWebView;

/**
 * Hands one ad SDK event to the page that asked for the ad: the event carries the plugin's name,
 * "taku_ad_plugin", so the page gets it where it called that plugin, with the event JSON as value.
 */
public final class FireEventRunnable implements Runnable {
    public final IWebView webView;
    public final JSONObject jsonObject;

    public FireEventRunnable(IWebView webView, JSONObject jsonObject) {
        this.webView = webView;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        webView.fireEvent("taku_ad_plugin", jsonObject.toJSONString());
    }
}
