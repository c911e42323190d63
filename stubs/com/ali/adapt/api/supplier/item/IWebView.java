// Stand-in for IWebView from the maker's SDK (com.ali.adapt.api.supplier.item): only the members the app calls.
package com.ali.adapt.api.supplier.item;

public interface IWebView {
    android.view.View getView();
    void loadUrl(String url);
    void loadUrl(String url, boolean async);
    void onActivityResult(int requestCode, int resultCode, android.content.Intent data);
    void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback);
    void setOnPageStateListener(com.ali.adapt.impl.supplier.OnPageStateListener listener);
    void setPageLoadProgressListener(com.ali.adapt.impl.supplier.PageLoadProgressListener listener);
    String getUrl();
    void clearHistory();
    void reload();
    void destroy();
    boolean canGoBack();
    void goBack();
    void setH5InterceptorListener(com.ali.adapt.impl.supplier.H5InterceptorListener h5InterceptorListener);
    void fireEvent(String eventName, String response);
    void onPause();
    void onResume();
}
