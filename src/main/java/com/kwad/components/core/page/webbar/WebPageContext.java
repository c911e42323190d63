/*
 * Holds the state shared by the web page presenters: the ad template, container, title, URL,
 * listeners and flags. Presenters read it in onBind, and some install callbacks on it, such as the
 * title bar's visibility listener and the tip bar's web event listener. release clears the
 * callback and handler fields.
 */
package com.kwad.components.core.page.webbar;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.components.core.page.listener.WebPageListener;
import com.kwad.components.core.webview.jshandler.JsHandler;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.KsAdWebView;
import com.kwad.sdk.core.webview.bridge.handler.BridgeHandler;
import com.kwad.sdk.mvp.CallerContext;

public final class WebPageContext extends CallerContext {

    /**
     * Set by TitleBarPresenter; passing 1 shows the title bar.
     */
    @Nullable
    public TitleBarPresenter.BarVisibilityListener barVisibilityListener;

    @NonNull
    public AdTemplate adTemplate;

    @NonNull
    public Context context;

    @NonNull
    public ViewGroup container;

    @Nullable
    public KsAdWebView.WebEventListener webEventListener;
    public boolean pageFlag;

    // Hides the tip bar when the web view event listener fires
    public boolean autoHideTipBar;

    @Nullable
    @Deprecated
    public JsHandler jsHandler;

    @Nullable
    public WebPageListener pageListener;

    /**
     * A non-empty URL makes WebTipBarPresenter hide the tip bar and skip the rest of its setup.
     */
    @Nullable
    public String pageUrl;

    @NonNull
    public AdWebViewActivityProxy.PageParams proxyCallback;

    /**
     * Used as the title bar text when non-empty, ahead of any title taken from the ad.
     */
    @NonNull
    public String title;

    @Nullable
    public BridgeHandler bridgeHandler;
    public boolean extraPageFlag = false;

    @Override // com.kwad.sdk.mvp.CallerContext
    public final void release() {
        this.webEventListener = null;
        this.barVisibilityListener = null;
        this.bridgeHandler = null;
        this.jsHandler = null;
    }
    /**
     * Separate from barVisibilityListener and not cleared by release.
     */
    public com.kwad.components.core.page.webbar.TitleBarPresenter.BarVisibilityListener visibilityListener;
    public boolean isReady;
    public boolean pageFinished;
    public boolean tipBarEnabled;
    public com.kwad.sdk.core.webview.bridge.listener.CloseListener jsBridge;
    public com.kwad.components.core.webview.WebViewListener webViewListener;
}
