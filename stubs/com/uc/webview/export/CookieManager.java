// Stand-in for CookieManager from the maker's web view SDK (com.uc.webview.export): only the members the app calls.
// Cookies are kept by the platform's own android.webkit.CookieManager.
package com.uc.webview.export;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }
    private static android.webkit.CookieManager platform() {
        return android.webkit.CookieManager.getInstance();
    }
    public void setAcceptThirdPartyCookies(WebView a0, boolean a1) {
    }
    public String getCookie(String url) {
        return platform().getCookie(url);
    }
    public void setAcceptCookie(boolean accept) {
        platform().setAcceptCookie(accept);
    }
    public void setCookie(String url, String value) {
        platform().setCookie(url, value);
    }
    public void setCookie(String url, String value, android.webkit.ValueCallback<Boolean> callback) {
        platform().setCookie(url, value, callback);
    }
    public void flush() {
        platform().flush();
    }
    public void removeAllCookies(android.webkit.ValueCallback<Boolean> callback) {
        platform().removeAllCookies(callback);
    }
}
