/*
 * Applies a fixed set of WebView settings. It removes three named JavaScript interfaces and
 * enables JavaScript, DOM storage and media playback without a user gesture. It also disables file
 * access, sets zoom and picks a layer type. create and the optional setters build the options,
 * then configure or configureAsync applies them. The context is held weakly, and configure does
 * nothing once it has been collected. Most steps sit in their own try block, so one failing call
 * does not stop the rest.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.web.WebViewHolder;
import com.bytedance.sdk.openadsdk.helper.NetworkUtils2;

import java.lang.ref.WeakReference;

/**
 * WebView 公共初始化工具类
 * 统一处理 WebView 的 Settings 配置
 */
  public class WebViewConfigurator {

    /**
     * Weak so the configurator does not keep the context alive; it is only checked for null.
     */
    private WeakReference<Context> contextRef;
    private boolean supportZoom = true;
    /**
     * Defaults to true, but configure sets it to false on devices before Android P, and it stays
     * false for later calls on the same instance.
     */
    private boolean hardwareAccelerated = true;

      private WebViewConfigurator(Context context) {
          contextRef = new WeakReference<>(context);
      }

      public static WebViewConfigurator create(Context context) {

          return new WebViewConfigurator(context);
      }

      /**
       * Returns this for chaining; it must be set before configure runs to take effect.
       */
      public WebViewConfigurator setHardwareAccelerated(boolean accelerated) {
          this.hardwareAccelerated = accelerated;
          return this;
      }

      @SuppressLint("SetJavaScriptEnabled")
      public void configure(WebView webView) {
          if (webView == null) {
              return;
          }

          Context context = contextRef.get();
          if (context == null) {
              return;
          }


          try {
              webView.removeJavascriptInterface("searchBoxJavaBridge_");
              webView.removeJavascriptInterface("accessibility");
              webView.removeJavascriptInterface("accessibilityTraversal");
          } catch (Throwable e) {
              Logger2.i(e.toString());
          }

          WebSettings webSettings = webView.getSettings();

          try {
              webSettings.setMediaPlaybackRequiresUserGesture(false);
          } catch (Throwable e) {
              Logger2.i(e.toString());
          }

          // A null settings object ends configuration here, after the interfaces have already been
          // removed.
          if (webSettings == null) {
              return;
          }

          try {
              webSettings.setJavaScriptEnabled(true);
          } catch (Exception e) {
              e.printStackTrace();
          }

          try {
              // Built-in zoom controls are enabled but hidden below by
              // setDisplayZoomControls(false), so pinch zoom works without on-screen buttons.
              if (supportZoom) {
                  webSettings.setSupportZoom(true);
                  webSettings.setBuiltInZoomControls(true);
              } else {
                  webSettings.setSupportZoom(false);
              }
          } catch (Throwable e) {
              e.printStackTrace();
          }

          webSettings.setLoadWithOverviewMode(true);
          webSettings.setUseWideViewPort(true);
          webSettings.setDomStorageEnabled(true);
          webSettings.setAllowFileAccess(false);
          webSettings.setBlockNetworkImage(false);
          webSettings.setDisplayZoomControls(false);

          // Android P 以下关闭硬件加速
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
              hardwareAccelerated = false;
          }

          try {
              // LAYER_TYPE_NONE leaves rendering to the window's default, while
              // LAYER_TYPE_HARDWARE gives the view its own GPU layer.
              if (!hardwareAccelerated) {
                  webView.setLayerType(View.LAYER_TYPE_NONE, null);
              } else {
                  webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
              }
          } catch (Throwable e) {
              e.printStackTrace();
          }
     }

    /**
     * Defers configure through NetworkUtils2.post; the holder's WebView is read when the runnable
     * runs, not when it is scheduled.
     */
    public void configureAsync(final WebViewHolder webView) {
        NetworkUtils2.post(new Runnable() {
            @Override
            public void run() {
                configure(webView.getWebView());
            }
        });
    }

      /**
       * Returns this for chaining; when false, configure turns zoom support off and leaves the
       * built-in controls alone.
       */
      public WebViewConfigurator setSupportZoom(boolean supportZoom) {
          this.supportZoom = supportZoom;
          return this;
      }
    }
