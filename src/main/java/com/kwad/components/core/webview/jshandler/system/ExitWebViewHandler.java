/*
 * Bridge handler for exitWebView that passes the page's request to an ExitListener on the UI
 * thread; it ignores params and never calls the callback.
 */
package com.kwad.components.core.webview.jshandler.system;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.jsbridge.BridgeHandler;
import com.kwad.sdk.core.webview.jsbridge.WebViewCallback;
import com.kwad.sdk.utils.ViewAnimationUtils;

/**
 * 退出H5页面
 */
public final class ExitWebViewHandler implements BridgeHandler {

  private ExitListener listener;

  public ExitWebViewHandler(ExitListener listener) {
    this.listener = listener;
  }

  @Override
  public void handle(String params, @NonNull WebViewCallback callback) {
    ViewAnimationUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The listener is read when the runnable runs, so an onDestroy that lands first suppresses
        // onExit.
        if (listener != null) {
          listener.onExit();
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    listener = null;
  }

  @NonNull
  @Override
  public String getKey() {
    return "exitWebView";
  }
}
