package mivevan.android.unicorn.interfaces;

import android.view.View;

import com.uc.webview.export.WebChromeClient;

/**
 * Shows and hides the full-screen view a page asks for, such as a playing video.
 */
public interface ICustomViewAdapter {
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();
}
