/*
 * Hosts H5 pages in a WebView. Construction sets up the web core, JS bridge and clients. Each URL
 * load passes through a login check, an optional debug decoration, a local cached copy, an
 * in-flight prefetch and finally a network load. Native events and callbacks are pushed into the
 * page as generated JavaScript. Nearly every method first asks the static ISurgeon hook whether it
 * supports that method's id; if so, it passes the call and arguments to surgeon$dispatch and
 * returns that result without running its own body. All load paths meet in prepareUrl, which
 * records the URL for destroy to replay to the resource manager once per cache key. Touch handling
 * switches between a pixel hit test for transparent layers, dragging a movable layer, and
 * cooperating with a ViewPager2 parent.
 */
package mivevan.android.unicorn.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.uc.webview.export.Build;
import com.uc.webview.export.CookieManager;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCExtension;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.appcompat.widget.AlertDialogBuilder;
import mivevan.android.appcompat.widget.ZenvelixToast;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.common.utils.UriUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.fcache.DomainManager;
import mivevan.android.fcache.config.DomainConfig;
import mivevan.android.getit.GetIt;
import mivevan.android.h5inspector.DebugHelper;
import mivevan.android.h5inspector.ZenvelixInspectorManager;
import mivevan.android.jsbridge.JsApiAuthCheck;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridge;
import mivevan.android.jsbridge.JsCallback;
import mivevan.android.jsbridge.PluginManager;
import mivevan.android.logger.AppLogger;
import mivevan.android.unicorn.interfaces.ICustomViewAdapter;
import mivevan.android.unicorn.interfaces.IErrorAdapter;
import mivevan.android.unicorn.interfaces.ILoadStateAdapter;
import mivevan.android.unicorn.interfaces.IPoplayer;
import mivevan.android.unicorn.interfaces.IProgressChangedAdapter;
import mivevan.android.unicorn.interfaces.IRequestIntercept;
import mivevan.android.unicorn.interfaces.ITrackAdapter;
import mivevan.android.unicorn.interfaces.IUIAdapter;
import mivevan.android.unicorn.interfaces.IWebView;
import mivevan.android.unicorn.monitor.MonitorUtils;
import mivevan.android.unicorn.refresh.H5PullableView;
import mivevan.android.unicorn.refresh.OverScrollListener;
import mivevan.android.unicorn.urc.CacheManifest;
import mivevan.android.unicorn.urc.CacheObject;
import mivevan.android.unicorn.urc.ConfigManager;
import mivevan.android.unicorn.urc.DownloadManager;
import mivevan.android.unicorn.urc.ResourceManager;
import mivevan.android.unicorn.urc.util.UrlKey;
import mivevan.android.unicorn.util.ConfigHelper;
import mivevan.android.unicorn.util.H5Utils;
import mivevan.android.unicorn.util.LoginHelper;
import mivevan.android.unicorn.webview.ucsdk.H5UCClient;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.concurrent.CompletableFuture;

/**
 * Implements JsApiAuthCheck so initWebview can hand this view to the JS bridge as its API auth
 * checker, making apiAuthCheck the deciding step for bridge calls from this page.
 */
public class TripWebview extends WebView implements IWebView, IPoplayer, H5PullableView, JsApiAuthCheck {
    /**
     * Consulted at the top of each method; being static, one assignment affects every instance and
     * every anonymous class that reads its own copy.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Shared by all instances and bumped once per construction, so loggers are tagged WEB1, WEB2
     * and so on; it is never decreased.
     */
    private static int WEBVIEW_INSTANCE_COUNT = 1;
    /**
     * Static, so a debug session set once applies to later loads in every instance; loadUrl only
     * uses it when debugJsContent is also non-empty.
     */
    private static String debugSessionId;
    private static String debugJsContent;
    /**
     * Main-thread handler that call2Js posts to when called from another thread; destroy clears
     * every pending post.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    protected AppLogger logger = GetIt.get(AppLogger.Builder.class)
            .build("unicorn", "WEB" + WEBVIEW_INSTANCE_COUNT++);
    /**
     * Stays null when the view is inflated from XML, since the AttributeSet constructor never sets
     * it, and a caller may also pass null; getInjectScript checks for null before reading it.
     */
    private Bundle navBundle;
    /**
     * Set by the first destroy call so later calls return at once.
     */
    private boolean destroyed = false;
    private boolean urlLoaded = false;
    /**
     * Last http-prefixed URL given to setCurrentUrl; getUrl falls back to it, and forbidOpenApp,
     * getInjectScript and onResume read it.
     */
    private String currentUrl;
    private JsBridge jsBridge;
    /**
     * Manifest of the page being loaded, kept as Object; set by loadUrl's cache and prefetch
     * branches and mirrored into the debug helper.
     */
    private Object manifest;
    private LoginHelper loginHelper = new LoginHelper(this);
    private OverScrollListener overScrollListener;
    /**
     * URL-keyed hand-off of either a CacheObject or a prefetch CompletableFuture; getCacheObject
     * removes the entry, so each one is handed out at most once.
     */
    private Map<String, Object> cacheObjects = new HashMap<>();
    /**
     * Decided on ACTION_DOWN in onInterceptTouchEvent and reused for the ACTION_MOVE events of the
     * same gesture.
     */
    private boolean penetrating = false;
    private boolean nestedViewPager2 = false;
    /**
     * Only ever switched on, by forbidOpenApp() when the current URL carries the query flag;
     * nothing in this class turns it off again.
     */
    boolean forbidOpenApp = false;//是否禁止唤端
    boolean longPressSaveImage = true;//是否允许长按保存图片
    /**
     * popLayer 触摸穿透控制
     */
    private boolean poplayer = false;
    /**
     * When set, onInterceptTouchEvent samples the drawn pixel under the finger to decide whether
     * to intercept, and setTransparent also swaps the background colour.
     */
    private boolean transparent = false;
    /**
     * When set, onTouchEvent drags the view with the finger, and in transparent mode every touch
     * is intercepted before children see it.
     */
    private boolean movePoplayer = false;
    private boolean moveX = true;
    private boolean moveY = true;
    /**
     * System slop distance in pixels; while dragging, an ACTION_UP within this distance of the
     * down point on both axes counts as a click.
     */
    private int touchSlop;
    /**
     * Screen coordinates of the previous drag event; each move's delta is measured from here, not
     * from the down point.
     */
    private int lastRawX;
    private int lastRawY;
    /**
     * Screen coordinates where the drag began, used only for the click test on ACTION_UP.
     */
    private int downRawX;
    private int downRawY;
    /**
     * Optional drag bounds read as left, top, right, bottom in parent coordinates; null lets the
     * layer move anywhere.
     */
    private int[] moveArea;
    private Object poplayerPerformance;
    private boolean needReload;
    private IErrorAdapter errorAdapter;
    private IRequestIntercept requestIntercept;
    private ILoadStateAdapter loadStateAdapter;
    private ITrackAdapter trackAdapter;
    private IUIAdapter uiAdapter;
    private IProgressChangedAdapter progressChangedAdapter;
    private ICustomViewAdapter customViewAdapter;
    private String userAgent;
    OnScrollChangedListener mOnScrollChangedListener;

    boolean isPageFinish = false;
    private boolean preRender = false;
    private String customInjectScript;
    /**
     * Raised by dispatchDraw and cleared when the hit-test cache is rebuilt, so the cache is
     * rebuilt at most once per drawn frame.
     */
    private boolean drawn;
    /**
     * Relays the app-level foreground and background broadcasts to the page as WV.Foreground and
     * WV.Background events with an empty object as detail; registered in initWebview and
     * unregistered in destroy.
     */
    private BroadcastReceiver foregroundReceiver = new BroadcastReceiver() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onReceive(Context context, Intent intent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, context, intent});
                return;
            }
            String action = intent.getAction();
            if ("com.taobao.trip.foreground".equals(action)) {
                fireEvent("WV.Foreground", "{}");
            } else if ("com.taobao.trip.background".equals(action)) {
                fireEvent("WV.Background", "{}");
            }
        }
    };
    /**
     * Threshold from 0 to 255 compared against a pixel's transparency, which is 255 minus its
     * alpha. With the default 204, a touch is intercepted where the pixel's alpha is below 51, and
     * otherwise left to children. setPenetrateAlpha clamps values into this range.
     */
    private int penetrateAlpha = 204;
    private String popInfoContent;
    private String popResourceContent;

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Per-call holder: MethodChannelEmulate fills method and params, and switchMessage adds the
     * two callbacks before calling the bridge.
     */
    class JsCallMethodContext {

        JsApiPlugin pluginInstance;
        JsCallback succeedCallBack;
        JsCallback failedCallBack;
        String method;
        JSONObject params;
    }

    /**
     * Chains to the three-argument form with an empty Bundle and private browsing off.
     */
    public TripWebview(Context context) {
        this(context, new Bundle());
    }

    public TripWebview(Context context, Bundle navBundle) {
        this(context, navBundle, false);
    }

    /**
     * The core must exist before initWebview runs, because it reads settings and registers clients
     * on this view.
     */
    public TripWebview(Context context, Bundle navBundle, boolean privateBrowsing) {
        super(context, privateBrowsing);
        this.navBundle = navBundle;
        initWebview(context);
    }

    /**
     * Inflation path; navBundle stays null here, so navigation-time and tab flags are absent from
     * the injected script.
     */
    public TripWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebview(context);
    }

    /**
     * Static pass-through to the network switch of WVUCWebView; prepareUrl overwrites the same
     * switch on every load, so a value set here lasts only until the next load.
     */
    public static boolean getUseAliNetwork() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Boolean) surgeon.surgeon$dispatch("21", new Object[0]);
        }
        return WVUCWebView.getUseTaobaoNetwork();
    }

    public static void setUseAliNetwork(boolean use) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{use});
            return;
        }
        WVUCWebView.setUseTaobaoNetwork(use);
    }

    public static String getDebugSessionId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "102")) {
            return (String) surgeon.surgeon$dispatch("102", new Object[0]);
        }
        return debugSessionId;
    }

    /**
     * Setting this together with the debug script makes later loadUrl calls on every instance
     * append devtoolsDebugId and install the script as the custom inject script.
     */
    public static void setDebugSessionId(String debugSessionId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "103")) {
            surgeon.surgeon$dispatch("103", new Object[]{debugSessionId});
            return;
        }
        TripWebview.debugSessionId = debugSessionId;
    }

    public static String getDebugJsContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "104")) {
            return (String) surgeon.surgeon$dispatch("104", new Object[0]);
        }
        return debugJsContent;
    }

    public static void setDebugJsContent(String debugJsContent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "105")) {
            surgeon.surgeon$dispatch("105", new Object[]{debugJsContent});
            return;
        }
        TripWebview.debugJsContent = debugJsContent;
    }

    /**
     * Resolves a URL in order: login interception, debug decoration, a local cache hit, an
     * in-flight prefetch, then a network load. Each early branch calls prepareUrl, loads and
     * reports, then returns. So each call makes exactly one load and one hitURC report, except an
     * intercepted login, which makes neither.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, url, additionalHttpHeaders});
            return;
        }
        String loginUrl = url;
        // A login URL is not loaded while signed out; the helper opens login instead. When signed
        // in, the URL returned by getLoginReDirectParam replaces it.
        if (H5Utils.isLoginUrl(url)) {
            if (!loginHelper.hasLogin()) {
                loginHelper.openLoginByIntercept(url);
                return;
            }
            loginUrl = LoginHelper.getLoginReDirectParam(url);
        }

        String finalUrl = loginUrl;
        if (!TextUtils.isEmpty(debugSessionId) && !TextUtils.isEmpty(debugJsContent)) {
            finalUrl = Uri.parse(finalUrl).buildUpon().appendQueryParameter("devtoolsDebugId", debugSessionId).toString();
            setCustomInjectScript(debugJsContent);
        }

        // Looked up before the no-cache test so the network fallback can still report the manifest
        // version when caching is skipped.
        CacheManifest manifest = ResourceManager.getInstance().getCacheManifest(finalUrl);
        // _fli_no_cache=true skips both the cache and the prefetch branches; when the parameter is
        // absent, the false default applies.
        if (!UriUtils.getBooleanQueryParameter(Uri.parse(finalUrl), "_fli_no_cache", false)) {
            CacheObject cached = ResourceManager.getInstance().getCacheObject(logger, finalUrl, manifest);
            // A cache record whose file is missing from disk counts as a miss and falls through to
            // prefetch.
            if (cached != null && cached.file.exists()) {
                Uri.Builder builder = Uri.parse(finalUrl).buildUpon().appendQueryParameter("_fli_from_cache", "true");
                if (TextUtils.equals(cached.manifest.type, "ssr")) {
                    builder.appendQueryParameter("_fli_pressr", "true");
                }
                finalUrl = UriUtils.removeQueryParameter(builder.build(), "enableLoadingView").toString();
                // Runs after the URL is final so currentUrl, the tracker and the resource manager
                // all see the decorated form.
                setManifest(cached.manifest);
                prepareUrl(finalUrl);
                // For loadType request, the page is fetched by URL and the CacheObject is parked
                // under the final URL for getCacheObject. Any other loadType loads the file's
                // contents as HTML, using the URL as both base and history URL.
                if (TextUtils.equals(cached.manifest.loadType, "request")) {
                    setCacheObject(finalUrl, cached);
                    super.loadUrl(finalUrl, additionalHttpHeaders);
                } else {
                    // Calls super directly, skipping this class's override, so prepareUrl does not
                    // run a second time for this load.
                    super.loadDataWithBaseURL(finalUrl, FileUtil.readFile(cached.file.getAbsolutePath()), "text/html", "utf-8", finalUrl);
                }
                MonitorUtils.hitURC(finalUrl, "cache", cached.manifest.version);
                // urc_version is recorded only when the manifest's from field is cache.
                if (trackAdapter != null) {
                    trackAdapter.setWebHostContent("urc_status", "cache");
                    String from = cached.manifest.from;
                    if ("cache".equals(from)) {
                        trackAdapter.setWebHostContent("urc_version", cached.manifest.version);
                    }
                }
                // Forwards the trace id from the cached response headers to the tracker when one
                // is present.
                setEagleeyeTraceid(cached.headers);
                return;
            }

            // Prefetch is used only when the config switch is on, a manifest exists and it allows
            // prefetching this URL; each failed condition just logs and falls through to a network
            // load.
            if (ConfigManager.getInstance().enablePrefetch()) {
                if (manifest != null) {
                    setManifest(manifest);
                    if (ResourceManager.allowPagePrefetch(manifest, finalUrl)) {
                        // Built with the same generateKey call that destroy uses, so a download
                        // already started for this page is found under the same key.
                        String cacheKey = UrlKey.generateKey(finalUrl, manifest, true);
                        CompletableFuture<DownloadManager.DownloadResponse> completableFuture =
                                DownloadManager.getInstance().isDownloading(cacheKey);
                        // A non-null future means a download is registered for the key; it is
                        // parked under the URL marked _fli_from_prefetch for getCacheObject to
                        // hand out once.
                        if (completableFuture != null) {
                            finalUrl = Uri.parse(finalUrl).buildUpon().appendQueryParameter("_fli_from_prefetch", "true").toString();
                            setCacheObject(finalUrl, completableFuture);
                            prepareUrl(finalUrl);
                            super.loadUrl(finalUrl, additionalHttpHeaders);
                            MonitorUtils.hitURC(finalUrl, "prefetch", manifest.version);
                            if (trackAdapter != null) {
                                trackAdapter.setWebHostContent("urc_status", "prefetch");
                                String from = manifest.from;
                                if ("cache".equals(from)) {
                                    trackAdapter.setWebHostContent("urc_version", manifest.version);
                                }
                            }
                            return;
                        } else {
                            logger.d("URC", "completableFuture == null");
                        }
                    } else {
                        logger.d("URC", "allowPagePrefetch == false");
                    }
                } else {
                    logger.d("URC", "manifest == null");
                }
            }
        }
        // Network fallback: the headers overload is used only when headers were given, because
        // loadUrl(String) delegates here with null.
        prepareUrl(finalUrl);
        if (additionalHttpHeaders != null) {
            super.loadUrl(finalUrl, additionalHttpHeaders);
        } else {
            super.loadUrl(finalUrl);
        }

        // Reports online when a manifest matched but the page came from the network, and noRule
        // with no version when none matched.
        if (manifest != null) {
            MonitorUtils.hitURC(finalUrl, "online", manifest.version);
        } else {
            MonitorUtils.hitURC(finalUrl, "noRule", null);
        }

        if (trackAdapter != null) {
            trackAdapter.setWebHostContent("urc_status", "online");
        }
    }

    /**
     * Single-argument loads go through the same login, cache and prefetch logic with null headers.
     */
    @Override
    public void loadUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, url});
            return;
        }
        loadUrl(url, null);
    }

    /**
     * Records only http-prefixed URLs, covering http and https; about:blank or data URLs leave
     * currentUrl unchanged. Each distinct URL is appended once to loadedUrls, in first-seen order,
     * for destroy's manifest check.
     */
    public void setCurrentUrl(String url, String reason) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, url, reason});
            return;
        }
        if (url != null && url.startsWith("http")) {
            this.currentUrl = url;
            if (!loadedUrls.contains(url)) {
                loadedUrls.add(url);
            }
            logger.d("setCurrentUrl", "%s: %s", reason, url);
            // The white config is taken from getUrl(), which prefers the core's URL on the main
            // thread and falls back to currentUrl; apiAuthCheck reads the result.
            whiteConfig = DomainManager.getInstance().getWhiteConfig(getUrl());
        }
    }

    protected void setEagleeyeTraceid(Map<String, String> headers) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, headers});
            return;
        }
        if (trackAdapter != null && headers != null && headers.containsKey("eagleeye-traceid")) {
            String traceId = headers.get("eagleeye-traceid");
            trackAdapter.setWebHostContent("eagleeye-traceid", traceId);
        }
    }

    /**
     * Bookkeeping shared by loadUrl, postUrl and loadDataWithBaseURL before they call super. It
     * picks the network stack, records the URL, applies the open-app flag, informs the debug
     * helper and tracker, and reports OnCreate to the resource manager.
     */
    private void prepareUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, url});
            return;
        }
        if (getContext() != null) {
            // The network switch is on unless the URL is in the uc_network_urls black list.
            WVUCWebView.setUseTaobaoNetwork(!H5Utils.checkBlackList("uc_network_urls", url));
        }
        // Non-http URLs skip currentUrl, urlLoaded and the open-app flag, but still reach the
        // debug helper, tracker and resource manager below.
        if (url != null && url.startsWith("http")) {
            setCurrentUrl(url, "initLoadUrl");
            urlLoaded = true;
            //是否禁止唤端
            this.forbidOpenApp();
        }
        if (debugHelper != null) {
            debugHelper.setUrl(url);
        }
        if (trackAdapter != null) {
            trackAdapter.onLoadUrl();
        }

        ResourceManager.getInstance().checkManifestWithUrl(url, ResourceManager.State.OnCreate);
    }

    //是否禁止唤端
    private void forbidOpenApp() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        try {
            String forbidOpenApp = Uri.parse(currentUrl).getQueryParameter("_fli_forbid_open_app");
            if ("true".equals(forbidOpenApp)) {
                this.forbidOpenApp = true;
            }
        } catch (Exception e) {
            logger.error("setForbidOpenApp", e.getMessage(), e);
        }

    }

    private DebugHelper debugHelper;
    private TripWebviewClient webviewClient;
    private TripWebChromeClient chromeClient;
    /**
     * Distinct http URLs in load order; the contains check keeps duplicates out at linear cost per
     * insert.
     */
    private List<String> loadedUrls = new ArrayList<>();
    /**
     * Domain rules for the current page; when null, apiAuthCheck uses level 0 and no whitelist.
     */
    private DomainConfig.White whiteConfig;

    /**
     * Runs once from each constructor. It wires the JS interface, debug helper, broadcast
     * receiver, bridge and both clients before touching settings, so all of them exist before any
     * load.
     */
    private void initWebview(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        logger.d("initWebviewWidget", "initWebviewWidget");

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Exposes TripJsContext to pages as window.__JSContext__; the injected bridge script sends
        // its calls through this object.
        addJavascriptInterface(new TripJsContext(this), "__JSContext__");

        debugHelper = ZenvelixInspectorManager.getInstance().createDebugHelper(this);
        if (debugHelper != null) {
            // The debug helper is enabled only when the UC core is in use, meaning the core type
            // is not 2.
            debugHelper.enabled = isSupportUC();
        }

        IntentFilter foregroundIntentFilter = new IntentFilter();
        foregroundIntentFilter.addAction("com.taobao.trip.foreground");
        foregroundIntentFilter.addAction("com.taobao.trip.background");
        foregroundIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(StaticContext.getContext()).registerReceiver(foregroundReceiver, foregroundIntentFilter);

        // The bridge comes from the GetIt locator. It is bound to this view, tagged with this
        // logger's id, and given this view as its API auth check.
        jsBridge = GetIt.get(JsBridge.class);
        jsBridge.setup(this);
        jsBridge.setParentLogId(logger.getLogId());
        jsBridge.setJSAPIAuthCheck(this);

        webviewClient = new TripWebviewClient(this);
        setWebViewClient(webviewClient);
        chromeClient = new TripWebChromeClient(this);
        setWebChromeClient(chromeClient);

        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(context.getFilesDir() + "/webview_database");

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Computed once from the core's default string and stored; getUserAgentString returns this
        // copy and reload reapplies it.
        userAgent = H5Utils.getWebviewUA(context, webSettings.getUserAgentString());
        webSettings.setUserAgentString(userAgent);
        // Core-usage report: with UC active, its core version is sent. Otherwise the Chrome token
        // is cut from the user agent: index plus 7 skips the seven characters of Chrome/, and the
        // token ends at the next space, so Chrome/X.Y Mobile yields X.Y. Without a token the value
        // is -1.
        ISurgeon coreSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(coreSurgeon, "63")) {
            coreSurgeon.surgeon$dispatch("63", new Object[]{this, userAgent});
        } else if (isSupportUC()) {
            AppMonitor.Alarm.d("h5container", "uc_use_rate", Build.CORE_VERSION);
        } else {
            // report the Chrome version of the system core
            String core_ua = "-1";
            if (!TextUtils.isEmpty(userAgent)) {
                int index = userAgent.indexOf("Chrome/");
                if (index > 0) {
                    core_ua = userAgent.substring(index + 7, userAgent.indexOf(" ", index));
                }
            }
            AppMonitor.Alarm.b("h5container", "uc_use_rate", core_ua, "-400", "");
        }

        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // core type 2: system webview core
        if (getCurrentViewCoreType() == 2) {
            // Mixed-content compatibility mode is set only on the system core; the UC core keeps
            // its own default.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (H5Utils.isDebugable()) {
            Log.e("TripWebview", "setWebContentsDebuggingEnabled=true");
            WebView.setWebContentsDebuggingEnabled(true);
        }
        com.uc.webview.export.CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(this, true);
        webSettings.setTextZoom(WebSettings.TextSize.NORMAL.value);
        webSettings.setGeolocationEnabled(true);


        // Downloads are not handled in the view; the URL is handed to an ACTION_VIEW intent, and
        // any failure, such as no activity to handle it, is only logged.
        setDownloadListener(new DownloadListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, url, userAgent, contentDisposition, mimetype, contentLength});
                    return;
                }
                try {
                    //用户点击下载后 打开系统浏览器下载.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    logger.d("onDownloadStart", e.getMessage(), e);
                }
            }
        });

        //长按图片保存到相册
        setOnLongClickListener(new OnLongClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onLongClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, view});
                }
                if (isPoplayer()) {
                    return false;
                }
                if (!longPressSaveImage) {
                    return false;
                }
                final HitTestResult hitTestResult = TripWebview.this.getHitTestResult();
                if (hitTestResult.getType() == HitTestResult.IMAGE_TYPE
                        || hitTestResult.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(context);
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到相册");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, dialogInterface, i});
                                return;
                            }
                            // The image URL comes from the hit test captured at long-press time,
                            // not from the moment the button is pressed.
                            String url = hitTestResult.getExtra();
                            if (TextUtils.isEmpty(url)) {
                                ZenvelixToast.makeText(context, "url为空", Toast.LENGTH_LONG).show();
                                return;
                            }
                            PhenixCreator creator = Phenix.A().F(url);
                            creator.S(new IPhenixListener<SuccPhenixEvent>() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public boolean onHappen(SuccPhenixEvent succEvent) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, succEvent});
                                    }
                                    // The bitmap is saved only when the success event passes both
                                    // checks, and the done toast appears only when savePicToAlbum
                                    // returns a file.
                                    if (succEvent.e() != null && !succEvent.h()) {
                                        Bitmap bitmap = succEvent.e().getBitmap();
                                        File path = H5Utils.savePicToAlbum(getContext(), bitmap);
                                        if (path != null) {
                                            ZenvelixToast.makeText(context, "下载完成", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    return true;
                                }
                            });
                            creator.m(new IPhenixListener<FailPhenixEvent>() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, failPhenixEvent});
                                    }
                                    ZenvelixToast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            });
                            creator.n();
                        }
                    });
                    // Cancel runs no action of its own beyond the hook check.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, dialogInterface, i});
                            }
                        }
                    });
                    builder.show();
                }
                return false;
            }
        });
        // Present only with the UC core; without it, no UC client or script provider is installed
        // and the page gets no injected bootstrap script from this view.
        com.uc.webview.export.extension.UCExtension ext = getUCExtension();
        if (ext != null) {
            ext.setClient(new H5UCClient(this));
            // 17 = 1 | 16: provide both the inject script (1) and the head meta tag (16)
            ext.setInjectJSProvider(new UCExtension.InjectJSProvider() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public String getJS(int i, String s) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (String) surgeon.surgeon$dispatch("1", new Object[]{this, i, s});
                    }
                    // Type 1 returns the bootstrap script, rebuilt by getInjectScript on each
                    // request. Type 16 returns a meta tag carrying H5Utils.getWpkBid. Any other
                    // type gets an empty string.
                    if (i == 1) {
                        String js = getInjectScript();
                        logger.d("InjectJSProvider", js);
                        return js;
                    } else if (i == 16) {
                        return String.format("<meta name=\"wpk-bid_lowpri\" content=\"%s\">", H5Utils.getWpkBid(getContext()));
                    } else {
                        return "";
                    }
                }
            }, 17);
        }
    }

    @Override
    public void fireEvent(String name, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, name, value});
            return;
        }
        fireEvent(name, value, null);
    }

    /**
     * Builds a script that creates a CustomEvent with the value as its detail and dispatches it on
     * document. Nothing is sent for an empty name or after destroy.
     */
    public void fireEvent(String eventName, String value, ValueCallback<String> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, eventName, value, callback});
            return;
        }
        if (TextUtils.isEmpty(eventName) || isDestroied()) {
            return;
        }
        // Values that start and end with a brace, bracket or quote are embedded as JavaScript
        // literals; anything else is wrapped in double quotes without escaping. Example: {"a":1}
        // stays as is, while ok becomes "ok".
        if (!StringUtils.matches(value, "^[\\{\\[\\'\\\"]([\\S\\s]*)[\\}\\]\\'\\\"]$")) {
            value = "\"" + value + "\"";
        }

        logger.d("fireEvent", "%s: %s", eventName, value);
        String finalValue = value;
        // Placeholders are replaced textually below; the event variable is named WVEvent_ plus the
        // current millisecond time. The page's preventDefault call is replaced so that it pins
        // defaultPrevented to true on that instance.
        String replaceFormat = "var *EventInstance*; var tripWebviewCustomEventDetail = *JSON_EVENT_PARAM*;"
                + "try {"
                + "  *EventInstance* = new CustomEvent('*EventName*', { detail: tripWebviewCustomEventDetail });"
                + "} catch (e) {"
                + "  *EventInstance* = document.createEvent('CustomEvent');"
                + "  *EventInstance*.initCustomEvent('*EventName*', false, true, tripWebviewCustomEventDetail);"
                + "};"
                + "*EventInstance*.preventDefault = function () {"
                + "  Object.defineProperty(this, 'defaultPrevented', {get: function () {return true;}});"
                + "};"
                + "document.dispatchEvent(*EventInstance*);";
        // For WV.Back the script's last expression is defaultPrevented, so the callback receives
        // true when a page handler called preventDefault and false otherwise.
        if (eventName.equals("WV.Back")) {
            replaceFormat = replaceFormat + "*EventInstance*.defaultPrevented;";
        }
        String js = replaceFormat.replace("*EventInstance*","WVEvent_" + System.currentTimeMillis()).replace("*EventName*", eventName).replace("*JSON_EVENT_PARAM*", finalValue);
        evaluateJavascript(js, callback);
    }

    /**
     * Allows a bridge API in three cases: the domain level is at least the plugin's security
     * level, the h5UrlAuthCheck debug config is off, or the name is in the domain whitelist.
     * Otherwise a failure alarm with url, host and method is committed, and the call is allowed
     * only when api_auth_check_switch is off. Example: with no white config the level is 0, so a
     * level-0 plugin passes at once.
     */
    @Override
    public boolean apiAuthCheck(IWebView webView, String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            return (Boolean) surgeon.surgeon$dispatch("47", new Object[]{this, webView, name});
        }
        int level = 0;
        if (whiteConfig != null && whiteConfig.jsapi != null) {
            level = whiteConfig.jsapi.level;
        }
        if (level >= PluginManager.getInstance().getPluginSecurityLevel(name)) {
            return true;
        }
        boolean configDebug = H5Utils.getDebugBooleanConfig("h5UrlAuthCheck", true);
        if (!configDebug) {
            return true;
        }
        if (whiteConfig != null && whiteConfig.jsapi != null) {
            if (whiteConfig.jsapi.whitelist != null && whiteConfig.jsapi.whitelist.contains(name)) {
                return true;
            }
        }

        JSONObject alarmInfo = new JSONObject();
        alarmInfo.put("url", getUrl());
        alarmInfo.put("domain", Uri.parse(getUrl()).getHost());
        alarmInfo.put("method", name);

        MonitorUtils.monitorAlarmCommitFailed(logger, "api_auth_check", "-1", "", alarmInfo);

        boolean switchCheck = H5Utils.getBoolean("api_auth_check_switch", true);

        return !switchCheck;
    }

    public Object getManifest() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return manifest;
    }

    /**
     * Also stored in the debug helper's extras under manifest, so inspection tools see the
     * manifest in use.
     */
    public void setManifest(Object manifest) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, manifest});
            return;
        }
        this.manifest = manifest;
        if (debugHelper != null) {
            debugHelper.extras.put("manifest", manifest);
        }
    }

    public void setCacheObject(String url, Object completableFuture) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, url, completableFuture});
            return;
        }
        cacheObjects.put(url, completableFuture);
    }

    /**
     * Returns and removes the entry, so a second call for the same URL gets null.
     */
    public Object getCacheObject(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return surgeon.surgeon$dispatch("15", new Object[]{this, url});
        }
        return cacheObjects.remove(url);
    }

    /**
     * Needs the UC core; without it, or after destroy, the callback is invoked at once with null.
     */
    @Override
    public void screenshotFullPage(Bitmap.Config config, ValueCallback<Bitmap> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, config, callback});
            return;
        }
        com.uc.webview.export.extension.UCExtension ucExtension = getUCExtension();
        if (ucExtension != null && !isDestroied()) {
            ucExtension.getCurrentPageFullSnapshot(config, callback);
        } else {
            callback.onReceiveValue(null);
        }
    }

    @Override
    public Bitmap screenshot() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Bitmap) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return screenshot(Bitmap.Config.ARGB_8888);
    }

    /**
     * Tries the UC snapshot of the visible area first, then draws capturePicture into a bitmap.
     * Returns null when both yield nothing or anything throws; a throw is logged.
     */
    public Bitmap screenshot(Bitmap.Config config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Bitmap) surgeon.surgeon$dispatch("11", new Object[]{this, config});
        }
        Bitmap bitmap = null;
        long now = System.currentTimeMillis();
        String source = "";
        try {
            com.uc.webview.export.extension.UCExtension ucExtension = getUCExtension();
            if (ucExtension != null && !isDestroied()) {
                Rect rect = new Rect();
                getLocalVisibleRect(rect);
                // The bitmap spans 0 to right by 0 to bottom of the visible rect, so it is created
                // only when both edges are positive.
                if (rect.right > 0 && rect.bottom > 0) {
                    Bitmap b = Bitmap.createBitmap(rect.right, rect.bottom, config);
                    if (ucExtension.getCurrentPageSnapshot(rect, rect, b, true, 1)) {
                        bitmap = b;
                        source = "uc";
                    }
                }
            }
            if (bitmap == null) {
                //使用系统方法获取快照
                Picture picture = capturePicture();
                // Fallback height is capped at the screen height; for example, a 1080 by 5000
                // picture on a 2400-pixel-tall screen gives a 1080 by 2400 bitmap. This path
                // always uses ARGB_8888 whatever config was passed.
                int width = picture.getWidth();
                int height = picture.getHeight();
                int phoneHeight = getResources().getDisplayMetrics().heightPixels;
                if (phoneHeight > 0 && height > phoneHeight) {
                    height = phoneHeight;
                }
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    picture.draw(canvas);
                    source = "system";
                }
            }
            long time = System.currentTimeMillis() - now;
            logger.d("screenshot", "%s, type=%s, 耗时：%d", bitmap != null, source, time);
        } catch (Throwable e) {
            logger.error("screenshot", e.getMessage(), e);
        }

        return bitmap;
    }

    /**
     * Calls the named window function only if it exists as a function, so a missing callback is
     * skipped silently. Unlike fireEvent, non-literal values are JSON-encoded: name cb with value
     * ok runs typeof cb == 'function' && cb("ok").
     */
    private void callJsFunction(String name, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "65")) {
            surgeon.surgeon$dispatch("65", new Object[]{this, name, value});
            return;
        }
        if (TextUtils.isEmpty(name) || isDestroied()) {
            return;
        }
        if (!StringUtils.matches(value, "^[\\{\\[\\'\\\"]([\\S\\s]*)[\\}\\]\\'\\\"]$")) {
            value = JSON.toJSONString(value);
        }
        String js = String.format("typeof %s == 'function' && %s(%s)", name, name, value);
        evaluateJavascript(js, null);
    }

    @Override
    public void call2Js(String name, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "64")) {
            surgeon.surgeon$dispatch("64", new Object[]{this, name, value});
            return;
        }

        // Script evaluation must happen on the main thread, so calls from other threads are posted
        // to the main-thread handler; destroy drops posts still pending.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    callJsFunction(name, value);
                }
            });
        } else {
            callJsFunction(name, value);
        }
    }

    /**
     * Every script path in this class ends here. After destroy the script is dropped without
     * invoking resultCallback, and core exceptions are logged rather than thrown.
     */
    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "66")) {
            surgeon.surgeon$dispatch("66", new Object[]{this, script, resultCallback});
            return;
        }
        logger.v("evaluateJavascript", script);
        try {
            if (isDestroied()) {
                logger.d("evaluateJavascript", "isDestroied == true, return");
                return;
            }
            super.evaluateJavascript(script, resultCallback);
        } catch (Exception e) {
            logger.error("evaluateJavascript", e.getMessage(), e);
        }
    }

    @Override
    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        String url = null;
        try {
            // super.getUrl() is only read on the main thread
            if ("main".equals(Thread.currentThread().getName())) {
                url = super.getUrl();
            }
        } catch (Exception e) {
            logger.w("getUrl", "getUrl error: " + e.getMessage());
        }
        // Falls back to currentUrl off the main thread, when the core returns null, or when it
        // reports about:blank.
        if (url == null || "about:blank".equals(url)) {
            url = currentUrl;
        }
        return url;
    }

    /**
     * Later calls return at once because of the destroyed flag. Teardown runs in this order: drop
     * pending posts, unregister the receiver, release the client, login helper, debug helper and
     * bridge, report OnDestroy for each cache key, then detach and destroy the core. Any throwable
     * is logged, so callers never see an exception.
     */
    @Override
    public void destroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            surgeon.surgeon$dispatch("43", new Object[]{this});
            return;
        }
        try {
            if (destroyed) {
                return;
            }
            destroyed = true;

            logger.d("destroy", "exit webview!");

            handler.removeCallbacksAndMessages(null);

            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(foregroundReceiver);

            if (webviewClient != null) {
                webviewClient.destory();
            }
            if (loginHelper != null) {
                loginHelper.destory();
            }

            if (debugHelper != null) {
                debugHelper.destroy();
            }

            if (jsBridge != null) {
                jsBridge.onDestroy();
            }

            // Collapses loadedUrls to one URL per cache key, keeping the first URL seen, so two
            // URLs that map to the same key cause a single OnDestroy check.
            Map<String, String> map = new HashMap<>();
            for (String url : loadedUrls) {
                CacheManifest manifest = ResourceManager.getInstance().getCacheManifest(url);
                String key = UrlKey.generateKey(url, manifest, true);
                if (!map.containsKey(key)) {
                    map.put(key, url);
                }
            }
            for (String url : map.values()) {
                ResourceManager.getInstance().checkManifestWithUrl(url, ResourceManager.State.OnDestroy);
            }
            destroyWebView();
        } catch (Throwable e) {
            logger.error("destroy", e.getMessage(), e);
        }
    }

    /**
     * Removes the view from its parent before clearing listeners, clients and child views, nulls
     * the over-scroll listener, and ends with the core's own destroy; failures are logged.
     */
    private void destroyWebView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            surgeon.surgeon$dispatch("44", new Object[]{this});
            return;
        }
        try {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }

            setVisibility(GONE);
            clearFocus();
            clearAnimation();
            setDownloadListener(null);
            setWebViewClient(null);
            setWebChromeClient(null);
            removeAllViews();
            removeAllViewsInLayout();
            destroyDrawingCache();
            overScrollListener = null;
            super.destroy();
        } catch (Throwable e) {
            logger.error("destroyWebView", e.getMessage(), e);
        }
    }

    /**
     * Returns true only when there was history to go back to; false leaves the back action to the
     * caller.
     */
    @Override
    public boolean back() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this});
        }

        try {
            if (canGoBack()) {
                goBack();
                return true;
            }
        } catch (Exception e) {
            logger.error("back", e.getMessage(), e);
        }
        return false;
    }

    /**
     * Sends visibilitychange with detail {"hidden":1} when hidden and {"hidden":0} when shown.
     */
    protected void onVisibilityChange(boolean hidden) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this, hidden});
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hidden", hidden ? 1 : 0);
        fireEvent("visibilitychange", jsonObject.toJSONString());
    }

    @Override
    protected void onAttachedToWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            surgeon.surgeon$dispatch("39", new Object[]{this});
            return;
        }

        // Pairs with the unregister in onDetachedFromWindow, so the login receiver is active only
        // while the view is attached.
        super.onAttachedToWindow();
        loginHelper.registerLoginReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            surgeon.surgeon$dispatch("40", new Object[]{this});
            return;
        }

        super.onDetachedFromWindow();
        loginHelper.unregisterLoginReceiver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            surgeon.surgeon$dispatch("41", new Object[]{this, requestCode, resultCode, data});
            return;
        }
        // 22: file chooser, 21: camera, 11: picture chooser
        if (requestCode == 22) {
            chromeClient.completeChooseFile(resultCode, data);
        } else if (requestCode == 21) {
            chromeClient.completeCamera(resultCode, data);
        } else if (requestCode == 11) {
            chromeClient.completeChoosePicture(resultCode, data);
        } else if (jsBridge != null) {
            jsBridge.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void onGotoDataReset(Bundle data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            surgeon.surgeon$dispatch("42", new Object[]{this, data});
            return;
        }
        if (jsBridge != null) {
            jsBridge.onGotoDataReset(data);
        }
    }

    @Override
    public void onPause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this});
            return;
        }
        // The core is paused before the bridge is told and the page receives its hidden event.
        super.onPause();

        if (jsBridge != null) {
            jsBridge.onPause();
        }

        onVisibilityChange(true);
    }

    @Override
    public void onResume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this});
            return;
        }

        // The bridge and page are told first, then the resource manager checks currentUrl, and the
        // core resumes last. WV.Resume carries an empty string literal, which passes fireEvent's
        // literal test unchanged.
        if (jsBridge != null) {
            jsBridge.onResume();
        }

        fireEvent("WV.Resume", "''");
        onVisibilityChange(false);

        ResourceManager.getInstance().checkManifestWithUrl(currentUrl, ResourceManager.State.OnResume);

        super.onResume();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            return (Boolean) surgeon.surgeon$dispatch("36", new Object[]{this, ev});
        }
        // Transparent mode decides by pixel; nested ViewPager2 mode toggles ancestor interception;
        // otherwise the core decides.
        if (transparent) {
            if (movePoplayer) {
                return true;
            }
            try {
                // At 255 the pixel test never intercepts, and at 0 it always does, without
                // sampling.
                if (255 == penetrateAlpha) {
                    return false;
                }
                if (0 == penetrateAlpha) {
                    return true;
                }

                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // Negative coordinates lie left of or above the view and are intercepted.
                if (x < 0 || y < 0) {
                    return true;
                }

                // On ACTION_DOWN the layer is switched to software so the drawing cache can be
                // read pixel by pixel, and it is set to hardware once the pixel has been read.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getLayerType() != LAYER_TYPE_SOFTWARE) {
                        setLayerType(LAYER_TYPE_SOFTWARE, null);
                    }
                    // rebuild the drawing cache only after a new draw
                    ISurgeon cacheSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(cacheSurgeon, "33")) {
                        cacheSurgeon.surgeon$dispatch("33", new Object[]{this});
                    } else if (drawn) {
                        destroyDrawingCache();
                        buildDrawingCache();
                        drawn = false;
                    }


                    Bitmap bitmap = getDrawingCache();
                    penetrating = false;
                    // Touches beyond the cache bitmap's width or height are intercepted.
                    if (x > bitmap.getWidth() || y > bitmap.getHeight()) {
                        return true;
                    }
                    // Example with threshold 204: a pixel with alpha 40 has transparency 215 and
                    // is intercepted; a pixel with alpha 200 has transparency 55, so penetrating
                    // becomes true and false is returned.
                    int alpha = 255 - Color.alpha(bitmap.getPixel(x, y));
                    setLayerType(LAYER_TYPE_HARDWARE, null);

                    if (alpha > penetrateAlpha) {
                        return true;
                    }
                    penetrating = true;
                } else if (MotionEvent.ACTION_MOVE == ev.getAction()) {
                    return !penetrating;
                }

            } catch (Throwable t) {
                // Any failure, such as a null drawing cache, results in interception.
                return true;
            }
            return false;
        } else if (nestedViewPager2) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                super.requestDisallowInterceptTouchEvent(true);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                super.requestDisallowInterceptTouchEvent(false);
            }
            return super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, canvas});
            return;
        }
        // Draw errors are logged and swallowed; drawn is set only after a draw that did not throw.
        try {
            super.dispatchDraw(canvas);
            drawn = true;
        } catch (Throwable t) {
            logger.error("dispatchDraw", t.getMessage(), t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            return (Boolean) surgeon.surgeon$dispatch("35", new Object[]{this, event});
        }

        // While the layer is movable, each event still goes to the core, the view is moved by
        // laying it out at a new position, and true is returned for every action.
        if (movePoplayer) {
            super.onTouchEvent(event);
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = downRawX = (int) event.getRawX();
                    lastRawY = downRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();

                    int dx = 0;
                    int dy = 0;
                    // The delta is taken per axis only when that axis is enabled, measured from
                    // the previous event.
                    if (moveX) {
                        dx = rawX - lastRawX;
                    }
                    if (moveY) {
                        dy = rawY - lastRawY;
                    }

                    int left = getLeft() + dx;
                    int top = getTop() + dy;

                    // Clamp example with moveArea {0, 0, 1080, 2000} and a 300 by 400 view: left
                    // is kept within 0 to 780 and top within 0 to 1600.
                    if (moveX && moveArea != null) {
                        if (left < moveArea[0]) {
                            left = moveArea[0];
                        } else if (left > moveArea[2] - getWidth()) {
                            left = moveArea[2] - getWidth();
                        }
                    }
                    if (moveY && moveArea != null) {
                        if (top < moveArea[1]) {
                            top = moveArea[1];
                        } else if (top > moveArea[3] - getHeight()) {
                            top = moveArea[3] - getHeight();
                        }
                    }

                    // Moves the view by calling layout directly; a later layout pass from the
                    // parent can put it back at its layout-param position.
                    layout(left, top, left + getWidth(), top + getHeight());
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();
                    // Click test from the down point on both axes; with a slop of 24, a 10-pixel
                    // jitter is a click and a 30-pixel drag is not.
                    boolean isClick = Math.abs(rawX - downRawX) < touchSlop
                            && Math.abs(rawY - downRawY) < touchSlop;

                    if (isClick) {
                        // Replays the click to each child, last child first, as a synthetic down
                        // at the up event's coordinates followed by the real up event; the
                        // synthetic event is recycled afterwards.
                        MotionEvent downEvent = MotionEvent.obtain(
                                event.getDownTime(),
                                event.getEventTime(),
                                MotionEvent.ACTION_DOWN,
                                event.getX(),
                                event.getY(),
                                0
                        );
                        for (int index = getChildCount() - 1; index >= 0; index--) {
                            View view = getChildAt(index);
                            view.dispatchTouchEvent(downEvent);
                            view.dispatchTouchEvent(event);
                        }
                        downEvent.recycle();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public boolean isPageFinish() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "88")) {
            return (Boolean) surgeon.surgeon$dispatch("88", new Object[]{this});
        }
        return isPageFinish;
    }

    /**
     * Joins the bootstrap statements with newlines. In order: status-bar height in dp, navigation
     * time, optional mix-view, multi-tab and top-bar flags, the fast flag, the bridge script, any
     * custom script, and the devtools file when the URL carries debugId. Returns an empty string
     * if building fails.
     */
    public String getInjectScript() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "107")) {
            return (String) surgeon.surgeon$dispatch("107", new Object[]{this});
        }
        try {
            // Without _fli_nav_time the current time is used, so initTime logs as 0 or close to
            // it.
            long navTime = System.currentTimeMillis();
            if (navBundle != null && navBundle.containsKey("_fli_nav_time")) {
                navTime = navBundle.getLong("_fli_nav_time");
            }
            long initTime = System.currentTimeMillis() - navTime;

            logger.d("getInjectScript", "initTime: " + initTime);

            ArrayList<String> list = new ArrayList<>();
            // Converts pixels to dp and truncates; for example, 96 px at density 3.0 gives
            // window.__STATUS_BAR_HEIGHT__=32;.
            list.add(String.format("window.__STATUS_BAR_HEIGHT__=%d;", (int) (StatusBarUtils.getStatusBarHeight(getContext()) / UiUtils.getDensity(getContext()))));
            list.add(String.format("window._fli_routerNavTime=%d;", navTime));

            if (currentUrl != null && (H5Utils.isMixView(currentUrl) || ConfigHelper.isMixView(currentUrl))) {
                list.add("window.__mix_view_environment__={methodChannelAvailable:true,availableTypes:{wvlivevideo:[],wvvideo:[],hybridTaku:[]},matchType:'name',isForAppX:'no'};");
            }

            if (navBundle != null && !TextUtils.isEmpty(navBundle.getString("_fli_multi_tab"))) {
                list.add("window._fli_multi_tab=true;");
            }
            if (navBundle != null && !TextUtils.isEmpty(navBundle.getString("_fli_top_bar"))) {
                list.add("window._fli_top_bar=true;");
            }

            list.add("window._fli_app_zenvelix_fast=true;");

            ISurgeon bridgeSurgeon = $surgeonFlag;
            list.add(InstrumentAPI.support(bridgeSurgeon, "106")
                    ? (String) bridgeSurgeon.surgeon$dispatch("106", new Object[]{this})
                    : H5Utils.getString("inject_bridgejs", "!function(){var a,t=(a=0,function(){return a+=1}),o={successCallback:'suc_',callbackCommand:'cmd_',failCallback:'fail_'};function r(a,e,n,c){var l,i,e=(c?'e_handler_':a+'_'+(o[e]||'callback_'))+t();return window[e]=(l=n,i=e,function(){l.apply(void 0,arguments),c||delete window[i]}),e}var e={version:'3.0.12',invokeMethod:function(a,e,n,c){this.call(a,e,n,c)},call:function(a,e,n,c){return'function'==typeof e&&(c=n,n=e,e={}),e=e||{},'goto'===a&&(e.pageName=e.pageName||'webview',e.animeType=e.animeType||2),n&&(e.successCallback=n,e.callbackCommand=e.callbackCommand||n),c&&(e.failCallback=c),e.clickHandler||e.click_handler||e.click_callback||e.clickCallback?this.pushBack(a,e,!0):this.pushBack(a,e),this},pushBack:function(a,e,n){for(var c in e=e||{})if(e.hasOwnProperty(c)){if('function'==typeof e[c]&&(e[c]=r(a,c,e[c],n)),e[c]&&'object'==typeof e[c]&&e[c].hasOwnProperty('length'))for(var l=0,i=e[c].length;l<i;l++)'function'==typeof e[c][l]&&(e[c][l]=r(a,l,e[c][l]));var t=e.ignore2LowerCase?c:c.replace(/([A-Z])/g,'_$1').toLowerCase();c!==t&&(e[t]=e[c],delete e[c])}window.__JSContext__.alitripNativeCall('bridge://'+a,JSON.stringify(e))}};Object.defineProperty(window,'methodChannel',{enumerable:!0,writable:!1,value:e})}();"));
            if (!TextUtils.isEmpty(customInjectScript)) {
                list.add(customInjectScript);
            }

            // Also matches devtoolsDebugId, which loadUrl appends; the file is read from the app
            // cache directory only if it exists.
            if (currentUrl != null && currentUrl.indexOf("debugId") > 0) {
                File devtoolsFile = new File(StaticContext.getContext().getCacheDir(), "coeus_debug.js");
                if (devtoolsFile.exists()) {
                    list.add(FileUtil.readFile(devtoolsFile.getAbsolutePath()));
                }
            }

            return TextUtils.join("\n", list);
        } catch (Throwable e) {
            logger.error("getInjectScript", e.getMessage(), e);
        }
        return "";
    }

    public String getCustomInjectScript() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "100")) {
            return (String) surgeon.surgeon$dispatch("100", new Object[]{this});
        }
        return customInjectScript;
    }

    public void setCustomInjectScript(String customInjectScript) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "101")) {
            surgeon.surgeon$dispatch("101", new Object[]{this, customInjectScript});
            return;
        }
        this.customInjectScript = customInjectScript;
    }

    public long getPageloadTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "61")) {
            return (Long) surgeon.surgeon$dispatch("61", new Object[]{this});
        }
        return webviewClient.getPageloadTime();
    }

    /**
     * POST loads skip the login and cache logic but still get prepareUrl bookkeeping.
     */
    @Override
    public void postUrl(String url, byte[] postData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, url, postData});
            return;
        }
        prepareUrl(url);
        super.postUrl(url, postData);
    }

    @Override
    public String getUserAgentString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            return (String) surgeon.surgeon$dispatch("30", new Object[]{this});
        }
        return userAgent;
    }

    @Override
    public void reload() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this});
            return;
        }
        // The stored user agent is reapplied after reloading.
        super.reload();
        getSettings().setUserAgentString(userAgent);
    }

    /**
     * Clamps into 0 to 255: 300 becomes 255, so the pixel test never intercepts, and -5 becomes 0,
     * so it always does.
     */
    @Override
    public void setPenetrateAlpha(int a) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, a});
            return;
        }
        penetrateAlpha = a;
        if (a > 255) {
            penetrateAlpha = 255;
        } else if (a < 0) {
            penetrateAlpha = 0;
        }
    }

    public LoginHelper getLoginHelper() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "69")) {
            return (LoginHelper) surgeon.surgeon$dispatch("69", new Object[]{this});
        }
        return loginHelper;
    }

    @Override
    public boolean isTransparent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "59")) {
            return (Boolean) surgeon.surgeon$dispatch("59", new Object[]{this});
        }
        return transparent;
    }

    @Override
    public void setTransparent(boolean transparent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "60")) {
            surgeon.surgeon$dispatch("60", new Object[]{this, transparent});
            return;
        }
        this.transparent = transparent;
        // A transparent background is what lets the pixel test in onInterceptTouchEvent find
        // see-through areas; otherwise the background is white.
        if (transparent) {
            setBackgroundColor(getResources().getColor(android.R.color.transparent));
        } else {
            setBackgroundColor(getResources().getColor(android.R.color.white));
        }
    }

    public boolean isloadUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "97")) {
            return (Boolean) surgeon.surgeon$dispatch("97", new Object[]{this});
        }
        return urlLoaded;
    }

    @Override
    public AppLogger getLogger() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (AppLogger) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return logger;
    }

    /**
     * External callers get prepareUrl here; loadUrl's cache branch calls super directly instead.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, baseUrl, data, mimeType, encoding, historyUrl});
            return;
        }
        prepareUrl(baseUrl);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void refresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this});
            return;
        }
        // Does nothing after destroy; otherwise reloads, which also restores the stored user
        // agent.
        if (!isDestroied()) {
            reload();
        }
    }

    public OnScrollChangedListener getOnScrollChangedListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            return (OnScrollChangedListener) surgeon.surgeon$dispatch("45", new Object[]{this});
        }
        return mOnScrollChangedListener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener mOnScrollChangedListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            surgeon.surgeon$dispatch("46", new Object[]{this, mOnScrollChangedListener});
            return;
        }
        this.mOnScrollChangedListener = mOnScrollChangedListener;
    }

    @Override
    public void coreOnScrollChanged(int t, int l, int oldt, int oldl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            surgeon.surgeon$dispatch("48", new Object[]{this, t, l, oldt, oldl});
            return;
        }
        // The listener is called after the core's own handling, with the same four values in the
        // same order.
        super.coreOnScrollChanged(t, l, oldt, oldl);
        if (mOnScrollChangedListener != null)
            mOnScrollChangedListener.onScrollChanged(t, l, oldt, oldl);
    }

    @Override
    public void setOverScrollListener(OverScrollListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this, listener});
            return;
        }
        this.overScrollListener = listener;
    }

    @Override
    public boolean coreOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (Boolean) surgeon.surgeon$dispatch("37", new Object[]{this, deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent});
        }

        // The listener gets the raw deltas and scroll position first. In ViewPager2 mode any
        // nonzero delta lets ancestors intercept again before the core handles the scroll.
        OverScrollListener h = this.overScrollListener;
        if (h != null) {
            h.onOverScrolled(deltaX, deltaY, scrollX, scrollY);
        }
        if(nestedViewPager2){
            if(deltaX!=0||deltaY!=0) {
                super.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.coreOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public boolean isMoveX() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53")) {
            return (Boolean) surgeon.surgeon$dispatch("53", new Object[]{this});
        }
        return moveX;
    }

    @Override
    public void setMoveX(boolean moveX) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            surgeon.surgeon$dispatch("54", new Object[]{this, moveX});
            return;
        }
        this.moveX = moveX;
    }

    public boolean isMoveY() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "55")) {
            return (Boolean) surgeon.surgeon$dispatch("55", new Object[]{this});
        }
        return moveY;
    }

    @Override
    public void setMoveY(boolean moveY) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "56")) {
            surgeon.surgeon$dispatch("56", new Object[]{this, moveY});
            return;
        }
        this.moveY = moveY;
    }

    public int[] getMoveArea() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "57")) {
            return (int[]) surgeon.surgeon$dispatch("57", new Object[]{this});
        }
        return moveArea;
    }

    @Override
    public void setMoveArea(int[] moveArea) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "58")) {
            surgeon.surgeon$dispatch("58", new Object[]{this, moveArea});
            return;
        }
        this.moveArea = moveArea;
    }

    public boolean isMovePoplayer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            return (Boolean) surgeon.surgeon$dispatch("51", new Object[]{this});
        }
        return movePoplayer;
    }

    @Override
    public void setMovePoplayer(boolean movePoplayer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            surgeon.surgeon$dispatch("52", new Object[]{this, movePoplayer});
            return;
        }
        this.movePoplayer = movePoplayer;
    }

    @Override
    public boolean isPoplayer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            return (Boolean) surgeon.surgeon$dispatch("49", new Object[]{this});
        }
        return poplayer;
    }

    @Override
    public void setPoplayer(boolean poplayer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            surgeon.surgeon$dispatch("50", new Object[]{this, poplayer});
            return;
        }
        // Also sets transparency to match, so pop-layer mode turns on the pixel hit test and a
        // transparent background, and turning it off restores white.
        this.poplayer = poplayer;
        this.setTransparent(poplayer);
    }

    @Override
    public Object getPoplayerPerformance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "93")) {
            return surgeon.surgeon$dispatch("93", new Object[]{this});
        }
        return poplayerPerformance;
    }

    @Override
    public void setPoplayerPerformance(Object poplayerPerformance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "94")) {
            surgeon.surgeon$dispatch("94", new Object[]{this, poplayerPerformance});
            return;
        }
        this.poplayerPerformance = poplayerPerformance;
    }

    @Override
    public boolean isNeedReload() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "96")) {
            return (Boolean) surgeon.surgeon$dispatch("96", new Object[]{this});
        }
        return needReload;
    }

    @Override
    public void setNeedReload(boolean needReload) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "95")) {
            surgeon.surgeon$dispatch("95", new Object[]{this, needReload});
            return;
        }
        this.needReload = needReload;
    }

    public boolean isNestedViewPager2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "98")) {
            return (Boolean) surgeon.surgeon$dispatch("98", new Object[]{this});
        }
        return nestedViewPager2;
    }

    public void setNestedViewPager2(boolean nestedViewPager2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "99")) {
            surgeon.surgeon$dispatch("99", new Object[]{this, nestedViewPager2});
            return;
        }
        this.nestedViewPager2 = nestedViewPager2;
    }

    @Override
    public void setErrorAdapter(IErrorAdapter errorAdapter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "83")) {
            surgeon.surgeon$dispatch("83", new Object[]{this, errorAdapter});
            return;
        }
        this.errorAdapter = errorAdapter;
    }

    @Override
    public void setRequestIntercept(IRequestIntercept requestIntercept) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "81")) {
            surgeon.surgeon$dispatch("81", new Object[]{this, requestIntercept});
            return;
        }
        this.requestIntercept = requestIntercept;
    }

    @Override
    public void setLoadStateAdapter(ILoadStateAdapter loadStateAdapter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "77")) {
            surgeon.surgeon$dispatch("77", new Object[]{this, loadStateAdapter});
            return;
        }
        this.loadStateAdapter = loadStateAdapter;
    }

    public void setProgressChangedAdapter(IProgressChangedAdapter progressChangedAdapter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "75")) {
            surgeon.surgeon$dispatch("75", new Object[]{this, progressChangedAdapter});
            return;
        }

        this.progressChangedAdapter = progressChangedAdapter;
    }

    @Override
    public void setTrackAdapter(ITrackAdapter trackAdapter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "79")) {
            surgeon.surgeon$dispatch("79", new Object[]{this, trackAdapter});
            return;
        }
        this.trackAdapter = trackAdapter;
    }

    public void setUIAdapter(IUIAdapter uiAdapter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "71")) {
            surgeon.surgeon$dispatch("71", new Object[]{this, uiAdapter});
            return;
        }
        this.uiAdapter = uiAdapter;
    }

    public void setCustomViewAdapter(ICustomViewAdapter adapter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "73")) {
            surgeon.surgeon$dispatch("73", new Object[]{this, adapter});
            return;
        }
        this.customViewAdapter = adapter;
    }

    public IErrorAdapter getErrorAdapter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "82")) {
            return (IErrorAdapter) surgeon.surgeon$dispatch("82", new Object[]{this});
        }
        return errorAdapter;
    }

    public IRequestIntercept getRequestIntercept() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "80")) {
            return (IRequestIntercept) surgeon.surgeon$dispatch("80", new Object[]{this});
        }

        return requestIntercept;
    }

    public ILoadStateAdapter getLoadStateAdapter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "76")) {
            return (ILoadStateAdapter) surgeon.surgeon$dispatch("76", new Object[]{this});
        }
        return loadStateAdapter;
    }

    @Override
    public ITrackAdapter getTrackAdapter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "78")) {
            return (ITrackAdapter) surgeon.surgeon$dispatch("78", new Object[]{this});
        }
        return trackAdapter;
    }

    @Override
    public IUIAdapter getUIAdapter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "70")) {
            return (IUIAdapter) surgeon.surgeon$dispatch("70", new Object[]{this});
        }
        return uiAdapter;
    }

    public IProgressChangedAdapter getProgressChangedAdapter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "74")) {
            return (IProgressChangedAdapter) surgeon.surgeon$dispatch("74", new Object[]{this});
        }
        return progressChangedAdapter;
    }

    public ICustomViewAdapter getCustomViewAdapter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "72")) {
            return (ICustomViewAdapter) surgeon.surgeon$dispatch("72", new Object[]{this});
        }
        return customViewAdapter;
    }

    public JsBridge getJsBridgeManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "87")) {
            return (JsBridge) surgeon.surgeon$dispatch("87", new Object[]{this});
        }
        return jsBridge;
    }

    @Override
    public boolean isPreRender() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "85")) {
            return (Boolean) surgeon.surgeon$dispatch("85", new Object[]{this});
        }
        return preRender;
    }

    @Override
    public void setPreRender(boolean preRender) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "86")) {
            surgeon.surgeon$dispatch("86", new Object[]{this, preRender});
            return;
        }
        // Forwarded to the UC extension when present; with the system core it is only stored.
        this.preRender = preRender;
        com.uc.webview.export.extension.UCExtension ucExtension = getUCExtension();
        if (ucExtension != null) {
            ucExtension.setIsPreRender(this.preRender);
        }
    }

    public DebugHelper getDebugHelper() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "84")) {
            return (DebugHelper) surgeon.surgeon$dispatch("84", new Object[]{this});
        }
        return debugHelper;
    }

    public boolean isSupportUC() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "62")) {
            return (Boolean) surgeon.surgeon$dispatch("62", new Object[]{this});
        }
        // core type 2: system webview core
        return getCurrentViewCoreType() != 2;
    }

    @Override
    public String getPopResourceContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "89")) {
            return (String) surgeon.surgeon$dispatch("89", new Object[]{this});
        }
        return popResourceContent;
    }

    @Override
    public void setPopResourceContent(String popResourceContent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "90")) {
            surgeon.surgeon$dispatch("90", new Object[]{this, popResourceContent});
            return;
        }
        this.popResourceContent = popResourceContent;
    }

    @Override
    public String getPopInfoContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "91")) {
            return (String) surgeon.surgeon$dispatch("91", new Object[]{this});
        }
        return popInfoContent;
    }

    @Override
    public void setPopInfoContent(String popInfoContent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "92")) {
            surgeon.surgeon$dispatch("92", new Object[]{this, popInfoContent});
            return;
        }
        this.popInfoContent = popInfoContent;
    }

    /**
     * 长按是否允许拉起系统保存图片
     */
    public boolean isLongPressSaveImage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return longPressSaveImage;
    }

    /**
     * 设置是否允许拉起系统保存图片
     */
    public void setLongPressSaveImage(boolean longPressSaveImage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, longPressSaveImage});
            return;
        }
        this.longPressSaveImage = longPressSaveImage;
    }

    /**
     * Maps page://, native:// and bridge:// messages to JsBridge calls.
     */
    public void switchMessage(String url, String paramStr) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "67")) {
            surgeon.surgeon$dispatch("67", new Object[]{this, url, paramStr});
            return;
        }
        // Maps the URL to a bridge method and params via MethodChannelEmulate, then attaches
        // callbacks that send results back to the page under the callback names it supplied.
        JSONObject params = JSON.parseObject(paramStr);

        final JsCallMethodContext context = MethodChannelEmulate(url, params);

        context.succeedCallBack = new JsCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onResult(String result) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, result});
                    return;
                }
                // Success uses success_callback, else callback_command; with neither, call2Js gets
                // a null name and callJsFunction drops the call. The tracker records status 1 with
                // no message.
                String callback = null;
                if (params != null && params.containsKey("success_callback")) {
                    callback = params.getString("success_callback");
                } else if (params != null && params.containsKey("callback_command")) {
                    callback = params.getString("callback_command");
                }
                call2Js(callback, result);
                if (getTrackAdapter() != null) {
                    getTrackAdapter().callBridge(context.method, 1, null);
                }
            }
        };

        context.failedCallBack = new JsCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onResult(String result) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, result});
                    return;
                }
                // Failure uses only fail_callback; the tracker records status 2 with the result
                // text.
                String callback = null;
                if (params != null && params.containsKey("fail_callback")) {
                    callback = params.getString("fail_callback");
                }
                call2Js(callback, result);
                if (getTrackAdapter() != null) {
                    getTrackAdapter().callBridge(context.method, 2, result);
                }
            }
        };

        // The bridge receives the method and params as MethodChannelEmulate left them, including
        // any keys it added.
        jsBridge.call(context.method, context.params, context.succeedCallBack, context.failedCallBack);
    }

    JsCallMethodContext MethodChannelEmulate(String url, JSONObject params){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "68")) {
            return (JsCallMethodContext) surgeon.surgeon$dispatch("68", new Object[]{this, url, params});
        }
        // Maps the URL scheme to a bridge method name; any other scheme leaves method null.
        JsCallMethodContext mCxt = new JsCallMethodContext();

        Uri uri = Uri.parse(url);

        if ("page".equals(uri.getScheme())) {
            String host = uri.getAuthority();
            if ("goto".equals(host) || "close".equals(host)) {
                mCxt.method = host;
            } else {
                if (params != null && TextUtils.isEmpty(params.getString("page_name"))) {
                    params.put("page_name", host);
                }
                mCxt.method = "goto";
            }
        } else if ("native".equals(uri.getScheme())) {
            String path = uri.getPath();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            if ("locate".equals(path)) {
                mCxt.method = "lbs";
            } else if ("get_gps_info".equals(path)) {
                mCxt.method = "get_gps_info";
            } else if ("download_apk".equals(path)) {
                mCxt.method = "download_apk";
            } else if ("ut_app_log_debug".equals(path)) {
                mCxt.method = "ut_app_log_debug";
                // The contents of data are merged into the top level and data itself is removed.
                if (params.containsKey("data")) {
                    params.putAll(params.getJSONObject("data"));
                    params.remove("data");
                }
            } else {
                mCxt.method = "call_service";
                if (params != null) {
                    params.put("url", url + "?params=" + URLEncoder.encode(params.toJSONString()));
                }
            }
        } else if ("bridge".equals(uri.getScheme())) {
            String host = uri.getAuthority();
            mCxt.method = host;
        }

        // The same params object the callbacks in switchMessage read, so the edits above are
        // visible to them.
        mCxt.params = params;

        return mCxt;
    }
}
