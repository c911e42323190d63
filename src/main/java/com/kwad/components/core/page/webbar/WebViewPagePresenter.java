/*
 * Hosts an ad landing page in a KsAdWebView and drives its deep-link and JS page-state behaviour.
 * onCreate must run before onBind, which dereferences the view found there; onBind then configures
 * an AdWebViewHelper, a client config, a custom WebViewClient and an activity lifecycle listener,
 * and loads the page. Load results from the helper's WebViewListener are reported and set the
 * pageVisible flag, which gates the show notifications sent on resume. On MIUI devices whose
 * market provider reports support, market detail links are intercepted and opened as a deep link,
 * either from a URL-replacement callback or from a timeout task; both share a lock and the
 * currentUrl field. onUnbind destroys the helper and unregisters the lifecycle listener.
 */
package com.kwad.components.core.page.webbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.zenvelix.fast.R;
import com.kwad.components.core.exception.ErrorReporter;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.components.core.urlReplace.UrlReplaceCallback;
import com.kwad.components.core.urlReplace.UrlReplacer;
import com.kwad.components.core.webview.AdWebViewHelper;
import com.kwad.components.core.webview.JsRegistry;
import com.kwad.components.core.webview.WebViewListener;
import com.kwad.components.core.webview.jshandler.JsBackHandler;
import com.kwad.components.core.webview.jshandler.JsHandler;
import com.kwad.components.core.webview.jshandler.JsInvoker;
import com.kwad.components.core.webview.jshandler.JsPageLoadHandler;
import com.kwad.components.core.webview.jshandler.JsPageStateHandler;
import com.kwad.components.core.webview.jshandler.system.ExitListener;
import com.kwad.components.core.webview.tachikoma.jshandler.TkAdTemplateHandler;
import com.kwad.components.core.webview.tachikoma.jshandler.TkInsertScreenHandler;
import com.kwad.components.core.webview.tachikoma.model.TkInsertScreenStrategy;
import com.kwad.sdk.commercial.landing.AdCommercialReporter;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.lifecycle.ActivityListener;
import com.kwad.sdk.core.lifecycle.ActivityListenerAdapter;
import com.kwad.sdk.core.lifecycle.ActivityTracker;
import com.kwad.sdk.core.log.AdLog;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.AdWebViewParams;
import com.kwad.sdk.core.webview.KsAdWebView;
import com.kwad.sdk.core.webview.bridge.listener.CloseListener;
import com.kwad.sdk.core.webview.client.KsAdWebViewClient;
import com.kwad.sdk.core.webview.load.client.WebViewLoadRecorder;
import com.kwad.sdk.crash.utils.FileCloser;
import com.kwad.sdk.utils.MiuiUtils;
import com.kwad.sdk.utils.ViewAnimationUtils;

import java.util.Objects;

public final class WebViewPagePresenter extends WebPagePresenter implements ExitListener {
    /**
     * Static, so every presenter posts its intercept timeout tasks to the same main-thread
     * Handler; removeCallbacks only drops the task object it is given.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AdWebViewActivityProxy.PageParams pageParams;
    private AdWebViewHelper webViewHelper;
    private JsPageStateHandler jsPageCallback;
    private JsBackHandler backHandler;
    public AdTemplate adTemplate;
    KsAdWebView webView;
    /**
     * Timeout task of the most recent market-link interception; a later interception overwrites
     * it, so onSuccess removes whichever task is stored at that moment.
     */
    Runnable pendingTimeoutTask;
    /**
     * URL the timeout task opens: the raw intercepted URL, or the replaced URL once onSuccess has
     * stored it.
     */
    String currentUrl;
    /**
     * True only after a successful load and false again after a failed one; show() returns early
     * while it is false, so resume events before a load produce no JS notifications.
     */
    private boolean pageVisible = false;
    /**
     * Ensures reportLoadSuccess is sent at most once per presenter even if onPageLoadFinished
     * fires for several navigations.
     */
    private boolean reported = false;
    /**
     * Bridges activity pause, resume and destroy events into the JS page-state notifications and
     * WebView teardown; registered in onBind and removed in onUnbind.
     */
    private final ActivityListener lifecycleListener = new ActivityListenerAdapter() {
        @Override
        public final void handleObjectPaused(Object object) {
            WebViewPagePresenter.this.notifyPageHidden();
        }

        @Override
        public final void handleObjectDestroyed(Object object) {
            // Casts the tracked object to Activity, so a non-Activity object here would throw
            // ClassCastException.
            handleDestroyed((Activity) object);
        }

        @Override
        public final void handleObjectResumed(Object object) {
            WebViewPagePresenter.this.show();
        }

        @Override
        public final void handleDestroyed(Activity activity) {
            // Tears the WebView down only for the activity this presenter belongs to; nulling the
            // field afterwards is why the delayed deep-link runnable in onBind checks for null.
            if (WebViewPagePresenter.this.webView != null) {
                if (WebViewPagePresenter.this.getActivity() != null) {
                    if (WebViewPagePresenter.this.getActivity().equals(activity)) {
                        WebViewPagePresenter.this.webView.onActivityDestroy();
                        WebViewPagePresenter.this.webView = null;
                    }
                }
            }
        }

        @Override
        public final void handleResumed(Activity activity) {
            WebViewPagePresenter.this.show();
        }

        @Override
        public final void handlePaused(Activity activity) {
            WebViewPagePresenter.this.notifyPageHidden();
        }
    };
    /**
     * Installed into the page context once the JS back handler is ready, so back presses route to
     * the page's script.
     */
    private JsHandler jsListener = new JsHandler() {
        @Override
        public final void handleBack() {
            if (WebViewPagePresenter.this.backHandler != null) {
                WebViewPagePresenter.this.backHandler.dispatchBack();
            }
        }
    };
    /**
     * Callbacks from AdWebViewHelper: JS handler registration, load outcome reporting, close
     * forwarding and capture of the page-state handler used by show and notifyPageHidden.
     */
    private WebViewListener webViewListener = new WebViewListener() {
        @Override
        public final boolean shouldHandleClose() {
            return true;
        }

        @Override
        public final boolean shouldHandleBack() {
            return true;
        }

        @Override
        public final void onRegisterJsHandlers(JsRegistry jsRegistry, AdWebViewParams adWebViewParams) {
            // Forwards the page's requested title-bar visibility to the context's listener; the
            // event is dropped when either the listener or the event is null.
            jsRegistry.registerHandler(new JsPageLoadHandler(new JsPageLoadHandler.Callback() {
                @Override
                public final void onPageLoad(JsPageLoadHandler.Event event) {
                    TitleBarPresenter.BarVisibilityListener barVisibilityListener = WebViewPagePresenter.this.pageContext.visibilityListener;
                    if (barVisibilityListener == null) {
                        return;
                    }
                    if (event != null) {
                        barVisibilityListener.onVisibilityChanged(event.visibility);
                    }
                }
            }));
            // Kept in a field so jsListener.handleBack can dispatch to it; its onReady marks the
            // context ready and exposes jsListener.
            WebViewPagePresenter.this.backHandler = new JsBackHandler(new JsBackHandler.Callback() {
                @Override
                public final void onReady() {
                    WebPageContext webPageContext = WebViewPagePresenter.this.pageContext;
                    webPageContext.jsHandler = WebViewPagePresenter.this.jsListener;
                    webPageContext.isReady = true;
                }
            });
            jsRegistry.registerHandler(WebViewPagePresenter.this.backHandler);
            jsRegistry.registerHandler(new TkAdTemplateHandler(adWebViewParams, WebViewPagePresenter.this.pageContext.adTemplate));
            TkInsertScreenStrategy tkInsertScreenStrategy = new TkInsertScreenStrategy();
            // Snapshot taken at registration time: 1 if the page context already reports
            // pageFinished, otherwise 0; later changes to that flag are not reflected.
            tkInsertScreenStrategy.insertScreenAutoShow = WebViewPagePresenter.this.pageContext.pageFinished ? 1 : 0;
            jsRegistry.registerHandler(new TkInsertScreenHandler(tkInsertScreenStrategy));
        }

        @Override
        public final void onPageLoadFinished() {
            // Set before the report and the show call, because show() returns immediately while
            // pageVisible is false.
            WebViewPagePresenter.this.pageVisible = true;
            if (!WebViewPagePresenter.this.reported) {
                WebViewPagePresenter.this.reported = true;
                AdCommercialReporter.reportLoadSuccess(WebViewPagePresenter.this.adTemplate, WebViewPagePresenter.this.pageParams.getPageSource(), WebViewPagePresenter.this.pageParams.getPageScene());
            }
            // With the tip bar disabled, the page announces itself as shown as soon as loading
            // finishes instead of waiting for a resume event.
            if (!WebViewPagePresenter.this.pageContext.tipBarEnabled) {
                WebViewPagePresenter.this.show();
            }
        }

        @Override
        public final void onPageLoadFailed(int i, String str) {
            // Unlike success, a failure is reported on every call, and it also suppresses later
            // show notifications until a load succeeds.
            WebViewPagePresenter.this.pageVisible = false;
            AdCommercialReporter.reportLoadFail(WebViewPagePresenter.this.adTemplate, WebViewPagePresenter.this.pageParams.getPageSource(), WebViewPagePresenter.this.pageParams.getPageScene(), i, str);
        }

        @Override
        public final void onWebClose(WebCloseStatus webCloseStatus) {
            CloseListener closeListener = WebViewPagePresenter.this.pageContext.jsBridge;
            if (closeListener != null) {
                closeListener.onClose(webCloseStatus);
            }
        }

        @Override
        public final void onJsRequest(JsInvoker.Request request) {
            WebPageContext webPageContext = WebViewPagePresenter.this.pageContext;
            // Only null checks: a null request or page context throws NullPointerException,
            // otherwise the request is ignored.
            Objects.requireNonNull(request);
            Objects.requireNonNull(webPageContext);
        }

        @Override
        public final void onPageStateHandlerReady(JsPageStateHandler jsPageStateHandler) {
            // Captured here for later use; until this fires, show and notifyPageHidden skip the JS
            // calls but still run their null check.
            WebViewPagePresenter.this.jsPageCallback = jsPageStateHandler;
        }
    };

    /**
     * Sends will-hide then did-hide; the null check between them throws if the page context is
     * missing, after will-hide has already been sent.
     */
    public final void notifyPageHidden() {
        if (this.jsPageCallback != null) {
            this.jsPageCallback.notifyPageWillHide();
        }
        Objects.requireNonNull(this.pageContext);
        if (this.jsPageCallback != null) {
            this.jsPageCallback.notifyPageDidHide();
        }
    }

    /**
     * Wires the WebView created in onCreate; webView must be non-null here or the client-config
     * calls throw.
     */
    @Override
    public final void onBind() {
        super.onBind();
        // pageContext.title is passed to the builder as the URL and later loaded by loadUrl.
        this.pageParams = this.pageContext.proxyCallback;
        this.adTemplate = this.pageContext.adTemplate;
        this.webViewHelper = new AdWebViewHelper();
        AdWebViewHelper.Builder builder = new AdWebViewHelper.Builder();
        builder.setAdTemplate(this.pageContext.adTemplate);
        builder.setUrl(this.pageContext.title);
        builder.setWebView(this.webView);
        builder.setContainer(this.pageContext.container);
        builder.setWebViewListener(this.webViewListener);
        builder.setExtraWebViewListener(this.pageContext.webViewListener);
        builder.setExitListener(this);
        this.webViewHelper.init(builder);
        KsAdWebViewClient.ClientConfig clientConfig = this.webView.getClientConfig();
        // Deep links start disabled after applyDefaults; one of the branches below, or the first
        // touch, turns them on.
        clientConfig.applyDefaults();
        clientConfig.setAdTemplate(this.pageContext.adTemplate);
        clientConfig.setDeepLinkEnabled(false);
        this.webView.setClientConfig(clientConfig);
        // A positive delay enables deep links later (e.g. a delay of 3000 enables them after 3000
        // units unless a touch comes first), zero enables them at once, and a negative value
        // leaves them off until the user touches the page.
        if (AdInfoHelper.getDeepLinkDelay(AdInfoHelper2.getAdInfo(this.pageContext.adTemplate)) > 0) {
            ViewAnimationUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                @SuppressLint({"SetTextI18n"})
                public final void run() {
                    KsAdWebView ksAdWebView = webView;
                    if (ksAdWebView != null) {
                        ksAdWebView.getClientConfig().setDeepLinkEnabled(true);
                    }
                }
            }, AdInfoHelper.getDeepLinkDelay(AdInfoHelper2.getAdInfo(this.pageContext.adTemplate)));
        } else if (AdInfoHelper.getDeepLinkDelay(AdInfoHelper2.getAdInfo(this.pageContext.adTemplate)) == 0) {
            KsAdWebView ksAdWebView = this.webView;
            if (ksAdWebView != null) {
                ksAdWebView.getClientConfig().setDeepLinkEnabled(true);
            }
        }
        // Any ACTION_DOWN enables deep links immediately, overriding a pending delay.
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the WebView still receive the touch.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    webView.getClientConfig().setDeepLinkEnabled(true);
                    return false;
                }
                return false;
            }
        });
        // Sent before the client is installed and the URL loaded, so the start report precedes any
        // success or failure report.
        AdCommercialReporter.reportLoadStart(this.adTemplate, this.pageParams.getPageSource(), this.pageParams.getPageScene());
        KsAdWebViewClient ksAdWebViewClient = new KsAdWebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView webView, final String url) {
                AdLog.debug("KsAdWebViewClient", "shouldOverrideUrlLoading url=" + url);
                WebViewLoadRecorder.recordStep(this.mUniqueId, "shouldOverrideUrlLoading");
                final AdInfo adInfo = AdInfoHelper2.getAdInfo(WebViewPagePresenter.this.adTemplate);
                // Recorded for every navigation, not only intercepted ones, so the timeout task
                // may later read a newer URL than the one it was created for.
                WebViewPagePresenter.this.currentUrl = url;
                if (adInfo.adConversionInfo.interceptH5JumpAppMkt) {
                    Context context = WebViewPagePresenter.this.pageContext.context;
                    // Market links are only intercepted when the Mi Market provider supports direct jumps.
                    boolean supportMiMarket;
                    // Non-MIUI devices never intercept, whatever the ad's interceptH5JumpAppMkt
                    // setting.
                    if (!MiuiUtils.isMiui()) {
                        supportMiMarket = false;
                    } else {
                        Cursor cursor = null;
                        try {
                            Uri uri = Uri.parse("content://com.xiaomi.market.provider.DirectMailProvider");
                            // Queries the market provider and treats support as the string "true"
                            // in its "support" column; a null cursor, a missing column, an empty
                            // cursor or a null value (both throw and are caught) all yield false.
                            cursor = context.getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex("support");
                                if (columnIndex >= 0) {
                                    supportMiMarket = cursor.getString(columnIndex).equals("true");
                                } else {
                                    supportMiMarket = false;
                                }
                            } else {
                                AdLog.warn("MiMarketHelper", "isSupportMiMarket2: cursor is null");
                                supportMiMarket = false;
                            }
                        } catch (Throwable th) {
                            AdLog.error("MiMarketHelper", "isSupportMiMarket2 failed");
                            supportMiMarket = false;
                        } finally {
                            // Runs on every path, including the failure path where cursor may
                            // still be null.
                            FileCloser.closeQuietly(cursor);
                        }
                        // Inside the MIUI branch isMiui() is true again, so the warning is logged
                        // whenever support is false.
                        if (!supportMiMarket && MiuiUtils.isMiui()) {
                            AdLog.warn("MiMarketHelper", "is Miui but not support MiMarket2.0");
                        }
                    }
                    if (supportMiMarket && (url.startsWith("market://details") || url.startsWith("mimarket://details"))) {
                        final KsAdWebViewClient.ClientConfig clientConfig2 = WebViewPagePresenter.this.webView.getClientConfig();
                        final UrlReplacer urlReplacer = new UrlReplacer();
                        // Serialises the timeout task and onSuccess so their currentUrl reads,
                        // deep-link attempts and reports do not interleave.
                        final Object lock = new Object();
                        // Fallback after the timeout: cancels the replacer and tries currentUrl as
                        // a deep link; the false flag in the report marks the path without a
                        // replaced URL.
                        WebViewPagePresenter.this.pendingTimeoutTask = new Runnable() {
                            @Override
                            public final void run() {
                                synchronized (lock) {
                                    if (urlReplacer != null) {
                                        urlReplacer.cancel();
                                    }
                                    // Opens only when both deep link and open-app are enabled on
                                    // the config captured at interception time; otherwise it just
                                    // logs.
                                    if (clientConfig2 != null && clientConfig2.isDeepLinkEnabled() && clientConfig2.isOpenAppEnabled()) {
                                        if (KsAdWebViewClient.openDeepLink(clientConfig2, WebViewPagePresenter.this.currentUrl) == 1) {
                                            AdLogReporter.reportDeepLinkSuccess(WebViewPagePresenter.this.adTemplate, false);
                                        } else {
                                            AdLogReporter.reportDeepLinkFail(WebViewPagePresenter.this.adTemplate, false);
                                        }
                                    } else {
                                        AdLog.warn("LandPageWebViewLoadPresenter", "deeplink unable");
                                    }
                                }
                            }
                        };
                        // The timeout is in milliseconds, as for any Handler.postDelayed; e.g. 500
                        // runs the fallback half a second later unless onSuccess removes it first.
                        WebViewPagePresenter.mainHandler.postDelayed(WebViewPagePresenter.this.pendingTimeoutTask, adInfo.adConversionInfo.interceptH5JumpTimeOut);
                        urlReplacer.replaceUrl(url, new UrlReplaceCallback() {
                            @Override
                            public final void onSuccess(String currentUrl) {
                                synchronized (lock) {
                                    // Stores the replaced URL before cancelling the timeout, so a
                                    // timeout task that runs afterwards would use the replaced
                                    // URL.
                                    WebViewPagePresenter.this.currentUrl = currentUrl;
                                    if (WebViewPagePresenter.this.pendingTimeoutTask != null) {
                                        WebViewPagePresenter.mainHandler.removeCallbacks(WebViewPagePresenter.this.pendingTimeoutTask);
                                    }
                                    if (clientConfig2 != null && clientConfig2.isDeepLinkEnabled() && clientConfig2.isOpenAppEnabled()) {
                                        if (KsAdWebViewClient.openDeepLink(clientConfig2, WebViewPagePresenter.this.currentUrl) == 1) {
                                            AdLogReporter.reportDeepLinkSuccess(WebViewPagePresenter.this.adTemplate, true);
                                        } else {
                                            AdLogReporter.reportDeepLinkFail(WebViewPagePresenter.this.adTemplate, true);
                                        }
                                    } else {
                                        AdLog.warn("LandPageWebViewLoadPresenter", "deeplink unable");
                                    }
                                }
                            }
                        });
                        // Returning true stops the WebView from loading the market URL itself;
                        // opening it is left to the task and callback above.
                        return true;
                    }
                }
                // Non-intercepted URLs get the base client's handling, which uses the client
                // config set below.
                return super.shouldOverrideUrlLoading(webView, url);
            }
        };
        // Shares the WebView's existing config object, so later setDeepLinkEnabled calls through
        // webView.getClientConfig() also affect this client.
        ksAdWebViewClient.setClientConfig(this.webView.getClientConfig());
        this.webView.setWebViewClient(ksAdWebViewClient);
        this.webView.loadUrl(this.pageContext.title);
        this.webView.onActivityCreate();
        ActivityTracker.getInstance();
        // Registered after loading starts; the matching unregister is in onUnbind.
        ActivityTracker.registerListener(this.lifecycleListener);
    }

    /**
     * Called by AdWebViewHelper as its ExitListener; finishes the Activity returned by
     * getActivity() when that is non-null.
     */
    @Override
    public final void onExit() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Looks up the WebView that onBind configures; onBind relies on this having run first.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        this.webView = (KsAdWebView) findViewById(R.id.ksad_video_webview);
    }

    /**
     * Destroys the helper created in onBind, so calling this without a prior onBind throws on the
     * null helper.
     */
    @Override
    public final void onUnbind() {
        super.onUnbind();
        this.webViewHelper.destroy();
        ActivityTracker.getInstance();
        ActivityTracker.unregisterListener(this.lifecycleListener);
    }

    /**
     * Sends will-show then did-show, but only after a successful load; a null page context between
     * them is reported instead of thrown, so did-show is still sent.
     */
    public final void show() {
        if (!this.pageVisible) {
            return;
        }
        if (this.jsPageCallback != null) {
            this.jsPageCallback.notifyPageWillShow();
        }
        try {
            Objects.requireNonNull(this.pageContext);
        } catch (Exception e2) {
            ErrorReporter.reportException(e2);
        }
        if (this.jsPageCallback != null) {
            this.jsPageCallback.notifyPageDidShow();
        }
    }
    /**
     * Returns null, so onExit and the destroy handler, which check it, skip their work.
     */
    public android.app.Activity getActivity() { return null; }
}
