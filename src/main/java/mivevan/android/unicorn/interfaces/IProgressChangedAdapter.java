package mivevan.android.unicorn.interfaces;

import com.uc.webview.export.WebView;

/**
 * Told of the load progress of a page, 0 to 100.
 */
public interface IProgressChangedAdapter {
    void onProgressChanged(WebView view, int progress);
}
