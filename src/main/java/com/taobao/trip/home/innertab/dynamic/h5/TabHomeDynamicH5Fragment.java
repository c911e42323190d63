/*
 * Hosts one server-configured H5 tab of the home page inside a web view fragment, and attaches the
 * shared refresh header's search bar and theme to it. initTabArgs supplies the tab id, tracking
 * values, URL and shared header objects, while per-tab config-center values decide reloads,
 * preloading, resource prefetch and a staleness timeout. The URL is loaded either in onViewCreated
 * when preloading is on, or later when actionTabSelected reports this tab. Resume and pause send
 * visibility events into the page, manage tracking parameters and a shared visibility key, and
 * retry after load errors. Head-region updates from DynamicTabInfoManager restyle the header.
 */
package com.taobao.trip.home.innertab.dynamic.h5;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.fliggycontainer.Utils;
import com.taobao.trip.home.dinamicx.jim.monitor.FHomeMonitorTrackHelper;
import com.taobao.trip.home.dinamicx.jim.uicontrol.HomeTitleBarStyleController;
import com.taobao.trip.home.dinamicx.utils.HomeCommonDataUtils;
import com.taobao.trip.home.innertab.HomeTabInterface;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.innertab.dynamic.DynamicTabInfoManager;
import com.taobao.trip.home.view.refreshlayout.BaseRefreshHeaderState;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomeMultiFloorRefreshHeader;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomePageRefreshLayout;
import com.taobao.trip.home.view.searchbar.SingleSearchBarLayout;

import mivevan.android.cache.kvcache.KVCache;
import mivevan.android.context.StaticContext;
import mivevan.android.getit.GetIt;
import mivevan.android.jsbridge.JsCallback;
import mivevan.android.jsbridge.MethodCallback;
import mivevan.android.logger.Logger;
import mivevan.android.network_monitor.FNetBandWidthMonitor;
import mivevan.android.network_monitor.FNetworkSpeed;
import mivevan.android.tracker.page.TrackSkip;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.TabWebviewFragment;
import mivevan.android.unicorn.urc.ResourceManager;
import mivevan.android.unicorn.util.ConfigHelper;
import mivevan.android.unicorn.util.H5Utils;
import mivevan.android.unicorn.widget.TripErrorView;

import java.util.Arrays;
import java.util.HashMap;

import app.util.StringAppendLogger;
import app.util.StringBuilderFactory2;
import app.util.StringPair;
import app.util.StringPairBuilder;

public class TabHomeDynamicH5Fragment extends TabWebviewFragment implements HomeTabInterface, TrackSkip, TabUIManager.TabSelectedListener, DynamicTabInfoManager.OnDynamicH5HeadRegionListener {
    /**
     * Instrumentation hook checked at the top of most methods. When InstrumentAPI reports support
     * for a method's id, the call and its arguments go to the hook and the method's own body is
     * skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "TabHomeDynamicH5Tab";
    /**
     * Tracking key-value pairs. onResume sets them on the activity, and onPause deletes them when
     * another tab is current.
     */
    private JSONObject mFpt;
    /**
     * Taken from the shared refresh layout in onCreateView, but only when that layout's header is
     * the multi-floor type. While it is null, head-region updates are ignored and no search bar is
     * injected.
     */
    ZenvelixHomeMultiFloorRefreshHeader mRefreshHeader;
    public ZenvelixHomePageRefreshLayout mRefreshLayout;
    /**
     * Outer container returned by onCreateView. It holds the padded web view container and, added
     * after it, the injected search bar.
     */
    private FrameLayout mRootView;
    private SingleSearchBarLayout mSingleSearchBarLayout;
    private String mSpmAB;
    private String mTabId;
    private HomeTitleBarStyleController mTitleBarStyleController;
    /**
     * Gates both reload paths in onResume: reload after a URL update and reload after a load
     * error.
     */
    private boolean mAllowReloadUrlSwitch = true;
    /**
     * Cache flag from the previous initTabArgs call. It is read before being overwritten, to
     * decide whether a new URL must be loaded on the next resume.
     */
    private boolean mIsCache = true;
    private boolean mNeedToLoadUrlByUrlUpdate = false;
    private boolean mURCUpdateSwitch = true;
    /**
     * Time in milliseconds of the last loadWebviewUrl call. The timeout check posted from onPause
     * compares against it.
     */
    private long mLastLoadTime = 0;
    /**
     * Staleness timeout in milliseconds. With a value of zero or less, onPause schedules no
     * timeout reload.
     */
    private int mLoadOvertime = 300000;
    private boolean mNeedToReloadUrlByUrlLoadError = false;
    /**
     * Set by onError when it shows the network error view. The delayed check after an error reload
     * reads it and leaves the error view in place while it is set.
     */
    private boolean mHasShowErrorView = false;
    /**
     * When true, onViewCreated runs the superclass setup at once. Otherwise the load waits for
     * actionTabSelected.
     */
    private boolean mPreloadUrlSwitch = false;
    private boolean mHasLoadUrl = false;
    private boolean mFirstResume = true;
    private String mDefaultUrl = "";
    /**
     * Bottom Y of the refresh header, used as the top padding of the web view container so page
     * content starts below the header.
     */
    private int mTopBgHeight = 0;

    public TabHomeDynamicH5Fragment() {
        // This constructor only logs. It leaves the URL, config values and listener registration
        // at their defaults until initTabArgs and onViewCreated run.
        UniApi.getLogger().e(TAG, "TabHomeDynamicH5Fragment 无参构造");
    }

    public TabHomeDynamicH5Fragment(String url, boolean back) {
        super(url, back);
        try {
            // All config values come from the zenvelix_home_page namespace, with keys suffixed by
            // the current mTabId.
            this.mAllowReloadUrlSwitch = UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "dynamicH5Reload_" + this.mTabId, true);
            this.mURCUpdateSwitch = UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "dynamicH5URCEnterUpdate_" + this.mTabId, true);
            // When resource update is enabled, the superclass's resource manager starts fetching
            // this URL's resources as soon as the fragment is built.
            if (this.mURCUpdateSwitch) {
                ResourceManager.getInstance().downloadNextPage(url);
            }
            this.mPreloadUrlSwitch = UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "dynamicH5FragmentPreRender_" + this.mTabId, true);
            // Default timeout is 30000 ms (30 s) on debuggable builds and 300000 ms (5 min)
            // otherwise. If parseInt throws, the exception is only logged: the switches read so
            // far keep their new values and the timeout keeps its field default.
            String defaultLoadOvertime = com.taobao.trip.common.util.Utils.isDebugable(StaticContext.context()) ? "30000" : "300000";
            this.mLoadOvertime = Integer.parseInt(UniApi.getConfigCenter().getString("zenvelix_home_page", "dynamicH5LoadOvertime_" + this.mTabId, defaultLoadOvertime));
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, "TabHomeDynamicH5Fragment mLoadOvertime", e);
        }
        // Registers for tab selection and head-region callbacks. Both are removed in onDestroy.
        TabUIManager.getInstance().registerListener(this);
        DynamicTabInfoManager.getInstance().addListener(this);
    }

    public void initTabArgs(String tabId, String spmAB, String url, JSONObject fpt, ZenvelixHomePageRefreshLayout refreshLayout, HomeTitleBarStyleController titleBarStyleController, boolean cache) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tabId, spmAB, url, fpt, refreshLayout, titleBarStyleController, Boolean.valueOf(cache)});
            return;
        }
        // The tab's config is read once per tab id, so a later update keeps a preload that
        // actionTabSelected deferred.
        boolean newTabId = !TextUtils.equals(this.mTabId, tabId);
        this.mTabId = tabId;
        if (newTabId) {
            loadTabConfig();
        }
        this.mSpmAB = spmAB;
        this.mFpt = fpt;
        this.mRefreshLayout = refreshLayout;
        this.mTitleBarStyleController = titleBarStyleController;
        if (!TextUtils.isEmpty(this.mCurrentUrl) && !this.mIsCache) {
            this.mNeedToLoadUrlByUrlUpdate = true;
        }
        this.mIsCache = cache;
        this.mCurrentUrl = url;
        this.mDefaultUrl = StringPair.concatPair("page://home_dynamic_h5_tab/", this.mTabId);
    }

    /**
     * Rereads the per-tab switches and timeout for a new tab id. The order and failure handling
     * match the constructor: a parse error on the timeout leaves the earlier switches updated.
     */
    private void loadTabConfig() {
        try {
            this.mAllowReloadUrlSwitch = UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "dynamicH5Reload_" + this.mTabId, true);
            this.mURCUpdateSwitch = UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "dynamicH5URCEnterUpdate_" + this.mTabId, true);
            this.mPreloadUrlSwitch = UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "dynamicH5FragmentPreRender_" + this.mTabId, true);
            String defaultLoadOvertime = com.taobao.trip.common.util.Utils.isDebugable(StaticContext.context()) ? "30000" : "300000";
            this.mLoadOvertime = Integer.parseInt(UniApi.getConfigCenter().getString("zenvelix_home_page", "dynamicH5LoadOvertime_" + this.mTabId, defaultLoadOvertime));
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, "TabHomeDynamicH5Fragment mLoadOvertime", e);
        }
    }

    public void injectDynamicH5TabView(@Nullable SingleSearchBarLayout searchBarLayout) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, searchBarLayout});
        } else if (searchBarLayout != this.mSingleSearchBarLayout || this.mSingleSearchBarLayout == null || this.mSingleSearchBarLayout.getParent() != this.mRootView) {
            if (searchBarLayout != null) {
                if (this.mRootView != null) {
                    this.mRootView.removeView(this.mSingleSearchBarLayout);
                    // A view can have only one parent, so the bar is first detached from wherever
                    // the header placed it before being added here.
                    if (searchBarLayout.getParent() != null) {
                        ((ViewGroup) searchBarLayout.getParent()).removeView(searchBarLayout);
                    }
                    this.mRootView.addView(searchBarLayout);
                }
                // The bar is remembered even when mRootView does not exist yet. onCreateView calls
                // this again, and because the bar's parent then differs from the new root, it is
                // attached there.
                this.mSingleSearchBarLayout = searchBarLayout;
            }
        }
    }

    @Override
    public void onTabReselected(int i, boolean b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, new Integer(i), new Boolean(b)});
        }
    }

    @Override
    public void actionTabSelected(int pos, int oldPos) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, new Integer(pos), new Integer(oldPos)});
            return;
        }
        // Loads only when oldPos, the tab being left, is this tab and no load has happened yet.
        // With a web view, the URL is loaded now. Without one, the preload switch is turned on so
        // onViewCreated performs the load when the view is created.
        int index = TabUIManager.getTabIndexByName(this.mTabId);
        if (index >= 0 && oldPos == index && !this.mHasLoadUrl) {
            if (this.mWebview != null) {
                initData();
                this.mHasLoadUrl = true;
                return;
            }
            this.mPreloadUrlSwitch = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, view, savedInstanceState});
            return;
        }
        // With preloading off, the superclass's onViewCreated is not called here at all. The page
        // is then loaded later through initData from actionTabSelected.
        if (this.mPreloadUrlSwitch) {
            super.onViewCreated(view, savedInstanceState);
            this.mHasLoadUrl = true;
        }
        // Registers again, because onDestroy unregisters. This lets a fragment whose view is
        // recreated keep receiving callbacks.
        TabUIManager.getInstance().registerListener(this);
        DynamicTabInfoManager.getInstance().addListener(this);
    }

    private void initData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this});
            return;
        }
        try {
            // The URL goes through this class's loadWebviewUrl override, so mLastLoadTime is
            // updated.
            loadWebviewUrl(this.mCurrentUrl);
            Uri uri = Uri.parse(this.mCurrentUrl);
            String popLayoutUrl = uri.getQueryParameter("_fli_poplayer_url");
            if (!TextUtils.isEmpty(popLayoutUrl)) {
                // Pop-layer settings in the tab URL are copied into the fragment arguments. The
                // stored count is one less than the URL's value: count=3 stores 2, and a missing
                // count is treated as 1 and stores 0. A non-numeric count or missing arguments
                // throw and are only logged.
                getArguments().putString("_fli_poplayer_url", popLayoutUrl);
                String count = uri.getQueryParameter("_fli_poplayer_count");
                int popLayoutCount = TextUtils.isEmpty(count) ? 1 : Integer.parseInt(count);
                getArguments().putInt("_fli_poplayer_count", popLayoutCount - 1);
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, "initData error", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The superclass builds the web view. Everything below wraps it and needs mRefreshLayout
        // from initTabArgs to already be set.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (this.mRefreshLayout != null) {
            BaseRefreshHeaderState refreshHeader = this.mRefreshLayout.getRefreshHeader();
            if (refreshHeader instanceof ZenvelixHomeMultiFloorRefreshHeader) {
                this.mRefreshHeader = (ZenvelixHomeMultiFloorRefreshHeader) refreshHeader;
                this.mTopBgHeight = this.mRefreshHeader.getRefreshHeadBottomY();
            }
        }
        this.mRootView = new FrameLayout(getContext());
        FrameLayout lContainer = new H5TabRootLayout(getContext());
        // The bottom padding keeps page content clear of the app's tab bar, unless the URL asks
        // for an expanded bottom bar, in which case it is 0.
        int btmPadding = DynamicH5TabUtils.hasExpandBottomBar(this.mCurrentUrl) ? 0 : Utils.getTabHeightPx();
        lContainer.setPadding(0, this.mTopBgHeight, 0, btmPadding);
        lContainer.addView(view);
        this.mRootView.addView(lContainer);
        if (this.mRefreshHeader != null) {
            injectDynamicH5TabView(this.mRefreshHeader.getSearchBarView(TabUIManager.getTabIndexByName(this.mTabId)));
            // Starts the tab's header theme with no theme data of its own, using the recommend
            // tab's background theme as the base.
            this.mRefreshHeader.initDynamicTabTheme(this.mTabId, null, this.mRefreshHeader.mBgThemeArray[TabUIManager.recommendTabIndex]);
        }
        // Applies any head-region data that arrived before this view existed. This must follow the
        // header lookup above, because the handler ignores updates while the header or the title
        // bar controller is null.
        onDynamicH5HeadRegionChanged(DynamicTabInfoManager.getInstance().getCachedInfo());
        if (this.mWebview != null) {
            this.mWebview.setNestedViewPager2(true);
            this.mWebview.getJsBridgeManager().setMethodCallback(new MethodCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onCallMethod(String methodName, JSONObject object, JsCallback jsCallback, JsCallback jsCallback1) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, methodName, object, jsCallback, jsCallback1})).booleanValue();
                    }
                    // Only toUT calls with event_id 2001 are inspected further. Every other bridge
                    // call returns true right away.
                    if (!"toUT".equals(methodName) || object == null || !"2001".equals(object.getString("event_id"))) {
                        return true;
                    }
                    String spmCnt = object.getString("spm-cnt");
                    // Reports a mismatch when the page's spm-cnt is missing or does not start with
                    // the tab's spm A.B value. A null mSpmAB skips the prefix check, so only a
                    // missing spm-cnt is reported then. Example: with mSpmAB "a.b", the value
                    // "a.b.0.0" passes and "c.d.0.0" is reported.
                    if (spmCnt == null || (TabHomeDynamicH5Fragment.this.mSpmAB != null && !spmCnt.startsWith(TabHomeDynamicH5Fragment.this.mSpmAB))) {
                        UniApi.getLogger().e(TabHomeDynamicH5Fragment.TAG, "动态h5tab下发tabSpmAB和页面实际上报的不符");
                        HashMap<String, String> tags = new HashMap<>();
                        tags.put("h5SpmCnt", spmCnt);
                        tags.put("tabId", TabHomeDynamicH5Fragment.this.mTabId);
                        tags.put("tabSpmAB", TabHomeDynamicH5Fragment.this.mSpmAB);
                        FHomeMonitorTrackHelper.getInstance().trackEvent("DATA_INNER_TAB", "动态h5tab下发tabSpmAB和页面实际上报的不符", tags);
                    }
                    return false;
                }
            });
        }
        return this.mRootView;
    }

    @Override
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this});
            return;
        }
        super.onDestroy();
        DynamicTabInfoManager.getInstance().removeListener(this);
        TabUIManager.getInstance().unregisterListener(this);
        // Cleared so that a later onViewCreated or actionTabSelected can load the page again.
        this.mHasLoadUrl = false;
        Logger logger = UniApi.getLogger();
        StringAppendLogger.appendAndLog(StringBuilderFactory2.newBuilder("dynamic h5 tab onDestroy:"), this.mTabId, logger, TAG);
    }

    @Override
    public String getPageSpmCnt() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        // The page's spm-cnt is the tab's spm A.B value followed by ".0.0".
        return StringPairBuilder.appendPair(new StringBuilder(), this.mSpmAB, ".0.0");
    }

    @Override
    public String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        String pageName = super.getPageName();
        // Falls back to the query-free default page address when the web view has no page name
        // yet.
        return TextUtils.isEmpty(pageName) ? H5Utils.getUrlWithoutQuery(this.mDefaultUrl) : pageName;
    }

    @Override
    public String getPageUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        String pageUrl = super.getPageUrl();
        return TextUtils.isEmpty(pageUrl) ? this.mDefaultUrl : pageUrl;
    }

    @Override
    public void onResume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        super.onResume();
        // The first resume only clears the flag. Later resumes may reload, and only when a web
        // view exists and the reload switch is on.
        if (this.mFirstResume) {
            this.mFirstResume = false;
        } else if (this.mWebview != null && this.mAllowReloadUrlSwitch) {
            boolean b = this.mNeedToLoadUrlByUrlUpdate;
            UniApi.getLogger().w(TAG, "url changed：" + b);
            // A pending URL update wins over an error retry. In that case the new URL is loaded
            // and any error-retry flag stays set for a later resume.
            if (b) {
                this.mNeedToLoadUrlByUrlUpdate = false;
                loadWebviewUrl(this.mCurrentUrl);
                UniApi.getLogger().w(TAG, StringBuilderFactory2.newBuilder("onResume reloadWebviewUrl:").append(this.mCurrentUrl).toString());
            } else if (this.mNeedToReloadUrlByUrlLoadError) {
                this.mNeedToReloadUrlByUrlLoadError = false;
                // Reset before reload so that a fresh onError during the next 2000 ms can set it
                // again. The delayed runnable then leaves that new error view in place. Otherwise
                // it clears the stale error view.
                this.mHasShowErrorView = false;
                this.mWebview.reload();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                        } else if (!TabHomeDynamicH5Fragment.this.mHasShowErrorView) {
                            TabHomeDynamicH5Fragment.this.hideWebviewErrorView();
                        }
                    }
                }, 2000);
                UniApi.getLogger().e(TAG, "onResume needToReloadUrlByUrlLoadError");
            }
        }
        if (this.mWebview != null) {
            // Posted to the web view so the visibility event is sent after work already queued on
            // the view.
            this.mWebview.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                    } else if (TabHomeDynamicH5Fragment.this.mWebview != null) {
                        TabHomeDynamicH5Fragment.this.mWebview.fireEvent("WV.HomeDynamicTab.Visible", "{visible: true}");
                    }
                }
            });
        }
        if (this.mFpt != null) {
            try {
                for (String key : this.mFpt.keySet()) {
                    UniApi.getUserTracker().setFpt(getActivity(), key, this.mFpt.getString(key));
                }
            } catch (Exception e) {
                UniApi.getLogger().e(TAG, e);
            }
        }
        // Shared key recording which dynamic tab is visible, as "h5_" plus the tab id. onPause
        // resets it to an empty string.
        GetIt.get(KVCache.class).setKeyValue("HomeDynamicTabVisible", StringBuilderFactory2.newBuilder("h5_").append(this.mTabId).toString());
    }

    @Override
    public void onPause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this});
            return;
        }
        super.onPause();
        if (this.mWebview != null) {
            // Posted on the main looper, so the invisibility event and the resource prefetch run
            // after onPause has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    if (TabHomeDynamicH5Fragment.this.mWebview != null) {
                        TabHomeDynamicH5Fragment.this.mWebview.fireEvent("WV.HomeDynamicTab.Visible", "{visible: false}");
                        if (TabHomeDynamicH5Fragment.this.mURCUpdateSwitch) {
                            // Fetches the current URL's next-page resources on each pause, when
                            // resource update is enabled.
                            ResourceManager.getInstance().downloadNextPage(Arrays.asList(TabHomeDynamicH5Fragment.this.mCurrentUrl), "native", true);
                        }
                    }
                }
            });
            if (this.mLoadOvertime > 0) {
                // Silently reload in the background once the last load is older than the configured timeout
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        try {
                            // Runs 2000 ms after the pause. It reloads only if more than
                            // mLoadOvertime has passed since the last load. Example: with the
                            // 300000 ms default, a page loaded at time 0 and paused at 299000 is
                            // checked at 301000, and since 301000 > 300000 it reloads.
                            if (TabHomeDynamicH5Fragment.this.mWebview != null && System.currentTimeMillis() - TabHomeDynamicH5Fragment.this.mLastLoadTime > ((long) TabHomeDynamicH5Fragment.this.mLoadOvertime)) {
                                UniApi.getLogger().w(TabHomeDynamicH5Fragment.TAG, "超时 后台静默刷新");
                                TabHomeDynamicH5Fragment.this.loadWebviewUrl(TabHomeDynamicH5Fragment.this.mCurrentUrl);
                            }
                        } catch (Exception e) {
                            UniApi.getLogger().e(TabHomeDynamicH5Fragment.TAG, e);
                        }
                    }
                }, 2000);
            }
        }
        GetIt.get(KVCache.class).setKeyValue("HomeDynamicTabVisible", "");
        // Tracking pairs are removed only when the current tab is not this one. A pause while this
        // tab stays current keeps them.
        if (TabUIManager.getInstance().getCurrentTab() != TabUIManager.getTabIndexByName(this.mTabId) && this.mFpt != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    try {
                        for (String key : TabHomeDynamicH5Fragment.this.mFpt.keySet()) {
                            UniApi.getUserTracker().deleteFpt(TabHomeDynamicH5Fragment.this.getActivity(), key, "leave home_tab");
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().e(TabHomeDynamicH5Fragment.TAG, e);
                    }
                }
            }, 0);
        }
    }

    @Override
    public void loadWebviewUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, url});
            return;
        }
        super.loadWebviewUrl(url);
        // Every load through this override, including initData, the resume reload and the timeout
        // reload, resets the staleness clock read in onPause.
        this.mLastLoadTime = System.currentTimeMillis();
    }

    private void hideWebviewErrorView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
        } else if (this.mTripWebviewErrorView != null && (this.mTripWebviewErrorView instanceof ViewGroup) && this.mTripWebviewErrorView.getChildCount() > 0) {
            this.mTripWebviewErrorView.removeAllViews();
        }
    }

    private void updateSearchBar(JSONObject searchbarMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, searchbarMap});
            return;
        }
        JSONArray hintArr = null;
        try {
            // The recommend tab's rotating hint list is cloned, so this tab's search bar receives
            // its own array instead of sharing the recommend tab's. A missing header slot or an
            // out-of-range tab index throws and is only logged.
            JSONArray data = this.mRefreshHeader.mSearchBarContainer[TabUIManager.recommendTabIndex].mHintLoopView.getData();
            if (data != null) {
                hintArr = (JSONArray) data.clone();
            }
            this.mRefreshHeader.mSearchBarContainer[TabUIManager.getTabIndexByName(this.mTabId)].setDynamicH5TabHints(searchbarMap, hintArr, this.mSpmAB, "h5", this.mTabId);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, "updateSearchBar error", e);
        }
    }

    private void updateTheme(JSONObject themeMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, themeMap});
        } else if (themeMap != null) {
            if (this.mRefreshHeader != null) {
                this.mRefreshHeader.initDynamicTabTheme(this.mTabId, themeMap, this.mRefreshHeader.mBgThemeArray[TabUIManager.recommendTabIndex]);
            }
            if (this.mTitleBarStyleController != null) {
                int tabIndex = TabUIManager.getTabIndexByName(this.mTabId);
                // The title bar style is applied only while this tab is the current one. Otherwise
                // it is left for the visible tab to set.
                if (TabUIManager.getInstance().getCurrentTab() == tabIndex) {
                    this.mTitleBarStyleController.setTabStyle(this.mTabId, themeMap);
                    if (this.mRefreshHeader != null) {
                        this.mRefreshHeader.changeStyle(0);
                    }
                }
            }
        }
    }

    @Override
    public void onDynamicH5HeadRegionChanged(JSONObject regionMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, regionMap});
        } else if (this.mRefreshHeader == null || this.mTitleBarStyleController == null) {
            UniApi.getLogger().w(TAG, "页面还未初始化，不执行onDynamicH5HeadRegionChanged");
        } else {
            try {
                // Each region is looked up by a key suffixed with the tab id. For tab id "abc" the
                // theme key is s_vertical_homepage_theme_h5_abc. The theme is applied before the
                // search bar.
                updateTheme(HomeCommonDataUtils.getFirstJsonObject(regionMap, "s_vertical_homepage_theme_h5_" + this.mTabId));
                updateSearchBar(HomeCommonDataUtils.getFirstJsonObject(regionMap, "s_vertical_homepage_searchbar_h5_" + this.mTabId));
            } catch (Exception e) {
                UniApi.getLogger().e(TAG, e);
            }
        }
    }

    @Override
    public void onError(String url, String errorCode, String errorMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, url, errorCode, errorMsg});
            return;
        }
        // An empty-page result is marked for blank-screen checking and debug tracking, but it
        // never shows the error view below.
        if ("empty_page".equals(errorCode)) {
            this.isCheckEmptyScreen = true;
            if (this.mWebview.getTrackAdapter() != null) {
                this.mWebview.getTrackAdapter().setDebugInfo("empty_page", "true");
            }
        }
        // Compares only URL paths, so the error handling applies when the failing URL has the same
        // path as the page currently in the web view.
        if (TextUtils.equals(DynamicH5TabUtils.getUrlPath(this.mWebview.getUrl()), DynamicH5TabUtils.getUrlPath(url))) {
            String configUrl = ConfigHelper.isDegradeUrl(this.mCurrentUrl);
            // When the config helper returns a degrade URL, a ssr_degrade event is tracked and
            // that URL is loaded instead of showing an error. URLs on the show_error_blacklist
            // also get no error view.
            if (!TextUtils.isEmpty(configUrl)) {
                HashMap<String, String> args = new HashMap<>();
                args.put("loadUrl", this.mCurrentUrl);
                args.put("configUrl", configUrl);
                args.put("errorCode", errorCode);
                args.put("errorMsg", errorMsg);
                UniApi.getUserTracker().trackCommitEvent("ssr_degrade", null, args);
                loadUrl(configUrl);
            } else if (!"empty_page".equals(errorCode) && !H5Utils.checkBlackList("show_error_blacklist", url)) {
                this.mHasShowErrorView = true;
                showWebviewErrorView(TripErrorView.ViewType.NET_ERROR);
            }
        }
        if (this.mWebview.getDebugHelper() != null) {
            this.mWebview.getDebugHelper().onLoadError(url, errorCode, errorMsg);
        }
        if (this.mWebview.getTrackAdapter() != null) {
            FNetworkSpeed networkSpeed = FNetBandWidthMonitor.getInstance().getNetworkSpeed();
            this.mWebview.getTrackAdapter().setDebugInfo("network_speed", networkSpeed.name());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService("connectivity");
                NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
                // Capability 16 is the Android validated-connectivity capability. Link bandwidth
                // is recorded only when an active network exists but is not validated.
                if (!(nc == null || nc.hasCapability(16))) {
                    this.mWebview.getTrackAdapter().setDebugInfo("LinkUpBandwidth", nc.getLinkUpstreamBandwidthKbps() + "Kbps");
                    this.mWebview.getTrackAdapter().setDebugInfo("LinkDownBandwidth", nc.getLinkDownstreamBandwidthKbps() + "Kbps");
                }
            }
        }
        // Set for every error, including degrade and empty-page cases. The next non-first resume
        // with a web view and the reload switch on will reload the page.
        this.mNeedToReloadUrlByUrlLoadError = true;
    }

    @Override
    @Nullable
    public View getListView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (View) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return null;
    }

    @Override
    public boolean skipTrack() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return ((Boolean) surgeon.surgeon$dispatch("20", new Object[]{this})).booleanValue();
        }
        // Page tracking is skipped when the tab has no spm A.B value, or when tracking is turned
        // off for inner tabs.
        if (TextUtils.isEmpty(this.mSpmAB)) {
            return true;
        }
        return !TabUIManager.trackEnabled;
    }

    @Override
    public boolean isImmersedTitlebar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Boolean) surgeon.surgeon$dispatch("7", new Object[]{this})).booleanValue();
        }
        return true;
    }

    @Override
    public boolean isChildScrollToTop() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return ((Boolean) surgeon.surgeon$dispatch("19", new Object[]{this})).booleanValue();
        }
        return false;
    }
}
