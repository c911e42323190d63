// Stand-in for WebViewActivity from the maker's SDK (com.ali.user.mobile.webview): only the members the app calls.
package com.ali.user.mobile.webview;

public class WebViewActivity extends androidx.appcompat.app.AppCompatActivity {
    protected int mSite;

    protected boolean overrideUrlLoading(com.uc.webview.export.WebView webView, String str) {
        return false;
    }
}
