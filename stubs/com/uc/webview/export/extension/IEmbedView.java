// Stand-in for IEmbedView from the maker's SDK (com.uc.webview.export.extension): only the members the app calls.
package com.uc.webview.export.extension;

public interface IEmbedView {
    android.view.View getView();
    android.graphics.Bitmap getSnapShot();
    void onAttachedToWebView();
    void onDetachedFromWebView();
    void onParamChanged(String[] strings, String[] strings1);
    void onDestroy();
    void onVisibilityChanged(int visibility);
}
