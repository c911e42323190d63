package mivevan.android.unicorn.interfaces;

import android.graphics.Bitmap;

import com.uc.webview.export.WebView;

/**
 * Told when a page of the web container starts and finishes loading.
 */
public interface ILoadStateAdapter {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);
}
