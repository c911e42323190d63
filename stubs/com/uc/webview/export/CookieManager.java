// Stand-in for CookieManager from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public class CookieManager {
    private static final com.uc.webview.export.CookieManager INSTANCE = new com.uc.webview.export.CookieManager();
    private boolean acceptCookieValue;
    public static com.uc.webview.export.CookieManager getInstance() {
        return INSTANCE;
    }
    public void setAcceptThirdPartyCookies(com.uc.webview.export.WebView a0, boolean a1) {
    }
    public String getCookie(String a0) {
        return null;
    }
    public void setAcceptCookie(boolean a0) {
        this.acceptCookieValue = a0;
    }
    public void setCookie(String a0, String a1, android.webkit.ValueCallback<Boolean> a2) {
    }
    public void flush() {
    }
    public void removeAllCookies(android.webkit.ValueCallback<Boolean> a0) {
    }
}
