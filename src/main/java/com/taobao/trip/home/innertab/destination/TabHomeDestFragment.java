/*
 * Shows a destination tab inside a home page: a full page of data comes from the cache in
 * onViewCreated or from DestRefreshManagerV2 in onResume and refresh, and handleTabData renders
 * it. handleTabData also builds mGuessModel for the guess-like list, stamps mUniqueRequestKey and
 * themes the title bar, refresh header and search hints. Later pages come through onLoadMore,
 * which requests one page for the current mGuessTabIndex and passes it to handleGulDataNew to
 * insert into the container engine. Tab changes arrive from TabUIManager and from two tiny-bus
 * events registered in onCreate, all sharing mGuessModel, mGuessTabIndex and mGYLTabManager.
 * onCreate must create the engine before onCreateView attaches its content view.
 */
package com.taobao.trip.home.innertab.destination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerEngineConfig;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.android.dxcontainer.life.EngineMainLoadMoreListener;
import com.taobao.android.dxcontainer.loadmore.IDXContainerLoadMoreController;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.home.dinamicx.jim.HomePageRootLayout;
import com.taobao.trip.home.dinamicx.jim.JimHomeTabBarIconManager;
import com.taobao.trip.home.dinamicx.jim.TabDestPageRootLayout;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeGlobalDataZone;
import com.taobao.trip.home.dinamicx.jim.dxlayout.HomeDXScrollLayout;
import com.taobao.trip.home.dinamicx.jim.event.HomeFindCallBack;
import com.taobao.trip.home.dinamicx.jim.guesslike.GYLTabManager;
import com.taobao.trip.home.dinamicx.jim.guesslike.JimGuessLikeLoadMoreText;
import com.taobao.trip.home.dinamicx.jim.guesslike.dislike.JimGuessDislikeProvider;
import com.taobao.trip.home.dinamicx.jim.uicontrol.HomeRefreshController;
import com.taobao.trip.home.dinamicx.jim.uicontrol.HomeTitleBarStyleController;
import com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus.HomeTinyEventBus;
import com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus.HomeTinyRunnable;
import com.taobao.trip.home.dinamicx.jim.utils.HomeDXCHelper;
import com.taobao.trip.home.dinamicx.jim.utils.HomeDxRegisterUtils;
import com.taobao.trip.home.dinamicx.jim.utils.HomeRecycleViewCanScrollUtil;
import com.taobao.trip.home.dinamicx.jim.widgets.DXZenvelixIndicatorLayout2024WidgetNode;
import com.taobao.trip.home.dinamicx.model.HomeGuessModel;
import com.taobao.trip.home.dinamicx.model.HomeMoreDataRequestModel;
import com.taobao.trip.home.dinamicx.utils.HomeCommonDataUtils;
import com.taobao.trip.home.innertab.HomeTabInterface;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.innertab.destination.data.DestDataCallBack;
import com.taobao.trip.home.innertab.destination.data.DestLoadMoreDataImplWork;
import com.taobao.trip.home.innertab.destination.data.DestTabPageModel;
import com.taobao.trip.home.innertab.destination.groupchat.GroupChatListAnimatorManager;
import com.taobao.trip.home.innertab.destination.gyl.DestTabGULDataUtils;
import com.taobao.trip.home.innertab.destination.model.DestIdModel;
import com.taobao.trip.home.innertab.destination.network.DestRefreshManagerV2;
import com.taobao.trip.home.innertab.destination.network.DestRequestManager;
import com.taobao.trip.home.innertab.destination.utils.DestCommonDataUtils;
import com.taobao.trip.home.innertab.sharedata.DestTabIdHelper;
import com.taobao.trip.home.ut.PageNameGeter;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.view.bottomoverlay.HomeBottomOverLay;
import com.taobao.trip.home.view.refreshlayout.BaseRefreshHeaderState;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomeMultiFloorRefreshHeader;
import com.taobao.trip.home.view.refreshlayout.ZenvelixHomePageRefreshLayout;
import com.taobao.trip.home.view.searchbar.SingleSearchBarLayout;
import com.taobao.trip.multimedia.dinamicx.DXVideoViewManager;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.tracker.page.TrackSkip;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.util.H5Utils;

import java.util.HashMap;
import java.util.List;

import app.util.QuadConcat;
import app.util.StringBuilderFactory2;
import app.util.ReverseListIndexer;
import app.util.DebugLogWithLogger;

/**
 * Besides being a fragment, it is the engine's pre-load-more listener, a tab-selection listener
 * for TabUIManager and the refresh listener used by the shared pull-refresh controller.
 */
public class TabHomeDestFragment extends TripBaseFragment implements EngineMainLoadMoreListener, HomeFindCallBack.IBindCallBack,TrackSkip , TrackUrlParams, TabUIManager.TabSelectedListener, HomeRefreshController.RefreshListener, HomeTabInterface {
    public static final String TAG = "TabHomeDest_TAG";
    Context mContext;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whatever thread
     * posts them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private UIHelper mUIHelper;
    private HomeGuessModel mGuessModel;
    private TabDestPageRootLayout mRootView;
    private FrameLayout mDestTabBg;
    /**
     * Set only by showLoading and cleared only by closeRefreshUI, so the dialog opened there is
     * dismissed once and repeated opens do not stack.
     */
    private boolean mShowLoading = false;
    /**
     * True between onResume or onActivityResult and the next onPause.
     */
    private boolean mPageResume = false;
    private boolean mUseCaheModel = false;
    ViewGroup mDxContentView;
    private DXContainerEngine mDXContainerEngine;
    ZenvelixHomeMultiFloorRefreshHeader mRefreshHeader;
    /**
     * Bottom Y of the multi-floor refresh header, used as the content view's top margin; it stays
     * 0 when the header is of another type.
     */
    int mDxPaddingTop = 0;
    private FrameLayout mFrameLayout;
    // 目的地下单独用的searchbar
    private SingleSearchBarLayout mSingleSearchBarLayout;
    /**
     * Index into mGuessModel.requestModels of the top-level guess tab now shown; it is set from
     * selectedIndex in handleTabData and from the first-tab bus event.
     */
    private int mGuessTabIndex = 0; // 默认是0
    /**
     * Holds the per-tab guess-like models, so a tab shown again can be rebuilt without a request;
     * handleTabData clears it on every full page.
     */
    private final GYLTabManager mGYLTabManager = new GYLTabManager("mdd");
    private final HomeTitleBarStyleController mTitleBarStyleController ;
    // 下拉刷新
    private HomeRefreshController mRefreshController;
    public ZenvelixHomePageRefreshLayout mRefreshLayout;
    private HomeBottomOverLay mBottomOverLay;

    /**
     * System.nanoTime stamp of the latest full page; request models built from that page carry it.
     * For example, a page-2 reply built under key 500 that arrives after a refresh set the key to
     * 900 is discarded in handleGulDataNew.
     */
    private long mUniqueRequestKey;

    /**
     * Stores collaborators owned by the host and creates none of them; onCreateView and
     * handleTabData read mRefreshLayout and mTitleBarStyleController without null checks.
     */
    public TabHomeDestFragment(HomeRefreshController mRefreshController, ZenvelixHomePageRefreshLayout mRefreshLayout,HomeTitleBarStyleController mTitleBarStyleController,HomeBottomOverLay mBottomOverLay) {
        this.mRefreshLayout = mRefreshLayout;
        this.mTitleBarStyleController = mTitleBarStyleController;
        this.mBottomOverLay = mBottomOverLay;
        this.mRefreshController = mRefreshController;

    }

    /**
     * Called on both success and failure of a refresh: the spinner is always stopped, but the
     * dialog is dismissed only if showLoading opened it.
     */
    private void closeRefreshUI() {
        mRefreshLayout.setRefreshing(false);
        if (mShowLoading) {
            mShowLoading = false;
            mUIHelper.dismissDialog();
        }
    }

    /**
     * Resumes video playback 300 ms later on the main looper; each call posts its own runnable, so
     * calls in quick succession each trigger a resume.
     */
    private void detectVideoPlayResume() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DXVideoViewManager.getInstance().resume(getContext());
            }
        }, 300);
    }

    /**
     * Inserts one guess-like page into the engine and sets the load-more controller state.
     * subTabIndex is -1 for a top-level tab; a null model, null children or an empty page gives
     * state 3. The first page goes in whole through mGYLTabManager. Later pages append the
     * children of the selected root model after the matching live model. Successful inserts give 2
     * when the list is marked ended and 0 otherwise.
     */
    private void handleGulDataNew(DestTabPageModel model, HomeMoreDataRequestModel requestModel, int tabIndex, int subTabIndex, @Nullable IDXContainerLoadMoreController controller) {
        if (model == null || model.dataModel == null || model.dataModel.getChildren() == null || requestModel == null) {
            if (controller != null) {
                controller.setState(3);
            }
            return;
        }
        // Computed before the empty check but only used once the page is known to carry children.
        boolean isListEnd = DestCommonDataUtils.isListEnd(model.dataModel);
        if (model.dataModel.getChildren().isEmpty()){
            if (controller != null) {
                controller.setState(3);
            }
            return;
        }
        // Responses built for an older first-screen load carry a different key and are dropped
        // here, before any sub-tab request models are stored.
        if (mUniqueRequestKey != requestModel.getUniqueRequestKey()) {
            UniApi.getLogger().w(TAG, "猜你喜欢数据与首屏数据不匹配,数据被丢弃");
            return;
        }
        // Only the first page of a top-level tab carries the second-level tab list; it is stored
        // at tabIndex with the current key, and a null list keeps the one stored before.
        if (requestModel.getPageNo() == 1 && subTabIndex == -1) {
            List<HomeMoreDataRequestModel> list = DestCommonDataUtils.buildSecondGuessList(model.dataModel, mUniqueRequestKey);
            if (list != null) {
                mGuessModel.subModelLists.set(tabIndex, list);
            }
        }
        List<DXContainerModel> children = model.dataModel.getChildren();
        DXContainerModel rootModel = null;
        if (children != null && children.size() > 0) {
            // The root model is taken from the end of the children list by ReverseListIndexer; its
            // children are the items shown, and a root without children is treated as a page with
            // no items.
            rootModel = ReverseListIndexer.getReverseElement(children, 1);
            if (rootModel != null && rootModel.getChildren() != null && rootModel.getChildren().size() != 0) {
                UniApi.getLogger().d("HomeGYL", StringBuilderFactory2.newBuilder("首猜渲染页：").append(requestModel.getPageNo()).append("| tabIndex(start 0)=").append(tabIndex).toString());
                // On page 1 the whole page model goes through mGYLTabManager; the last argument is
                // true only when the request is for a second-level tab.
                if (requestModel.getPageNo() == 1) {// 首次请求
                    DXContainerModel childModel = model.dataModel;
                    if (subTabIndex == -1) {
                        mGYLTabManager.appendGuessItems(mDXContainerEngine,childModel,tabIndex,subTabIndex,false);
                    } else {
                        mGYLTabManager.appendGuessItems(mDXContainerEngine,childModel,tabIndex,subTabIndex,true);
                    }
                    // addNum runs only after items are in the engine; a failed insert below skips
                    // it, so the request model is left as it was.
                    requestModel.addNum();
                    if (isListEnd) {
                        if (controller != null) {
                            controller.setState(2);
                        }
                    }else{
                        if (controller != null) {
                            controller.setState(0);
                        }
                    }
                } else {// append模式
                    // The live model is looked up by the id of the reply's root, and new children
                    // go at its current end. For example, with 20 items already shown, the insert
                    // position is 20.
                    String parentId = rootModel.getId();
                    DXContainerModel insertParentModel = mDXContainerEngine.getDXCModelByID(parentId);
                    int position = insertParentModel.getChildren().size();
                    if (mDXContainerEngine.insert(rootModel.getChildren(),position,insertParentModel)) {
                        requestModel.addNum();
                        if (isListEnd){
                            if (controller != null) {
                                controller.setState(2);
                            }
                        }else{
                            if (controller != null) {
                                controller.setState(0);
                            }
                        }
                    } else
                    {
                        if (controller != null) {
                            controller.setState(2);
                        }
                    }
                }
            } else {
                // The root had no items: state 2 if the list is marked ended, else state 3.
                if (isListEnd) {
                    if (controller != null) {
                        controller.setState(2);
                    }
                }else{
                    if (controller != null) {
                        controller.setState(3);
                    }
                }
            }
        }
    }
    // 处理数据+渲染
    private void handleTabData(DestTabPageModel model, boolean isCacheData) {

        if (model == null) {
            return;
        }
        mUniqueRequestKey = System.nanoTime();
        mGYLTabManager.clear();
        UniApi.getTracker().refreshExposureData();
        // When this returns null, onLoadMore returns at once and preloadDefaultTabGYLData sets the
        // controller to state 2.
        mGuessModel = DestCommonDataUtils.buildGuessModel(model.dataModel, mUniqueRequestKey);
        if (mGuessModel != null) {
            // 更新目前selectTab
            mGuessTabIndex = mGuessModel.selectedIndex;
            mDXContainerEngine.setDefaultSelectedTab(mGuessTabIndex );
            DestTabGULDataUtils.fillRootModels(model.dataModel, mGuessModel.displayModels.size(), mGYLTabManager);
            // With a single guess tab, the first-level tab strip is cut from the model and the tab
            // height is set to 0; this happens before initData below, so the engine never renders
            // the strip.
            if (mGuessModel.displayModels.size() == 1) {
                DXContainerModel firstGulSubModel = DestCommonDataUtils.findModelById(model.dataModel, "s_share_guessyoulike_home_mdd_tab_gul_tab_2024");
                if (firstGulSubModel != null){
                    firstGulSubModel.removeFromParent();
                    mDXContainerEngine.setTabHeight(0);
                }
            }
        }

        // 公参处理
        JSONObject common = DestCommonDataUtils.getGlobalFpt(model.common);
        HomeGlobalDataZone.updateDestTabCommon(getActivity(), common, isCacheData);
        HomeTrackHelper.setCommonArgs(common);
        if (TabUIManager.mddTabIndex == TabUIManager.getInstance().getCurrentTab()) {
            HomeGlobalDataZone.applyDestTabCommon(getActivity());
        }
        mDXContainerEngine.initData(model.dataModel);

        JSONObject themeConfig = DestCommonDataUtils.getTopBackgroundData(model.common);
        if (mTitleBarStyleController != null) {
            try {
                // The deep and light icons each fall back to the plain icon; when the common block
                // is absent, null is passed for both.
                JSONObject dataCenterCommon = HomeCommonDataUtils.getFirstJsonObject(model.common, "s_vertical_tripmdd_home_inner_tab_common");
                if (dataCenterCommon != null) {
                    String icon = dataCenterCommon.getString("icon");
                    String iconDeep = dataCenterCommon.getString("prefixIconDeepUrl");
                    String iconLight = dataCenterCommon.getString("prefixIconLightUrl");
                    if (TextUtils.isEmpty(iconDeep)) {
                        iconDeep = icon;
                    }
                    if (TextUtils.isEmpty(iconLight)) {
                        iconLight = icon;
                    }
                    mTitleBarStyleController.titleBar.mTabSwitchBarLayout.updateDestTabIcon(iconDeep, iconLight);
                } else {
                    mTitleBarStyleController.titleBar.mTabSwitchBarLayout.updateDestTabIcon(null, null);
                }
            } catch (Exception ex) {
                UniApi.getLogger().e(TAG, "setDestTabIcon error", ex);
            }

            // The header theme is always set from the new data; the title-bar style and refresh
            // background change only while this tab is shown.
            ZenvelixHomeMultiFloorRefreshHeader refreshHeader = mTitleBarStyleController.refreshHeader;
            if (refreshHeader != null) {
                refreshHeader.initDestTabTheme(themeConfig, isCacheData);
                if (TabUIManager.getInstance().getCurrentTab() == TabUIManager.mddTabIndex) {
                    mTitleBarStyleController.setMddStyle(themeConfig);
                    if (mRefreshController != null) {
                        mRefreshController.setBackgroundView(getListView());
                        // When the header is already in the floor-end state, the travel-card style
                        // is applied at once with the value 100.
                        if (mTitleBarStyleController.refreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END) {
                            mRefreshController.applyTravelCardStyle(100);
                        }
                    }
                }
            }

        }

        try {
            JSONArray mddHintsArray = null;
            // Hints start from the recommend tab's loop data, copied into a separate array; any
            // exception here is logged and leaves the hints as they were.
            JSONArray hintsArray = mRefreshHeader.mSearchBarContainer[TabUIManager.recommendTabIndex].mHintLoopView.getData();
            if (hintsArray != null) {
                mddHintsArray = (JSONArray) hintsArray.clone();
            }
            mRefreshHeader.mSearchBarContainer[TabUIManager.mddTabIndex].setDestTabHints(model.common, mddHintsArray);
        } catch (Exception ex) {
            UniApi.getLogger().e(TAG, "setDestTabHints error", ex);
        }

        // Cached data skips this block: no floating AI data, no scroll reset, no video resume and
        // no guess-like preload. Only fresh network data starts paging.
        if (!isCacheData) {
            if (mBottomOverLay != null) {
                mBottomOverLay.setAIAskDestTabData(HomeCommonDataUtils.getFirstJsonObject(model.common, "s_vertical_tripmdd_home_inner_ai_ask_float"));
            }
            if (TabUIManager.getInstance().getCurrentTab() == TabUIManager.mddTabIndex) {
                // The list is scrolled to its top padding, then 200 ms later a scroll callback is
                // replayed with the content view as both arguments and -1 as the last value, so
                // the root view's listener sees the reset position.
                mDXContainerEngine.scrollToTop(((RecyclerView) mDXContainerEngine.getContentView()).getPaddingTop());
                // new Handler() binds to the calling thread's looper, so handleTabData must run on
                // a looper thread or this line throws.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRootView != null && mRootView.mOnScrolledListener != null) {
                            mRootView.mOnScrolledListener.onScrolled2((RecyclerView) mDXContainerEngine.getContentView(), (RecyclerView) mDXContainerEngine.getContentView(), null, null, -1);
                        }
                    }
                }, 200);
            }
            detectVideoPlayResume();
            preloadDefaultTabGYLData();
        }

        // The background is colored and hidden here; onScroll4GYLContentBg shows it again on the
        // next scroll-state change.
        mDestTabBg.setBackgroundColor(JimHomeTabBarIconManager.getInstance().defaultIconColor);
        mDestTabBg.setVisibility(View.INVISIBLE);
    }

    /**
     * Registers layouts, renderers, events, a widget, the dislike provider and the wrapper before
     * any data is loaded. It needs mRootView, so it runs in onCreateView after the root exists.
     * Setting this fragment as the pre-load-more listener is what makes the engine call
     * onLoadMore.
     */
    private void initDXCPlugins() {
        // 纵向滚动
        mDXContainerEngine.registerLayout("container-scroll", new HomeDXScrollLayout());
        // 初始化渲染
        HomeDxRegisterUtils.registerRendersAndEvents(mDXContainerEngine, this);
        mDXContainerEngine.registerDXWidget(5647065971774452574L,new DXZenvelixIndicatorLayout2024WidgetNode.Builder());
        new JimGuessDislikeProvider().attachEngine(mDXContainerEngine);
        mDXContainerEngine.setContainerWrapper(mRootView);
        mDXContainerEngine.setPreLoadMoreListener(this);
    }

    private void initViewLifeListener() {
        mRootView.setOnScrollStateListener(new HomePageRootLayout.OnScrollStateListener() {

            @Override
            public void onScrollStateAdjusted(ViewGroup viewGroup, ViewGroup viewGroup1, int i, int i1) {
                DXVideoViewManager.getInstance().onScrollStateChanged(getContext(), i);
                if (mBottomOverLay != null) {
                    mBottomOverLay.onScroll(i);
                }
                onScroll4GYLContentBg();
            }
        });
    }

    /**
     * The top margin is 0 once the guess-like tab strip has scrolled over the top and themeStatus
     * otherwise, the same value onCreateView starts with; exceptions are logged and the background
     * keeps its old state.
     */
    private void onScroll4GYLContentBg() {
        try {
            boolean isOverTop = JimHomeTabBarIconManager.isMddGylTabOverTop(mDXContainerEngine);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDestTabBg.getLayoutParams();
            if (isOverTop) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = mTitleBarStyleController.themeStatus;
            }
            mDestTabBg.setLayoutParams(layoutParams);
            mDestTabBg.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            UniApi.getLogger().e(TAG, "setGYLBg error");
        }

    }

    /**
     * Runs only while this tab is shown. It fetches the selected tab's first page when its request
     * model is still at page 1, so pages already loaded are not fetched again. Without a guess
     * model or with an out-of-range index, the controller is set to state 2.
     */
    private void preloadDefaultTabGYLData() {
        if (TabUIManager.mddTabIndex != TabUIManager.getInstance().getCurrentTab()) {
            return;
        }
        if (mGuessModel != null && mGuessModel.selectedIndex >= 0 && mGuessModel.selectedIndex < mGuessModel.requestModels.size()) {
            HomeMoreDataRequestModel requestModel = mGuessModel.requestModels.get(mGuessModel.selectedIndex);
            if (requestModel != null && requestModel.getPageNo() == 1) {
                onLoadMore(HomeDXCHelper.getInstance().getLoadMoreController(mDXContainerEngine));
            }
        } else {
            IDXContainerLoadMoreController controller = HomeDXCHelper.getInstance().getLoadMoreController(mDXContainerEngine);
            if (controller != null) {
                controller.setState(2);
            }
        }
    }

    /**
     * Does nothing on other tabs, so a refresh started while hidden shows no dialog.
     */
    private void showLoading() {
        if (TabUIManager.getInstance().getCurrentTab() != TabUIManager.mddTabIndex) {
            return;
        }
        if (!mShowLoading) {
            mShowLoading = true;
            mUIHelper.showLoadingDialog();
        }
    }

    /**
     * Leaving for another tab only tells the group-chat animator. On entry, the choose-city
     * request fires only when the stored source was already "tab" before being set to "tab" here.
     * For example, the first entry after an action with another source skips the request, and each
     * later entry sends it.
     */
    @Override
    public void actionTabSelected(int lastIndex, int tabIndex) {
        if (tabIndex != TabUIManager.mddTabIndex) {
            GroupChatListAnimatorManager.getInstance().onDestTabUnselected();
            return;
        }
        UniApi.getLogger().d(TAG, "actionTabSelected");
        if ("tab".equals(DestTabIdHelper.getInstance().getDestIdModel().source)) {
            DestRequestManager.getInstance().requestChooseCityNet("user_enter_mdd");
        }
        DestTabIdHelper.getInstance().getDestIdModel().source = "tab";
        // 公参更新
        HomeGlobalDataZone.applyDestTabCommon(getActivity());
        preloadDefaultTabGYLData();
        GroupChatListAnimatorManager.getInstance().onDestTabSelected();
    }

    /**
     * Turning off change animations makes updated items redraw in place instead of cross-fading.
     * Any Throwable is swallowed, so an animator that is not a SimpleItemAnimator leaves the list
     * as it is.
     */
    public void closeDefaultAnimator(RecyclerView rv) {
        try {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) rv.getItemAnimator();
            if (simpleItemAnimator != null) {
                //默认移除动画
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns null before onCreate has created the engine.
     */
    @Override
    public View getListView() {
        if (mDXContainerEngine == null) {
            return null;
        }
        return mDXContainerEngine.getContentView();
    }

    @Override
    public String getPageName() {
        return StringBuilderFactory2.newBuilder("Page_").append(PageNameGeter.getPageName()).toString();
    }

    /**
     * Does nothing when the same bar is already in mFrameLayout, and a null argument keeps the
     * current bar. A view can have only one parent, so the new bar is first detached from any
     * other parent; addView would throw otherwise. Before onCreateView the bar is only stored, not
     * added.
     */
    public void injectDestTabView(@Nullable SingleSearchBarLayout singleSearchBarLayout) {
        if (singleSearchBarLayout == mSingleSearchBarLayout && mSingleSearchBarLayout != null && mSingleSearchBarLayout.getParent() == mFrameLayout) {
            return;
        }
        if (singleSearchBarLayout != null) {
            if (mFrameLayout != null) {
                mFrameLayout.removeView(mSingleSearchBarLayout);
                if (singleSearchBarLayout.getParent() != null) {
                    //如果已经添加过父视图了，就从父视图移除自身
                    ((ViewGroup) singleSearchBarLayout.getParent()).removeView(singleSearchBarLayout);
                }
                mFrameLayout.addView(singleSearchBarLayout);
            }
            mSingleSearchBarLayout = singleSearchBarLayout;
        }
    }

    /**
     * False when there is no list view yet or it is not a RecyclerView.
     */
    @Override
    public boolean isChildScrollToTop() {
        boolean top = false;
        View view = getListView();
        if (view instanceof RecyclerView) {
            top = HomeRecycleViewCanScrollUtil.isScrolledToTop((RecyclerView) view);
        }
        return top;
    }

    /**
     * Request code 2100 matches the chooser opened in onTabReselected. A city choice needs both
     * destId and destName to be non-empty; otherwise a "travel" subType is handled with a default
     * name. Values go through String.valueOf, so numeric ids are accepted. Each accepted choice
     * updates the tab name and starts a full refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPageResume = true;
        try {
            if (requestCode == 2100) {
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null || !bundle.containsKey("backdata")) {
                    return;
                }
                try {
                    HashMap dataMap = (HashMap) bundle.getSerializable("backdata");
                    if (dataMap == null) {
                        //如果为空，那么表示没有发生选择。
                        return;
                    }
                    String destId = null;
                    String destName = null;
                    if (dataMap.get("destId") != null) {
                        destId = String.valueOf(dataMap.get("destId"));
                    }
                    if (dataMap.get("destName") != null) {
                        destName = String.valueOf(dataMap.get("destName"));
                    }

                    if (!TextUtils.isEmpty(destId) && !TextUtils.isEmpty(destName)) {
                        // 发生了城市选择
                        DestIdModel model = new DestIdModel();
                        model.actionType = "city";
                        model.source = "tab";
                        model.destCode = destId;
                        model.destName = destName;
                        mTitleBarStyleController.titleBar.mTabSwitchBarLayout.updateDestTabName(model);
                        refresh("choose city");
                    } else if (dataMap.get("subType") != null && "travel".equals(String.valueOf(dataMap.get("subType")))) {
                        // 发生了去旅行，需要单独处理
                        DestIdModel model = new DestIdModel();
                        model.actionType = "travel";
                        model.source = "tab";
                        model.destName = TextUtils.isEmpty(destName) ? "去旅行" : destName;
                        mTitleBarStyleController.titleBar.mTabSwitchBarLayout.updateDestTabName(model);
                        refresh("choose travel");
                    }
                } catch (Exception ex) {
                    UniApi.getLogger().e(TAG, ex);
                }
            }
        } catch (Exception ex) {
            UniApi.getLogger().e(TAG, "onActivityResult", ex);
        }
    }

    /**
     * The engine must exist before onCreateView adds its content view. The TabUIManager listener
     * registered here is removed in onDestroy, and the two bus handlers drive guess-tab switches.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        UniApi.getLogger().d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mUIHelper = new UIHelper(getActivity());
        DXContainerEngineConfig.Builder configBuilter = new DXContainerEngineConfig.Builder("homepage")
                .withEnableDXCRootView(true)
                .withIDXCLoadMoreStateText(new JimGuessLikeLoadMoreText());
        mDXContainerEngine = new DXContainerEngine(mContext, configBuilter.build());

        // 注册 tab 被选中事件
        TabUIManager.getInstance().registerListener(this);
        // 注册tiny bus
        HomeTinyEventBus.getInstance().register("mdd_tab_gyl_first_tab", new HomeTinyRunnable() {
            public void run(Object data) {
                if (data instanceof JSONObject) {
                    try {
                        JSONObject extra = (JSONObject) data;
                        // getInteger returns an Integer, so a missing key makes the unboxing
                        // throw, and the catch below logs it.
                        int gylTabIndex = extra.getInteger("firstTabIndex");
                        mGuessTabIndex = gylTabIndex;
                        // Needs mGuessModel from handleTabData; any exception in this handler is
                        // logged by the catch.
                        int subIndex = mGuessModel.findModelIndex(gylTabIndex);
                        // 发生了tab切换
                        DXContainerModel rootContainerModel = mGYLTabManager.buildTabModel(gylTabIndex,subIndex);
                        // When mGYLTabManager has no items for this tab, a loading dialog is shown
                        // and the first page is requested; onLoadMore's callbacks dismiss it. When
                        // items exist, they are re-added without a request and the controller is
                        // set to 0.
                        if (rootContainerModel == null || rootContainerModel.getChildren() == null || rootContainerModel.getChildren().size() <= 0) {
                            if (mUIHelper != null) {
                                mUIHelper.showLoadingDialog();
                            }
                            IDXContainerLoadMoreController controller = HomeDXCHelper.getInstance().getLoadMoreController(mDXContainerEngine);
                            onLoadMore(controller);
                        } else {
                            mGYLTabManager.appendGuessItems(mDXContainerEngine,rootContainerModel,mGuessTabIndex,subIndex,false);
                            IDXContainerLoadMoreController controller = HomeDXCHelper.getInstance().getLoadMoreController(mDXContainerEngine);
                            if (controller != null) {
                                controller.setState(0);
                            }
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().e(TAG, e);
                    }
                }
            }
        });
        // Passes the event's second-level tab index and content offset on; any exception in
        // parsing or handling is dropped silently.
        HomeTinyEventBus.getInstance().register("mdd_tab_gyl_second_tab", new HomeTinyRunnable() {
            public void run(Object data) {
                if (data instanceof JSONObject) {
                    try {
                        JSONObject extra = (JSONObject) data;
                        int firstTabIndex = extra.getInteger("secondTabIndex");
                        int contentOffset = extra.getInteger("contentOffset");
                        onSecondTabSelected(firstTabIndex,contentOffset);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * The background is added to mFrameLayout before the root layout, so it draws beneath the
     * list; the search bar is injected afterwards and draws on top. The content view sits inside
     * the root with a top margin of mDxPaddingTop and zero padding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UniApi.getLogger().d(TAG, "onCreateView");
        mFrameLayout = new FrameLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameLayout.setLayoutParams(layoutParams);
        mRootView = new TabDestPageRootLayout(getContext());
        mRootView.setOnScrolledListener(mTitleBarStyleController);
        // header
        BaseRefreshHeaderState refreshHeader = mRefreshLayout.getRefreshHeader();
        // mRefreshHeader is set only for this header type, and injectDestTabView below
        // dereferences it without a check. The refresh layout must therefore supply a
        // ZenvelixHomeMultiFloorRefreshHeader.
        if (refreshHeader instanceof ZenvelixHomeMultiFloorRefreshHeader) {
            mRefreshHeader = (ZenvelixHomeMultiFloorRefreshHeader) refreshHeader;
            mDxPaddingTop = mRefreshHeader.getRefreshHeadBottomY();
        }
        // bg
        mDestTabBg = new FrameLayout(mContext);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bgParams.topMargin = mTitleBarStyleController.themeStatus;
        mDestTabBg.setLayoutParams(bgParams);
        mFrameLayout.addView(mDestTabBg);
        // dx 容器
        mDxContentView = mDXContainerEngine.getContentView();
        FrameLayout.LayoutParams dxContainerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        dxContainerLayoutParams.topMargin = mDxPaddingTop;
        mDxContentView.setPadding(0, 0, 0, 0);
        mRootView.addView(mDxContentView, dxContainerLayoutParams);
        mFrameLayout.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 初始化searchbar contianer
        injectDestTabView(this.mRefreshHeader.getSearchBarView(TabUIManager.mddTabIndex));
        // 默认移除动画
        RecyclerView rv = (RecyclerView) mDXContainerEngine.getContentView();
        closeDefaultAnimator(rv);
        // The title-bar controller receives RecyclerView scroll events directly, besides being the
        // root view's scroll listener.
        rv.addOnScrollListener(mTitleBarStyleController);
        initDXCPlugins();
        initViewLifeListener();
        return mFrameLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TabUIManager.getInstance().unregisterListener(this);
    }

    /**
     * Sets the controller to state 1 before the busy check, so a call while a request is in flight
     * leaves state 1 and returns. isRequesting allows one request per model at a time.
     * requestTabIndex captures the tab so the callbacks can tell whether the user has switched
     * tabs.
     */
    @Override
    public void onLoadMore(IDXContainerLoadMoreController controller) {
        if (mGuessModel == null) {
            return;
        }
        HomeMoreDataRequestModel requestModel = mGuessModel.requestModels.get(mGuessTabIndex);
        if (controller != null) {
            controller.setState(1);
        }
        if (requestModel == null || requestModel.isRequesting) {
            UniApi.getLogger().w(TAG, "requestModel is null or isRequesting");
            return;
        }
        requestModel.isRequesting = true;
        final int requestTabIndex = mGuessTabIndex;
        new DestLoadMoreDataImplWork().request(mContext, requestModel, new DestDataCallBack() {
            @Override
            public void onFinish(Object data) {
                DestTabPageModel page = (DestTabPageModel) data;
                if (mUIHelper != null) {
                    mUIHelper.dismissDialog();
                }
                // requestModel.tabIndex is passed as the sub-tab index only for second-tab
                // requests. Otherwise -1 marks a top-level tab. A page for a tab the user has
                // since left is dropped; that tab asks for it again when shown.
                if (requestTabIndex == mGuessTabIndex) {
                    handleGulDataNew(page, requestModel, requestTabIndex,requestModel.isSecondTab ? requestModel.tabIndex : -1, controller);
                }
                // The busy flag is cleared after handling whether or not the page was used, so the
                // next onLoadMore for this tab can run.
                detectVideoPlayResume();
                requestModel.isRequesting = false;
            }

            @Override
            public void onFailed(int errCode, String message) {
                if (mUIHelper != null) {
                    mUIHelper.dismissDialog();
                }
                if (controller != null) {
                    controller.setState(3);
                }
                // A failed first page removes the guess-like items added for this tab, so nothing
                // empty is left in the list, unless another tab is shown by now.
                if (requestModel.getPageNo() == 1 && requestTabIndex == mGuessTabIndex) {
                    mGYLTabManager.removeGuessItems(mDXContainerEngine,requestModel.isSecondTab);
                }
                requestModel.isRequesting = false;
            }

        });

    }

    @Override
    public void onPause() {
        super.onPause();
        mPageResume = false;
        DestRefreshManagerV2.getInstance().clearCallback();
        UniApi.getLogger().d(TAG, "onPause");
    }

    @Override
    public void onRefresh() {
        UniApi.getLogger().d(TAG, "onRefresh");
        // 正常的下拉刷新
        refresh("onRefresh");
    }

    /**
     * Each resume posts refresh(true), whose result goes through handleTabData like a pull
     * refresh; no dialog is opened here, so closeRefreshUI only stops the spinner unless one was
     * already open.
     */
    @Override
    public void onResume() {
        UniApi.getLogger().d(TAG, "onResume");
        super.onResume();
        mPageResume = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DestRefreshManagerV2.getInstance().refresh(true, new DestDataCallBack() {
                    @Override
                    public void onFinish(Object data) {
                        DestTabPageModel page = (DestTabPageModel) data;
                        UniApi.getLogger().d(TAG, "prefetch refresh request finish");
                        if (page != null) {
                            handleTabData(page, page.isCache);
                        }
                        closeRefreshUI();
                    }

                    @Override
                    public void onFailed(int errCode, String message) {
                        UniApi.getLogger().e(TAG, QuadConcat.concat("prefetch refresh request failed: ", errCode, " ", message));
                        closeRefreshUI();
                    }

                });
            }
        });
    }

    /**
     * The current top-level tab index, the second-level model id and this fragment are handed to
     * mGYLTabManager, which switches the sub-tab content; video is resumed afterwards.
     */
    public void onSecondTabSelected(int secondTabIndex,int contentOffset) {
        mGYLTabManager.updateSubTab(mDXContainerEngine, mUIHelper, mGuessModel, mGuessTabIndex, secondTabIndex, contentOffset,"s_share_guessyoulike_home_mdd_tab_second_gul_tab", this);
        detectVideoPlayResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Acts only on this tab when refreshable; without network it shows a toast, otherwise it opens
     * the chooser with request code 2100 for onActivityResult.
     */
    @Override
    public void onTabReselected(int tabIndex, boolean refreshable) {
        if (tabIndex != TabUIManager.mddTabIndex || !refreshable) {
            return;
        }
        if (!H5Utils.isNetworkAvailable(this.getContext())) {
            UIHelper.showToast(getContext(), "网络错误，请稍后重试", Toast.LENGTH_SHORT);
        } else {
            UniApi.getNavigator().openPageForResult(getActivity(), DestTabIdHelper.getInstance().mddChooseUrl, null, 2100);
        }
    }

    /**
     * When the config flag is true, which is its default, the cached page is rendered at once;
     * otherwise nothing is drawn until the refresh started in onResume returns.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        UniApi.getLogger().d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        boolean ignoreMDDCache = UniApi.getConfig().getBoolean("zenvelix_home_page", "202412_dest_tab_init_get_cache", true);
        if (ignoreMDDCache) {
            DestTabPageModel page = DestRequestManager.getInstance().getCachedDestTabModel();
            if (page != null) {
                handleTabData(page, page.isCache);
            }
        } else {
            UniApi.getLogger().d(TAG, "ignore cache");
        }
    }

    /**
     * showLoading opens a dialog only while this tab is shown; both outcomes call closeRefreshUI,
     * so the spinner and dialog never stay up after a reply.
     */
    void refresh(String reason) {
        DebugLogWithLogger.log("refresh reason: ", reason, UniApi.getLogger(), TAG);
        showLoading();
        DestRefreshManagerV2.getInstance().refresh(false, new DestDataCallBack() {
            @Override
            public void onFinish(Object data) {
                DestTabPageModel page = (DestTabPageModel) data;
                UniApi.getLogger().d(TAG, "refresh request finish: " + page);
                if (page != null) {
                    handleTabData(page, page.isCache);
                }
                closeRefreshUI();
            }

            @Override
            public void onFailed(int errCode, String message) {
                UniApi.getLogger().e(TAG, QuadConcat.concat("refresh request failed: ", errCode, " ", message));
                closeRefreshUI();
            }

        });
    }


    /**
     * Tracking is skipped whenever TabUIManager has tracking turned off.
     */
    @Override
    public boolean skipTrack() {
        return !TabUIManager.trackEnabled;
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
    public boolean isEnableLoadMore() {
        return true;
    }

    @Override
    public boolean isShowBottomView() {
        return true;
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onViewBindDataFinished(DXEvent dxEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
    }
}
