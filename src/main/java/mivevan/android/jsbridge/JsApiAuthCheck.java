package mivevan.android.jsbridge;

import mivevan.android.unicorn.interfaces.IWebView;

/**
 * Decides whether the page in the web view may call the JS API.
 */
public interface JsApiAuthCheck {
    boolean apiAuthCheck(IWebView webView, String method);
}
