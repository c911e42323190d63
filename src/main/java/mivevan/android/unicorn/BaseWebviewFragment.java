/*
 * Hosts one web page in a fragment. onCreate reads the URL and its query flags from the arguments.
 * onCreateView builds a TripWebview, registers the fragment as its error, load-state, UI,
 * custom-view, progress and intercept callbacks, and places it in an overlay or pull-to-refresh
 * container. Loads pass through loadWebviewUrl, which checks the host against a domain whitelist
 * and may rewrite the URL, and then loadUrl, which adds headers and schedules timeout checks. The
 * shared H5Handler runs delayed timeout, empty-body and element-count checks until onDestroy
 * clears it, and overlay state changes are broadcast through H5OverlayContainer.
 */
package mivevan.android.unicorn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import mivevan.android.appcompat.CodeFlowTracker;
import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.common.utils.UriUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.fcache.DomainManager;
import mivevan.android.fcache.config.DomainConfig;
import mivevan.android.getit.GetIt;
import mivevan.android.logger.AppLogger;
import com.taobao.trip.commonui.widget.NavgationbarView;
import mivevan.android.network_monitor.FNetBandWidthMonitor;
import mivevan.android.network_monitor.FNetworkSpeed;
import mivevan.android.router.Anim;
import mivevan.android.router.OnGotoDataReset;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.adapter.TitleBarImpl;
import mivevan.android.unicorn.adapter.TrackAdapterImpl;
import mivevan.android.unicorn.interfaces.ICustomViewAdapter;
import mivevan.android.unicorn.interfaces.IErrorAdapter;
import mivevan.android.unicorn.interfaces.ILoadStateAdapter;
import mivevan.android.unicorn.interfaces.IProgressChangedAdapter;
import mivevan.android.unicorn.interfaces.IRequestIntercept;
import mivevan.android.unicorn.interfaces.ITitleBar;
import mivevan.android.unicorn.interfaces.ITrackAdapter;
import mivevan.android.unicorn.interfaces.IUIAdapter;
import mivevan.android.unicorn.monitor.MonitorUtils;
import mivevan.android.unicorn.refresh.H5OverlayContainer;
import mivevan.android.unicorn.refresh.H5PullAdapterImpl;
import mivevan.android.unicorn.refresh.H5PullContainer;
import mivevan.android.unicorn.urc.DownloadManager;
import mivevan.android.unicorn.util.AndroidBug5497Workaround;
import mivevan.android.unicorn.util.ConfigHelper;
import mivevan.android.unicorn.util.H5Utils;
import mivevan.android.unicorn.util.LogHelper;
import mivevan.android.unicorn.util.LoginHelper;
import mivevan.android.unicorn.util.NavgationbarHelper;
import mivevan.android.unicorn.webview.TripWebview;
import mivevan.android.unicorn.widget.TitleBarLeftComponent;
import mivevan.android.unicorn.widget.TripErrorView;
import mivevan.android.unicorn.widget.WebViewToast;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import java9.util.concurrent.CompletableFuture;

/**
 * Acts as the web view's adapter for every callback interface it implements, so one instance both
 * owns the view and reacts to its events; the fields below carry state between those callbacks and
 * the lifecycle methods.
 */
@SuppressLint({"ValidFragment"})
public class BaseWebviewFragment extends Fragment implements TrackUrlParams, OnGotoDataReset, IUIAdapter, ICustomViewAdapter, IProgressChangedAdapter, ILoadStateAdapter, IRequestIntercept, IErrorAdapter, TripWebview.OnScrollChangedListener {
    // Only NAV_BAR_TYPE is compared against these three values, in onCreateView.
    private static final int TYPE_ZENVELIX = 0;
    private static final int TYPE_THEME  = 1;
    private static final int TYPE_WHITE  = 2;

    // Argument key for the page URL, read in initBaseWebViewData and as the fallback in
    // getPageName.
    public static final String PARAM_URL = "url";

    // Read once when the class loads, so a config change only applies after the process restarts.
    // 0 gives the ZENVELIX background with theme off, 1 gives WHITE with theme on, and any other
    // value, including the default 2, gives WHITE with theme off.
    private static final int NAV_BAR_TYPE = UniApi.getConfigService().getInt("zenvelix_h5_weex_nav_bar_config", "h5", TYPE_WHITE);

    // When set, showWebviewErrorView cancels this pending runnable on the handler and clears it
    // before adding a new error view.
    protected Runnable            hideErrorViewCallback;
    protected NavgationbarView    mHeaderView;
    protected ViewGroup           mBackgroundView;
    protected FrameLayout         mVideoFullView;
    protected TripWebview         mWebview;
    private   ITrackAdapter       trackAdapter;
    protected View                mCustomView;
    protected WebChromeClient.CustomViewCallback mCustomViewCallback;
    protected FrameLayout         mTripWebviewErrorView;
    protected View                mMainView;
    private   H5PullAdapterImpl   pullAdapter;
    protected Toast               topToast;
    // Starts empty and is set by the two-argument constructor, replaced by the normalized "url"
    // argument in initBaseWebViewData and by every loadUrl call; page name, headers, timeouts and
    // tracking all read it.
    protected String              mCurrentUrl            = "";
    // Set when a page has fewer than 60 elements or when onError reports "empty_page";
    // checkEmptyScreen consumes it by resetting it to false before taking a screenshot.
    protected boolean             isCheckEmptyScreen     = false;
    // Taken from the "straightBack" argument; the value "YES" makes onKeyDown report the back key
    // as consumed.
    protected String              straightBack           = "";
    // What code of the message check302EmptyBody dispatches; H5Handler compares against the
    // literal 234, so both values must stay equal.
    private final int SIMPLE_ACTIVITY_FINISH = 234;

    /* navgationbar overlay */
    protected boolean isTransparentNavgationbar = false;
    // Half-screen mode, set from _fli_overlay; it selects the overlay container over the pull
    // container and adds dimming, tap-to-close and the overlay broadcasts.
    protected boolean isOverlay = false;
    // Passed to H5OverlayContainer.setContentView; set from _fli_overlay_disable_scroll.
    protected boolean overlayDisableScroll = false;
    // Passed to the overlay container as its ratio; _fli_overlay_ratio replaces 0.2 only when it
    // parses as a float.
    protected float overlayRatio = 0.2f;
    // When true, a click reaching the root view of an overlay page pops the screen; set from
    // _fli_overlay_tap_close, default true.
    protected boolean overlayTapClose = true;
    // Corner radius in dp for the overlay web view outline, capped at 50 by initBaseWebViewData.
    protected float overlayRadius = 12f;

    /** 隐藏标题栏右侧的关闭按钮 */
    private boolean isHideTitlebarSecondCloseButton = false;

    // 透明度渐变的范围
    private int titleBarHeight;

    // Shared counter: each new fragment takes the next value for its logger name, so the first
    // instance logs as HTML1 and the second as HTML2.
    private static int globalLogId = 1;

    private TitleBarLeftComponent leftComponent;
    private OnSingleClickListener mLeftClickListener = null;
    protected boolean mIsTitleShow = true;

    // Holds -1 until the first onPageStarted, and later page starts never overwrite it, so
    // checkEmptyScreen measures from the first start only.
    private long onPageStartTime = -1;

    // True when the parent fragment is a TopbarWebviewFragment; it hides the header, skips the
    // navigation bar style update and forwards scrolls to the parent.
    private boolean isNestedViewPager2 = false;

    // Built once per fragment; onCreateView links the web view's own logger to this log id as its
    // parent.
    private AppLogger logger = GetIt.get(AppLogger.Builder.class).build(
            "unicorn",
            new StringBuilder().append("HTML").append(globalLogId++).toString()
    );

    // H5Handler keeps only a weak reference to the fragment for message handling; every runnable
    // posted to it is removed in onDestroy.
    private H5Handler handler = new H5Handler(this);

    // Used when the framework re-creates the fragment; mCurrentUrl then comes from the "url"
    // argument rather than from a constructor.
    public BaseWebviewFragment() {
    }

    // These values live only in fields; initBaseWebViewData still replaces mCurrentUrl when the
    // arguments contain "url".
    @SuppressLint("ValidFragment")
    public BaseWebviewFragment(String url, boolean isShowTitle) {
        this.mCurrentUrl = url;
        this.mIsTitleShow = isShowTitle;
    }

    // Hides the keyboard through the web view's window token, so it does nothing once the fragment
    // is detached or before the web view exists.
    private void closeInputMethodWindow() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && mWebview != null) {
                imm.hideSoftInputFromWindow(mWebview.getWindowToken(), 0);
            }
        }
    }

    // Only acts when the arguments carry forceFocus=true; the touch listener returns false, so the
    // web view still handles every touch after requesting focus.
    private void forceFocus(Bundle backWvFlusPagerArguments) {
        try {
            if (backWvFlusPagerArguments == null || !backWvFlusPagerArguments.getBoolean("forceFocus", false)) {
                return;
            }
            mWebview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                        v.requestFocusFromTouch();
                    }
                    return false;
                }
            });
        } catch (Exception ex) {
            logger.error("forceFocus", ex.getMessage(), ex);
        }
    }

    // Builds the extra request headers for one load; the map is empty unless one of the two rules
    // below adds entries.
    private Map<String, String> getHeader(String url) {
        Map<String, String> header = new HashMap<String, String>();
        Bundle arguments = getArguments();
        // 内部url加Referer
        if (arguments != null && arguments.containsKey("ut-map") && H5Utils.isInnerUrl(url)) {
            Object o = arguments.get("ut-map");
            // Only a HashMap value is read; a ut-map of any other type adds no Referer.
            if(o != null && o instanceof HashMap) {
                String _pre = ((HashMap<String, String>) o).get("_pre");
                if (!TextUtils.isEmpty(_pre)) {
                    header.put("Referer", _pre);
                }
            }
        }
        // Whitelisted URLs also get the SSR arguments from DownloadManager added to the same map.
        if (ConfigHelper.checkList("ssr_url_whitelist", url)) {
            DownloadManager.addSsrHeaderArgs(getActivity(), header);
        }
        return header;
    }

    // Must run after onCreateView has chosen mHeaderView, and leftComponent must exist before
    // setLeftClickListener, which dereferences it.
    private void initTitleBar() {
        if (!isNestedViewPager2) {
            NavgationbarHelper.updateNavigationBarStyle(getTitleBar(), mCurrentUrl, getArguments());
        }
        // The header is hidden when the title is off, when nested in a ViewPager2 parent or in
        // overlay mode.
        if (!mIsTitleShow || isNestedViewPager2 || isOverlay) {
            mHeaderView.setVisibility(View.GONE);
        }
        leftComponent = new TitleBarLeftComponent(getContext());
            leftComponent.setBackBtn();

        mHeaderView.setLeftComponent(leftComponent);
        // Routes the back button through BackClickListener(true), which first asks the page
        // through the WV.Back event.
        this.setLeftClickListener(new BackClickListener(true));
    }

    // Called from onCreate before the tracker and the views exist, so every flag parsed here is
    // ready for onCreateView; an exception stops parsing and leaves the remaining flags at their
    // defaults.
    protected void initBaseWebViewData() {
        Bundle args = getArguments();
        if (args != null) {
            try {
                if (args.containsKey(PARAM_URL)) {
                    // A missing value makes trim throw, which the outer catch logs; the URL is
                    // then normalized by H5Utils.fixUrl.
                    mCurrentUrl = args.getString(PARAM_URL).trim();
                    mCurrentUrl = H5Utils.fixUrl(mCurrentUrl);
                    // A logged-in user opening a login URL gets the redirect parameter URL from
                    // LoginHelper instead.
                    if (H5Utils.isLoginUrl(mCurrentUrl) && UniApi.getLoginService().hasLogin()) {
                        mCurrentUrl = LoginHelper.getLoginReDirectParam(mCurrentUrl);
                    }
                }

                logger.d("initBaseWebViewData", "h5新的页面开始了 新传入的url：" + mCurrentUrl);

                Uri parsed = Uri.parse(mCurrentUrl);

                // 支持强制设置屏幕方向
                String mode = parsed.getQueryParameter("bridge_mode");
                // Only the exact value "horizontal" gives landscape; a missing or any other value
                // forces portrait.
                if ("horizontal".equals(mode)) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                if (UriUtils.getBooleanParam(parsed, "enableLoadingView", false)) {
                    H5Utils.showProgressDialog(getContext());
                }
                // A missing key stores null, which onKeyDown treats like any value other than
                // "YES".
                straightBack = args.getString("straightBack");
                isTransparentNavgationbar = UriUtils.getBooleanParam(parsed, "_fli_navbar_transparent", false);
                // The half-screen broadcast goes out here, during onCreate, before any view
                // exists.
                isOverlay = UriUtils.getBooleanParam(parsed, "_fli_overlay", false);// 半屏
                if (isOverlay) {
                    Bundle bundle = new Bundle();
                    bundle.putBundle("pageParams", getArguments());
                    H5OverlayContainer.sendOverlayBroadcast("h5", "overlayDidHalfScreen", bundle);
                }
                overlayDisableScroll = UriUtils.getBooleanParam(parsed, "_fli_overlay_disable_scroll", false);// 禁止半屏滚动
                overlayTapClose = UriUtils.getBooleanParam(parsed, "_fli_overlay_tap_close", true);// 半屏点击其他区域关闭
                String ratioSt = parsed.getQueryParameter("_fli_overlay_ratio");
                // An empty or unparsable ratio keeps the 0.2 default.
                if (!TextUtils.isEmpty(ratioSt)) {
                    try {
                        overlayRatio = Float.parseFloat(ratioSt);
                    } catch (Exception ignore) {}
                }
                String radiusSt = parsed.getQueryParameter("_fli_overlay_radius");// 圆角
                if (!TextUtils.isEmpty(radiusSt)) {
                    try {
                        overlayRadius = Float.parseFloat(radiusSt);
                        // Values above 50 are capped: "80" becomes 50 while "8" stays 8; an
                        // unparsable value keeps 12.
                        if (overlayRadius > 50f) {
                            overlayRadius = 50f;
                        }
                    } catch (Exception ignore) {}
                }
                isHideTitlebarSecondCloseButton = UriUtils.getBooleanParam(parsed, "_fli_hide_second_close_button", false);
            } catch (Exception ex) {
                logger.error("initBaseWebViewData", ex.getMessage(), ex);
            }
        }
    }

    @Override
    public ViewGroup getBackgroundView() {
        return mBackgroundView;
    }

    @Override
    public String getPageName() {
        // Prefers the current URL and falls back to the "url" argument, both passed through
        // getUrlWithoutQuery; the fallback throws if there are no arguments.
        if (!TextUtils.isEmpty(mCurrentUrl)) {
            return H5Utils.getUrlWithoutQuery(mCurrentUrl);
        }
        return H5Utils.getUrlWithoutQuery(getArguments().getString(PARAM_URL));
    }

    @Override
    public String getPageSpmCnt() {
        // Returns the spm-cnt value that loadUrl stores when the URL carries spmcnt, or null
        // without a web view or tracker.
        if(mWebview != null && mWebview.getTrackAdapter() != null) {
            return this.mWebview.getTrackAdapter().getWebHostContent("spm-cnt");
        }
        return null;
    }

    @Override
    public String getPageUrl() {
        return mCurrentUrl;
    }

    @Override
    public ITitleBar getTitleBar() {
        // Each call wraps the current header view in a new TitleBarImpl, so it reflects whichever
        // header onCreateView selected.
        return new TitleBarImpl(mHeaderView);
    }

    public TripWebview getWebView() {
        return mWebview;
    }

    @Override
    public boolean isImmersedTitlebar() {
        return isTransparentNavgationbar;
    }

    // True when the host is on zenvelix_intl_whitelist or the URL has _fli_is_intl=true.
    protected boolean isShowIntlToast(Uri uri) {
        // The host list is checked first; otherwise the _fli_is_intl query flag decides,
        // defaulting to false.
        boolean isIntl = ConfigHelper.checkList("zenvelix_intl_whitelist", uri.getHost()) || uri.getBooleanQueryParameter("_fli_is_intl", false);
        logger.d("isShowIntlToast", String.format("showToast: %b", isIntl));
        return isIntl;
    }

    // mCustomView is set in onShowCustomView and cleared in onHideCustomView.
    public boolean isVideoFullscreen() {
        return mCustomView != null;
    }

    // mCurrentUrl is updated first so the header lookup and both delayed checks below work on the
    // new URL.
    protected void loadUrl(String url) {
        mCurrentUrl = url;
        mWebview.loadUrl(url, getHeader(url));
        String spmCnt = Uri.parse(mCurrentUrl).getQueryParameter("spmcnt");
        if(!TextUtils.isEmpty(spmCnt)) {
            mWebview.getTrackAdapter().setWebHostContent("spm-cnt", spmCnt);
        }
        // 如果该页面配置了降级，超时降级
        int degrageTime = ConfigHelper.getDegradeTimeout(mCurrentUrl);
        // With a configured degrade time of 5, the check runs after 5000 ms and reports
        // load_timeout through onError only when progress is under 30 and the page has not
        // finished.
        if (degrageTime > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int progress = mWebview.getProgress();
                    boolean isPageFinish = mWebview.isPageFinish();
                    if (progress < 30 && !isPageFinish) {
                        onError(mCurrentUrl, "load_timeout", String.format("progress: %d, isPageFinish=%b", progress, isPageFinish));
                    }
                }
            }, degrageTime * 1000);
        }
        try {
            String timeoutSt = Uri.parse(url).getQueryParameter("_fli_load_timeout");// 加载超时
            if (!TextUtils.isEmpty(timeoutSt)) {
                // A non-numeric _fli_load_timeout throws here and is only logged; zero or negative
                // values schedule nothing.
                int timeout = Integer.parseInt(timeoutSt);
                if (timeout > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int progress = mWebview.getProgress();
                            // Unlike the degrade check, this one ignores whether the page finished
                            // and shows the network error view directly, e.g. after 8000 ms for
                            // _fli_load_timeout=8.
                            if (progress < 30) {
                                showWebviewErrorView(TripErrorView.ViewType.NET_ERROR);
                            }
                        }
                    }, timeout * 1000);
                }
            }
        } catch (Exception e) {
            logger.error("loadTimeout", e.getMessage(), e);
        }
    }

    // Public entry for loading a page: it rejects empty input, passes asset files through, gates
    // hosts without a whitelist entry behind a dialog, and rewrites whitelisted URLs before
    // calling loadUrl.
    public void loadWebviewUrl(String url) {
        try {
            // Also covers a call before onCreateView has created the web view.
            if (mWebview == null || TextUtils.isEmpty(url)) {
                ToastUtils.makeText(getActivity(), "url为空!", Toast.LENGTH_SHORT).show();
                return;
            } else if (url.startsWith("file:///android_asset")) {
                loadUrl(url);
                return;
            }

            /* 支持 http -> https */
            Uri parsed = Uri.parse(url);
            // A null config means the host has no whitelist entry.
            final DomainConfig.White config = DomainManager.getInstance().getWhiteConfig(url);
            // The debug switch defaults to true; when it is off, an unlisted URL falls to the else
            // branch and loads with no rewrite.
            if (config == null && H5Utils.getDebugBooleanConfig("h5UrlAuthCheck", true)) {
                Map<String, String> args = new HashMap<String, String>();
                args.put("pageUrl", mCurrentUrl);
                args.put("code_flow", CodeFlowTracker.getCodeFlow().toString());
                MonitorUtils.monitorAlarmCommitFailed(logger, "external_page_show_dialog", "-1", "", args);
                DialogInterface.OnClickListener listener = null;
                String tips = null;
                // For risk URLs a second button appears that loads mCurrentUrl, the fragment's
                // current URL rather than the url argument; otherwise tips and listener stay null.
                if (ConfigHelper.isRiskUrl(mCurrentUrl)) {
                    listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            loadUrl(mCurrentUrl);
                        }
                    };
                    tips = "继续打开";
                }
                // 白名单外的host，弹框
                new UIHelper(getActivity()).showDialogWithListeners(
                        "提示",
                        "将要打开的页面非云游控制，请注意操作安全",
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling closes the dialog and leaves the whole screen.
                                dialog.dismiss();
                                popToBack();
                            }
                        },
                        tips,
                        listener
                );
                return;
            } else {
                try {
                    if (config != null && config.https == 1 && "http".equalsIgnoreCase(parsed.getScheme())) {
                        url = parsed.buildUpon().scheme("https").build().toString();
                    }

                    // 命中h5_online列表的url添加标记参数
                    if (H5Utils.checkBlackList("h5_online", url)) {
                        // URLs matched by the h5_online list get _fli_online=true appended.
                        url = Uri.parse(url).buildUpon().appendQueryParameter("_fli_online", "true").toString();
                    }
                } catch (Throwable ex) {
                    logger.error("loadWebviewUrl", url, ex);
                }
                // If a rewrite threw, url keeps its last successfully assigned value and still
                // loads.
                loadUrl(url);
            }
        } catch (Throwable ex) {
            logger.error("loadWebviewUrl", url, ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // File-chooser and similar results are forwarded only while the web view exists.
        if (mWebview != null) {
            mWebview.onActivityResult(requestCode, resultCode, data);
        }
    }

    // The core is used only when the debug switch is on, the URL lacks raw_webview=true and it is
    // not on useSysWebViewUrlList; onCreateView passes the negation to TripWebview.
    private boolean isUseUCCore(String url) {
        return H5Utils.getDebugBooleanConfig("ucCoreSwitch", true) && !UriUtils.getBooleanParam(Uri.parse(url), "raw_webview", false) && !H5Utils.checkBlackList("useSysWebViewUrlList", url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        printLifeCycle("onCreate");
        // Runs first so the tracker below receives the normalized URL and onCreateView sees the
        // parsed flags.
        initBaseWebViewData();

        trackAdapter = new TrackAdapterImpl(getActivity(), mCurrentUrl, getArguments(), logger);
        trackAdapter.onCreate();

        // super.onCreate is called only after the page data and tracker are set up.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.unicorn_webview_layout, container, false);
        // All setup sits in one try block; after an exception the root view is still returned,
        // possibly only partly configured.
        try {
            mVideoFullView = (FrameLayout) mMainView.findViewById(R.id.trip_video_fullview);
            mTripWebviewErrorView = (FrameLayout) mMainView.findViewById(R.id.rl_webview_error);
            // 是否使用UC Core
            mWebview = new TripWebview(getActivity(), getArguments(), !isUseUCCore(mCurrentUrl));
            // Ties the web view's log lines to this fragment's log id.
            mWebview.getLogger().setParentLogId(logger.getLogId());
            mWebview.setErrorAdapter(this);
            mWebview.setTrackAdapter(trackAdapter);
            mWebview.setLoadStateAdapter(this);
            mWebview.setUIAdapter(this);
            mWebview.setCustomViewAdapter(this);
            mWebview.setProgressChangedAdapter(this);
            mWebview.setRequestIntercept(this);

            // Overlay pages get rounded clipping and the overlay container; the pull container is
            // hidden, so pullAdapter stays null in this mode.
            if (isOverlay) {
                // 圆角
                mWebview.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The dp radius is converted to pixels each time the outline is computed.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), UiUtils.dp2px(overlayRadius));
                    }
                });
                mWebview.setClipToOutline(true);
                // show overlay
                H5OverlayContainer overlayContainer = (H5OverlayContainer) mMainView.findViewById(R.id.trip_overlay_container);
                overlayContainer.setVisibility(View.VISIBLE);
                mMainView.findViewById(R.id.trip_pull_container).setVisibility(View.GONE);
                overlayContainer.setContentView(mWebview, overlayDisableScroll, overlayRatio);
                // onMove sends the same ratio and offset both to the page as WV.Overlay.Scroll and
                // to other components as overlayDidScroll.
                overlayContainer.setOverlayListener(new H5OverlayContainer.H5OverlayListener() {
                    @Override
                    public void onMove(float ratio, int offset) {
                        JSONObject params = new JSONObject();
                        params.put("offsetRatio", ratio);
                        params.put("offsetY", offset);
                        mWebview.fireEvent("WV.Overlay.Scroll", params.toJSONString());
                        Bundle data = new Bundle();
                        data.putFloat("offsetRatio", ratio);
                        data.putInt("offsetY", offset);
                        data.putBundle("pageParams", getArguments());
                        H5OverlayContainer.sendOverlayBroadcast("h5", "overlayDidScroll", data);
                    }
                    @Override
                    public void onPop() {
                        popToBack();
                    }
                    @Override
                    public void onRecover() {
                        Bundle data = new Bundle();
                        data.putBundle("pageParams", getArguments());
                        H5OverlayContainer.sendOverlayBroadcast("h5", "overlayDidFullScreen", data);
                    }
                });
            } else {
                // Non-overlay pages use the pull container; only this branch creates pullAdapter,
                // which the pull-refresh setters need.
                H5PullContainer pullContainer = (H5PullContainer) mMainView.findViewById(R.id.trip_pull_container);
                pullContainer.setVisibility(View.VISIBLE);
                pullContainer.setContentView(mWebview);
                pullAdapter = new H5PullAdapterImpl(mWebview, pullContainer);
                pullContainer.setPullAdapter(pullAdapter);
            }

            // 支持多种状态栏样式
            NavgationbarView transparentNavgationBar = (NavgationbarView) mMainView.findViewById(R.id.webview_transparent_header);
            // Both headers get the same style before one is chosen, so whichever is used matches
            // NAV_BAR_TYPE.
            NavgationbarView generalNavgationBar = (NavgationbarView) mMainView.findViewById(R.id.webview_general_header);

            if (NAV_BAR_TYPE == TYPE_ZENVELIX) {
                transparentNavgationBar.setBackgroundType(NavgationbarView.BackgroundType.ZENVELIX);
                generalNavgationBar.setBackgroundType(NavgationbarView.BackgroundType.ZENVELIX);
                transparentNavgationBar.disableTheme();
                generalNavgationBar.disableTheme();
            } else {
                transparentNavgationBar.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
                generalNavgationBar.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
                if (NAV_BAR_TYPE == TYPE_THEME) {
                    transparentNavgationBar.enableTheme();
                    generalNavgationBar.enableTheme();
                } else {
                    transparentNavgationBar.disableTheme();
                    generalNavgationBar.disableTheme();
                }
            }

            // In transparent mode the header fades with scroll, and titleBarHeight, read only
            // here, sets the fade range used by onScrollChanged.
            if (isTransparentNavgationbar) {// 透明标题
                mHeaderView = transparentNavgationBar;
                transparentNavgationBar.setVisibility(View.VISIBLE);
                mMainView.findViewById(R.id.webview_general_header).setVisibility(View.GONE);
                mHeaderView.setShowNavigationView();
                mHeaderView.enableTransparent(true);
                mWebview.setOnScrollChangedListener(this);
                titleBarHeight = mHeaderView.getNavationBarHeight();
            } else {
                mHeaderView = generalNavgationBar;
            }

            // Nested and tab fragments listen to scroll as well so they can forward scroll
            // offsets.
            if (getParentFragment() instanceof TopbarWebviewFragment) {
                isNestedViewPager2 = true;
                mWebview.setNestedViewPager2(true);
                mWebview.setOnScrollChangedListener(this);
            } else if (this instanceof TabWebviewFragment) {
                mWebview.setOnScrollChangedListener(this);
            }

            // Runs after mHeaderView is chosen, which initTitleBar depends on.
            initTitleBar();
            // Two header taps within 500 ms send WV.StatusBar.Click to the page.
            mHeaderView.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    if (mWebview != null) {
                        mWebview.fireEvent("WV.StatusBar.Click", "");
                    }
                }
            });
            // 背景图
            mBackgroundView = (ViewGroup)mMainView.findViewById(R.id.webview_background_view);
            // Reads the "forceFocus" argument; the web view must already exist.
            forceFocus(getArguments());
            // The mode set here is replaced by the core-dependent setting further down, so that
            // later call decides.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Uri uri = Uri.parse(mCurrentUrl);
            boolean isTransparent = uri.getBooleanQueryParameter("_fli_background_transparent", false);
            // A transparent background also hides the header, even when a title was requested.
            if (isTransparent) {
                // 透明背景
                mWebview.setTransparent(true);
                mMainView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                mHeaderView.setVisibility(View.GONE);
            }
            try {
                // Short values are left-padded with zeros to six digits, so "fff" becomes
                // "000fff"; eight-digit values pass as ARGB, and anything parseColor rejects is
                // only logged.
                String bgColorStr = uri.getQueryParameter("webViewBackgroundColor");
                if (!TextUtils.isEmpty(bgColorStr)) {
                    // 不足6位时左侧补0
                    int len = 6 - bgColorStr.length();
                    if (len > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < len; i++) {
                            builder.append("0");
                        }
                        bgColorStr = builder.toString() + bgColorStr;
                    }
                    int bgColor = Color.parseColor("#" + bgColorStr);
                    mWebview.setBackgroundColor(bgColor);
                    mMainView.setBackgroundColor(bgColor);
                }
            } catch (Exception ex) {
                logger.e("webViewBackgroundColor", ex.getMessage());
            }

            // The toast is shown 500 ms after view creation.
            if (isShowIntlToast(uri)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        topToast = WebViewToast.makeText(getActivity(), "正前往云游国际", Toast.LENGTH_LONG);
                        topToast.setGravity(Gravity.TOP, 0, UiUtils.dp2px(5f));

                        // On API 30 and later topToast is cleared once hidden, so onPause only
                        // cancels a toast still on screen; on older versions the reference is
                        // kept.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            topToast.addCallback(new Toast.Callback() { // 监听Toast消失
                                @Override
                                public void onToastHidden() {
                                    super.onToastHidden();
                                    topToast = null;
                                }
                            });
                        }
                        topToast.show();
                    }
                }, 500);
            }

            // Tells the tracker a fresh web view exists and that this page was not pre-rendered.
            if(this.mWebview.getTrackAdapter() != null) {
                this.mWebview.getTrackAdapter().onNewWebview();
                this.mWebview.getTrackAdapter().setPreRender(false);
            }

            // Core type 3 gets ADJUST_PAN; every other type gets ADJUST_RESIZE plus the 5497
            // workaround on the activity.
            if (mWebview.getCurrentViewCoreType() == 3) {
                getActivity().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } else {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                AndroidBug5497Workaround.assistActivity(getActivity());
            }

            // The root starts fully transparent; 400 ms later the dim fades in over 300 ms,
            // reaching alpha (int)(0.3*255) = 76 of black.
            if (isOverlay) {
                mMainView.setBackgroundColor(Color.argb(0, 0, 0, 0));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator animator = ValueAnimator.ofFloat(0f, 0.3f);
                        animator.setDuration(300);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();
                                mMainView.setBackgroundColor(Color.argb((int)(value * 255), 0, 0, 0));
                            }
                        });
                        animator.start();
                    }
                }, 400);
                // Clicks that reach the root view close the overlay only when overlayTapClose is
                // true.
                mMainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (overlayTapClose) {
                            popToBack();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            logger.error("onViewCreated", ex.getMessage(), ex);
        }
        return mMainView;
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden first because it needs the web view's window token, which destroy
        // would release.
        closeInputMethodWindow();
        if (mWebview != null) {
            if (mWebview.getTrackAdapter() != null) {
                // The tracker is closed before the web view is destroyed.
                mWebview.getTrackAdapter().onDestory();
            }
            mWebview.destroy();
        }

        if (isOverlay) {
            Bundle data = new Bundle();
            data.putBundle("pageParams", getArguments());
            H5OverlayContainer.sendOverlayBroadcast("h5", "overlayDismiss", data);
        }
        // Only an ActWebviewActivity host has its result set to RESULT_CANCELED.
        if (getActivity() instanceof ActWebviewActivity) {
            getActivity().setResult(Activity.RESULT_CANCELED,new Intent());
        }
        // Removes every pending timeout, empty-body and element-count runnable so none runs
        // against the destroyed web view.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
        logger.d("onDestroy", new StringBuilder().append("h5页面结束了").append(mCurrentUrl).toString());
    }

    @Override
    public void onError(String url, String type, final String value) {
        logger.w("onError", "type=%s, value=%s, url=%s", type, value, url);
        // An empty-page report marks the next onPause for a screenshot check and tags the tracker.
        if ("empty_page".equals(type)) {
            isCheckEmptyScreen = true;
            if (mWebview.getTrackAdapter() != null) {
                mWebview.getTrackAdapter().setDebugInfo("empty_page", "true");
            }
        }
        // Only errors whose path equals the path of the web view's current URL change the UI;
        // other errors are only logged and tracked.
        if (TextUtils.equals(Uri.parse(mWebview.getUrl()).getPath(), Uri.parse(url).getPath())) {
            // A non-empty fallback from the degrade config takes precedence over the error view.
            String fallback = ConfigHelper.isDegradeUrl(mCurrentUrl);
            if (!TextUtils.isEmpty(fallback)) {// SSR降级
                Map<String, String> args = new HashMap<String, String>();
                args.put("loadUrl", mCurrentUrl);
                MonitorUtils.monitorAlarmCommitFailed(logger, "ssr_degrade", type, H5Utils.getUrlWithoutQuery(fallback), args);
                // Tab fragments load the fallback in place; other fragments open it as a new page
                // with _fli_popBeforeOpen=true and no animation.
                if (this instanceof TabWebviewFragment) {
                    loadUrl(fallback);
                } else {
                    fallback = Uri.parse(fallback).buildUpon()
                            .appendQueryParameter("_fli_popBeforeOpen", "true")
                            .toString();
                    UniApi.getNavigator().openPageWithAnim(getActivity(), fallback, null, Anim.none);
                }
            } else {
                // Without a fallback, the network error view appears unless the type is empty_page
                // or the URL is on show_error_blacklist.
                if (!"empty_page".equals(type) && !H5Utils.checkBlackList("show_error_blacklist", url)) {
                    showWebviewErrorView(TripErrorView.ViewType.NET_ERROR);
                }
            }
        }
        if(mWebview.getDebugHelper() != null) {
            mWebview.getDebugHelper().onError(url, type, value);
        }

        // Network speed is recorded with every error when a tracker exists.
        if (mWebview.getTrackAdapter() != null) {
            FNetworkSpeed speed = FNetBandWidthMonitor.getInstance().getNetworkSpeed();
            mWebview.getTrackAdapter().setDebugInfo("network_speed", speed.name());
            // Link bandwidths are recorded only on API 23 and later, and only when the active
            // network has capabilities but is not validated.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                ConnectivityManager cm = (ConnectivityManager) StaticContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (caps != null && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    mWebview.getTrackAdapter().setDebugInfo("LinkUpBandwidth", caps.getLinkUpstreamBandwidthKbps() + "Kbps");
                    mWebview.getTrackAdapter().setDebugInfo("LinkDownBandwidth", caps.getLinkDownstreamBandwidthKbps() + "Kbps");
                }
            }
        }
    }

    @Override
    public void onGotoDataReset(Bundle args) {
        mWebview.onGotoDataReset(args);
    }

    // For the UC core only the callback is told and the reference cleared; otherwise the view is
    // taken out of the fullscreen container first.
    @Override
    public void onHideCustomView() {
        // for video fullscreen
        if (this.mWebview.isSupportUC()) {
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
        } else {
            // A hide request without a shown view is ignored on the system core path.
            if (mCustomView == null) {
                return;
            }

            mCustomView.setVisibility(View.GONE);
            mVideoFullView.removeView(mCustomView);
            mCustomView = null;
            mVideoFullView.setVisibility(View.GONE);
            mCustomViewCallback.onCustomViewHidden();
        }
    }

    // Checks in order: fullscreen video, the title bar back listener, straightBack, then history;
    // true means the key is consumed, false leaves it to the host.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isVideoFullscreen()) {
                onHideCustomView();
                return true;
            }
            // After initTitleBar this listener is set, so the back key follows the same path as
            // the title bar back button, with a null view.
            if (mLeftClickListener != null) {
                mLeftClickListener.onClick(null);
                return true;
            }
            if (mWebview != null) {
                // straightBack
                if ("YES".equals(straightBack)) {
                    return true;
                }
                // The straightBack and canGoBack branches only report the key as consumed; neither
                // navigates here.
                if (mWebview.canGoBack()) {
                    return true;
                }
            }
        }
        return false;
    }

    // The second close button appears only when history exists and neither the field nor the
    // finished page URL hides it.
    @Override
    public void onPageFinished(WebView view, String url) {
        H5Utils.dismissProgressDialog(getActivity());

        // 如果可以回退，则在左侧添加一个关闭按钮
        if (mWebview.canGoBack() && !isHideTitlebarSecondCloseButton && !UriUtils.getBooleanParam(Uri.parse(url), "_fli_hide_second_close_button", false)) {
            showTitleBarCloseBtn();
        }
    }

    @Override
    public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
        // Only the first page start is recorded, so later navigations do not reset the
        // empty-screen timer.
        if (onPageStartTime < 0) {
            onPageStartTime = System.currentTimeMillis();
        }
        // Each page start restarts the 3000 ms element-count check.
        checkHtmlElementCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        printLifeCycle("onPause");
        try {
            // All pause work is skipped until the web view has loaded a URL.
            if (mWebview != null && mWebview.isloadUrl()) {
                // The screenshot check runs before the web view is paused.
                checkEmptyScreen();
                mWebview.onPause();
                trackPageLeave();
                // Schedules the body check 3000 ms later; it can pop the screen after the fragment
                // has paused.
                check302EmptyBody();
                if (topToast != null) {
                    topToast.cancel();
                }

                // A web view whose top is not 0 is reported as "half", otherwise "full"; nothing
                // is sent while the activity is finishing.
                if (isOverlay && !getActivity().isFinishing()) {
                    boolean isHalf = mWebview.getTop() != 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("style", isHalf ? "half" : "full");
                    bundle.putBundle("pageParams", getArguments());
                    H5OverlayContainer.sendOverlayBroadcast("h5", "overlayDisappear", bundle);
                }
            }
        } catch(Exception ex) {
            logger.error("onPause", ex.getMessage(), ex);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        logger.d("onProgressChanged", new StringBuilder().append("progress:").append(progress).toString());
        // Progress of 99 or more closes the loading dialog, as onPageFinished does.
        if (progress >= 99) {
            H5Utils.dismissProgressDialog(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        printLifeCycle("onResume");
        try {
            closeInputMethodWindow();
            if (mWebview != null && mWebview.isloadUrl()) {
                mWebview.onResume();
            }
            if (isOverlay) {
                // Posted so the broadcast runs after the current resume work; isBack is true only
                // when the current page's ut-map has isbk equal to "1".
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = UniApi.getUserTracker().getPageTracker().getCurrentPageParams();
                        boolean isBack = false;
                        if (bundle != null && bundle.containsKey("ut-map")) {
                            Object o = bundle.get("ut-map");
                            if (o instanceof Map) {
                                Map<String, Object> pageProperties = (Map<String, Object>) o;
                                if (pageProperties != null && pageProperties.containsKey("isbk")) {
                                    isBack = "1".equals(pageProperties.get("isbk"));
                                }
                            }
                        }
                        Bundle data = new Bundle();
                        data.putBoolean("isBack", isBack);
                        data.putBundle("pageParams", getArguments());

                        H5OverlayContainer.sendOverlayBroadcast("h5", "overlayAppear", data);
                    }
                });
            }
        } catch (Exception e) {
            logger.error("onPageResume", e.getMessage(), e);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // With titleBarHeight 100, t = 50 gives alpha 50/200 = 0.25; t of 200 or more gives 1, and
        // negative t gives 0.
        if (isTransparentNavgationbar) {
            if (t < 0) {
                t = 0;
            } else if (t >= (titleBarHeight * 2)) {
                t = titleBarHeight * 2;
            }
            float alpha = ((float) t)/(titleBarHeight * 2);
            this.mHeaderView.setTitleBarRangeOffset(alpha);
        } else if(isNestedViewPager2) {
            // 如果tab是在viewpager2上
            Fragment parentFragment = getParentFragment();
            // Nested tabs hand the scroll to their TopbarWebviewFragment parent instead of fading
            // a header.
            if(parentFragment instanceof TopbarWebviewFragment) {
                ((TopbarWebviewFragment) parentFragment).onScrollChanged(l, t, oldl, oldt);
            }
        }
        // The host activity gets every scroll if it implements the listener, in any mode.
        if(getActivity() instanceof TripWebview.OnScrollChangedListener) {
            ((TripWebview.OnScrollChangedListener) getActivity()).onScrollChanged(l, t, oldl, oldt);
        }
    }

    // For the UC core only the view and callback are stored; otherwise the view is shown in
    // mVideoFullView.
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (this.mWebview.isSupportUC()) {
            mCustomView = view;
            mCustomViewCallback = callback;
        } else {
            // A second fullscreen request while one is shown is declined by hiding it at once.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            try {
                // removeView only detaches the view if its parent is mVideoFullView itself.
                if (view.getParent() != null) {
                    mVideoFullView.removeView(view);
                }
                mVideoFullView.addView(view);
                mCustomView = view;
                mCustomViewCallback = callback;
                mVideoFullView.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                logger.error("onShowCustomView", ex.getMessage(), ex);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // Overlay pages drop the dim before leaving so it does not linger during the exit; other pages
    // hide the keyboard first.
    public void popToBack() {
        if (isOverlay) {
            mMainView.setBackgroundColor(Color.argb(0, 0, 0, 0));
            UniApi.getNavigator().popToBack(getActivity());
        } else {
            closeInputMethodWindow();
            UniApi.getNavigator().popToBack(getActivity());
        }
    }

    protected void trackPageLeave() {
        if (mWebview != null && mWebview.getTrackAdapter() != null) {
            // Records the UC core version, or "-1" on the system web view, before the leave event
            // is sent.
            String coreVersion = this.mWebview.isSupportUC() ? com.uc.webview.export.Build.CORE_VERSION : "-1";
            this.mWebview.getTrackAdapter().setDebugInfo("uc_core_version", coreVersion);
            this.mWebview.getTrackAdapter().trackPageLeave();
        }
    }

    // The hash code in hex tells apart log lines from different fragment instances.
    private void printLifeCycle(String message) {
        logger.d("printLifeCycle", "%s: %x", message, this.hashCode());
    }

    // Does nothing in overlay mode, where pullAdapter is never created.
    @Override
    public void setEnablePullRefresh(boolean enablePullRefresh) {
        if (pullAdapter != null) {
            pullAdapter.setEnablePullRefresh(enablePullRefresh);
        }
    }

    // Wraps the listener in OnSingleClickListener and installs it on leftComponent, so it throws
    // if called before initTitleBar.
    @Override
    public final void setLeftClickListener(final View.OnClickListener listener) {
        mLeftClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onClick(v);
            }
        };
        leftComponent.setBackComponentClickListener(mLeftClickListener);
    }

    // Replaces the web view's scroll listener; it does nothing before onCreateView.
    public void setOnScrollChangedListener(TripWebview.OnScrollChangedListener listener) {
        if (this.mWebview != null) {
            this.mWebview.setOnScrollChangedListener(listener);
        }
    }

    /**
     * 设置下拉文字颜色
     */
    @Override
    public void setPullTextColor(int color) {
        // Does nothing in overlay mode, where pullAdapter is never created.
        if (pullAdapter != null) {
            pullAdapter.setPullTextColor(color);
        }
    }

    // With isBack true the page decides through the WV.Back event; with false the page load time
    // is tracked and the screen is popped at once.
    public class BackClickListener implements View.OnClickListener {
        final boolean isBack;

        BackClickListener(boolean isBack) {
            this.isBack = isBack;
        }

        @Override
        public void onClick(View v) {
            if (isBack) {
                // A result of exactly "true" means the page handled back; any other value goes
                // back in history or pops the screen, and a null result throws and is logged.
                mWebview.fireEvent("WV.Back", "''", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String result) {
                        try {
                            logger.d("onBackClickListener", result);
                            // true表示已经响应事件，不回退
                            if (!result.equals("true")) {
                                // A destroyed web view or empty history pops the whole screen.
                                if (!mWebview.isDestroied() && mWebview.canGoBack()) {
                                    mWebview.goBack();
                                } else {
                                    popToBack();
                                }
                            }
                        } catch(Exception ex) {
                            logger.error("JS_EVENT_BACK", ex.getMessage(), ex);
                        }
                    }
                });
            } else {
                // Sends the load time as webViewStartTime together with the current URL.
                long timegap = mWebview.getPageloadTime();
                Map<String, String> maps = new HashMap<>();
                maps.put("requestUrl", mCurrentUrl);
                maps.put("timeGap", timegap + "");
                UniApi.getUserTracker().trackCommitEvent("webViewStartTime", null, maps);
                popToBack();
            }
        }
    }

    // Replaces any earlier error view and cancels a pending hide, so at most one error view is
    // shown.
    protected void showWebviewErrorView(TripErrorView.ViewType type) {
        if (mTripWebviewErrorView != null && mTripWebviewErrorView instanceof ViewGroup) {
            if (mTripWebviewErrorView.getChildCount() > 0) {
                mTripWebviewErrorView.removeAllViews();
            }
            if (hideErrorViewCallback != null) {
                handler.removeCallbacks(hideErrorViewCallback);
                hideErrorViewCallback = null;
            }

            TripErrorView errorView = new TripErrorView(getContext(), mWebview, type);
            mTripWebviewErrorView.addView(errorView);

            mTripWebviewErrorView.setVisibility(View.VISIBLE);
            H5Utils.dismissProgressDialog(getActivity());

            // An empty title is replaced with the app name so the error screen is not left
            // untitled.
            ITitleBar iTitleBar = mWebview.getUIAdapter().getTitleBar();
            if (iTitleBar != null) {
                String titleStr = iTitleBar.getTitleText();
                if (TextUtils.isEmpty(titleStr)) {
                    iTitleBar.setTitle(getString(R.string.app_name));
                }
            }
        }
    }

    // 显示关闭按钮(仅在h5可回退的时候调用)
    private void showTitleBarCloseBtn() {
        // The left area is widened to 80 dp so back and close fit together; close pops the whole
        // screen regardless of history.
        leftComponent.showCloseBtn();
        mHeaderView.setLeftComponentWidth(UiUtils.dp2px(80f));
        leftComponent.setCloseBtnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                UniApi.getNavigator().popToBack(getActivity());
            }
        });
    }

    // 页面body为空时关闭页面
    protected void check302EmptyBody() {
        // After 3000 ms the page is asked whether its body has any HTML; the string "false" pops
        // the screen through the handler.
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mWebview.evaluateJavascript("(function() { return (!!document.body.innerHTML);})()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String result) {
                            if (handler == null) {
                                return;
                            }
                            // Drops any queued finish message so a single result decides.
                            if (handler.hasMessages(SIMPLE_ACTIVITY_FINISH)) {
                                handler.removeMessages(SIMPLE_ACTIVITY_FINISH);
                            }
                            if ("false".equalsIgnoreCase(result)) {
                                Message msg = Message.obtain();
                                msg.what = SIMPLE_ACTIVITY_FINISH;
                                // dispatchMessage calls handleMessage directly on this thread
                                // instead of queueing the message.
                                handler.dispatchMessage(msg);
                            }
                        }
                    });
                } catch (Exception ignore) {
                }
            }
        }, 3000);
    }

    protected void checkEmptyScreen() {
        // Pages open for less than 3000 ms since the first start are skipped; with onPageStartTime
        // still -1 the difference is large, so the check goes on.
        if (System.currentTimeMillis() - onPageStartTime < 3000) {
            logger.d("checkEmptyPage", "跳过白屏检测，当前页面加载时间小于3S");
            return;
        }

        // The flag is reset before the screenshot, so each flagged page is checked at most once
        // per flag.
        if (isCheckEmptyScreen) {
            isCheckEmptyScreen = false;
            final Bitmap bitmap = mWebview.screenshot(Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                // The pixel ratio is computed off the main thread; above 0.95 an empty-screen
                // report is sent with tracker extras.
                CompletableFuture.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        float emptyRatio = H5Utils.getEmptyRatio(bitmap);
                        if (emptyRatio > 0.95) {
                            final HashMap<String, String> args = new HashMap<String, String>();
                            args.put("ratio", String.valueOf(emptyRatio));
                            if (mWebview.getTrackAdapter() instanceof TrackAdapterImpl) {
                                args.putAll(((TrackAdapterImpl) mWebview.getTrackAdapter()).getExtraInfo());
                            }
                            MonitorUtils.emptyScreen(logger, mWebview.getContext(), mCurrentUrl, args);
                        }
                    }
                });
            } else {
                logger.d("checkEmptyPage", "白屏截图失败");
            }
        }
    }

    /** 检测html元素个数<60，标记需要进行白屏检测 */
    protected void checkHtmlElementCount() {
        // The element-count check can be switched off by config; it defaults to on.
        if (!H5Utils.getBoolean("check_html_element_count", true)) {
            return;
        }
        // Removing first debounces the check, so rapid page starts run it once, 3000 ms after the
        // last start.
        handler.removeCallbacks(checkElementRunnable);
        handler.postDelayed(checkElementRunnable, 3000L);
    }

    private Runnable checkElementRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                mWebview.evaluateJavascript("(function() { return document.getElementsByTagName('*').length;})()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String result) {
                        logger.d("checkHtmlElementCount", result);
                        // A result that is not an integer throws inside the callback; a count
                        // under 60, e.g. 42, marks the page for the screenshot check.
                        if (Integer.parseInt(result) < 60) {
                            isCheckEmptyScreen = true;
                        }
                    }
                });
            } catch (Exception ignore) {}
        }
    };

    // Never intercepts; every request goes to the web view.
    @Override
    public boolean shouldInterceptRequest(String urlString) {
        return false;
    }

    // Two clicks less than 500 ms apart count as a double click; the timer then resets to 0 so a
    // third click starts a new pair.
    public abstract class OnDoubleClickListener implements View.OnClickListener {
        private long lastClickTime;

        OnDoubleClickListener() {
        }

        @Override
        public void onClick(View v) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastClickTime < 500) {
                onDoubleClick(v);
                // Resetting to 0 stops three quick clicks from firing twice.
                lastClickTime = 0;
            } else {
                lastClickTime = currentTimeMillis;
            }
        }

        public abstract void onDoubleClick(View v);
    }

    // Static so it holds no implicit reference to the fragment; it acts only while the weak
    // reference still resolves.
    public static class H5Handler extends Handler {
        private WeakReference<BaseWebviewFragment> fragmentRef;

        public H5Handler(BaseWebviewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            BaseWebviewFragment fragment = fragmentRef.get();
            if (fragment == null) {
                LogHelper.e("H5Handler", "fragment is null");
                return;
            }
            try {
                // 234 equals SIMPLE_ACTIVITY_FINISH, the message check302EmptyBody sends when the
                // body is empty.
                if (msg.what == 234) {// 页面body为空，关闭页面
                    UniApi.getNavigator().popToBack(fragment.getActivity());
                }

            } catch(Throwable ex) {
                LogHelper.e("handleMessage", ex.getMessage(), ex);
            }
        }
    }
}
