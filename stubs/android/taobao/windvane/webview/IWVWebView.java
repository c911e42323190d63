// Stand-in for the WindVane web container SDK (android.taobao.windvane.webview): only the members the app calls; no service behind it.
package android.taobao.windvane.webview;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;

public interface IWVWebView {
    View getView();
    String getUrl();
    void loadUrl(String p0);
    boolean back();
    void refresh();
    default void evaluateJavascript(String p0) {
        
    }
    void showLoadingView();
    void hideLoadingView();
    String getUserAgentString();
    void setUserAgentString(String p0);
    void clearCache();
    void fireEvent(String p0, String p1);
    String getDataOnActive();
    void setDataOnActive(String p0);
    Context getContext();
    boolean _post(Runnable p0);
    Context _getContext();
    void addJsObject(String p0, Object p1);
    Object getJsObject(String p0);
    void evaluateJavascript(String p0, ValueCallback<String> p1);
}
