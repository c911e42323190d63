/*
 * Drives the recommend home page. The fragment builds a container engine, or reuses a pre-created
 * one, and asks HomeDataCenter for cached and then live home data. Each result goes through
 * handleHomePageData into the engine, header tabs, travel card, second floor and guess-you-like
 * plugins. Guess-you-like pages are fetched in onLoadMore and tagged with mUniqueRequestKey, so
 * handleGulDataNew drops responses that belong to an older home load. Inner tab switches arrive
 * through onHomeTabSelected, which runs onTabPause and then onTabResume; these decide whether
 * returning to the recommend tab refreshes, using flags such as mLocationChanged,
 * mLastRefreshTime, hasLeaveRecTab and the stored login user id. onCreate must run before
 * onCreateView, because the view is built on the engine that onCreate prepares.
 */
package com.taobao.trip.home.dinamicx.jim;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.thememanager.ThemeManager;
import com.zenvelix.thememanager.ThemeUpdateCallback;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerEngineConfig;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.android.dxcontainer.exposure.IDXContainerExposeInterface;
import com.taobao.android.dxcontainer.life.EngineLifeStateListener;
import com.taobao.android.dxcontainer.life.EngineMainLoadMoreListener;
import com.taobao.android.dxcontainer.loadmore.IDXContainerLoadMoreController;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.ad.AliMaMaADTrack;
import com.taobao.trip.commonbusiness.alimama.AlimamaTrackUtils;
import com.taobao.trip.commonbusiness.alimama.model.AlimamaTrackingBean;
import com.taobao.trip.commonbusiness.fliggycontainer.OnTabChangeListener;
import com.taobao.trip.fliggydinamicx.view.HorizontalCarouselLayout;
import com.taobao.trip.fliggydinamicx.wigetnode.DXHorizontalCarouselLayoutWidgetNode;
import com.taobao.trip.home.HomeActivity;
import com.taobao.trip.home.LocationPermissionManager;
import com.taobao.trip.home.autosize.HwMagicWindowHelper;
import com.taobao.trip.home.autosize.TBAutoSize;
import com.taobao.trip.home.dinamicx.HomeExploreHistoryManager;
import com.taobao.trip.home.dinamicx.HomeNewReceiverHelper;
import com.taobao.trip.home.dinamicx.jim.autorefreshv2.HomeAutoRefreshManagerV2;
import com.taobao.trip.home.dinamicx.jim.business.JimHomeBannerListener;
import com.taobao.trip.home.dinamicx.jim.colorfilter.HomeColorFilterManager;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeGlobalDataZone;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeKingkongExposureManager;
import com.taobao.trip.home.dinamicx.jim.datacenter.TriggerType;
import com.taobao.trip.home.dinamicx.jim.datacenter.fast.HomeMultiTaskManager;
import com.taobao.trip.home.dinamicx.jim.datacenter.fastbase.FetchTaskCallback;
import com.taobao.trip.home.dinamicx.jim.datacenter.fastbase.FetchTaskResult;
import com.taobao.trip.home.dinamicx.jim.dxlayout.HomeDXScrollLayout;
import com.taobao.trip.home.dinamicx.jim.dxlayout.HomeDXScrollRender;
import com.taobao.trip.home.dinamicx.jim.dxlayout.HomeInnerRecyclerView;
import com.taobao.trip.home.dinamicx.jim.dxlayout.HomeInnerRecyclerViewBuilder;
import com.taobao.trip.home.dinamicx.jim.dxlayout.HomeRootRecyclerViewBuilder;
import com.taobao.trip.home.dinamicx.jim.event.HomeFindCallBack;
import com.taobao.trip.home.dinamicx.jim.fastview.HomePreCalInnerContainerHelper;
import com.taobao.trip.home.dinamicx.jim.fastview.HomePreCreateViewManager;
import com.taobao.trip.home.dinamicx.jim.fastview.HomePreloadFirstScreenManager;
import com.taobao.trip.home.dinamicx.jim.fastview.dynamictrigger.HomeDynamicTriggerManager;
import com.taobao.trip.home.dinamicx.jim.guesslike.GYLTabManager;
import com.taobao.trip.home.dinamicx.jim.guesslike.JimGuessLikeLoadMoreText;
import com.taobao.trip.home.dinamicx.jim.guesslike.compass.JimGuessCompassProvider;
import com.taobao.trip.home.dinamicx.jim.guesslike.dislike.JimGuessDislikeProvider;
import com.taobao.trip.home.dinamicx.jim.guesslikeguide.HomeGULGuideManager;
import com.taobao.trip.home.dinamicx.jim.homeswitch.HomePreDataSwitch_;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.monitor.FHomeMonitorTrackHelper;
import com.taobao.trip.home.dinamicx.jim.monitor.ZenvelixHomeMonitorManager;
import com.taobao.trip.home.dinamicx.jim.monitor.render.FHomeViewRenderMonitor;
import com.taobao.trip.home.dinamicx.jim.monitor.resource.HomeImageExceptionRestore;
import com.taobao.trip.home.dinamicx.jim.net.MultiTabRedPointCleanNet;
import com.taobao.trip.home.dinamicx.jim.net.RequestHomeParamsCollection;
import com.taobao.trip.home.dinamicx.jim.realtime.HomeRealTimeManager;
import com.taobao.trip.home.dinamicx.jim.realtime.action.HomePageController;
import com.taobao.trip.home.dinamicx.jim.refresh.BackHomeRefreshManager;
import com.taobao.trip.home.dinamicx.jim.refresh.FHomeBackRefreshUtil;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.FHomeHotel2023DataCenter;
import com.taobao.trip.home.dinamicx.jim.uicontrol.HomeBannerController;
import com.taobao.trip.home.dinamicx.jim.uicontrol.HomeRefreshController;
import com.taobao.trip.home.dinamicx.jim.uicontrol.HomeSecondFloorController;
import com.taobao.trip.home.dinamicx.jim.uicontrol.HomeTravelCardController;
import com.taobao.trip.home.dinamicx.jim.uicontrol.HomeUpdateTabPageController;
import com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus.HomeTinyEventBus;
import com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus.HomeTinyRunnable;
import com.taobao.trip.home.dinamicx.jim.utils.HomeBusinessExchangeUtils;
import com.taobao.trip.home.dinamicx.jim.utils.HomeDXCHelper;
import com.taobao.trip.home.dinamicx.jim.utils.HomeDxRegisterUtils;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomeDiyEventUtils;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomeGULDataUtils;
import com.taobao.trip.home.dinamicx.jim.widgets.view.tablayout.DXHomeRecTabIndicatorLayout2024WidgetNode;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.utils.OrientationSensorEventHelper;
import com.taobao.trip.home.dinamicx.model.HomeGuessModel;
import com.taobao.trip.home.dinamicx.model.HomeMoreDataRequestModel;
import com.taobao.trip.home.dinamicx.utils.HomeColorUtils;
import com.taobao.trip.home.dinamicx.utils.HomeCommonDataUtils;
import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;
import com.taobao.trip.home.dinamicx.utils.HomeRefreshUtils;
import com.taobao.trip.home.dinamicx.utils.HomeToastUtils;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.innertab.destination.network.DestRefreshManagerV2;
import com.taobao.trip.home.innertab.dynamic.DynamicTabInfoManager;
import com.taobao.trip.home.ut.PageNameGeter;
import com.taobao.trip.home.utils.HomeLocationInjectUtil;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.utils.HomeTrackingCacheManager;
import com.taobao.trip.home.view.h5poplayer.HomeH5PoplayerHelper;
import com.taobao.trip.home.view.refreshlayout.BaseRefreshHeaderState;
import com.taobao.trip.home.view.refreshlayout.secondfloor.HomeSecondFloorModel;
import com.taobao.trip.home.view.switchtab.IHomeTabSelectCallback;
import com.taobao.trip.home.view.titlebar.TinyStatusBarController;
import com.taobao.trip.home.view.titlebar.TitlebarLeftRegionLayout;
import com.taobao.trip.login.view.LoginRightsDataManager;
import com.taobao.trip.multimedia.dinamicx.DXVideoViewManager;
import com.taobao.trip.splash.topview.SplashTopViewManager;
import com.ut.mini.exposure.ExposureUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.cache.kvcache.KVCache;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.getit.GetIt;
import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.tracker.page.TrackSkip;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.urc.ResourceManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Implements many callback interfaces, and each is invoked by its own source: refresh layout,
 * container engine load-more, DX bind events, location, tab switching, receivers, theme, auto-size
 * and the real-time controller. Nearly every data reload from these sources goes through
 * requestHomeDataWithUt, which shares one mHomeRequestCallback.
 */
public class JimHomePageFragment extends TripBaseFragment implements HomeRefreshController.RefreshListener,
        EngineMainLoadMoreListener, HomeFindCallBack.IBindCallBack, LocationChangeListener, OnTabChangeListener,
        TrackUrlParams, TrackSkip, HomeNewReceiverHelper.IReceiverCallback,
        HomeUpdateTabPageController.GuessToastListener, ThemeUpdateCallback, TBAutoSize.AutoSizeCallback,
        HomePageController, IHomeTabSelectCallback {

    public static final String TAG = "JimHomePageFragment";

    /**
     * Static, so the one-second throttle in onAutoSized is shared by every instance of this
     * fragment, not kept per page.
     */
    private static final AtomicLong mLastAutoSizeChangeTime = new AtomicLong(0);

    /**
     * Key in the KV cache that onCreate deletes each time the fragment is created.
     */
    private static final String KV_AI_ASK_SESSION_ID = "aiWywSpeakSessionId";
    /**
     * Request code passed to the login call when the server bucket is "B"; the next constant is
     * used for bucket "C".
     */
    private static final int HALF_SCREEN_CODE = 17954;
    private static final int HALF_SCREEN_CODE_C = 17955;


    /**
     * Main-looper handler, so every delayed task posted through it (banner restart, video resume,
     * the cache-mode reset of TabUIManager.defaultEnabled) runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by onResume and cleared by onPause, so the exposure ignore tag on the root layout is
     * cleared or set only once per visible period.
     */
    private boolean mHasEnter = false;
    /**
     * False until the first onResume; that first resume only marks auto refresh inactive, and
     * every later resume runs resumeAction instead.
     */
    private boolean mAttached = false;
    /**
     * True from onPause until the end of the next onResume; while it is true, guess toasts, the
     * gray filter, auto-size reloads and location-driven reloads are skipped or deferred.
     */
    private boolean mHasPaused = false;
    /**
     * Set when location or permission changes while the recommend tab is not visible;
     * recTabResumeRefresh turns it into a reload, and resetAllTag clears it when new data arrives.
     */
    private boolean mLocationChanged = false;
    /**
     * Guards LocationManager.addListener so the permanent listener is added at most once, however
     * many location callbacks arrive.
     */
    private boolean mHasRegisterLocationPermanentListener = false;
    /**
     * Reset on every home data load so that the next bind of the banner template wires the new
     * banner view again in onViewBindDataFinished.
     */
    private boolean mHasSetBannerListener = false;
    /**
     * Becomes true only after the first live (non-cache) response; from then on cached responses
     * are ignored, and network reconnects no longer trigger a request.
     */
    private boolean mIsPageDataInit = false;

    /**
     * Written by checkGuessValid and returned by isEnableLoadMore, which lets the engine decide
     * whether to call onLoadMore at the list end.
     */
    private boolean mIsEnableLoadMore = false;
    /**
     * Wall-clock milliseconds of the last live data. It starts at 0, so before any live data
     * needRefreshByLongInterval sees a huge difference and returns true.
     */
    private long mLastRefreshTime = 0;
    // auto refresh interval in seconds, overridden by the server config
    private int mAutoRefreshInterval = 60 * 60;

    /**
     * Created from System.nanoTime on every home data load and copied into each guess request
     * model; a response whose key differs is treated as stale.
     */
    private long mUniqueRequestKey;
    /**
     * Parsed guess-you-like setup: requestModels holds one paging model per first-level tab,
     * subModelLists the second-level models per tab, and selectedIndex the default tab.
     */
    private HomeGuessModel mHomeGuessModel;

    /**
     * Keeps per-tab guess item models so that switching back to a tab can reuse loaded items
     * instead of requesting them again; cleared on each home load.
     */
    private final GYLTabManager mGYLTabManager = new GYLTabManager("recommend");

    /**
     * Index of the active first-level guess tab into mHomeGuessModel.requestModels; onLoadMore
     * pages this tab, and handleHomePageData or the first-tab event changes it.
     */
    private int mGuessTabIndex = 0;

    /**
     * Set by JimHomeGULDataUtils.initGulChildren when cached guess items are placed into the page;
     * handleGulDataNew consumes it once, through getAndSet, on page 1 of tab 0.
     */
    AtomicBoolean mGulUseCacheData = new AtomicBoolean(false);

    private JimHomePageUIManager mUiManager;

    private DXContainerEngine mContainerEngine;
    private DXContainerEngine mInnerContainerEngine;
    private HorizontalCarouselLayout mHomeBanner;

    private HomeSecondFloorController mHomeSecondFloorController;
    private JimHomeBannerListener mBannerBusiness;
    private HomeBannerController mHomeBannerController;
    private HomeTravelCardController mHomeTravelCardController;
    private UIHelper mUIHelper;
    private HomeColorFilterManager mColorFilterManager;
    private JimGuessCompassProvider mCompassProvider;
    private HomeGULGuideManager mGulGuideManager;
    private HomeNewReceiverHelper mReceiverHelper;

    private HomeUpdateTabPageController mHomeUpdateTabPageController;

    private String mUserId;

    /**
     * Whether onCreate took the engine from HomePreCreateViewManager instead of building a new
     * one.
     */
    private boolean mPreCreated = false;

    /**
     * Server grey switch from the last live data; it decides whether the gray color filter is
     * applied or cleared on resume and on tab selection.
     */
    private boolean mNeedGrayPage = false;

    private HomeRealTimeManager mHomeRealTimeManager;

    /**
     * Allows at most one cold-start login redirect per fragment instance.
     */
    private boolean mColdStartRedirectLogin = true;

    /**
     * Runs after every live load. The compass provider is reset with the page spm on every call
     * after the first, but the compass provider and guide manager are created and bound to the
     * engine only once. On the first call mCompassProvider is still null, so only the creation
     * branch runs.
     */
    private void addGuessPlugins() {
        if (mCompassProvider != null) {
            mCompassProvider.reset(getPageSpmCnt());
        }

        if (mGuessPluginInited) {
            return;
        }
        mGuessPluginInited = true;

        mCompassProvider = new JimGuessCompassProvider();
        mCompassProvider.bind(mContainerEngine, "guess_items", getPageSpmCnt());

        mGulGuideManager = new HomeGULGuideManager(getContext(), mContainerEngine);
        mGulGuideManager.registerSmartCallback();
    }

    /**
     * Creates the tab-page controller lazily, on the first live load, and keeps it for the
     * fragment's life.
     */
    private void addGuessTools() {
        if (mHomeUpdateTabPageController == null) {
            mHomeUpdateTabPageController = new HomeUpdateTabPageController(getContext(), mContainerEngine, this);
        }
    }

    /**
     * Load-more is enabled only when the guess model has at least one first-level request model.
     * An empty or missing model disables it, and the toast appears only for live data, so a cached
     * page never shows it.
     */
    private void checkGuessValid(boolean isCache) {
        if (mHomeGuessModel == null || mHomeGuessModel.requestModels.isEmpty()) {
            mIsEnableLoadMore = false;
            if (!isCache) {
                HomeToastUtils.show(getContext(),
                        "\u4eb2\uff0c\u731c\u4e2d\u60a8\u7684\u559c\u6b22\u6709\u70b9\u96be\u5ea6\uff0c\u5237\u65b0\u4e00\u4e0b\u8bd5\u8bd5\uff01",
                        0);
            }
        } else {
            mIsEnableLoadMore = true;
        }
    }

    /**
     * Declared here but read by addGuessPlugins to make plugin creation happen once.
     */
    private boolean mGuessPluginInited;

    /**
     * Builds the nested engine used by the container-scroll render. It shares the "homepage"
     * configuration name but uses HomeInnerRecyclerViewBuilder, and it receives the same renders
     * and events as the root engine, with this fragment as their callback target.
     */
    private DXContainerEngine initInnerDXCEngine() {
        DXContainerEngineConfig.Builder builder = new DXContainerEngineConfig.Builder(
                "homepage")
                .withEnableDXCRootView(true)
                .withRecyclerViewBuilder(new HomeInnerRecyclerViewBuilder());
        DXContainerEngine engine = new DXContainerEngine(getContext(), builder.build());

        HomeDxRegisterUtils.registerRendersAndEvents(engine, this);
        return engine;
    }

    /**
     * Static partial refresh that asks only for the inner-tab section. onTabResume uses it to
     * refresh header tabs without reloading the whole page.
     */
    public static void backRequestMultiTab(Context context, HomeDataCenterCallBack<JimHomePageModel> callback) {
        JSONObject requestParams = new JSONObject();
        JSONArray sections = new JSONArray();
        sections.add("s_vertical_homepage_inner_tab");
        requestParams.put("_omega_req_section", sections);
        UniApi.getLogger().d("HomePageInnerTab", "request home page inner tab:" + System.currentTimeMillis());
        // Request kind 9 with a partial-refresh trigger; the requested section is carried in the
        // _omega_req_section array built above.
        HomeDataCenter.request(9, TriggerType.PARTIAL_REFRESH, context, requestParams, callback);
    }

    /**
     * Reads common.loginPage and acts only when jump equals 1 on the first such response. The flag
     * is cleared before the bucket is checked, so jump=1 with bucket "A" uses up the redirect
     * without logging in, while "B" or "C" opens login with its own request code. Parsing errors
     * are logged and ignored.
     */
    private void handleColdStartLogin(JimHomePageModel model) {
        if (model == null) return;

        try {
            JSONObject common = model.common;
            if (common == null) return;

            JSONObject loginPage = common.getJSONObject("loginPage");
            if (loginPage == null) return;

            String bucketId = loginPage.getString("bucketStyle");
            int jumpId = loginPage.getIntValue("jump");
            if (jumpId == 1) {
                UniApi.getLogger().d(TAG, "handleColdStartLogin jump = 1, cold: " + mColdStartRedirectLogin);
                if (mColdStartRedirectLogin) {
                    mColdStartRedirectLogin = false;
                    if ("B".equals(bucketId)) {
                        UniApi.getLogin().login(true, null, HALF_SCREEN_CODE);
                    } else if ("C".equals(bucketId)) {
                        UniApi.getLogin().login(true, null, HALF_SCREEN_CODE_C);
                    }
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * Renders a page of guess-you-like data.
     * @param model response body
     * @param requestModel request model of the tab
     * @param parentTabIndex index of the first level tab
     * @param childTabIndex index of the second level tab, -1 if none
     */
    private void handleGulDataNew(JimHomePageModel model, HomeMoreDataRequestModel requestModel, int parentTabIndex, int childTabIndex, @Nullable IDXContainerLoadMoreController controller) {
        // Renders one guess-you-like page. It drops stale responses, treats an empty or
        // non-waterfall response as the end or a failure, renders page 1 into the tab slot and
        // inserts later pages after the existing items. It then advances the page counter and sets
        // the load-more controller state: 0 after a normal page, 2 when the server reports no more
        // data, and 3 on failure.
        try {
            // Example: a home reload between sending and receiving this page replaces
            // mUniqueRequestKey with a new nanoTime, so the old model's key no longer matches and
            // its items are discarded.
            if (mUniqueRequestKey != requestModel.getUniqueRequestKey()) {
                // response belongs to an older home page request
                UniApi.getLogger().w(TAG, "\u731c\u4f60\u559c\u6b22\u6570\u636e\u4e0e\u9996\u5c4f\u6570\u636e\u4e0d\u5339\u914d,\u6570\u636e\u88ab\u4e22\u5f03");
                return;
            }
            // Computed before the empty check, because an empty response is shown as the end of
            // the list (state 2) only when the server also marks it as such.
            boolean isNoMoreData = HomeCommonDataUtils.isGuessLoadMoreEnd(model.common);
            // An empty response that the server has not marked as final counts as a failure: state
            // 3 plus a failed-load-more event with status "1".
            if (model.dataModel == null || model.dataModel.getChildren() == null || model.dataModel.getChildren().size() == 0) {
                if (isNoMoreData) {
                    if (controller != null) {
                        controller.setState(2);
                    }
                    GYLTabManager.trackLoadState(2);
                } else {
                    if (controller != null) {
                        controller.setState(3);
                    }
                    GYLTabManager.trackLoadState(3);
                    HashMap<String, String> trackParams = new HashMap<>();
                    trackParams.put("tabIndex", String.valueOf(parentTabIndex));
                    trackParams.put("status", "1");
                    JimHomeDiyEventUtils.trackLoadMoreFailed(trackParams);
                }
                return;
            }
            List<DXContainerModel> responseDataList = model.dataModel.getChildren();
            if (responseDataList != null && responseDataList.size() > 0) {
                // Only the last child of the response is rendered. It must be a non-empty
                // container whose layout type is "waterfall", compared ignoring case; otherwise
                // the same end-or-failure rules as for an empty response apply.
                DXContainerModel responseDataModel = responseDataList.get(responseDataList.size() - 1);
                if (responseDataModel == null || responseDataModel.getChildren() == null || responseDataModel.getChildren().size() == 0 || !"waterfall".equalsIgnoreCase(responseDataModel.getLayoutType())) {
                    if (isNoMoreData) {
                        if (controller != null) {
                            controller.setState(2);
                        }
                        GYLTabManager.trackLoadState(2);
                    } else {
                        if (controller != null) {
                            controller.setState(3);
                        }
                        GYLTabManager.trackLoadState(3);
                        HashMap<String, String> trackParams = new HashMap<>();
                        trackParams.put("tabIndex", String.valueOf(parentTabIndex));
                        trackParams.put("status", "1");
                        JimHomeDiyEventUtils.trackLoadMoreFailed(trackParams);
                    }
                    return;
                }
                UniApi.getLogger().d("HomeGYL", "\u9996\u731c\u6e32\u67d3\u9875 PageNo=" + requestModel.getPageNo()
                        + " | tabIndex(start 0)=" + parentTabIndex + " | subIndex(start 0)=" + childTabIndex);
                // The first page of a first-level tab (childTabIndex -1) can carry new
                // second-level tabs, which replace the entry at parentTabIndex in subModelLists.
                // If the server sends none, the existing entry is kept.
                if (requestModel.getPageNo() == 1 && childTabIndex == -1) {
                    List<HomeMoreDataRequestModel> newChildTabGrayModelList = HomeCommonDataUtils.parseSecondTabModels(model.common, mUniqueRequestKey);
                    if (newChildTabGrayModelList != null) {
                        // refresh the second level tabs of the current tab
                        mHomeGuessModel.subModelLists.set(parentTabIndex, newChildTabGrayModelList);
                        UniApi.getLogger().d("HomeGYL",
                                "\u66f4\u65b0\u5f53\u524d\u731c\u559ctab\u7684\u4e8c\u7ea7tab\u4fe1\u606f\uff0c tabIndex(start 0)="
                                + parentTabIndex);
                    } else {
                        UniApi.getLogger().d("HomeGYL",
                                "\u5f53\u524d\u731c\u559ctab\u65e0\u4e8c\u7ea7tab\u4fe1\u606f\uff0c tabIndex(start 0)="
                                + parentTabIndex);
                    }
                }

                if (requestModel.getPageNo() == 1) {
                    DXContainerModel responseModel = model.dataModel;
                    // getAndSet(false) means the cached placeholder is replaced at most once. Only
                    // then is gul_root_0 found, its cached children cleared, and the whole
                    // response appended under it; every later page 1 goes through the tab manager.
                    if (parentTabIndex == 0 && mGulUseCacheData.getAndSet(false)) {
                        UniApi.getLogger().d("HomeGYL", "refresh PageNo 1 \u5e03\u5c40 from cache");
                        DXContainerModel cachedModel = HomeCommonDataUtils.findContainerById(mContainerEngine.getRootDXCModel(), "gul_root_0");
                        cachedModel.setChildren(null);
                        mContainerEngine.append(responseModel, cachedModel);
                    } else if (childTabIndex == -1) {
                        // First-level tabs pass false and second-level tabs pass true as the last
                        // argument, so the tab manager can place items for a sub-tab differently.
                        mGYLTabManager.appendGuessItems(mContainerEngine, responseModel, parentTabIndex, childTabIndex, false);
                    } else {
                        mGYLTabManager.appendGuessItems(mContainerEngine, responseModel, parentTabIndex, childTabIndex, true);
                    }
                    // The page number advances only after a successful render, so a failed page is
                    // requested again with the same number; preloadDefaultTabGYLData relies on
                    // page 1 meaning nothing has been loaded yet.
                    requestModel.addNum();
                    if (isNoMoreData) {
                        if (controller != null) {
                            controller.setState(2);
                        }
                        GYLTabManager.trackLoadState(2);
                    } else {
                        if (controller != null) {
                            controller.setState(0);
                        }
                    }
                } else {
                    // append
                    String targetContainerId = responseDataModel.getId();
                    UniApi.getLogger().d("HomeGYL", "append PageNo > 1 \u5e03\u5c40 containerId\uff1a" + targetContainerId);
                    // Later pages are inserted at the end of the container that has the response's
                    // id. Example: a container already holding 20 items gets the new items
                    // inserted from index 20.
                    DXContainerModel currentContainerModel = mContainerEngine.getDXCModelByID(targetContainerId);
                    if (currentContainerModel != null) {
                        int containerSize = currentContainerModel.getChildren().size();
                        boolean insertSuccess = mContainerEngine.insert(responseDataModel.getChildren(), containerSize, currentContainerModel);
                        if (insertSuccess) {
                            requestModel.addNum();
                            if (isNoMoreData) {
                                if (controller != null) {
                                    controller.setState(2);
                                }
                                GYLTabManager.trackLoadState(2);
                            } else {
                                if (controller != null) {
                                    controller.setState(0);
                                }
                            }
                        } else {
                            if (controller != null) {
                                controller.setState(2);
                            }
                            GYLTabManager.trackLoadState(2);
                        }
                    } else {
                        // The target container is no longer in the engine, for example after a tab
                        // switch rebuilt the list, so the page is reported as failed with state 3.
                        if (controller != null) {
                            controller.setState(3);
                        }
                        GYLTabManager.trackLoadState(3);
                    }
                }
                // The guess toast and the post-processing hook run only after a successful render;
                // every early return above skips them.
                showGuessToast(model.common);
                HomeDataPostHandler.onHomeDataReady(getContext(), responseDataModel, requestModel);
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().e("JimHomePageFragment", "loadMore failed", throwable);
        }
    }

    private void handleHomePageData(final JimHomePageModel model) {
        // Closes any loading dialog opened by the travel-switch or first-tab events, whether the
        // data is cached or live.
        if (mUIHelper != null) {
            mUIHelper.dismissDialog();
        }
        // Cached and live requests are sent together and their callbacks may come in either order;
        // once live data has rendered, a late cache result must not overwrite it.
        if (mIsPageDataInit && model.isCache) {
            // real data already shown, ignore cache
            return;
        }

        // The global data zone is always updated but applied only while the recommend tab is
        // current; onResume applies it again later.
        HomeGlobalDataZone.updateData(getActivity(), HomeCommonDataUtils.getGlobalFpt(model.common), model.isCache);
        if (TabUIManager.getInstance().getCurrentTab() == TabUIManager.recommendTabIndex) {
            HomeGlobalDataZone.apply(getActivity());
        }

        trackPageLoad();

        // Load-more stays disabled until checkGuessValid has run on the new guess model, so the
        // engine cannot page the old model during the rebuild.
        mIsEnableLoadMore = false;
        // Returning here leaves mIsPageDataInit unchanged, so a later network reconnect can still
        // trigger a reload.
        if (mUiManager == null || mUiManager.refreshLayout == null) {
            UniApi.getLogger().e(TAG, "mUiManager or mRefreshLayout is null when refresh mtop is back");
            return;
        }

        // Cached data disables TabUIManager.defaultEnabled for 3000 ms through the main handler.
        // Live data records the refresh time, turns the H5 poplayer helper off and enables
        // defaultEnabled at once.
        if (model.isCache) {
            TabUIManager.defaultEnabled = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TabUIManager.defaultEnabled = true;
                }
            }, 3000);
        } else {
            HomeH5PoplayerHelper.enabled = false;

            mLastRefreshTime = System.currentTimeMillis();
            TabUIManager.defaultEnabled = true;
        }
        // New data satisfies any pending server refresh flag or location change, so both are
        // cleared here and recTabResumeRefresh does not reload a second time.
        resetAllTag();

        UniApi.getTracker().refreshExposureData();

        // Runs on a background executor and reads model.dataModel through the inner engine while
        // the UI is rebuilt on the main thread.
        preCalculateInnerContaienrHeight(model);

        // Clearing this flag lets the banner template bound from the new data be picked up in
        // onViewBindDataFinished.
        mHasSetBannerListener = false;

        FHomeViewRenderMonitor.getInstance().updateConfig(model.common, model.isCache);

        // When the server sends no inner-tab list, a single tab of type "recommend" with the
        // escaped display name below is used, so the header always has at least one tab.
        JSONArray tabData = HomeCommonDataUtils.getInnerTabList(model.common);
        if (tabData == null || tabData.isEmpty()) {
            UniApi.getLogger().e(TAG, "tabData is null");
            tabData = new JSONArray();
            JSONObject tab = new JSONObject();
            tab.put("type", "recommend");
            tab.put("name", "\u63a8\u8350");
            tabData.add(tab);
        }

        // Tab height is reset to 0 before updateHomeTabs rebuilds the header tabs from the new
        // data.
        mContainerEngine.setTabHeight(0);
        mUiManager.updateHomeTabs(model.common, tabData, getArguments(), model.isCache);

        DynamicTabInfoManager.getInstance().updateInfo(model.common, model.isCache);

        mUiManager.updateFloatLayout(model.common, model.isCache);

        mUiManager.updateAiCameraEntry(model.common, model.isCache);


        // A fresh key, a cleared tab manager and a re-parsed guess model together mark every guess
        // response still in flight as stale for handleGulDataNew.
        mUniqueRequestKey = System.nanoTime();
        mGYLTabManager.clear();
        mHomeGuessModel = HomeCommonDataUtils.parseGuessModel(model.common, mUniqueRequestKey);
        // Remote switch, defaulting to true, that lets cached guess items be placed into the home
        // data before the first guess page arrives.
        boolean cacheEnabled = UniApi.getConfig().getBoolean("zenvelix_home_page", "homeDataInsertGulCacheData", true);
        if (mHomeGuessModel != null) {
            mGuessTabIndex = mHomeGuessModel.selectedIndex;

            if (mGulGuideManager != null) {
                mGulGuideManager.setGuessModel(mHomeGuessModel);
            }

            // The engine's default tab and mGuessTabIndex both come from selectedIndex, so
            // onLoadMore and the rendered tab bar point at the same first-level tab.
            mContainerEngine.setDefaultSelectedTab(mHomeGuessModel.selectedIndex);

            // Seeds guess containers into dataModel before initData, one slot per request model,
            // and may set mGulUseCacheData when cached items are placed.
            if (!mHomeGuessModel.requestModels.isEmpty()) {
                JimHomeGULDataUtils.initGulChildren(model.dataModel,
                        mHomeGuessModel.requestModels.size(), mGulUseCacheData, cacheEnabled,
                        mGYLTabManager);
            }
        }

        // Must follow the guess setup above so that the containers seeded by initGulChildren are
        // part of the rendered tree.
        mContainerEngine.initData(model.dataModel);

        checkGuessValid(model.isCache);

        HomeTrackingCacheManager.getInstance().clearReportedSpms();

        // The travel card auto-shows only for live data when the server allows it, the current tab
        // is recommend, the default tab is not excluded, and the ask tab is not the default tab.
        boolean travelCardEnabled = !model.isCache && HomeCommonDataUtils.isAutoShowEnabled(model.common) &&
                (TabUIManager.getInstance().getCurrentTab() == TabUIManager.recommendTabIndex && !TabUIManager.isExcludedTab(
                        TabUIManager.defaultTabIndex)) && (TabUIManager.askTabIndex != TabUIManager.defaultTabIndex);
        // The second floor is bound only after the travel card decision: parsed from common when a
        // card exists, or bound with null when none does. A parsing error is logged and leaves the
        // second floor unbound.
        mHomeTravelCardController.setTravelCardData(model.travelCardModel, travelCardEnabled, model.isCache,
                new HomeTravelCardController.OnTravelCardDataListener() {
                    @Override
                    public void onTravelCardData() {
                        try {
                            HomeSecondFloorModel secondFloorModel = HomeCommonDataUtils.parseSecondFloorModel(model.common);
                            mHomeSecondFloorController.bindSecondFloor(secondFloorModel);
                        } catch (Exception e) {
                            UniApi.getLogger().e(TAG, e);
                        }
                    }

                    @Override
                    public void onNoTravelCard() {
                        mHomeSecondFloorController.bindSecondFloor(null);
                    }
                });

        // Everything below runs only for live data; a cached page never updates request
        // parameters, real-time config or the data-init flag.
        if (!model.isCache) {
            mUiManager.updateNativePoplayer(model.common);

            RequestHomeParamsCollection.getInstance().setServerTime(model.serverTime);
            RequestHomeParamsCollection.getInstance().setRequestExtraParam(HomeCommonDataUtils.getRequestExtraParam(model.common));

            mHomeRealTimeManager.updateConfig(HomeCommonDataUtils.getRealTimeConfig(model.common));

            // Set before handleOthersAfterDataBack so that any cached response arriving afterwards
            // is ignored by the check at the top of this method.
            mIsPageDataInit = true;

            handleOthersAfterDataBack(model);

           // Posted with zero delay, so the destination prefetch runs after the current
           // main-thread work has finished rendering.
           mHandler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   DestRefreshManagerV2.getInstance().prefetch();
               }
           }, 0);

            if (cacheEnabled && mIsEnableLoadMore && mGulUseCacheData.get()) {
                UniApi.getLogger().e("HomeGYL", "\u4e3b\u52a8update\u731c\u559c");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 0);
            }

            // Starts the first guess page for the default tab at once instead of waiting for the
            // user to scroll to the end of the list.
            preloadDefaultTabGYLData();

            // The cold-start login redirect is considered only for live data and only while no
            // user is logged in.
            if (!UniApi.getLogin().hasLogin()){
                handleColdStartLogin(model);
            }
        }
    }

    /**
     * Applies the live-only page settings: gray mode, background colors, explore history size and
     * the auto-refresh interval. It then scrolls the page to the top, sets up the guess plugins
     * and tools, shows the guess toast, and asks for location permission if the server requests
     * it.
     */
    private void handleOthersAfterDataBack(JimHomePageModel model) {
        mNeedGrayPage = HomeCommonDataUtils.isGreySwitchOpen(model.common);
        // While paused the filter is left unchanged; resumeAction calls handlerPageColorFilter on
        // the next resume, which applies the stored flag.
        if (!mHasPaused) {
            handlerPageColorFilter();
        }
        setBackgroundColor(model.common);

        HomeExploreHistoryManager.getInstance().setMaxSize(HomeCommonDataUtils.getExploreHistoryCount(model.common));

        // Overrides the default of 3600 seconds that needRefreshByLongInterval compares against.
        mAutoRefreshInterval = HomeCommonDataUtils.getRefreshInterval(model.common);

        JimHomeTabBarIconManager.getInstance().refresh();
        // Scrolls the root list back to the top, using the content view's top padding as the
        // offset, so a reload always starts at the header.
        JimHomeTabBarIconManager.getInstance().scrollToTopAndNotify(mContainerEngine, mUiManager.rootLayout, mContainerEngine.getContentView().getPaddingTop(), null);

        // Must run before dismissAll and showGuessToast below, because on the first live load it
        // creates the guide manager they use.
        addGuessPlugins();
        if (mGulGuideManager != null) {
            mGulGuideManager.dismissAll();
        }

        showGuessToast(model.common);

        addGuessTools();

        LocationPermissionManager.getInstance().requestLocationPermissionIfNeeded(getActivity(), model.common);
    }

    /**
     * Applies or clears the activity-wide gray filter from mNeedGrayPage; called from
     * handleOthersAfterDataBack when not paused and from resumeAction.
     */
    private void handlerPageColorFilter() {
        if (mNeedGrayPage) {
            mColorFilterManager.applyGrayFilter(getActivity());
        } else {
            mColorFilterManager.clearGrayFilter(getActivity());
        }
    }

    /**
     * Needs mUiManager.rootLayout, so it is called from onCreateView after the UI manager exists.
     * It creates the inner engine before registering the scroll render that wraps it.
     */
    private void initDXCPlugins() {
        mContainerEngine.registerLayout("container-scroll", new HomeDXScrollLayout());
        mInnerContainerEngine = initInnerDXCEngine();
        mContainerEngine.registerRender("containerScrollRender",
                new HomeDXScrollRender(
                        mInnerContainerEngine,
                        mUiManager.rootLayout));
        HomeDxRegisterUtils.registerRendersAndEvents(mContainerEngine, this);
        // Registers the tab indicator widget builder under the numeric widget id this template set
        // uses.
        mContainerEngine.registerDXWidget(
                5647065971774452574L,
                new DXHomeRecTabIndicatorLayout2024WidgetNode.Builder());
        mContainerEngine.setEngineLifeListener(new EngineLifeStateListener() {
            @Override
            public void afterCreateViewHolder(ViewGroup arg0, int type, String tempStr, String tempVer, Object data) {

            }

            @Override
            public void beforeCreateViewHolder(ViewGroup arg0, int type, String tempStr, String tempVer, Object data) {

            }

            @Override
            public void afterBindViewHolder(View view, int position, DXContainerModel arg2,
                                            String nativeId) {
            }

            // Only the before-bind hook has a body. Guess items (ids starting with
            // guess_you_like_item) report their spm to the render monitor; every other block with
            // a non-empty id is marked as rendered. Items with an empty id are skipped.
            @Override
            public void beforeBindViewHolder(View view, int position, DXContainerModel arg2,
                                             String nativeId) {
                if (!TextUtils.isEmpty(arg2.getId())) {
                    if (arg2.getId().startsWith("guess_you_like_item")) {
                        try {
                            JSONObject fields = arg2.getData().getJSONObject("fields");
                            String spmc = fields.getString("spm");
                            FHomeViewRenderMonitor.getInstance().addSpm(spmc);
                        } catch (Exception e) {
                            UniApi.getLogger().e(TAG, e);
                        }
                    } else {
                        FHomeViewRenderMonitor.getInstance().markBlockRendered(arg2.getId());
                    }
                }
            }

            @Override
            public void onViewRecycled(View view, DXContainerModel arg2, String arg3, String arg4, Object arg5) {

            }
        });

        // Attaches dislike handling to the root engine only; the inner engine gets none.
        new JimGuessDislikeProvider().attachEngine(mContainerEngine);

        // The root layout becomes the engine's wrapper, and this fragment becomes the load-more
        // listener, which routes end-of-list events to onLoadMore and isEnableLoadMore.
        mContainerEngine.setContainerWrapper(mUiManager.rootLayout);
        mContainerEngine.setPreLoadMoreListener(this);
    }

    /**
     * Uses the last location the LocationManager already holds, so the first home request can
     * carry location before a fresh fix arrives.
     */
    private void initLocation() {
        LocationVO locationVO = LocationManager.getInstance().getLatestLocation();
        HomeLocationInjectUtil.inject(getContext(), locationVO);
        recordLocalLocation(locationVO);
    }

    /**
     * Each exposed block is handled in two separate try blocks, ad show tracking from maExposeData
     * and impression tracking from monitor.impressionTracking, so a failure in one does not stop
     * the other. Blocks without fields are ignored.
     */
    private void initViewLifeListener() {
        mContainerEngine.registerContainerExposeInterface(new IDXContainerExposeInterface() {
            @Override
            public void doExpose(View arg0, DXContainerModel model) {
                if (model != null) {
                    if (model.getFields() != null) {
                        JSONObject fields = model.getFields();
                        try {
                            JSONObject maExposeData = fields.getJSONObject("maExposeData");
                            if (maExposeData != null && !maExposeData.isEmpty()) {
                                AliMaMaADTrack.getInstance().trackShowWithIfs(maExposeData.getString("ifs"),
                                        maExposeData.getString("nameSpace"),
                                        maExposeData.getString("pid"),
                                        null);
                            }
                        } catch (Exception e) {
                            UniApi.getLogger().e(TAG, e);
                        }
                        try {
                            JSONObject monitor = fields.getJSONObject("monitor");
                            if (monitor != null) {
                                List<AlimamaTrackingBean> urls = HomeBusinessExchangeUtils.convertTrackingBeans(monitor.getJSONArray("impressionTracking"));
                                if (urls == null || urls.isEmpty()) {
                                    UniApi.getLogger().d(TAG, "\u9996\u731c\u65e0\u5546\u4e1a\u5316");
                                } else {
                                    AlimamaTrackUtils.sendTracking(StaticContext.getContext(), urls);
                                    UniApi.getLogger().d(TAG, "\u5546\u4e1a\u5316\u66dd\u5149\u6210\u529f");
                                }
                            }
                        } catch (Exception e) {
                            UniApi.getLogger().e(TAG, e);
                        }
                    }
                }
            }

            @Override
            public boolean needExposeLogic() {
                return true;
            }
        });

        // Every adjusted scroll state is passed on to video playback, the banner, the bottom
        // overlay, and the guess-list margin update in onScroll4GYL.
        mUiManager.rootLayout.setOnScrollStateListener(new HomePageRootLayout.OnScrollStateListener() {
            @Override
            public void onScrollStateAdjusted(ViewGroup arg0, ViewGroup arg1, int newState, int duration) {
                DXVideoViewManager.getInstance().onScrollStateChanged(getContext(), newState);

                onScroll4Banner(newState, duration);

                if (mUiManager.bottomOverLay != null) {
                    mUiManager.bottomOverLay.onScroll(newState);
                }
                onScroll4GYL();
            }
        });

    }

    /**
     * Converts the elapsed milliseconds to whole seconds and compares them strictly with
     * mAutoRefreshInterval. Example: 3,700,000 ms gives 3700 s, which is more than 3600, so the
     * page refreshes; 3,600,900 ms truncates to 3600, which is not more, so it does not.
     */
    private boolean needRefreshByLongInterval() {
        long time = mLastRefreshTime;
        long diff = System.currentTimeMillis() - time;
        diff = diff / 1000;
        UniApi.getLogger().d(TAG, "check needed refresh time interval:" + diff);
        boolean needed = diff > mAutoRefreshInterval;
        UniApi.getLogger().d(TAG, "check needed refresh needRefresh:" + needed);
        return needed;
    }

    /**
     * Runs when the recommend tab is left: stops the banner carousel, closes guess guides and
     * pauses real-time updates.
     */
    private void onRecTabPause() {
        UniApi.getLogger().d(TAG, "onRecTabPause");
        if (mHomeBanner != null) {
            mHomeBanner.stopScroll();
        }
        if (mGulGuideManager != null) {
            mGulGuideManager.dismissAll();
        }
        mHomeRealTimeManager.pause();
    }

    /**
     * Checks the refresh reasons in a fixed priority and issues only the first that applies.
     * Server flag, long interval and location change are cleared later by resetAllTag when data
     * arrives; the appear and king-kong flags are cleared here. Example: with both a location
     * change and a pending king-kong refresh, only the location reload runs, and the king-kong
     * flag is kept for the next resume.
     */
    private boolean recTabResumeRefresh() {
        UniApi.getLogger().d(TAG, "recTabResumeRefresh");
        // The refresh flag is a single character, and only '1' counts as a server-requested
        // refresh.
        boolean isRefreshFlag = HomeRefreshUtils.getRefreshFlag() == '1';
        boolean isExceedLongInterval = needRefreshByLongInterval();
        boolean isLocationChanged = mLocationChanged;
        boolean isHomeShouldRefreshAppear = FHomeBackRefreshUtil.needRefreshWhenAppear();
        boolean isShouldRefreshWithKingKong = FHomeBackRefreshUtil.isKingKongRefresh();
        boolean isExceptionImageHappens = HomeImageExceptionRestore.getInstance().shouldRefresh();

        if (isRefreshFlag) {
            requestHomeDataWithUt(TriggerType.ServerTrigger);
        } else if (isExceedLongInterval) {
            requestHomeDataWithUt(TriggerType.OverShowTimeInterval);
        } else if (isLocationChanged) {
            requestHomeDataWithUt(TriggerType.LocationChange);
        } else if (isHomeShouldRefreshAppear) {
            requestHomeDataWithUt(TriggerType.CacheTagTrigger);
            FHomeBackRefreshUtil.clearRefreshFlag();
        } else if (isShouldRefreshWithKingKong) {
            requestHomeDataWithUt(TriggerType.KingKongTrigger);
            FHomeBackRefreshUtil.setKingKongRefresh(false);
        } else if (isExceptionImageHappens) {
            // images failed to load, reload the page
            requestHomeDataWithUt(TriggerType.EXCEPTION_REFRESH);
            FHomeMonitorTrackHelper.getInstance().trackEventWithSample("KEY_METRICS_IMAGE_EXCEPTION_RESTORE",
                    "request home by image load error", null, false);
        } else {
            return false;
        }
        // Reached only when a reload was issued, whatever the reason, and not only for the
        // image-error case.
        HomeImageExceptionRestore.getInstance().reportImageRefresh();
        return true;
    }

    /**
     * needIgnoreRefresh is true when a login change or a resume reload already rebuilt the page;
     * the compass, guide, real-time, back-home refresh and location steps are then skipped.
     * Because of the short-circuit, a login reload (jumpRefresh true) skips recTabResumeRefresh,
     * so its pending flags stay for a later resume.
     */
    private void onRecTabResume(boolean jumpRefresh) {
        boolean needIgnoreRefresh = jumpRefresh || recTabResumeRefresh();

        if (mUiManager != null) {
            if (mUiManager.bottomOverLay != null) {
                mUiManager.bottomOverLay.onUpdateVisible();
            }
            mUiManager.restorePoplayer();
        }

        if (!needIgnoreRefresh) {
            // Inserting a compass takes precedence; smart guide data is used only when there is no
            // compass model and the guess tab bar has not scrolled past the top.
            if (mCompassProvider != null && mCompassProvider.hasCompassModel()) {
                mCompassProvider.insertCompass(mGuessTabIndex);
            } else if (!JimHomeTabBarIconManager.isRecGylTabOverTop(mContainerEngine)) {
                if (mGulGuideManager != null) {
                    mGulGuideManager.consumeSmartData();
                }
            }

            mHomeRealTimeManager.resume(getContext());

            BackHomeRefreshManager.getInstance().refreshOnBackHome(getContext(), mContainerEngine, mInnerContainerEngine);

            requestLocation();
        }

        // Cleared on every recommend-tab resume, whether or not a reload was issued.
        FHomeBackRefreshUtil.clearRefreshInfo();

        OrientationSensorEventHelper.getInstance().setHomePageResume(true);

        // restart the banner carousel after resume
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Restarted one second after resume, and only if a banner view has been bound by
                // then.
                if (mHomeBanner != null) {
                    mHomeBanner.forceScroll();
                }
            }
        }, 1000);

        // If the refresh header ended in the second-floor end state, the page is scrolled back to
        // the top when the tab is shown again.
        if (mUiManager.refreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END) {
            JimHomeTabBarIconManager.getInstance().scrollToTopAndNotify(mContainerEngine, mUiManager.rootLayout, mContainerEngine.getContentView().getPaddingTop(), null);
        }

        HomeDynamicTriggerManager.getInstance().triggerEvent("OnHomeDidAppear", new HashMap<String, Object>());
    }

    /**
     * Lets the banner controller react to the root list's scroll state. When scrolling stops and
     * the controller handled the event, onScrolled2 is sent 500 ms later, with the root list
     * passed twice, the inner list, null and NO_POSITION, so listeners recompute positions once
     * the list has settled.
     */
    private void onScroll4Banner(int newState, int duration) {
        boolean eventHandled = mHomeBannerController.dispatchScroll(mUiManager.titleBarStyleController, (RecyclerView) mContainerEngine.getContentView(), mUiManager.rootLayout.getFirstScreenList(), newState, duration);

        if (newState == RecyclerView.SCROLL_STATE_IDLE && eventHandled) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mUiManager.rootLayout.mOnScrolledListener != null
                            && mInnerContainerEngine != null) {
                        mUiManager.rootLayout.mOnScrolledListener.onScrolled2(
                                (RecyclerView) mContainerEngine.getContentView(),
                                (RecyclerView) mContainerEngine.getContentView(),
                                (RecyclerView) mInnerContainerEngine.getContentView(),
                                null,
                                RecyclerView.NO_POSITION);
                    }
                }
            }, 500);
        }
    }

    /**
     * Once the guess tab bar passes the top, the guess background container moves up to a top
     * margin of 0; otherwise it sits below the full header height. Layout errors are logged, not
     * rethrown.
     */
    private void onScroll4GYL() {
        try {
            boolean isOverTop = JimHomeTabBarIconManager.isRecGylTabOverTop(mContainerEngine);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mUiManager.contentContainer.getLayoutParams();
            if (isOverTop) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = mUiManager.getTotalHeaderHeight();
            }
            mUiManager.contentContainer.setLayoutParams(layoutParams);
            mUiManager.contentContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, "setGYLBg error");
        }
    }

    /**
     * Leaving the recommend tab sets hasLeaveRecTab, which decides what happens on the next
     * resume. Image-load tracking and the tracking-cache flush run for every tab being left.
     */
    private void onTabPause(int tabIndex) {
        try {
            if (mUiManager.refreshHeader != null) {
                mUiManager.refreshHeader.onTabPause(tabIndex);
            }
            if (tabIndex == TabUIManager.recommendTabIndex) {
                hasLeaveRecTab = true;
                onRecTabPause();
            }
            HomeImageExceptionRestore.getInstance().trackImageLoadEvent();

            HomeTrackingCacheManager.getInstance().flush();
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * hasLeaveRecTab is cleared only when the recommend tab resumes. Until then, every resume of a
     * tab other than ask requests the header tab list again and updates the header for that tab
     * index.
     */
    private void onTabResume(final int tabIndex) {
        try {
            if (hasLeaveRecTab && tabIndex != TabUIManager.askTabIndex) {
                // refresh the header tabs after coming back from another tab
                backRequestMultiTab(getContext(), new HomeDataCenterCallBack() {
                    @Override
                    public void onFinish(Object data) {
                        if (data != null) {
                            JSONObject common = ((JimHomePageModel) data).common;
                            JSONArray tabData = HomeCommonDataUtils.getInnerTabList(common);
                            mUiManager.updateHeaderTabs(common, tabData, false, tabIndex);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        UniApi.getLogger().d("HomePageInnerTab", "request fresh home page inner tab failed:" + msg);
                    }
                });
            }
            if (mUiManager.refreshHeader != null) {
                mUiManager.refreshHeader.onTabResume(mUiManager.getCurrentPosition(), hasLeaveRecTab);
            }
            detectVideoPlayResume(mHandler);

            // Called for every tab, before the recommend check, so a login change is noticed even
            // when it happens while another tab is shown.
            boolean jumpRefresh = onUserChangedRefresh(tabIndex);
            if (tabIndex == TabUIManager.recommendTabIndex) {
                if (hasLeaveRecTab) {
                    onRecTabResume(jumpRefresh);
                }
                hasLeaveRecTab = false;
            }

            // Opening the ask tab clears its red point locally and sends a clear request through
            // the message bus; the request's result is not used here.
            if (tabIndex == TabUIManager.askTabIndex) {
                mUiManager.titleBar.mTabSwitchBarLayout.cleanAItabRedpoint();
                MultiTabRedPointCleanNet.MultiTabRedPointCleanRequest multiTabRedPointCleanRequest = new MultiTabRedPointCleanNet.MultiTabRedPointCleanRequest();
                MTopNetTaskMessage mTopNetTaskMessage = new MTopNetTaskMessage<MultiTabRedPointCleanNet.MultiTabRedPointCleanRequest>(multiTabRedPointCleanRequest, MultiTabRedPointCleanNet.MultiTabRedPointCleanResponse.class) {

                    private static final long serialVersionUID = -5788383721287918625L;

                    @Override
                    public Object convertToNeedObject(Object o) {
                        return super.convertToNeedObject(o);
                    }
                };
                FusionBus.getInstance(StaticContext.getContext()).sendMessage(mTopNetTaskMessage);
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * Compares the current user id with the stored one. A change reloads only if the recommend tab
     * was left or the page was paused, and it first switches to the recommend tab. The ask tab
     * returns early without updating mUserId, so a change is noticed on the next other tab.
     * Example: logging in from another tab changes the id while hasLeaveRecTab is true, so the
     * page reloads with UserLoginStatusChange.
     */
    private boolean onUserChangedRefresh(final int tabIndex) {
        if (tabIndex == TabUIManager.askTabIndex) {
            return false;
        }
        boolean login = false;
        String token = UniApi.getLogin().getUserId();
        if (!TextUtils.equals(token, mUserId)) {
            mUserId = token;
            login = hasLeaveRecTab || mHasPaused;
        }
        if (login) {
            mUiManager.titleBar.mTabSwitchBarLayout.manualSelectTab(TabUIManager.recommendTabIndex, false);
            requestHomeDataWithUt(TriggerType.UserLoginStatusChange);
            return true;
        }
        return false;
    }

    /**
     * The inner container height is computed on a background executor and errors are only logged
     * as warnings, so home rendering never waits for it.
     */
    private void preCalculateInnerContaienrHeight(final JimHomePageModel model) {
        // measure the inner container height off the main thread
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HomePreCalInnerContainerHelper.getInstance().calculateTotalHeight(getContext(), mInnerContainerEngine, model.dataModel, true);
                } catch (Exception e) {
                    UniApi.getLogger().w(TAG, e);
                }
            }
        });
    }

    /**
     * Requests the first guess page when the selected index is valid and its model is still on
     * page 1. Otherwise (no model, or index out of range) the controller is set to state 2 and the
     * end of the list is tracked.
     */
    private void preloadDefaultTabGYLData() {
        if (mHomeGuessModel != null
                && mHomeGuessModel.selectedIndex >= 0
                && mHomeGuessModel.selectedIndex < mHomeGuessModel.requestModels.size()) {
            HomeMoreDataRequestModel model = mHomeGuessModel.requestModels.get(mHomeGuessModel.selectedIndex);
            if (model != null && model.getPageNo() == 1) {
                onLoadMore(HomeDXCHelper.getInstance().getLoadMoreController(mContainerEngine));
            }
        } else {
            IDXContainerLoadMoreController controller = HomeDXCHelper.getInstance().getLoadMoreController(mContainerEngine);
            if (controller != null) {
                controller.setState(2);
            }
            GYLTabManager.trackLoadState(2);
        }
    }

    private void recordLocalLocation(LocationVO vo) {
        HomeLocationUtils.getInstance().updateLocation(vo);
        HomeLocationInjectUtil.inject(getContext(), vo);
    }

    /**
     * Registered once in onCreate and removed by HomeTinyEventBus.clear in onDestroy; each handler
     * reads fields of this fragment when it runs.
     */
    private void registerHomeTinyEventBusEvents() {
        HomeTinyEventBus.getInstance().register("on_travel_switch", new HomeTinyRunnable() {
            @Override
            public void run(Object o) {
                if (mUIHelper != null) {
                    mUIHelper.showLoadingWithMessage("");
                }
                requestHomeDataWithUt(TriggerType.XingzhongCardSwitch);
            }
        });

        HomeTinyEventBus.getInstance().register("close_travel_card", new HomeTinyRunnable() {
            @Override
            public void run(Object o) {
                if (mUiManager != null && mUiManager.refreshLayout != null) {
                    mUiManager.refreshLayout.closeTravelCard();
                }
            }
        });

        // The payload must be a JSONArray of hint items; it is wrapped as {"items": ...} and
        // written into the search-button block through both engines.
        HomeTinyEventBus.getInstance().register("update_search_hint_card", new HomeTinyRunnable() {
            @Override
            public void run(Object o) {
                if (o == null) {
                    return;
                }

                JSONArray items = (JSONArray) o;
                JSONObject data = new JSONObject();
                data.put("items", items);
                HomeDXCHelper.getInstance().updateModelData(mContainerEngine, mInnerContainerEngine, "s_vertical_homepage_search_btns_2022", data);
            }
        });

        // Adds a one-shot listener to the inner list: at the first idle state it removes itself,
        // and if the inner list can still scroll up, it scrolls back by the banner's small-mode
        // offset. The root list is then scrolled to the top, and the banner is given an idle
        // scroll event.
        HomeTinyEventBus.getInstance().register("update_rec_tab_scroll_to_top", new HomeTinyRunnable() {
            @Override
            public void run(Object o) {
                if (mInnerContainerEngine != null) {
                    ((RecyclerView) mInnerContainerEngine.getContentView()).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                if (recyclerView.canScrollVertically(-1)) {
                                    if (mHomeBanner != null) {
                                        mInnerContainerEngine.getContentView().scrollBy(0, - mHomeBanner.getSmallModeOffset());
                                    }
                                }
                                recyclerView.removeOnScrollListener(this);
                            }
                        }
                    });
                }

                JimHomeTabBarIconManager.getInstance().scrollToTopAndNotify(mContainerEngine, mUiManager.rootLayout, mContainerEngine.getContentView().getPaddingTop(), new JimHomeTabBarIconManager.onScrollEndListener() {
                    @Override
                    public void onScrollEnd() {
                        onScroll4Banner(RecyclerView.SCROLL_STATE_IDLE, RecyclerView.NO_POSITION);
                    }
                });
            }
        });

        HomeTinyEventBus.getInstance().register("update_rec_tab_scroll_to_gyl", new HomeTinyRunnable() {
            @Override
            public void run(Object o) {
                JimHomeTabBarIconManager.getInstance().scrollToGuessYouLike(mContainerEngine, mUiManager.rootLayout);
            }
        });

        // Switches the first-level guess tab. Items cached by the tab manager are re-appended and
        // the controller goes to state 0; otherwise a loading dialog opens and onLoadMore fetches
        // the tab's first page. A missing firstTabIndex makes the unboxing throw, and the catch
        // below logs it.
        HomeTinyEventBus.getInstance().register("rec_tab_gyl_first_tab", new HomeTinyRunnable() {
            @Override
            public void run(Object o) {
                if (o instanceof JSONObject) {
                    try {
                        int guessParentIndex = ((JSONObject) o).getInteger("firstTabIndex");

                        mGuessTabIndex = guessParentIndex;

                        final HomeGuessModel guessModel = mHomeGuessModel;
                        int guessParentTabIndex = guessModel.findModelIndex(guessParentIndex);

                        DXContainerModel cachedGYLTabModel = mGYLTabManager.buildTabModel(guessParentIndex, guessParentTabIndex);
                        if (cachedGYLTabModel != null && cachedGYLTabModel.getChildren() != null && cachedGYLTabModel.getChildren().size() > 0) {
                            mGYLTabManager.appendGuessItems(mContainerEngine, cachedGYLTabModel, mGuessTabIndex, guessParentTabIndex, false);
                            IDXContainerLoadMoreController controller = HomeDXCHelper.getInstance().getLoadMoreController(mContainerEngine);
                            if (controller != null) {
                                controller.setState(0);
                            }
                        } else {
                            if (mUIHelper != null) {
                                mUIHelper.showLoadingDialog();
                            }
                            IDXContainerLoadMoreController controller = HomeDXCHelper.getInstance().getLoadMoreController(mContainerEngine);
                            onLoadMore(controller);
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().e(TAG, e);
                    }
                }
            }
        });

        // Reads the second tab index, the content offset and the block id prefix from the event
        // and passes them to onSecondTabSelected.
        HomeTinyEventBus.getInstance().register("rec_tab_gyl_second_tab", new HomeTinyRunnable() {
            @Override
            public void run(Object o) {
                if (o instanceof JSONObject) {
                    try {
                        int guessChildIndex = ((JSONObject) o).getInteger("secondTabIndex");
                        int guessItemRef = ((JSONObject) o).getInteger("contentOffset");
                        String freshBlockId = ((JSONObject) o).getString("blockIdPrefix");
                        onSecondTabSelected(guessChildIndex, guessItemRef, freshBlockId);
                    } catch (Exception e) {
                        UniApi.getLogger().e(TAG, e);
                    }
                }
            }
        });
    }

    /**
     * Called after every location callback, so the first one-shot result, success or failure,
     * turns into a permanent listener registration.
     */
    private void registerLocationPermanentListener() {
        if (!mHasRegisterLocationPermanentListener) {
            LocationManager.getInstance().addListener(this);
            mHasRegisterLocationPermanentListener = true;
        }
    }

    /**
     * One-shot request; the result arrives in onLocationChange or onLocationFailed.
     */
    private void requestLocation() {
        LocationManager.getInstance().requestLocation(this);
    }

    /**
     * Coordinates and city code are sent only when getSpeculated returns 0; any other value
     * requests the theme with null location arguments.
     */
    private void requestTheme() {
        if (HomeLocationUtils.getInstance().getSpeculated() == 0) {
            ThemeManager.getInstance().request(
                    HomeLocationUtils.getInstance().getLongitude(),
                    HomeLocationUtils.getInstance().getLatitude(),
                    HomeLocationUtils.getInstance().getCityCode()
            );
        } else {
            ThemeManager.getInstance().request(null, null, null);
        }
    }

    /**
     * Same choice between location and nulls as requestTheme, with the user id added; logout
     * passes a null id.
     */
    private void requestThemeWithUid(String uid) {
        if (HomeLocationUtils.getInstance().getSpeculated() == 0) {
            ThemeManager.getInstance().request(
                    HomeLocationUtils.getInstance().getLongitude(),
                    HomeLocationUtils.getInstance().getLatitude(),
                    HomeLocationUtils.getInstance().getCityCode(),
                    uid
            );
        } else {
            ThemeManager.getInstance().request(null, null, null, uid);
        }
    }

    private void resetAllTag() {
        HomeRefreshUtils.clearRefreshFlag();
        mLocationChanged = false;
    }

    /**
     * Starts false, so the very first resume of the recommend tab does not call onRecTabResume;
     * the initial load comes from onCreateView instead.
     */
    private boolean hasLeaveRecTab = false;

    /**
     * Runs on every resume after the first. It restores the render monitor, travel card and status
     * bar theme, reapplies the gray filter, and records the return to the home page.
     */
    private void resumeAction() {
        FHomeViewRenderMonitor.getInstance().enable();
        HomeAutoRefreshManagerV2.INSTANCE.markInactive(true);
        mHomeTravelCardController.onPageResume();

        TinyStatusBarController.getInstance().setStatusBarTheme(getActivity(), TinyStatusBarController.getInstance().useWhiteIcon);
        handlerPageColorFilter();

        HomeH5PoplayerHelper.commitHomeBack();
    }

    /**
     * Colors come from the server's common data, with fixed fallbacks passed to parseColor. The
     * guess background color is also stored as the tab bar's default icon color, and it colors the
     * content container.
     */
    private void setBackgroundColor(JSONObject common) {
        if (mUiManager == null || mUiManager.rootLayout == null || mUiManager.contentContainer == null) {
            return;
        }
        int bgColor = HomeColorUtils.parseColor(HomeCommonDataUtils.getGlobalBgColor(common), -1);
        mUiManager.rootLayout.setBackgroundColor(bgColor);
        JimHomeTabBarIconManager.getInstance().defaultIconColor = HomeColorUtils.parseColor(HomeCommonDataUtils.getGuessBackgroundColor(common), -855051);
        mUiManager.contentContainer.setBackgroundColor(JimHomeTabBarIconManager.getInstance().defaultIconColor);
        mUiManager.contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Moves one tab toward the recommend tab, for example from tab 3 to tab 2 when the recommend
     * index is 1. Does nothing while a refresh is in progress or when already on the recommend
     * tab.
     */
    public void back2BeforeTab() {
        if (!mUiManager.refreshController.isRefreshIdle()) {
            return;
        }
        int tabIndex = TabUIManager.getInstance().getCurrentTab();
        if (tabIndex != TabUIManager.recommendTabIndex) {
            // move one tab towards the recommend tab
            if (tabIndex > TabUIManager.recommendTabIndex) {
                tabIndex = tabIndex - 1;
            } else if (tabIndex < TabUIManager.recommendTabIndex) {
                tabIndex = tabIndex + 1;
            }
           HomeTrackHelper.trackClick(mUiManager.rootLayout, "bottom_bar", "181.9476855.zenvelix_head.back_to" + TabUIManager.getInstance().getTabKey(tabIndex), null);
            mUiManager.titleBar.mTabSwitchBarLayout.manualSelectTab(tabIndex, false);
        }
    }

    @Override
    public void doRefreshAction() {
        requestHomeDataWithUt(TriggerType.HomeRealTimeRefreshAction);
    }

    /**
     * getPositionByModelId returns -1 for an unknown id, and then nothing scrolls; scroll errors
     * are logged.
     */
    public void doScrollToLocationAction(String id) {
        int position = mContainerEngine.getPositionByModelId(id);
        if (position != -1) {
            try {
                mContainerEngine.smoothScrollToPosition(position, 0, null);
            } catch (Throwable e) {
                UniApi.getLogger().e(TAG, "doScrollToLocationAction", e);
            }
        }
    }


    public Fragment getHomeInnerTabFragment() {
        return mUiManager.getCurrentFragment();
    }

    @Override
    public String getPageName() {
        return PageNameGeter.getPageName();
    }

    @Override
    public boolean isEnableLoadMore() {
        return mIsEnableLoadMore;
    }

    /**
     * For request codes 101 and 102, location is requested again only when the permission state
     * differs from the one last recorded, and the result is not passed on. A failure in that check
     * falls through to forwarding. All other results go to the current inner tab fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 || requestCode == 102) {
            try {
                if (LocationPermissionManager.getInstance().hasLocationPermission() != HomeLocationUtils.getInstance().isPermitted()) {
                    // location permission changed in the settings page
                    UniApi.getLogger().d(TAG, "LocationChange onActivityResult permissionChanged");
                    requestLocation();
                }
                return;
            } catch (Exception e) {
                UniApi.getLogger().e(TAG, "onActivityResult", e);
            }
        }
        if (mUiManager != null) {
            mUiManager.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Ignored while paused unless the app is in a magic window, and throttled to one change per
     * second across instances. Example: events at 0 ms and 600 ms give one reload; a third at 1200
     * ms runs again. Otherwise it resets the banner offset, reloads the page, and on the main
     * thread reapplies the inner list radius and passes any pending layout change to the activity.
     */
    @Override
    public void onAutoSized(final Context context, final Configuration newConfig) {
        if (mHasPaused && !HwMagicWindowHelper.getInstance().isInMagicWindow()) {
            return;
        }

        // throttle to one change per second
        long current = System.currentTimeMillis();
        if (current - mLastAutoSizeChangeTime.get() < 1000) {
            return;
        }
        mLastAutoSizeChangeTime.set(current);

        UniApi.getLogger().w(TAG, "onAutoSized trigger autoSize");
        if (mHomeBanner != null) {
            mHomeBanner.setSmallModeOffset(DXScreenTool.ap2px(getContext(), DXHorizontalCarouselLayoutWidgetNode.smallModeOffsetAp));
        }

        requestHomeDataWithUt(TriggerType.SIZE_CHANGED);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int radius = DXScreenTool.ap2px(context, 9.0f);
                try {
                    ((HomeInnerRecyclerView)mInnerContainerEngine.getContentView()).setRadius(radius);
                    // The layout-changed flag is cleared before the activity and UI manager
                    // relayout, so one layout change is handled only once.
                    if (HwMagicWindowHelper.getInstance().isLayoutChanged()) {
                        HwMagicWindowHelper.getInstance().setLayoutChanged(false);
                        FragmentActivity activity = getActivity();
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).onAutoSized(context, newConfig);
                        }
                        mUiManager.refreshLayouts();
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e(TAG, e);
                }
            }
        });

        ZenvelixHomeMonitorManager.getInstance().logFoldDeviceInfo(getActivity());
    }

    /**
     * Builds the root engine: the pre-created one when requested, otherwise a new engine with the
     * root list builder and the guess load-more text. Event-bus handlers, the auto-size callback
     * and magic-window state are set up here, before onCreateView uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPreCreated = HomePreCreateViewManager.getInstance().isPreCreateRequested();
        if (mPreCreated) {
            HomePreCreateViewManager.getInstance().createEngine();
            mContainerEngine = HomePreCreateViewManager.getInstance().getEngine();
        }

        if (mContainerEngine == null) {
            DXContainerEngineConfig.Builder engineConfigBuilder = new DXContainerEngineConfig.Builder(
                    "homepage")
                    .withRecyclerViewBuilder(new HomeRootRecyclerViewBuilder())
                    .withEnableDXCRootView(true)
                    .withIDXCLoadMoreStateText(new JimGuessLikeLoadMoreText());
            mContainerEngine = new DXContainerEngine(getContext(),
                    engineConfigBuilder.build());
        }

        mHomeRealTimeManager = new HomeRealTimeManager(this);

        registerHomeTinyEventBusEvents();

        TBAutoSize.register(this);
        HwMagicWindowHelper.getInstance().init(getActivity());
        GetIt.get(KVCache.class).delValue(KV_AI_ASK_SESSION_ID);

        HomeH5PoplayerHelper.getInstance().markPageEnter();
    }

    /**
     * The UI is built around the root engine's content view. initDXCPlugins needs the root layout
     * created just before it, and the controllers below share the refresh layout and header that
     * createView produced.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mUiManager = new JimHomePageUIManager(getContext());
        View rootView = mUiManager.createView((RecyclerView) mContainerEngine.getContentView(), this);
        mUiManager.setHomeRefreshListener(this);
        mUiManager.titleBar.registerHomeTabCallback(this);

        FHomeViewRenderMonitor.getInstance().enable();
        initDXCPlugins();

        initViewLifeListener();

        mUIHelper = new UIHelper(getActivity());

        mUserId = UniApi.getLogin().getUserId();
        mBannerBusiness = new JimHomeBannerListener();

        mHomeTravelCardController = new HomeTravelCardController(
                mUiManager.refreshHeader,
                mUiManager.travelCardContainer,
                mUiManager.refreshLayout,
                mUiManager.refreshController
        );

        mHomeSecondFloorController = new HomeSecondFloorController(
                mUiManager.refreshLayout,
                mUiManager.refreshHeader
        );

        mHomeBannerController = new HomeBannerController(getActivity());

        mColorFilterManager = new HomeColorFilterManager();

        HomePreDataSwitch_ ps = new HomePreDataSwitch_();
        UniApi.getConfig().loadSwitch(ps, true);
        // Whether a switch value or a prefetch failure leads here, the page loads the same way: a
        // cache request and a live request share mHomeRequestCallback, and handleHomePageData
        // keeps live data above cache. With the switch off, this method waits for the prefetch
        // task and falls back to the same two requests when it brings no data.
        if (ps.disablePrefetchDataSwitch.isOn()) {
            initLocation();

            // load the cache first, then request the real data
            HomeDataCenter.request(1, TriggerType.CACHE, getContext(), null, mHomeRequestCallback);
            HomeDataCenter.request(2, TriggerType.FirstHomeDidAppear, getContext(), null, mHomeRequestCallback);
        } else {
            LoginRightsDataManager.getInstance().requestRights(null);
            HomeMultiTaskManager.getInstance().observe(new FetchTaskCallback<JimHomePageModel>() {
                @Override
                public void onResult(FetchTaskResult<JimHomePageModel> result) {
                    if (result != null && result.data != null) {
                        JimHomePageModel model = result.data;
                        handleHomePageData(model);
                        // A result that carries data is rendered even when its code is non-zero;
                        // the message is only logged.
                        if (result.code != 0) {
                            UniApi.getLogger().d("HomeMultiTaskManager", result.message);
                        }
                    } else {
                        // prefetch failed, fall back to normal requests
                        HomeMultiTaskManager.getInstance().markTaskFailed(Integer.MIN_VALUE);

                        HomeH5PoplayerHelper.getInstance().markMtopStart();

                        HomeDataCenter.request(1, TriggerType.CACHE, getContext(), null, mHomeRequestCallback);
                        HomeDataCenter.request(2, TriggerType.FirstHomeDidAppear, getContext(), null, mHomeRequestCallback);
                    }
                }
            });
        }

        // Any Throwable from the location request is logged so that view creation still returns
        // the root view.
        try {
            requestLocation();
        } catch (Throwable exception) {
            UniApi.getLogger().e(TAG, exception);
        }

        // Binds auto-refresh to the root engine and UI manager after everything above exists.
        HomeAutoRefreshManagerV2.INSTANCE.bindRecyclerView(mContainerEngine, mUiManager);
        return rootView;
    }

    /**
     * Undoes the registrations from onCreate and onViewCreated: receivers, event bus, theme
     * callback, auto-size callback and guide callbacks. It also releases video, the prefetch task
     * manager and cached first-screen data.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiverHelper != null) {
            mReceiverHelper.unregisterReceivers();
        }

        if (mUiManager != null && mUiManager.titleBar != null) {
            mUiManager.refreshHeader.onDestroy();
        }

        // Clears the whole singleton event bus, not only the handlers registered by this fragment.
        HomeTinyEventBus.getInstance().clear();
        HomePreloadFirstScreenManager.getInstance().clearCache();
        ThemeManager.getInstance().unregisterChangeCallback(this);

        DXVideoViewManager.getInstance().release(getContext());

        HomeMultiTaskManager.getInstance().release();

        TBAutoSize.unregister(this);
        if (mGulGuideManager != null) {
            mGulGuideManager.unregisterSmartCallback();
            mGulGuideManager.dismissAll();
        }
    }

    @Override
    public void onForegroundChange(boolean appForground) {
        HomeH5PoplayerHelper.updateHomeState(getActivity(), appForground);
    }

    @Override
    public void onHomeTabReselected(int tabIndex, boolean jumpFromLinked) {

    }

    /**
     * A negative lastTabIndex means no tab was shown before, so only the resume half runs.
     */
    @Override
    public void onHomeTabSelected(int lastTabIndex, int currentTabIndex, boolean jumpFromLinked) {
        if (lastTabIndex >= 0){
            onTabPause(lastTabIndex);
        }
        onTabResume(currentTabIndex);
    }

    @Override
    public void onIpThemeUpdated() {
        ThemeManager.getInstance().setManuallyThemeAvailability(true);
    }

    /**
     * Pages the current first-level guess tab. The index is checked against requestModels, the
     * controller is set to state 1, and isRequesting blocks a second request for the same model
     * until a callback clears it. On failure, code -100 resets the controller to state 0 silently;
     * any other code sets state 3, shows the first-page error when needed, and tracks the failure.
     */
    @Override
    public void onLoadMore(final IDXContainerLoadMoreController controller) {
        if (mGuessTabIndex >= mHomeGuessModel.requestModels.size()) {
            return;
        }
        final HomeMoreDataRequestModel requestModel = mHomeGuessModel.requestModels.get(mGuessTabIndex);
        if (controller != null) {
            controller.setState(1);
        }
        if (requestModel != null && !requestModel.isRequesting) {
            requestModel.isRequesting = true;
            HomeDataCenter.request(3, TriggerType.GuesslikeLoadMore, getContext(), requestModel, new HomeDataCenterCallBack() {
                @Override
                public void onFinish(Object data) {
                    if (mUIHelper != null) {
                        mUIHelper.dismissDialog();
                    }
                    UniApi.getLogger().d("HomeGYL", "before handleGulDataNew \u9996\u731c\u6e32\u67d3\u9875\uff1a" + requestModel.getPageNo() + " | tabIndex(start 0)=" + mGuessTabIndex);
                    // mGuessTabIndex is read when the response arrives, not when the request was
                    // sent; a second-level model passes its own tabIndex as the child index.
                    handleGulDataNew((JimHomePageModel) data, requestModel, mGuessTabIndex, requestModel.isSecondTab ? requestModel.tabIndex : -1, controller);
                    detectVideoPlayResume(mHandler);

                    requestModel.isRequesting = false;
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (mUIHelper != null) {
                        mUIHelper.dismissDialog();
                    }
                    if (code == -100) {
                        if (controller != null) {
                            controller.setState(0);
                        }
                        requestModel.isRequesting = false;
                        return;
                    }
                    if (controller != null) {
                        controller.setState(3);
                    }
                    GYLTabManager.trackLoadState(3);
                    if (requestModel.getPageNo() == 1) {
                        mGYLTabManager.showFirstPageError(mContainerEngine, requestModel.isSecondTab);
                    }

                    requestModel.isRequesting = false;
                    HashMap<String, String> trackParams = new HashMap<>();
                    trackParams.put("tabIndex", String.valueOf(mGuessTabIndex));
                    trackParams.put("errorMsg", msg);
                    trackParams.put("errorCode", code + "");
                    trackParams.put("status", "0");
                    JimHomeDiyEventUtils.trackLoadMoreFailed(trackParams);
                }
            });
        } else {
            UniApi.getLogger().w(TAG, "requestModel is null or isRequesting");
        }
    }

    /**
     * Ignored while the hotel data center reports a change. A city change counts only when
     * location permission is granted; a permission change counts either way. Both are compared
     * with the stored location before recordLocalLocation overwrites it. If the page is visible on
     * the recommend tab, the theme and page reload now; otherwise mLocationChanged defers the
     * reload to the next resume.
     */
    @Override
    public void onLocationChange(LocationVO arg0) {
        if (arg0 != null && !FHomeHotel2023DataCenter.isChanged()) {
            String currentLocationCode = arg0.getCityCode();
            boolean isCityChanged = LocationPermissionManager.getInstance().hasLocationPermission()
                    && !TextUtils.equals(currentLocationCode, HomeLocationUtils.getInstance().getCityCode());

            boolean isPermissionChanged = LocationPermissionManager.getInstance().hasLocationPermission() != HomeLocationUtils.getInstance().isPermitted();

            recordLocalLocation(arg0);

            if (isCityChanged || isPermissionChanged) {

                if (!mHasPaused && TabUIManager.getInstance().getCurrentTab() == TabUIManager.recommendTabIndex) {
                    requestTheme();

                    UniApi.getLogger().d(TAG, "LocationChange \u56e0\u4f4d\u7f6e\u53d8\u66f4\u4ea7\u751f\u8bf7\u6c42\uff0cisCityChanged= " + isCityChanged + " isPermissionChanged= " + isPermissionChanged);
                    mLocationChanged = false;
                    requestHomeDataWithUt(TriggerType.LocationChange);

                    HomeDynamicTriggerManager.getInstance().triggerEvent("OnLocationChange", new HashMap<>());
                } else {
                    // refresh later when the recommend tab resumes
                    mLocationChanged = true;
                }
            }
        }

        // Runs for every callback, even a null or ignored one, before the hotel flag is reset and
        // the permanent listener is registered.
        mUiManager.bottomOverLay.onUpdateVisible();

        FHomeHotel2023DataCenter.setChanged(false);
        registerLocationPermanentListener();
    }

    @Override
    public void onLocationFailed(int arg0, String arg1) {
        registerLocationPermanentListener();
    }

    /**
     * Login and logout both request the theme for the new user id; login also starts downloading
     * the next page of the title bar's jump URL when one is set.
     */
    @Override
    public void onLoginSuccessed() {
        UniApi.getLogger().d("yixing_request", "\u767b\u5f55\u6210\u529f\uff0c\u8bf7\u6c42\u6c1b\u56f4\u3001\u95ea\u5c4f");
        requestThemeWithUid(UniApi.getLogin().getUserId());
        requestSplashData();

        if (!TextUtils.isEmpty(TitlebarLeftRegionLayout.sJumpUrl)) {
            ResourceManager.getInstance().downloadNextPage(TitlebarLeftRegionLayout.sJumpUrl);
        }
    }

    @Override
    public void onLogoutSuccessed() {
        UniApi.getLogger().d("yixing_request", "\u6ce8\u9500\u6210\u529f\uff0c\u8bf7\u6c42\u6c1b\u56f4\u3001\u95ea\u5c4f");

        requestThemeWithUid(null);
        requestSplashData();
    }

    /**
     * Reconnecting reloads only while no live data has rendered yet.
     */
    @Override
    public void onNetworkStatusChanged(boolean connected, String type) {
        if (connected && !mIsPageDataInit) {
            requestHomeDataWithUt(TriggerType.NETWORK_CHANGED);
        }
    }

    /**
     * Pauses the current tab through onTabPause, so leaving the whole page is handled like leaving
     * the tab. It also pauses video, marks auto refresh active and disables the render monitor.
     * The page-disappear and exposure ignore steps run once per visible period, guarded by
     * mHasEnter.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHasPaused = true;
        if (mUiManager != null) {
            onTabPause(mUiManager.getCurrentPosition());
        }

        DXVideoViewManager.getInstance().pause(getContext());

        HomeAutoRefreshManagerV2.INSTANCE.markActive();

        OrientationSensorEventHelper.getInstance().setHomePageResume(false);

        HomePreCreateViewManager.getInstance().reset();
        FHomeViewRenderMonitor.getInstance().disable();
        if (mHasEnter && getActivity() != null) {
            mHasEnter = false;
            try {
                if (mUiManager != null && mUiManager.rootLayout !=null){
                    mUiManager.rootLayout.onPageDisAppear();
                }
            } catch (Throwable e) {
                UniApi.getLogger().e(TAG, e);
            }
            if (mUiManager != null) {
                ExposureUtils.setIgnoreTagForExposureView(mUiManager.rootLayout);
            }
        }
    }

    /**
     * Any non-zero pull distance marks the root layout as dragging to refresh.
     */
    @Override
    public void onPullDistance(int arg0) {
        mUiManager.rootLayout.isDraggingToRefresh = (arg0 != 0);
    }

    /**
     * Pull-to-refresh disables TabUIManager.defaultEnabled until the response returns; the live
     * data branch or the failure callback turns it back on.
     */
    @Override
    public void onRefresh() {
        TabUIManager.defaultEnabled = false;
        HomeKingkongExposureManager.getInstance().setPullRefresh(true);
        requestHomeDataWithUt(TriggerType.PullRefresh);
    }

    /**
     * The first resume only marks auto refresh inactive; later ones run resumeAction. onTabResume
     * then handles the current tab, and mHasPaused is cleared last, so code called during this
     * resume still sees the page as paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mAttached) {
            mAttached = true;
            HomeAutoRefreshManagerV2.INSTANCE.markInactive(false);
        } else {
            resumeAction();
        }

        if (mUiManager != null) {
            onTabResume(mUiManager.getCurrentPosition());
        }

        if (!mHasEnter && getActivity() != null) {
            mHasEnter = true;
            if (mUiManager != null) {
                ExposureUtils.clearIgnoreTagForExposureView(mUiManager.rootLayout);
            }
        }

        HomeGlobalDataZone.apply(getActivity());
        mHasPaused = false;

        UniApi.getLogger().d(TAG, "onResume");
    }

    /**
     * Hands the second-level tab switch to the tab manager, passing this fragment, then resumes
     * video after the content changes.
     */
    public void onSecondTabSelected(int guessChildIndex, int guessItemRef, String freshBlockId) {
        mGYLTabManager.updateSubTab(mContainerEngine,mUIHelper,mHomeGuessModel,mGuessTabIndex, guessChildIndex, guessItemRef, freshBlockId, this);

        detectVideoPlayResume(mHandler);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Resumes video 300 ms later, after the list has had time to lay out new content.
     */
    private void detectVideoPlayResume(Handler handler) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DXVideoViewManager.getInstance().resume(getContext());
            }
        }, 300);
    }

    @Override
    public String getPageSpmCnt() {
        return "181.43989875.0.0";
    }

    @Override
    public String getPageUrl() {
        return "page://home_main_tab";
    }

    @Override
    public boolean isShowBottomView() {
        return true;
    }

    /**
     * Ignored while a refresh is running. On another tab, it tracks the click and switches to the
     * recommend tab. On the recommend tab, it tracks a scroll_to_top click when the guess tab bar
     * is past the top, otherwise a scroll_to_gul click.
     */
    @Override
    public void onTabReselected() {
        if (!mUiManager.refreshController.isRefreshIdle()) {
            return;
        }
        try {
            if (TabUIManager.getInstance().getCurrentTab() != TabUIManager.recommendTabIndex) {
                String spmC = "switch_to_rec";
                String spmD = "181.9476855.zenvelix_head." + spmC;
               HomeTrackHelper.trackClick(mUiManager.rootLayout, spmC, spmD, null);
                mUiManager.titleBar.mTabSwitchBarLayout.manualSelectTab(TabUIManager.recommendTabIndex, false);
            } else {
                String spmC;
                if (JimHomeTabBarIconManager.isRecGylTabOverTop(mContainerEngine)) {
                    spmC = "scroll_to_top";
                    HomeTinyEventBus.TinyEvent tinyEvent = new HomeTinyEventBus.TinyEvent();
                    tinyEvent.name = "update_rec_tab_scroll_to_top";
                } else {
                    spmC = "scroll_to_gul";
                    HomeTinyEventBus.TinyEvent tinyEvent = new HomeTinyEventBus.TinyEvent();
                    tinyEvent.name = "update_rec_tab_scroll_to_gyl";
                }
                String spmD = "181.9476855.zenvelix_head." + spmC;
               HomeTrackHelper.trackClick(mUiManager.rootLayout, spmC, spmD, null);
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().e(TAG, throwable);
        }
    }

    /**
     * Applies or clears the gray filter on selection changes only when the server enabled gray
     * mode.
     */
    @Override
    public void onTabSelected() {
        if (mNeedGrayPage) {
            mColorFilterManager.applyGrayFilter(getActivity());
        }
    }

    @Override
    public void onTabUnselected() {
        if (mNeedGrayPage) {
            mColorFilterManager.clearGrayFilter(getActivity());
        }
    }

    @Override
    public boolean isTabFragmentAsPage() {
        return true;
    }

    @Override
    public boolean skipTrack() {
        return true;
    }

    @Override
    public void onThemeUpdate() {
    }

    /**
     * Wires the first trip_home_banner bound after each data load to the root layout, banner
     * listener and banner controller, then sets mHasSetBannerListener to ignore further binds.
     * arg1[0] goes through String.valueOf, so a null event argument becomes "null" and never
     * matches.
     */
    @Override
    public void onViewBindDataFinished(DXEvent arg0, Object[] arg1, DXRuntimeContext arg2) {
        if (!mHasSetBannerListener) {
            if ("trip_home_banner".equals(String.valueOf(arg1[0])) && arg2.getNativeView() instanceof HorizontalCarouselLayout) {
                mHomeBanner = ((HorizontalCarouselLayout) arg2.getNativeView());
                mHomeBanner.clearOnPageChangeListeners();
                mUiManager.rootLayout.setHomeBannerLayout(mHomeBanner);
                mBannerBusiness.bindBanner(mHomeBanner);
                mHomeBannerController.setBannerLayout(mHomeBanner);

                // The banner's small-mode offset is written into the template data under
                // BANNER_HEIGHT_OFFSET_KEY so the template can read it.
                arg2.getData().put("BANNER_HEIGHT_OFFSET_KEY", mHomeBanner.getSmallModeOffset());
                mHomeBanner.needResetData(true);
                mHasSetBannerListener = true;

                // Until the splash top view is ready, the preloaded first-screen banner image is
                // shown as a shade layer, and its URL is then cleared so it is used once.
                if (!SplashTopViewManager.getInstance().isTopViewReady()) {
                    mHomeBanner.setShadeLayer(HomePreloadFirstScreenManager.getInstance().getBannerUrl());
                    HomePreloadFirstScreenManager.getInstance().resetBannerUrl(null);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Receivers are registered once the view exists and removed in onDestroy.
        mReceiverHelper = new HomeNewReceiverHelper(mAct, this);
        mReceiverHelper.registerReceivers();

        ThemeManager.getInstance().registerChangeCallback(this);
    }

    /**
     * Every reload goes out as request kind 2 with the given trigger and the shared callback, and
     * the trigger name is tracked as a home_request event.
     */
    public void requestHomeDataWithUt(TriggerType type) {
        UniApi.getLogger().d(TAG, "requestHomeDataWithUt: " + type.name());
        HomeDataCenter.request(2, type, getContext(), null, mHomeRequestCallback);
        JimHomeDiyEventUtils.trackDiyMessage("home_request", type.name());
    }


    /**
     * Shown only while the page is resumed and the recommend tab is current, and only after the
     * guide manager has been created by the first live load.
     */
    public void showGuessToast(JSONObject common) {
        if (mHasPaused
                || TabUIManager.getInstance().getCurrentTab() != TabUIManager.recommendTabIndex) {
            // only shown while the recommend tab is visible
            return;
        }
        JSONObject guessToast = HomeCommonDataUtils.getGuessItemToast(common);
        if (guessToast != null) {
            if (mGulGuideManager != null) {
                mGulGuideManager.showGuide(guessToast);
            }
        }
    }

    private void requestSplashData() {
    }

    /**
     * Shared by the cache, live and trigger-based requests. A failure re-enables
     * TabUIManager.defaultEnabled, closes the dialog and stops the refresh spinner; success marks
     * the request end for the H5 poplayer when it is enabled, then renders the data.
     */
    private HomeDataCenterCallBack<JimHomePageModel> mHomeRequestCallback = new HomeDataCenterCallBack() {
        @Override
        public void onFailed(int code, String msg) {
            TabUIManager.defaultEnabled = true;
            if (mUIHelper != null) {
                mUIHelper.dismissDialog();
            }
            mUiManager.refreshLayout.setRefreshing(false);
        }

        @Override
        public void onFinish(Object data) {
            if (HomeH5PoplayerHelper.enabled) {
                HomeH5PoplayerHelper.getInstance().markMtopEnd();
            }
            handleHomePageData((JimHomePageModel) data);
        }
    };
}
