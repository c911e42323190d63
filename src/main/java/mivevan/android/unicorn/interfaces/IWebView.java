package mivevan.android.unicorn.interfaces;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import mivevan.android.logger.AppLogger;

import java.util.Map;

/**
 * The app's web view as the bridge plugins and hosting pages see it: loading, events to the
 * page's JS, screenshots, the page's life cycle, and the adapters of its host.
 */
public interface IWebView {

    Context getContext();

    String getUrl();

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void postUrl(String url, byte[] postData);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void reload();

    void refresh();

    boolean back();

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    /** Calls the page's JS callback of that name with the value. */
    void call2Js(String name, String value);

    /** Dispatches an event of that name, with the value as its data, to the page's document. */
    void fireEvent(String name, String value);

    Bitmap screenshot();

    void screenshotFullPage(Bitmap.Config config, ValueCallback<Bitmap> callback);

    String getUserAgentString();

    boolean isTransparent();

    void setTransparent(boolean transparent);

    boolean isPoplayer();

    AppLogger getLogger();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onResume();

    void destroy();

    void setErrorAdapter(IErrorAdapter errorAdapter);

    void setRequestIntercept(IRequestIntercept requestIntercept);

    void setLoadStateAdapter(ILoadStateAdapter loadStateAdapter);

    void setTrackAdapter(ITrackAdapter trackAdapter);

    ITrackAdapter getTrackAdapter();

    IUIAdapter getUIAdapter();
}
