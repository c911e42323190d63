/*
 * Runs the purchase confirmation page and routes its data, rendering and tracking through one
 * ZenvelixBuyPresenter. onCreate creates the presenter, reads `biz` from the arguments and
 * registers per-business handlers keyed by that string. init then tries to render from a cached
 * response (full or static) before, or instead of, the buildOrder request. Responses come back
 * through the DataManager callbacks onStart, onSuccess, onError, onIntercept and onModify.
 * onSuccess scans the components to show dialogs and toasts and writes the live buildOrder
 * response back to the caches. A shared `timeTrack` JSON collects timestamps from the arguments,
 * the lifecycle and the responses, and performTrack turns them into page-load metrics, so
 * parseArgs must run before any handler setup or init.
 */
package com.taobao.trip.fliggybuy.buynew;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.trade.data.TradeDataSource;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.utils.ColorUtils;
import com.alibaba.android.ultron.vfw.viewholder.DinamicXViewHolderProvider;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performance.PagePerformanceKit;
import com.zenvelix.android.performance.statistics.CustomMetrics;
import com.zenvelix.android.performance.statistics.CustomOptionsType;
import com.zenvelix.android.performance.statistics.PageLoadTimeRecordManager;
import com.zenvelix.android.performance.statistics.PageLoadTimeTrackRecorder;
import com.zenvelix.android.performance.v2.config.Option;
import com.zenvelix.android.performancev2.PerformanceKit;
import com.zenvelix.android.performancev2.protocol.ICacheListener;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.AliLogServiceFetcher;
import com.taobao.android.dinamicx.notification.DXNotificationResult;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.purchase.core.PurchasePresenter;
import com.taobao.android.purchase.core.data.DataManager;
import com.taobao.android.purchase.core.data.config.ComponentSplitUtils;
import com.taobao.android.purchase.core.view.status.ILoading;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.utils.TimeProfileUtil;
import com.taobao.android.ultron.common.utils.UnifyLog;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.MtopResponseWrapper;
import com.taobao.android.ultron.datamodel.imp.DMComponent;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import com.taobao.android.ultron.datamodel.imp.DMRequester;
import com.taobao.android.ultron.datamodel.imp.ParseModule;
import com.taobao.android.ultron.datamodel.imp.ParseResponseHelper;
import com.taobao.tao.log.TLog;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.ad.AliMaMaADTrack;
import com.taobao.trip.commonbusiness.train.net.OrderSelectPassengerManager;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.TripMaskInfoControl;
import com.taobao.trip.crossbusiness.utils.NavTimeUtil;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggyaac.activity.AacBaseActivity;
import com.taobao.trip.fliggyaac.activity.OpenPageManager;
import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;
import com.taobao.trip.fliggybuy.biz.flight.model.BizType;
import com.taobao.trip.fliggybuy.biz.flight.utils.FlightUtils;
import com.taobao.trip.fliggybuy.broadcast.BroadcastCenterManager;
import com.taobao.trip.fliggybuy.buynew.basic.BasicRegister;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBuyAnchorToastComponent;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBuyNewBackgroundViewHolder;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBuyNewPhoneComponent;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBuyNewTitleBarComponet;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBuyToastComponent;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixPaymentComponent;
import com.taobao.trip.fliggybuy.buynew.basic.RequestTracker;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BusNewPayActionHandler;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewBackCommonEventHandler;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewBackEventHandler;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPayActionHandler;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPriceBarExtHandler;
import com.taobao.trip.fliggybuy.buynew.basic.callback.OnActivityResult;
import com.taobao.trip.fliggybuy.buynew.basic.callback.VacationPayActionHandler;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.FliggybuyMaskDialog;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.TrainPassengerDialog;
import com.taobao.trip.fliggybuy.buynew.basic.model.MaskInfo;
import com.taobao.trip.fliggybuy.buynew.basic.viewholder.ZenvelixBuyNewProtocolViewHolder;
import com.taobao.trip.fliggybuy.buynew.basic.viewholder.ZenvelixNewBuyRenderDialog;
import com.taobao.trip.fliggybuy.buynew.basic.viewholder.ZenvelixRefundFreeViewHolder;
import com.taobao.trip.fliggybuy.buynew.basic.viewholder.PriceBarViewHolder;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.ZenvelixBuyDialogViewModel;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.ZenvelixBuyTrainSubmitDialogViewModel;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;
import com.taobao.trip.fliggybuy.buynew.biz.bus.BusBuyNewBackEventHandler;
import com.taobao.trip.fliggybuy.buynew.biz.bus.BusPriceBarExtHandler;
import com.taobao.trip.fliggybuy.buynew.biz.bus.ZenvelixBusAgentView2;
import com.taobao.trip.fliggybuy.buynew.biz.bus.ZenvelixBusBackupView;
import com.taobao.trip.fliggybuy.buynew.biz.bus.ZenvelixBusDialogView2;
import com.taobao.trip.fliggybuy.buynew.biz.bus.ZenvelixBusInfoView2;
import com.taobao.trip.fliggybuy.buynew.biz.bus.ZenvelixBusRulesView2;
import com.taobao.trip.fliggybuy.buynew.biz.bus.ZenvelixBusTrainInsuranceView2;
import com.taobao.trip.fliggybuy.buynew.biz.bus.ZenvelixReceiptBarView2;
import com.taobao.trip.fliggybuy.buynew.biz.bus.ZenvelixTourBusInfoView2;
import com.taobao.trip.fliggybuy.buynew.biz.bus.viewholder.BusPriceBarViewHolder;
import com.taobao.trip.fliggybuy.buynew.biz.bus.viewholder.ZenvelixBuySelectBusPassengerView;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.ZenvelixBuyNewHotelTrackUtil;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.HotelAdjustRequestListener;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.HotelBuyNewBackEventHandler;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.HotelPriceBarExtHandler;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.logImpl;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.utils.CheckComponentValidUtil;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.utils.PreloadRewriteUtil;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.viewholder.ZenvelixHotelProtocolViewHolder;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.viewholder.ZenvelixTopRightLayer;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.viewholder.HotelPriceBarViewHolder;
import com.taobao.trip.fliggybuy.buynew.biz.trip.TripPriceBarExtHandler;
import com.taobao.trip.fliggybuy.buynew.biz.trip.TripRegister;
import com.taobao.trip.fliggybuy.buynew.biz.trip.netcache.TripNetCacheUtils;
import com.taobao.trip.fliggybuy.buynew.biz.trip.netcache.TripNetTrackUtils;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.SkuUtils;
import com.taobao.trip.fliggybuy.buynew.biz.trip.viewholder.TripPriceBarViewHolder;
import com.taobao.trip.fliggybuy.buynew.nonblocking.ZenvelixBuyNonBlockingManager;
import com.taobao.trip.fliggybuy.buynew.status.ZenvelixBuyErrorHandler;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyConfigManager;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyUserExperienceTracker;
import com.taobao.trip.fliggybuy.buynew.utils.SoftKeyBoardListener;
import com.taobao.trip.fliggybuy.internal.TrackUtil;
import com.taobao.trip.fliggybuy.loadingutils.LoadingAnimationUtils;
import com.taobao.trip.fliggybuy.net.BankDiscountsNet;
import com.taobao.trip.fliggybuy.ui.AacContract.IAacWithEventCenter;
import com.ut.mini.internal.UTTeamWork;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.fliggydesign.loading.CustomLoadingHelper;
import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.poplayer.PoplayerExtraParams;
import mivevan.android.router.Anim;
import mivevan.android.router.OnCloseDialogFragment;
import mivevan.android.uikit.style.fd_dx;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The activity implements the DataManager process, intercept and modify interfaces itself. init
 * passes `this` to the presenter and its data manager, so every request lifecycle event for the
 * page comes back into the methods below. PoplayerExtraParams lets the pop-layer framework pull
 * tracking parameters through getPoplayerExtraParams.
 */
public class ZenvelixBuyNewActivity extends AacBaseActivity implements IAacWithEventCenter, DataManager.ResponseProcessListenerV1,
        DataManager.ResponseInterceptListener, DataManager.ResponseModifier, PoplayerExtraParams {

    /**
     * Joined to a request code to form the key of onCloseDialogFragments. For example, request
     * code 7 gives "REQUEST_FROM_FLUTTER_7", so registerOnCloseDialogFragment and
     * onCloseDialogFragment both build the key this way.
     */
    static final String REQUEST_FROM_FLUTTER_PREFIX = "REQUEST_FROM_FLUTTER_";

    /**
     * Set by parseArgs from "bizType", falling back to "biz", and an empty string when both are
     * missing. It is the lookup key for payActionHandler, mPriceBarExtButtonHandlers,
     * mHotelBuyNewBackEventHandler and requestListeners, and it selects the cache and tracking
     * branches in init and performTrack.
     */
    public String biz;

    private ZenvelixBuyPresenter mPresenter;

    /**
     * Cache key read from the "primaryKey" argument in init. For trip it can be derived from the
     * intent URI. It is used to read and write the full and static page caches and to clear them
     * in onCreateOrder.
     */
    private String mPrimaryKey;

    /**
     * Set to true in init or the static cache listener once the page has been rendered from a
     * cache before the network response. performTrack writes it into timeTrack for trip, and
     * performTrackProcess passes its negation into the page-load report.
     */
    public boolean preRenderLoaded = false;

    /**
     * Overlay view that swallows touches while visible. init hides it and showHoldAllClick toggles
     * it.
     */
    private View clickMask;

    /**
     * The anchor toast currently on screen. onSuccess hides and replaces it for each non-cache
     * "zenvelixAnchorToast" component, and onPause hides it.
     */
    private ZenvelixBuyAnchorToastComponent mAnchorToast;

    /**
     * Created by initKeyBoardListener and released and set to null in onDestroy.
     */
    private SoftKeyBoardListener mKeyBoardListener;

    /**
     * Whether the background view follows list scrolling in mScrollListener. setBuyBackground sets
     * it to false for an immersed title bar image and to true for a normal one. A view without an
     * image leaves the current value.
     */
    private boolean needScroll = true;


    /**
     * Set to true by onSuccess when a zenvelixBackground component carries a non-empty "bgUrl".
     * This class does not set it back to false.
     */
    public boolean hasBackgroundImage = false;

    /**
     * Replaced in the hotel branch of init with the current time under "start" and "none" under
     * "pageType".
     */
    private HashMap<String, String> preTrackMap = new HashMap<>();
    /**
     * Created lazily by startCustomReport once the presenter's tracking utilities exist. Only
     * flight pages start and send metrics through it.
     */
    private PageLoadTimeTrackRecorder customRecorder;

    /**
     * Loading view used instead of the base progress dialog for flight and international flight
     * pages. It is created on first use by getDestinationLoading.
     */
    private CustomLoadingHelper mLoading;
    /**
     * Taken from "spm-url" in the serializable "ut-map" argument during onCreate. It is passed to
     * every PageLoadTimeRecordManager and copied into timeTrack for trip.
     */
    private String spmUrl;

    /**
     * Pay handlers keyed by business string. initPayActionHandler fills it, and the same map
     * object is handed to ZenvelixBuyErrorHandler, so that handler sees these entries. onDestroy
     * clears it.
     */
    private HashMap<String, BuyNewPayActionHandler> payActionHandler = new HashMap<>();

    /**
     * Result callbacks keyed as "tag-type" of the component that registered them. The observer in
     * openPage looks them up by the same key.
     */
    private HashMap<String, OnActivityResult> onActivityResults = new HashMap<>();

    /**
     * Dialog-close callbacks keyed by REQUEST_FROM_FLUTTER_PREFIX plus request code. onDestroy
     * clears it.
     */
    private HashMap<String, OnCloseDialogFragment> onCloseDialogFragments = new HashMap<>();

    /**
     * Foreground and background broadcast receiver, created only for hotel in onCreate and
     * unregistered in onDestroy when it exists.
     */
    private BroadcastReceiver mSwitchReceiver;

    /**
     * Per-business listeners that receive onSuccess and onError after this activity's own
     * handling. Only hotel gets one, in initRequestListeners.
     */
    private HashMap<String, DataManager.ResponseProcessListener> requestListeners = new HashMap<>();
    /**
     * Price bar extension handlers for hotel, trip and bus. Other businesses get null from
     * getPriceBarExtHandler.
     */
    private HashMap<String, BuyNewPriceBarExtHandler> mPriceBarExtButtonHandlers = new HashMap<>();

    /**
     * Back-key handlers by business. initBackEventHandler puts one entry for the current `biz` in
     * every branch, so getBuyNewBackEventHandler returns non-null after init.
     */
    private HashMap<String, BuyNewBackEventHandler> mHotelBuyNewBackEventHandler = new HashMap<>();

    /**
     * Fixed value returned by getTitleBarSwitchPos. Nothing in this class changes it.
     */
    private int titleBarSwitchPos = 431;

    /**
     * Created in init. onStart, onSuccess and onError call it, so those callbacks rely on init
     * having run first.
     */
    private LoadingAnimationUtils mLoadingAnimationUtils;
    /**
     * Instance id returned by the "zapdos" init call in initTrainLink. While it is non-empty,
     * onResume, onStop and onDestroy send visibility and destroy messages for that instance.
     */
    private String trainLinkInstanceId = null;
    /**
     * Cache of list position to item height used by getScollYDistance. It keeps entries across
     * calls, so positions seen earlier still count after they scroll away.
     */
    private Map<Integer, Integer> mMapList = new HashMap<>();

    /**
     * Looked up in onCreate. The mask observers in subscribeUI call showMaskInfo(false) on it
     * before opening their dialogs.
     */
    private TripMaskInfoControl mTripMaskInfoControl;
    /**
     * Trace id taken from the response "global" object in updateTraceId or from the mtop
     * statistics in onSuccess. getTraceId returns "" while it is unset.
     */
    private String traceId = null;
    /**
     * Shared timing and tracking map whose values are mostly millisecond strings under keys such
     * as "pageInitStart", "buildOrderStart", "buildOrderEnd" and "renderEnd". logImpl instances
     * receive it in the constructor and onCreate. getTimeFromTrack reads it as numbers, and
     * performTrackProcess clears it after reporting.
     */
    public JSONObject timeTrack = new JSONObject();
    /**
     * JS callback set through setReofferCallBack. onSuccess calls it at most once with the fields
     * of a "compareDialogV2" dialog component and then sets it to null.
     */
    private JsCallBackContext reofferCallBack;

    /**
     * Preload metrics waiting to be reported. hotelPreloadTrack (static case), preloadTrack and
     * the trip cache paths fill it, and trackPreloadData reports it once and sets it to null.
     */
    private HashMap<String, String> mPreloadTrackMap = null;

    /**
     * Background container found by setBuyBackground. mScrollListener does nothing to it while it
     * is still null.
     */
    private View mBackgroundView = null;

    /**
     * Last "pageABTestPoint" string read from a "buyZenvelixGrabExtendInfo" component in
     * onSuccess.
     */
    private String fptString;

    /**
     * Set to true in onSuccess once component handling starts. mStaticCacheListener checks it so
     * that a late static cache does not replace a page that is already rendered.
     */
    private boolean mIsDataLoaded = false;

    /**
     * Reset to false at the start of onCreate; public so code outside this class can read and set
     * it.
     */
    public boolean hasShowCertExpiredPrompt = false;

    /**
     * Created at the end of onCreate from the presenter's view engine. The delayed runnable in
     * onSuccess reads this field when it runs, not when it is posted.
     */
    private ZenvelixTopRightLayer mZenvelixTopRightLayer;

    /**
     * Wall-clock time taken in onCreate. It is sent as "fpts" and is the start point for
     * trackCreateOrderSuccess.
     */
    public long initTime;

    /**
     * Created on first call to getUiHelper.
     */
    private UIHelper mUiHelper;

    /**
     * Installs logImpl as the AliLogServiceFetcher log service while the activity is constructed.
     * Field initializers run before a constructor body, so timeTrack already exists when it is
     * passed here.
     */
    public ZenvelixBuyNewActivity() {
        AliLogServiceFetcher.setLogService(new logImpl(timeTrack));
    }

    /**
     * Registered in init under "static:" plus the primary key when a hotel page found no cache at
     * start. It renders a static cache that arrives later, unless real data has already loaded.
     */
    private ICacheListener mStaticCacheListener = new ICacheListener() {
        @Override
        public void onCache(String cacheKey, HashMap cacheMap) {
            try {
                // This return leaves onCache before the unregister call below, so in these cases
                // the listener stays registered until onDestroy removes it.
                if (mIsDataLoaded || cacheMap == null || cacheMap.get("cache") == null) {
                    return;
                }

                long startTime = System.currentTimeMillis();
                // Turns on rewrite mode, in which onIntercept rejects user actions with a toast.
                // It stays on until a live buildOrder response reaches onSuccess and turns it off.
                PreloadRewriteUtil.getInstance().setEnabled(true);

                // Parses the cache into the data manager, rebuilds the views, then runs onSuccess
                // with extensionObject true. That value makes onSuccess skip dialogs, toasts and
                // bank promotions for cached data.
                parseUltraData((JSONObject) cacheMap.get("cache"));
                getPresenter().rebuild(getPresenter().getDataManager().getDataSource());
                onSuccess("buildOrder", null, true, getPresenter().getDataManager().getDataContext(), null);
                preRenderLoaded = true;
                long endTime = System.currentTimeMillis();
                // isStatic true only stores the metrics in mPreloadTrackMap, so they are reported
                // later by trackPreloadData.
                hotelPreloadTrack(true, startTime, endTime, getCacheScene(cacheMap, "static"));
                dismissProgressDialog();
            } catch (Exception e) {
            }
            // Reached after a render attempt, whether it succeeded or threw, so the listener
            // handles at most one cache delivery that passed the check above.
            PerformanceKit.getInstance().unRegisterCacheListener(mStaticCacheListener);
        }
    };

    /**
     * Moves the background with the list by subtracting each scroll delta from its top margin,
     * clamped so it never goes above 0. For example, a margin of 0 with dy 30 becomes -30, and a
     * later dy of -50 gives 20, which is clamped to 0.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Runs on every scroll, before the background check, so incentive visibility is
            // updated even on pages without a background view.
            mPresenter.refreshTopIncentiveVisibility();

            if (mBackgroundView == null) {
                return;
            }
            try {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBackgroundView.getLayoutParams();
                if (needScroll) {
                    params.topMargin -= dy;
                    Log.e("backgroundView", "layoutParams.topMargin = " + params.topMargin);
                    Log.e("backgroundView", "backgroundView.dy = " + dy);
                    if (params.topMargin > 0) {
                        params.topMargin = 0;
                    }
                }
                // The params are applied even when needScroll is false. In that case the margin
                // keeps its current value.
                mBackgroundView.setLayoutParams(params);
            } catch (Exception e) {
                UniApi.c().e("onScrolled", e);
            }
        }
    };

    /**
     * Controls loading and interaction per component. onStart asks it whether a component is
     * ready, onIntercept whether it is blocked, and onModify lets it rewrite responses.
     */
    public final ZenvelixBuyNonBlockingManager nonBlockingManager = new ZenvelixBuyNonBlockingManager();

    /**
     * Picks the price bar view holder for the current business, in the order hotel, trip, bus,
     * then the common PriceBarViewHolder for every other value.
     */
    private IViewHolderCreator buyPayBar() {
        if (BizTypeUtils.isHotel(biz)) {
            return HotelPriceBarViewHolder.CREATOR;
        } else if (BizTypeUtils.isTrip(biz)) {
            return TripPriceBarViewHolder.CREATOR;
        } else if (BizTypeUtils.isBus(biz)) {
            return BusPriceBarViewHolder.CREATOR;
        }
        return PriceBarViewHolder.CREATOR;
    }

    /**
     * Called from onDestroy to drop the cached trip network parameters.
     */
    private void clearCache() {
        TripNetCacheUtils.clearCachedParams();
    }

    /**
     * Reads "needAutoCreateOrder" from the global section of the current data context. The answer
     * is false when the presenter, the context or the global object is missing, or when reading
     * the flag throws. A true result makes onSuccess skip all component handling and create the
     * order at once.
     */
    private boolean createOrderNow() {
        JSONObject global = mPresenter != null && mPresenter.getDataContext() != null ? mPresenter.getDataContext().getGlobal() : null;
        if (global != null) {
            try {
                if (global.getBooleanValue("needAutoCreateOrder")) {
                    return true;
                }
            } catch (Exception e) {
                UniApi.c().e("createOrderNow", e);
            }
        }
        return false;
    }

    /**
     * Returns "cacheScene" from the cache's "extra_info" map, or the given default. For example,
     * {"extra_info":{"cacheScene":"x"}} gives "x", and a map without "extra_info" returns the
     * default such as "static". If the value is not a String, the cast throws and the default is
     * kept.
     */
    private String getCacheScene(Map<String, Object> cacheMap, String scene) {
        try {
            if (cacheMap != null && cacheMap.get("extra_info") instanceof Map) {
                Map<String, Object> extra = (Map<String, Object>) cacheMap.get("extra_info");
                if (extra.containsKey("cacheScene")) {
                    scene = (String) extra.get("cacheScene");
                }
            }
        } catch (Exception e) {
            UniApi.c().e("getCacheScene", e);
        }
        return scene;
    }

    /**
     * Builds hotel preload metrics from timeTrack and the given render window. It does nothing
     * unless "pageInitStart" was recorded in onCreate. For example, pageInitStart 1000,
     * buildOrderStart 1100, startTime 1150 and endTime 1400 give pageInit 100, getData 50, render
     * 250 and total 400.
     */
    private void hotelPreloadTrack(boolean isStatic, long startTime, long endTime, String scene) {
        try {
            if (TextUtils.isEmpty(timeTrack.getString("pageInitStart"))) {
                return;
            }
            HashMap<String, String> preloadTrackMap = new HashMap<>();
            preloadTrackMap.put("bizType", "hotelBuy");
            preloadTrackMap.put("request_type", "build");
            preloadTrackMap.put("traceId", traceId);

            if (getArguments() != null) {
                preloadTrackMap.put("categoryId", getArguments().getString("categoryId"));
                preloadTrackMap.put("d1", getArguments().getString("categoryId"));
                preloadTrackMap.put("isInternational", getArguments().getString("isInternational"));
            }

            // "clickStart" and "pageRouteStart" come only from the "timeTrack" argument merged in
            // onCreate, so each duration is added only when its start stamp is present (greater
            // than 0).
            if (getTimeFromTrack("clickStart") > 0) {
                preloadTrackMap.put("clickTime", String.valueOf(getTimeFromTrack("pageRouteStart") - getTimeFromTrack("clickStart")));
            }

            if (getTimeFromTrack("pageRouteStart") > 0) {
                preloadTrackMap.put("router", String.valueOf(getTimeFromTrack("pageInitStart") - getTimeFromTrack("pageRouteStart")));
            }

            preloadTrackMap.put("pageInit", String.valueOf(getTimeFromTrack("buildOrderStart") - getTimeFromTrack("pageInitStart")));
            preloadTrackMap.put("getData", String.valueOf(startTime - getTimeFromTrack("buildOrderStart")));
            preloadTrackMap.put("render", String.valueOf(endTime - startTime));
            preloadTrackMap.put("total", String.valueOf(endTime - getTimeFromTrack("pageInitStart")));

            if (getArguments() != null) {
                preloadTrackMap.put("categoryId", getArguments().getString("categoryId"));
                preloadTrackMap.put("d1", getArguments().getString("categoryId"));

                // Adds item and stay details from the "exParams" JSON argument. A parse failure is
                // logged and skips these keys without dropping the timings already collected.
                String exParamsStr = getArguments().getString("exParams");
                if (exParamsStr != null) {
                    try {
                        JSONObject exParams = JSON.parseObject(exParamsStr);
                        preloadTrackMap.put("itemIndex", exParams.getString("itemIndex"));
                        preloadTrackMap.put("itemScene", exParams.getString("itemScene"));
                        preloadTrackMap.put("directRate", exParams.getString("directRate"));
                        preloadTrackMap.put("sellerId", exParams.getString("sellerId"));
                        preloadTrackMap.put("sellerNick", exParams.getString("sellerNick"));
                        preloadTrackMap.put("cityCode", exParams.getString("cityCode"));

                        preloadTrackMap.put("checkIn", exParams.getString("checkIn"));
                        preloadTrackMap.put("checkOut", exParams.getString("checkOut"));
                        preloadTrackMap.put("stayTime", exParams.getString("stayTime"));
                        preloadTrackMap.put("shid", exParams.getString("shid"));
                    } catch (Exception e) {
                        UniApi.c().e("preloadTrack", e);
                    }
                }
            }
            preloadTrackMap.put("preloadScene", scene);

            try {
                // Merges the "readOnlyHidden" JSON that onSuccess copied from the hotel item. When
                // it is missing or invalid, the parse or merge throws and the failure is caught,
                // so the map is sent without those keys.
                preloadTrackMap.putAll(JSON.parseObject(timeTrack.getString("readOnlyHidden"), Map.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A static cache render keeps the map for trackPreloadData. A full cache render
            // reports it immediately as CACHE_TYPE_DONE.
            if (isStatic) {
                mPreloadTrackMap = preloadTrackMap;
            } else {
                PageLoadTimeRecordManager pageLoadTimeRecordManager = new PageLoadTimeRecordManager(this, getPageSpmCnt(), spmUrl);
                pageLoadTimeRecordManager.reportPageLoadTime(true, true, PageLoadTimeRecordManager.CACHE_TYPE.CACHE_TYPE_DONE, preloadTrackMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each query parameter of the intent URI into the arguments bundle as a string and
     * returns that bundle. Without a URI it returns the arguments unchanged.
     */
    private Bundle initArguments() {
        TLog.logw("ApiSettingFactory", getIntent().toString());
        if (getIntent() != null && getIntent().getData() != null) {
            String dataStr = getIntent().getDataString();
            TLog.logw("ApiSettingFactory", "queryString : " + getIntent().getData().getQuery());

            TLog.logw("ApiSettingFactory", "data string is : " + dataStr);
            Uri uri = getIntent().getData();
            Set<String> nameSet = uri.getQueryParameterNames();
            Bundle bundle = getArguments();
            for (String name : nameSet) {
                String value = uri.getQueryParameter(name);
                TLog.logw("ApiSettingFactory", "key " + name + " value " + value);
                bundle.putString(name, value);
            }
            bundle.putAll(getArguments());
            return bundle;
        } else {
            return getArguments();
        }
    }

    /**
     * Asks the presenter for the back-pop message using the "sellerId" argument ("" when absent),
     * then registers a back handler under `biz`. Flight and international flight are detected from
     * the activity through BizTypeUtil rather than from the `biz` string.
     */
    private void initBackEventHandler() {
        String sellerId = getArguments() != null ? getArguments().getString("sellerId", "") : "";
        getPresenter().requestBackPopMsg(sellerId);
        if (BizTypeUtils.isHotel(biz)) {
            mHotelBuyNewBackEventHandler.put(biz, new HotelBuyNewBackEventHandler());
        } else if (BizTypeUtils.isBus(biz)) {
            mHotelBuyNewBackEventHandler.put(biz, new BusBuyNewBackEventHandler());
        } else if (BizTypeUtil.isFlight(this) || BizTypeUtil.isIflight(this)) {
            mHotelBuyNewBackEventHandler.put(biz, new HotelBuyNewBackEventHandler());
        } else if (BizTypeUtils.isGrabTrain(biz) || BizTypeUtils.isTrain(biz)) {
            mHotelBuyNewBackEventHandler.put(biz, new HotelBuyNewBackEventHandler());
        } else {
            mHotelBuyNewBackEventHandler.put(biz, new BuyNewBackCommonEventHandler());
        }
    }

    /**
     * The error handler receives the live payActionHandler map. onCreate runs initPayActionHandler
     * before init, so the map already holds its entries.
     */
    private void initErrorHandler() {
        mPresenter.getStatusManager().setErrorHandler(new ZenvelixBuyErrorHandler(biz, payActionHandler));
    }

    /**
     * When the keyboard opens, it moves focus back to the list, updates the phone popup and
     * refreshes the validity highlights. Any exception is logged. Keyboard hiding does nothing.
     */
    private void initKeyBoardListener() {
        mKeyBoardListener = new SoftKeyBoardListener(ZenvelixBuyNewActivity.this);
        mKeyBoardListener.setChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                try {
                    if (mPresenter.getViewManager().getRecyclerView() != null) {
                        mPresenter.getViewManager().getRecyclerView().requestFocus();
                    }
                    mPresenter.updatePhonePopup();
                    CheckComponentValidUtil.refreshHighlights(mPresenter);
                } catch (Exception e) {
                    UniApi.c().e("keyBoardHide", e);
                }
            }

            @Override
            public void onKeyboardHidden(int height) {

            }
        });
    }

    /**
     * Routes the status manager's loading show and finish to this activity's showProgressDialog
     * and dismissProgressDialog. Those pick the destination loading view for flight pages and the
     * base dialog otherwise.
     */
    private void initLoadingHandler() {
        mPresenter.getStatusManager().setLoadingHandler(new ILoading() {
            @Override
            public void onFinishLoading(PurchasePresenter presenter, Context context, int loadingType) {
                dismissProgressDialog();
            }

            @Override
            public void onShowLoading(PurchasePresenter presenter, Context context, int loadingType) {
                showProgressDialog();
            }
        });
    }

    /**
     * Builds the API settings from the arguments, then reads the "isACS" switch from
     * "zenvelix_titlebar_config", which defaults to true. When it is on, null is passed to w on
     * three settings objects. Any Throwable is swallowed, leaving the settings as built.
     */
    private void initPresenter() {
        mPresenter.setApiSetting(ApiSettingFactory.buildApiSetting(this, getArguments()));
        try {
            boolean isACS = UniApi.a().i("zenvelix_titlebar_config", "isACS", true);
            if (isACS) {
                mPresenter.getApiSetting().b().w(null);
                mPresenter.getApiSetting().a().w(null);
                mPresenter.getApiSetting().c().w(null);
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Registers a price bar extension handler for hotel, trip or bus only. Any other business gets
     * no entry.
     */
    private void initPriceBarExtHandler() {
        if (BizTypeUtils.isHotel(biz)) {
            mPriceBarExtButtonHandlers.put(biz, new HotelPriceBarExtHandler(this));
        } else if (BizTypeUtils.isTrip(biz)) {
            mPriceBarExtButtonHandlers.put(biz, new TripPriceBarExtHandler(this));
        } else if (BizTypeUtils.isBus(biz)) {
            mPriceBarExtButtonHandlers.put(biz, new BusPriceBarExtHandler(this));
        }
    }

    /**
     * Only hotel receives a request listener that is forwarded onSuccess and onError.
     */
    private void initRequestListeners() {
        if (BizTypeUtils.isHotel(biz)) {
            requestListeners.put(biz, new HotelAdjustRequestListener());
        }
    }

    /**
     * Runs only when the "direct" argument equals "1", ignoring case. It sends an init message to
     * "zapdos" with every string argument as JSON. Bundle.getString returns null for non-string
     * values, and those keys are left out.
     */
    private void initTrainLink() {
        if (getArguments() != null && "1".equalsIgnoreCase(getArguments().getString("direct"))) {
            FusionMessage fusionMessage = new FusionMessage("zapdos", "init");
            fusionMessage.setParam("jsName", "order");
            fusionMessage.setParam("trainLink", true);

            JSONObject bundleJson = new JSONObject();
            Bundle bundle = getArguments();
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                String value = bundle.getString(key);
                if (value != null) {
                    bundleJson.put(key, value);
                }
            }

            fusionMessage.setParam("params", bundleJson.toJSONString());
            fusionMessage.setFusionCallBack(new FusionCallBack() {
                @Override
                public void onFinish(FusionMessage message) {
                    super.onFinish(message);
                    // The response is parsed as a JSON string. An "instanceId" is stored and
                    // handed to the presenter, which enables the lifecycle messages sent later.
                    // Parse failures are ignored.
                    if (message != null && message.getResponseData() != null) {
                        String responseStr = (String) message.getResponseData();
                        try {
                            JSONObject object = JSON.parseObject(responseStr);
                            if (object.containsKey("instanceId")) {
                                trainLinkInstanceId = object.getString("instanceId");
                                mPresenter.setInstanceId(trainLinkInstanceId);
                            }
                        } catch (Throwable e) {

                        }
                    }
                }

                @Override
                public void onFailed(FusionMessage message) {
                    super.onFailed(message);

                }
            });

            FusionBus.b(StaticContext.c()).d(fusionMessage);
        }
    }

    /**
     * Reads the business type and sets the page tracking prefix from the presenter's SPM. It
     * therefore needs the presenter created in onCreate and non-null arguments.
     */
    private void parseArgs() {
        biz = getArguments().getString("bizType", "");
        if (TextUtils.isEmpty(biz)) {
            biz = getArguments().getString("biz", "");
        }
        String subBiz = getArguments().getString("subBizType", "");

        TrackUtil.setPagePrefix(biz, mPresenter.getTrackUtils().buildSpm());
        TrackUtil.trackExposure(subBiz);

        fd_dx.a(biz);
    }

    /**
     * Unwraps the "data" object before parsing. onSuccess stores full caches wrapped the same way,
     * as {"data": response}, so this reads them back.
     */
    private void parseUltraData(@NonNull JSONObject data) throws Exception {
        if (data != null && data.containsKey("data")) {
            parseUltraDataByMini(data.getJSONObject("data"));
        }
    }

    /**
     * Parses a response body into a new DMContext, splits its components and installs the context
     * and a header, body and footer data source in the data manager. If parsing fails, the data
     * manager is not changed. Trip and other mini caches are passed here directly without the
     * "data" wrapper.
     */
    private void parseUltraDataByMini(@NonNull JSONObject miniBuyData) {
        updateTraceId(miniBuyData);
        DMContext dcContext = new DMContext(true);
        ParseResponseHelper parseResponseHelper = new ParseResponseHelper(dcContext);
        parseResponseHelper.parseProtocolFeatures(miniBuyData);
        parseResponseHelper.parseResponse(miniBuyData);
        if (parseResponseHelper.isSuccess()) {
            ComponentSplitUtils.splitComponent(getPresenter().getDataManager(), dcContext);
            if (getPresenter().getDataManager() != null) {
                (getPresenter().getDataManager()).setDataContext(dcContext);

                if (dcContext.getComponents() != null) {
                    ArrayList<IDMComponent> headers = new ArrayList<>();
                    ArrayList<IDMComponent> footers = new ArrayList<>();
                    ArrayList<IDMComponent> bodys = new ArrayList<>();
                    // Components are grouped by ParseModule position. "footer" and "header" go to
                    // their lists, and every other position goes to the body.
                    for (IDMComponent component : dcContext.getComponents()) {
                        if (component != null) {
                            String area = ParseModule.getComponentPosition(component);
                            if ("footer".equals(area)) {
                                footers.add(component);
                            } else if ("header".equals(area)) {
                                headers.add(component);
                            } else {
                                bodys.add(component);
                            }
                        } else {
                            bodys.add(component);
                        }


                    }

                    (getPresenter().getDataManager()).setDataSource(new TradeDataSource(headers, bodys, footers));
                }
            }
        }
    }

    /**
     * Builds the miniBuild metrics for a non-hotel static cache render. Like hotelPreloadTrack, it
     * needs "pageInitStart" and computes the same durations. The map is always kept for
     * trackPreloadData rather than reported here.
     */
    private void preloadTrack(long startTime, long endTime) {
        try {
            if (TextUtils.isEmpty(timeTrack.getString("pageInitStart"))) {
                return;
            }
            HashMap<String, String> preloadTrackMap = new HashMap<>();
            preloadTrackMap.put("bizType", biz);
            preloadTrackMap.put("request_type", "miniBuild");

            if (getArguments() != null) {
                preloadTrackMap.put("categoryId", getArguments().getString("categoryId"));
                preloadTrackMap.put("d1", getArguments().getString("categoryId"));
                preloadTrackMap.put("isInternational", getArguments().getString("isInternational"));

                String exParamsStr = getArguments().getString("exParams");
                if (exParamsStr != null) {
                    try {
                        JSONObject exParams = JSON.parseObject(exParamsStr);
                        preloadTrackMap.put("itemIndex", exParams.getString("itemIndex"));
                        preloadTrackMap.put("itemScene", exParams.getString("itemScene"));
                        preloadTrackMap.put("directRate", exParams.getString("directRate"));
                    } catch (Exception e) {
                        UniApi.c().e("preloadTrack", e);
                    }
                }
            }

            if (getTimeFromTrack("clickStart") > 0) {
                preloadTrackMap.put("clickTime", String.valueOf(getTimeFromTrack("pageRouteStart") - getTimeFromTrack("clickStart")));
            }

            if (getTimeFromTrack("pageRouteStart") > 0) {
                preloadTrackMap.put("router", String.valueOf(getTimeFromTrack("pageInitStart") - getTimeFromTrack("pageRouteStart")));
            }

            preloadTrackMap.put("pageInit", String.valueOf(getTimeFromTrack("buildOrderStart") - getTimeFromTrack("pageInitStart")));
            preloadTrackMap.put("getData", String.valueOf(startTime - getTimeFromTrack("buildOrderStart")));
            preloadTrackMap.put("render", String.valueOf(endTime - startTime));
            preloadTrackMap.put("total", String.valueOf(endTime - getTimeFromTrack("pageInitStart")));

            try {
                preloadTrackMap.putAll(JSON.parseObject(timeTrack.getString("readOnlyHidden"), Map.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPreloadTrackMap = preloadTrackMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers bus view holders under "block$" plus the component tag and again under
     * "block$null$" plus the tag. The passenger selector is added only when `biz` is exactly
     * "bus".
     */
    private void registerBusView() {
        mPresenter.registerViewHolderCreator("block$busBackup", ZenvelixBusBackupView.CREATOR);
        mPresenter.registerViewHolderCreator("block$zenvelixBusInfo", ZenvelixBusInfoView2.CREATOR);
        mPresenter.registerViewHolderCreator("block$zenvelixTourBusInfo", ZenvelixTourBusInfoView2.CREATOR);
        mPresenter.registerViewHolderCreator("block$zenvelixBusRule", ZenvelixBusRulesView2.CREATOR);
        mPresenter.registerViewHolderCreator("block$zenvelixBusAgent", ZenvelixBusAgentView2.CREATOR);
        mPresenter.registerViewHolderCreator("block$zenvelixBusInsurance", ZenvelixBusTrainInsuranceView2.CREATOR);
        mPresenter.registerViewHolderCreator("block$zenvelixReceiptBar", ZenvelixReceiptBarView2.CREATOR);
        mPresenter.registerViewHolderCreator("block$zenvelixBusDialog", ZenvelixBusDialogView2.CREATOR);

        if ("bus".equals(biz)) {
            mPresenter.registerViewHolderCreator("block$zenvelixTrafficPassengerSelector", ZenvelixBuySelectBusPassengerView.CREATOR);
        }

        // Same creators under the nested "block$null$" keys
        mPresenter.registerViewHolderCreator("block$null$zenvelixBusInfo", ZenvelixBusInfoView2.CREATOR);
        mPresenter.registerViewHolderCreator("block$null$zenvelixTourBusInfo", ZenvelixTourBusInfoView2.CREATOR);
        mPresenter.registerViewHolderCreator("block$null$zenvelixBusRule", ZenvelixBusRulesView2.CREATOR);
        mPresenter.registerViewHolderCreator("block$null$zenvelixBusAgent", ZenvelixBusAgentView2.CREATOR);
        mPresenter.registerViewHolderCreator("block$null$zenvelixBusInsurance", ZenvelixBusTrainInsuranceView2.CREATOR);
        mPresenter.registerViewHolderCreator("block$null$zenvelixReceiptBar", ZenvelixReceiptBarView2.CREATOR);
        mPresenter.registerViewHolderCreator("block$null$zenvelixBusDialog", ZenvelixBusDialogView2.CREATOR);
        if ("bus".equals(biz)) {
            mPresenter.registerViewHolderCreator("block$null$zenvelixTrafficPassengerSelector", ZenvelixBuySelectBusPassengerView.CREATOR);
        }
    }

    /**
     * Registers the shared title, background, protocol, real-pay and free-refund holders under
     * both key forms. Hotel gets its own protocol holder, and the pay bar comes from buyPayBar.
     */
    private void registerCommonView() {
        mPresenter.registerViewHolderCreator("block$zenvelixTopTitle", ZenvelixBuyNewTitleBarComponet.CREATOR);
        mPresenter.registerViewHolderCreator("block$zenvelixBackground", ZenvelixBuyNewBackgroundViewHolder.CREATOR);
        if (BizTypeUtils.isHotel(biz)) {
            mPresenter.registerViewHolderCreator("block$zenvelixProtocols", ZenvelixHotelProtocolViewHolder.CREATOR);
        } else {
            mPresenter.registerViewHolderCreator("block$zenvelixProtocols", ZenvelixBuyNewProtocolViewHolder.CREATOR);
        }
        mPresenter.registerViewHolderCreator("block$zenvelixRealPay", buyPayBar());
        mPresenter.registerViewHolderCreator("block$zenvelixFreeRefund", ZenvelixRefundFreeViewHolder.CREATOR);

        // Same creators under the nested "block$null$" keys
        mPresenter.registerViewHolderCreator("block$null$zenvelixTopTitle", ZenvelixBuyNewTitleBarComponet.CREATOR);

        mPresenter.registerViewHolderCreator("block$null$zenvelixBackground", ZenvelixBuyNewBackgroundViewHolder.CREATOR);
        if (BizTypeUtils.isHotel(biz)) {
            mPresenter.registerViewHolderCreator("block$null$zenvelixProtocols", ZenvelixHotelProtocolViewHolder.CREATOR);
        } else {
            mPresenter.registerViewHolderCreator("block$null$zenvelixProtocols", ZenvelixBuyNewProtocolViewHolder.CREATOR);
        }
        mPresenter.registerViewHolderCreator("block$null$zenvelixRealPay", buyPayBar());
        mPresenter.registerViewHolderCreator("block$null$zenvelixFreeRefund", ZenvelixRefundFreeViewHolder.CREATOR);
    }

    /**
     * Exposes the presenter as a view engine service, then registers the basic, common, bus and
     * trip creators in that order. It is called from init before any build, so the creators exist
     * before the first render.
     */
    private void registerNativeView() {
        mPresenter.getViewManager().getViewEngine().registerService(ZenvelixBuyPresenter.class, mPresenter);
        new BasicRegister().registerCreators(mPresenter);
        registerCommonView();

        registerBusView();

        new TripRegister().registerCreators(mPresenter);
    }

    /**
     * Hotel only. It tracks app foreground and background switches through a local broadcast,
     * tagging each event with stay details from "exParams" and the onCreate time as "fpts". If
     * "exParams" is missing or bad, the failure is printed and the event is sent with whatever
     * keys were added before the failure.
     */
    private void registerSwitchReceiver() {
        mSwitchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                HashMap<String, String> params = new HashMap<>();
                try {
                    JSONObject exParams = JSON.parseObject(getArguments().getString("exParams"));
                    params.put("checkIn", exParams.getString("checkIn"));
                    params.put("checkOut", exParams.getString("checkOut"));
                    params.put("shid", exParams.getString("shid"));
                    params.put("searchId", exParams.getString("searchId"));
                    params.put("hid", exParams.getString("hid"));
                    params.put("rid", exParams.getString("rpId"));
                    params.put("rateId", exParams.getString("rateId"));
                    params.put("price", exParams.getString("price"));
                    params.put("fpts", String.valueOf(initTime));

                    if (UniApi.b() != null) {
                        String ttid = UniApi.b().getTtid();
                        params.put("ttid", ttid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the two registered actions are tracked. Any other action builds the params
                // and sends nothing.
                String action = intent.getAction();
                if ("com.taobao.trip.foreground".equals(action)) {
                    params.put("spm", "181.7437896.app.show");
                    UniApi.g().trackCommitEvent("HotelBuySwitchScreenShow", "Page_Hotel_Zenvelix_Buy", params);
                } else if ("com.taobao.trip.background".equals(action)) {
                    params.put("spm", "181.7437896.app.hide");
                    UniApi.g().trackCommitEvent("HotelBuySwitchScreenHide", "Page_Hotel_Zenvelix_Buy", params);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taobao.trip.foreground");
        filter.addAction("com.taobao.trip.background");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(StaticContext.c()).registerReceiver((mSwitchReceiver), filter);
    }

    /**
     * Preloads SKU data for each itemId under zenvelixUnionProduct.templateModule.itemInfoVO. A
     * missing level at any point makes it a no-op, and empty item ids are skipped.
     */
    private void requestSkuInfo() throws Exception {
        IDMComponent zenvelixUnionProduct = ComponentHelper.findComponentByTag(this, "zenvelixUnionProduct");
        if (zenvelixUnionProduct == null) {
            return;
        }
        JSONObject fields = zenvelixUnionProduct.getFields();
        if (fields == null) {
            return;
        }
        JSONObject templateModel = fields.getJSONObject("templateModule");
        if (templateModel == null) {
            return;
        }
        JSONArray itemInfoArr = templateModel.getJSONArray("itemInfoVO");

        if (itemInfoArr == null) {
            return;
        }

        for (int i = 0; i < itemInfoArr.size(); i++) {
            JSONObject itemInfoVO = itemInfoArr.getJSONObject(i);
            if (itemInfoVO == null) {
                continue;
            }
            String itemId = itemInfoVO.getString("itemId");
            if (!TextUtils.isEmpty(itemId)) {
                SkuUtils.preloadSku(itemId);
            }
        }
    }

    /**
     * Sends the two custom flight metrics started by startCustomReport. It is called on both
     * onSuccess and onError and does nothing when no recorder was created or the page is not a
     * flight page.
     */
    private void sendCustomReport() {
        if (customRecorder == null) {
            return;
        }
        if (BizType.isFlight(biz)) {
            customRecorder.sendCustomRecord("phoenix-block-count", null, null, null, 1.0, null);
            customRecorder.sendCustomRecord("block-time");
        }

    }

    /**
     * Called from the onStart callback before each request. It creates the recorder once the
     * presenter's tracking utilities exist, then starts the block-count and block-time metrics for
     * flight pages.
     */
    private void startCustomReport() {
        if (customRecorder == null && mPresenter != null && mPresenter.getTrackUtils() != null) {
            customRecorder = new PageLoadTimeTrackRecorder(getPageSpmCnt(), null);
        }
        if (customRecorder == null) {
            return;
        }
        if (BizType.isFlight(biz)) {
            customRecorder.startCustomReport("phoenix-block-count", CustomMetrics.i4, "人均阻塞次数", CustomOptionsType.avg_uv, 0.0);
            customRecorder.startCustomReport("block-time", CustomMetrics.i5, "平均阻塞耗时", CustomOptionsType.avg);
        }
    }

    /**
     * Uses reflection to set the static "logRenderDuration" field of DinamicXViewHolderProvider to
     * true. Any failure is ignored.
     */
    private void testLog() {
        try {
            int logID = DinamicXViewHolderProvider.f;
            java.lang.reflect.Field logDuration = DinamicXViewHolderProvider.class.getDeclaredField("logRenderDuration");
            logDuration.setAccessible(true);
            logDuration.set(null, true);
        } catch (Exception e) {
        }
    }

    /**
     * Guarded because the receiver is created only for hotel pages.
     */
    private void unregisterSwitchReceiver() {
        if (mSwitchReceiver != null) {
            LocalBroadcastManager.getInstance(StaticContext.c()).unregisterReceiver(mSwitchReceiver);
        }
    }

    /**
     * Sends tracking arguments from the component's "extraMaps" as page properties.
     * "hotelBizTrackArgsMember" is preferred over "hotelBizTrackArgs", and an empty object is used
     * when neither exists. Each value is turned into a string, so {"a":1} becomes "a" → "1".
     * Exceptions are swallowed.
     */
    private void updatePageProperties(IDMComponent item) {
        if (item == null) {
            return;
        }
        try {
            JSONObject fields = item.getFields();
            if (fields != null) {
                JSONObject extraMaps = fields.getJSONObject("extraMaps");
                if (extraMaps != null) {
                    JSONObject hotelTrackArgs;
                    if (extraMaps.containsKey("hotelBizTrackArgsMember")) {
                        hotelTrackArgs = extraMaps.getJSONObject("hotelBizTrackArgsMember");
                    } else if (extraMaps.containsKey("hotelBizTrackArgs")) {
                        hotelTrackArgs = extraMaps.getJSONObject("hotelBizTrackArgs");
                    } else {
                        hotelTrackArgs = new JSONObject();
                    }
                    HashMap<String, String> params = new HashMap<>();
                    Set<String> keys = hotelTrackArgs.keySet();
                    for (String key : keys) {
                        params.put(key, hotelTrackArgs.getString(key));
                    }
                    UniApi.g().updatePageProperties(this, params);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Takes "traceId" from the response's "global" object when present. Otherwise the current
     * traceId is kept.
     */
    private void updateTraceId(JSONObject data) {
        if (data == null || !data.containsKey("global")) {
            return;
        }
        try {
            JSONObject global = data.getJSONObject("global");
            if (global != null && global.containsKey("traceId")) {
                traceId = global.getString("traceId");
            }
        } catch (Exception e) {
            UniApi.c().e("updateTraceId", e);
        }
    }

    /**
     * Flight and international flight pages close the destination loading view. Other pages, and
     * any page without arguments, use the base dialog.
     */
    @Override
    public void dismissProgressDialog() {
        if (getArguments() != null && (BizTypeUtil.isIflight(this) || BizTypeUtil.isFlight(this))) {
            getDestinationLoading().r();
        } else {
            super.dismissProgressDialog();
        }
    }

    /**
     * Scans the data context's component map and returns the first entry whose tag matches, or
     * null. It needs a data context, and the callers in this class wrap it in try blocks.
     */
    public IDMComponent findIDMComponent(String tag) {
        for (Map.Entry<String, DMComponent> item : getPresenter().getDataContext().getComponentMap().entrySet()) {
            if (TextUtils.equals(item.getValue().getTag(), tag)) {
                return item.getValue();
            }
        }
        return null;
    }

    public BuyNewPayActionHandler getBizPayActionHandler(String biz) {
        return payActionHandler.get(biz);
    }

    /**
     * Returns the handler registered for the current `biz` by initBackEventHandler.
     */
    public BuyNewBackEventHandler getBuyNewBackEventHandler() {
        return mHotelBuyNewBackEventHandler != null ? mHotelBuyNewBackEventHandler.get(biz) : null;
    }

    public CustomLoadingHelper getDestinationLoading() {
        if (mLoading == null) {
            mLoading = new CustomLoadingHelper(this);
        }
        return mLoading;
    }

    /**
     * Returns null for both a missing and an empty "exParams" argument.
     */
    public String getExParams() {
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("exParams"))) {
            return getArguments().getString("exParams");
        } else {
            return null;
        }
    }

    @Override
    public FliggyEventCenter getZenvelixEventCenter() {
        return mZenvelixEventCenter;
    }

    public LoadingAnimationUtils getLoadingAnimationUtils() {
        return mLoadingAnimationUtils;
    }

    @Override
    public String getPageName() {
        return mPresenter.getTrackUtils().getPageName();
    }

    /**
     * Appends ".0.0" to the presenter's SPM, so "a.b" becomes "a.b.0.0". This value keys the
     * page-load reports.
     */
    @Override
    public String getPageSpmCnt() {
        return mPresenter.getTrackUtils().buildSpm() + ".0.0";
    }

    /**
     * Flight, trip and rent car pages get an empty map. For other pages, the URL-decoded
     * "trackerParams" argument is parsed as JSON, "linkedId" is removed, "bizType" is added and
     * every value is turned into a string. A parse failure or missing arguments leaves only what
     * could still be added.
     */
    @Override
    public Map<String, String> getPoplayerExtraParams() {
        HashMap<String, String> mapParams = new HashMap<>();
        if (BizType.isFlight(biz) || BizTypeUtils.isTripOrRentCar(biz)) {
            return mapParams;
        }

        JSONObject resultJson = new JSONObject();
        try {
            resultJson = JSON.parseObject(Uri.decode(getArguments().getString("trackerParams")));
        } catch (Throwable t) {
            UniApi.c().e("getPoplayerExtraParams", t);
        }
        if (resultJson == null) {
            resultJson = new JSONObject();
        }
        resultJson.remove("linkedId");

        if (getArguments() != null) {
            resultJson.put("bizType", getArguments().getString("bizType", ""));
        }

        Set<String> keys = resultJson.keySet();
        for (String key : keys) {
            mapParams.put(key, resultJson.getString(key));
        }
        return mapParams;
    }

    /**
     * Prefers the "trackInfo" argument over "pre_trackInfo" and returns null when both are empty
     * or there are no arguments.
     */
    public String getPreTrackInfo() {
        if (getArguments() == null) {
            return null;
        } else {
            if (!TextUtils.isEmpty(getArguments().getString("trackInfo"))) {
                return getArguments().getString("trackInfo");
            } else if (!TextUtils.isEmpty(getArguments().getString("pre_trackInfo"))) {
                return getArguments().getString("pre_trackInfo");
            }
        }
        return null;
    }

    public ZenvelixBuyPresenter getPresenter() {
        return mPresenter;
    }

    public BuyNewPriceBarExtHandler getPriceBarExtHandler() {
        return mPriceBarExtButtonHandlers != null ? mPriceBarExtButtonHandlers.get(biz) : null;
    }

    public JsCallBackContext getReofferCallBack() {
        return reofferCallBack;
    }

    /**
     * Estimates the vertical scroll offset. It records the heights of visible items from the first
     * visible one up to, but not including, the last visible one. It then adds up the cached
     * heights above the first visible item and subtracts that item's top. For example, cached
     * heights 100 and 120 above item 2, whose top is -30, give 250. Positions never measured add
     * nothing.
     */
    public int getScollYDistance(LinearLayoutManager linearLayoutManager) {
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        if (position < 0) {
            return 0;
        }
        View firstVisibleChild = linearLayoutManager.findViewByPosition(position);
        int firstTop = firstVisibleChild.getTop();

        for (int i = position; i < linearLayoutManager.findLastVisibleItemPosition(); i++) {
            View child = linearLayoutManager.findViewByPosition(i);
            int height = child.getHeight();
            mMapList.put(i, height);
        }

        int distanceY = 0;
        for (int i = 0; i < position; i++) {
            if (mMapList.containsKey(i)) {
                int height = mMapList.get(i).intValue();
                distanceY += height;
            }
        }
        return distanceY - firstTop;
    }

    /**
     * Parses a timeTrack entry as milliseconds. A missing or non-numeric entry prints the
     * exception and returns 0, which the metric builders treat as "not recorded".
     */
    public long getTimeFromTrack(String key) {
        try {
            return Long.parseLong(timeTrack.getString(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getTitleBarSwitchPos() {
        return titleBarSwitchPos;
    }

    /**
     * Returns "" instead of null so tracking maps never receive a null trace id from here.
     */
    public String getTraceId() {
        if (!TextUtils.isEmpty(traceId)) {
            return traceId;
        }
        return "";
    }

    public String getTrackerParams() {
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("trackerParams"))) {
            return getArguments().getString("trackerParams");
        } else {
            return null;
        }
    }

    public UIHelper getUiHelper() {
        if (mUiHelper == null) {
            mUiHelper = new UIHelper(this);
        }
        return mUiHelper;
    }

    /**
     * The view model is not used. The pay handler registered for the current `biz` runs if one
     * exists.
     */
    public void handlePayAction(PriceBarViewModel priceBarViewModel) {
        if (payActionHandler.get(biz) != null) {
            payActionHandler.get(biz).pay();
        }
    }

    /**
     * Sets up the presenter and views, then renders from the best available cache and starts the
     * buildOrder request unless a full cache already built the page. It depends on `biz` and the
     * pay handlers from onCreate.
     */
    protected void init() {
        SimpleDateFormat sdf = FlightUtils.dateTimeFormat;
        testLog();
        mPresenter.setBizName("purchase");
        initPresenter();
        mPresenter.setContentView(R.layout.layout_zenvelix_buy_new);

        clickMask = findViewById(R.id.zenvelix_buy_click_mask);
        clickMask.setVisibility(View.GONE);
        mPresenter.initView();

        mPresenter.getViewManager().getRecyclerView().setFocusable(false);
        mPresenter.setMarkType(1001);
        registerNativeView();
        initErrorHandler();
        initLoadingHandler();

        // These three registrations must happen before any build or cache render, because cached
        // data is also delivered through onSuccess on this object.
        mPresenter.setProcessListener(this);
        mPresenter.getDataManager().setInterceptListener(this);
        mPresenter.getDataManager().setResponseModifier(this);
        mLoadingAnimationUtils = new LoadingAnimationUtils(mPresenter, ZenvelixBuyNewActivity.this);

        // Adds a 16dp bottom offset to the last adapter item only, so the list ends with a gap.
        // All other items get no offset.
        mPresenter.getViewManager().getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = UIUtils.dip2px(ZenvelixBuyNewActivity.this, 16.0F);
                    return;
                }
            }
        });

        initRequestListeners();
        initPriceBarExtHandler();
        initBackEventHandler();
        initKeyBoardListener();
        // Base time for the pageInit and getData durations in every metric builder.
        timeTrack.put("buildOrderStart", String.valueOf(System.currentTimeMillis()));

        // preMiniBuild means a full cache rendered and the network build is skipped.
        // hasPreLoadedData means a static cache rendered, the build still runs and its loading
        // indicator is dismissed.
        boolean preMiniBuild = false;
        boolean hasPreLoadedData = false;

        // Hotel caches are used only when the presenter reports the new page. It tries the full
        // cache, then the static cache, and otherwise registers mStaticCacheListener to wait for
        // one.
        if (BizTypeUtils.isHotel(biz)) {
            mPrimaryKey = getArguments().getString("primaryKey");
            if (getPresenter().isUseNewPage()) {
                try {
                    // The full cache is read with a 1-minute memory expiry (1 × 60 × 1000 = 60,000
                    // ms), matching the expiry onSuccess uses when it writes it.
                    Option option = new Option.Builder()
                            .setDeepCopy(true)
                            .setMemoryCacheExpiredTime(1 * 60 * 1000)
                            .build();
                    HashMap<String, Object> cacheData = PagePerformanceKit.getInstance().getCacheData("zenvelix_ultron_buy_full", mPrimaryKey, "full", option);

                    if (cacheData != null && cacheData.get("cache") instanceof JSONObject) {
                        RequestTracker.getInstance().markBuildOrderStart();
                        long startTime = System.currentTimeMillis();
                        // Full cache data is complete, so rewrite mode is off. onSuccess receives
                        // false, so dialogs and toasts run as they would for a live response.
                        PreloadRewriteUtil.getInstance().setEnabled(false);

                        preMiniBuild = true;
                        JSONObject data = (JSONObject) cacheData.get("cache");
                        parseUltraData(data);
                        getPresenter().rebuild(getPresenter().getDataManager().getDataSource());
                        onSuccess("buildOrder", null, false, getPresenter().getDataManager().getDataContext(), null);
                        preRenderLoaded = true;
                        long endTime = System.currentTimeMillis();
                        String scene = getCacheScene(cacheData, "full");
                        this.mPresenter.sendFullRenderLog(data.getString("snapshotKey"), scene);
                        // isStatic false reports these metrics immediately with the cache scene,
                        // which defaults to "full".
                        hotelPreloadTrack(false, startTime, endTime, scene);
                    } else {
                        // The static cache allows 6 hours in memory and on disk (6 × 60 × 60 ×
                        // 1000 = 21,600,000 ms).
                        Option staticOption = new Option.Builder()
                                .setDeepCopy(true)
                                .setMemoryCacheExpiredTime(6 * 60 * 60 * 1000)
                                .setDiskCacheExpiredTime(6 * 60 * 60 * 1000)
                                .setEnableDiskCache(true)
                                .build();
                        HashMap<String, Object> cacheData1 = PagePerformanceKit.getInstance().getCacheData("zenvelix_ultron_buy_half", mPrimaryKey, "static", staticOption);
                        if (cacheData1 != null && cacheData1.get("cache") instanceof JSONObject) {
                            long startTime = System.currentTimeMillis();
                            // Static data is partial, so rewrite mode blocks user actions and
                            // onSuccess receives true to skip one-time UI, until the live
                            // buildOrder response arrives.
                            PreloadRewriteUtil.getInstance().setEnabled(true);
                            parseUltraData((JSONObject) cacheData1.get("cache"));
                            getPresenter().rebuild(getPresenter().getDataManager().getDataSource());
                            hasPreLoadedData = true;
                            onSuccess("buildOrder", null, true, getPresenter().getDataManager().getDataContext(), null);
                            preRenderLoaded = true;
                            long endTime = System.currentTimeMillis();
                            hotelPreloadTrack(true, startTime, endTime, getCacheScene(cacheData1, "static"));
                        } else {
                            String cacheKey = "static:" + mPrimaryKey;
                            PerformanceKit.getInstance().registerCacheListener(cacheKey, mStaticCacheListener);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            preTrackMap = new HashMap<>();
            preTrackMap.put("start", String.valueOf(System.currentTimeMillis()));
            preTrackMap.put("pageType", "none");

            // The network build is skipped only for a full cache render. After a static cache
            // render, the loading that the build request shows is dismissed, since content is
            // already visible.
            if (!preMiniBuild) {
                this.mPresenter.buildPurchasePage();
                if (hasPreLoadedData) {
                    dismissProgressDialog();
                }
            }
        } else if (BizTypeUtils.isTrip(biz)) {
            // isBuilded marks a full trip cache that replaces the build request, and isLoadding
            // marks a static cache that is rendered while the build still runs.
            boolean isBuilded = false;
            boolean isLoadding = false;
            mPrimaryKey = getArguments().getString("primaryKey");
            try {
                // Without a "primaryKey" argument, the key is derived from the intent URI and
                // written back into the arguments so later readers get the same key.
                if (TextUtils.isEmpty(mPrimaryKey)) {
                    try {
                        Uri uri = getIntent().getData();
                        String str = uri.toString();
                        String key = TripNetCacheUtils.buildCacheKey(str);
                        mPrimaryKey = key;
                        getArguments().putString("primaryKey", key);
                    } catch (Throwable t) {
                    }
                }
                if (!TextUtils.isEmpty(mPrimaryKey)) {
                    long startTime = System.currentTimeMillis();
                    HashMap<String, Object> data0 = TripNetCacheUtils.getPageCache(biz, mPrimaryKey);

                    Log.d("zenvelixBuyTripBuildData", JSON.toJSONString(data0));

                    if (data0 != null && (data0.get("cache") instanceof JSONObject)) {
                        preRenderLoaded = true;
                        // Full cache: the page is built from it, no build request follows
                        isBuilded = true;
                        try {
                            JSONObject data = (JSONObject) data0.get("cache");
                            parseUltraDataByMini(data);
                            getPresenter().rebuild(getPresenter().getDataManager().getDataSource());
                            onSuccess("buildOrder", null, true, getPresenter().getDataManager().getDataContext(), null);

                            NavTimeUtil.recordNavEvents(this, "preload_success");
                            long endTime = System.currentTimeMillis();
                            if (timeTrack != null) {
                                timeTrack.put("isFullCache", true);
                                // These stamps are stored as longs. cacheBuildOrderEnd is the time
                                // before parsing and cacheRenderEnd the time after onSuccess
                                // returned.
                                timeTrack.put("cacheBuildOrderEnd", startTime);
                                timeTrack.put("cacheRenderEnd", endTime);
                                timeTrack.put("bizType", biz);
                                timeTrack.put("pageSpm", getPageSpmCnt());
                                timeTrack.put("spmUrl", spmUrl);
                                timeTrack.put("scene", getCacheScene(data0, "full"));
                            }
                            mPreloadTrackMap = TripNetTrackUtils.buildCacheTrackParams(this, timeTrack, getArguments());
                        } catch (Throwable t) {

                        }

                    } else {
                        // The trip static cache is rendered without calling onSuccess, so
                        // component side effects wait for the live response.
                        HashMap<String, Object> data1 = PagePerformanceKit.getInstance().getCacheData("zenvelixBuy", mPrimaryKey, "static", null);
                        Log.d("miniBuildData", JSON.toJSONString(data1));
                        if (data1 != null && (data1.get("cache") instanceof JSONObject)) {
                            preRenderLoaded = true;
                            parseUltraDataByMini((JSONObject) data1.get("cache"));
                            getPresenter().rebuild(getPresenter().getDataManager().getDataSource());
                            isLoadding = true;

                            try {
                                NavTimeUtil.recordNavEvents(this, "preload_success");
                                long endTime = System.currentTimeMillis();
                                if (timeTrack != null) {
                                    timeTrack.put("isFullCache", false);
                                    timeTrack.put("cacheBuildOrderEnd", startTime);
                                    timeTrack.put("cacheRenderEnd", endTime);
                                    timeTrack.put("bizType", biz);
                                    timeTrack.put("pageSpm", getPageSpmCnt());
                                    timeTrack.put("spmUrl", spmUrl);
                                    timeTrack.put("scene", getCacheScene(data1, "static"));
                                }
                                mPreloadTrackMap = TripNetTrackUtils.buildCacheTrackParams(this, timeTrack, getArguments());
                            } catch (Throwable t) {

                            }

                        }
                    }
                }
            } catch (Throwable t) {

            }
            // Both the static-cache path and the no-cache path still request the page. Only the
            // static path dismisses the loading indicator right away.
            if (!isBuilded) {
                this.mPresenter.buildPurchasePage();
                if (isLoadding) {
                    dismissProgressDialog();
                }
            }
        } else {
            // Other businesses use only the static "zenvelixBuy" cache, and the build request runs
            // in every case. Its metrics go through preloadTrack.
            mPrimaryKey = getArguments().getString("primaryKey");
            boolean isBuilded = false;
            try {
                if (!TextUtils.isEmpty(mPrimaryKey)) {
                    long startTime = System.currentTimeMillis();
                    HashMap<String, Object> data = PagePerformanceKit.getInstance().getCacheData("zenvelixBuy", mPrimaryKey, "static", null);
                    Log.d("miniBuildData", JSON.toJSONString(data));
                    if (data != null && (data.get("cache") instanceof JSONObject)) {
                        JSONObject data1 = (JSONObject) data.get("cache");
                        preRenderLoaded = true;
                        parseUltraDataByMini(data1);
                        getPresenter().rebuild(getPresenter().getDataManager().getDataSource());
                        isBuilded = true;

                        try {
                            NavTimeUtil.recordNavEvents(this, "preload_success");
                            preloadTrack(startTime, System.currentTimeMillis());
                        } catch (Throwable t) {

                        }
                    }
                }
            } catch (Throwable t) {

            }
            this.mPresenter.buildPurchasePage();
            // Grab-train pages keep the loading indicator even after a cache render.
            if (isBuilded && !BizTypeUtils.isGrabTrain(biz)) {
                dismissProgressDialog();
            }
        }
    }

    /**
     * The "bus" handler is registered whatever `biz` is. The vacation handler is added under `biz`
     * only for trip or rent car.
     */
    public void initPayActionHandler() {
        BusNewPayActionHandler busHandler = new BusNewPayActionHandler(this);
        VacationPayActionHandler vacationHandler = new VacationPayActionHandler(this);
        payActionHandler.put("bus", busHandler);
        if (BizTypeUtils.isTripOrRentCar(biz)) {
            payActionHandler.put(biz, vacationHandler);
        }
    }

    /**
     * Turns on Ultron data upload and stores the current user's nick and id. It returns true when
     * the TMDisguiser class can be loaded and false otherwise. onCreate calls it only in the
     * PRECAST environment.
     */
    public boolean initTMDisguiser(Application app) {
        try {
            DMRequester.uploadUltronData = true;
            DMRequester.updateSpUserInfo(this, UniApi.d().getUserNick(),
                    UniApi.d().getUserId());

            try {
                this.getClassLoader().loadClass("com.tmall.wireless.disguiser.TMDisguiser");
                return true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                initArguments();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 10012 runs the build request again.
        if (requestCode == 10012 && mPresenter != null) {
            mPresenter.buildPurchasePage();
        }
    }

    @Override
    public void onAttachedToWindow() {
        NavTimeUtil.recordNavEvents(this, "lifecycle_on_attached_to_window");
        super.onAttachedToWindow();
    }

    @Override
    public void onCloseDialogFragment(int requestCode, int resultCode, Intent data) {
        // Only callbacks registered through registerOnCloseDialogFragment for the same request
        // code are called. Unknown codes are ignored.
        String requestKey = REQUEST_FROM_FLUTTER_PREFIX + requestCode;
        if (onCloseDialogFragments.containsKey(requestKey)) {
            OnCloseDialogFragment onCloseDialogFragment = onCloseDialogFragments.get(requestKey);
            if (onCloseDialogFragment != null) {
                onCloseDialogFragment.onCloseDialogFragment(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resets the certificate prompt flag for each new creation.
        hasShowCertExpiredPrompt = false;
        ZenvelixBuyConfigManager.getInstance().registerConfigCallbacks();

        // The presenter is created before anything else because parseArgs, getPageSpmCnt and init
        // all use it, and it receives the raw arguments.
        mPresenter = new ZenvelixBuyPresenter(this, getArguments());

        NavTimeUtil.recordNavEvents(this, "lifecycle_on_create");
        // Every metric builder returns early unless this key is set.
        timeTrack.put("pageInitStart", String.valueOf(System.currentTimeMillis()));

        initTime = System.currentTimeMillis();
        setContentView(R.layout.layout_zenvelix_buy_new);
        mTripMaskInfoControl = (TripMaskInfoControl) findViewById(R.id.train_create_order_return_tickets_tips_container);
        super.onCreate(savedInstanceState);

        try {
            if (getArguments() != null) {
                Map map = (Map) getArguments().getSerializable("ut-map");
                if (map != null) {
                    spmUrl = (String) map.get("spm-url");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Merges the caller's "timeTrack" JSON, which can hold "clickStart" and
            // "pageRouteStart", then adds "shid" and "rpid" from "exParams". The merge comes
            // first, so it is kept even when "exParams" is missing and the lines after it throw.
            JSONObject timeTrackHttpLink = JSON.parseObject(getArguments().getString("timeTrack"));
            if (timeTrackHttpLink != null) {
                timeTrack.putAll(timeTrackHttpLink);
            }

            JSONObject exParams = JSON.parseObject(getArguments().getString("exParams"));
            timeTrack.put("shid", exParams.getString("shid"));
            timeTrack.put("rpid", exParams.getString("rpId"));
            ZenvelixBuyUserExperienceTracker.setShid(exParams.getString("shid"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Uses reflection to replace UnifyLog's static "logInterface" with a logImpl that
            // writes into timeTrack. A failure is printed and the existing interface stays.
            Field field = UnifyLog.class.getDeclaredField("logInterface");

            field.setAccessible(true);

            field.set(null, new logImpl(timeTrack));
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnifyLog.sUseAndroidLogForTest = false;

        TimeProfileUtil.sLogTimeProfile = true;

        UnifyLog.setBizName("[Page]ZenvelixBuyNewActivity");

        AliMaMaADTrack.getInstance().init(StaticContext.a(), null);
        UTTeamWork.getInstance().startExpoTrack(this);
        // Sets `biz`. Everything after this line that is keyed by business depends on it.
        parseArgs();

        if (UniApi.b().b().equals(EnvConstant.PRECAST)) {
            initTMDisguiser(StaticContext.a());
        }

        // The pay handlers must exist before init, because initErrorHandler passes their map to
        // the error handler.
        initPayActionHandler();
        initTrainLink();

        init();
        if (BizTypeUtils.isTrain(biz)) {
            BuyNewUtils.notifyTrainAppStatus(this, "createOrder");
        }

        if (BizTypeUtils.isHotel(biz)) {
            registerSwitchReceiver();
        }

        // Needs the view engine that init set up.
        mZenvelixTopRightLayer = new ZenvelixTopRightLayer(this.mPresenter.getViewManager().getViewEngine());
        UniApi.g().setFpt(this, "fpts", String.valueOf(initTime));
    }

    /**
     * Clears both full-page caches for this key, so a later visit with the same key does not
     * render from them.
     */
    public void onCreateOrder() {
        PagePerformanceKit.getInstance().cleanCacheData("zenvelix_ultron_buy_full", mPrimaryKey, "full");
        TripNetCacheUtils.clearPageCache(biz, mPrimaryKey);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the static cache listener in case no cache arrived or onCache left early.
        PerformanceKit.getInstance().unRegisterCacheListener(mStaticCacheListener);

        ZenvelixBuyConfigManager.getInstance().unregisterConfigCallbacks();
        onCloseDialogFragments.clear();
        BroadcastCenterManager.removeCenter(this);

        OrderSelectPassengerManager.getInstance().clear();

        // Tells "zapdos" to destroy the instance created in initTrainLink, if one was created.
        if (!TextUtils.isEmpty(trainLinkInstanceId)) {
            FusionMessage fusionMessage = new FusionMessage("zapdos", "destroy");
            fusionMessage.setParam("instanceId", trainLinkInstanceId);
            fusionMessage.setCallback(null);

            FusionBus.b(StaticContext.c()).d(fusionMessage);
        }

        try {
            IDXNotificationListener listener = new IDXNotificationListener() {
                @Override
                public void onNotificationListener(DXNotificationResult dxNotificationResult) {

                }
            };
            mPresenter.getViewManager().getViewEngine().getDinamicXEngineManager().b().getEngine().registerNotificationListener(listener);
            mPresenter.getViewManager().getViewEngine().getDinamicXEngineManager().b().getEngine().unRegisterNotificationListener(listener);
        } catch (Exception e) {
            TLog.loge("Fliggybuy", e.toString());
        }

        if (payActionHandler != null) {
            payActionHandler.clear();
        }

        if (mKeyBoardListener != null) {
            mKeyBoardListener.release();
            mKeyBoardListener = null;
        }
        // Clears cached trip network parameters and removes the hotel receiver. fd_dx.a(null)
        // pairs with fd_dx.a(biz) in onStart and onResume.
        clearCache();
        unregisterSwitchReceiver();
        fd_dx.a(null);
    }

    /**
     * Sends the flight block metrics, then dismisses the progress dialog, the H5 dialog and the
     * animated loading. When there is a response, it tracks a failure with status, return code,
     * trace id, domain, server time and size under the buildOrder or adjustOrder module. The biz
     * request listener is called last.
     */
    @Override
    public void onError(String module, MtopResponse mtopResponse, Object repeatResponse, boolean isCache, Map<String, ?> extParams) {
        sendCustomReport();
        this.dismissProgressDialog();
        this.mPresenter.dismissH5Dialog();
        mLoadingAnimationUtils.hideLoading();
        if (mtopResponse != null) {
            HashMap<String, String> trackMap = new HashMap<>();
            trackMap.put("success", "false");
            if (getArguments() != null) {
                trackMap.put("categoryId", getArguments().getString("categoryId"));
                trackMap.put("d1", getArguments().getString("categoryId"));
            }
            trackMap.put("status", String.valueOf(mtopResponse.getResponseCode()));
            trackMap.put("retCode", mtopResponse.getRetCode());
            if (mtopResponse.getMtopStat() != null) {
                trackMap.put("traceid", mtopResponse.getMtopStat().eagleEyeTraceId);
                trackMap.put("domain", mtopResponse.getMtopStat().domain);
            }

            // Only the first "s-rt" header value is used, and only when the header list is present
            // and non-empty.
            if (mtopResponse.getHeaderFields() != null && mtopResponse.getHeaderFields().get("s-rt") != null && mtopResponse.getHeaderFields().get("s-rt").size() > 0) {
                trackMap.put("s-rt", mtopResponse.getHeaderFields().get("s-rt").get(0));
            }
            if (mtopResponse.getBytedata() != null) {
                trackMap.put("size", String.valueOf(mtopResponse.getBytedata().length));
            }
            if (TextUtils.equals(module, "buildOrder")) {
                RequestTracker.getInstance().trackBuildOrder(trackMap, this);
            } else if (TextUtils.equals(module, "adjustOrder")) {
                RequestTracker.getInstance().trackAdjustOrder(trackMap, this);
            }
        }

        if (requestListeners.get(biz) != null) {
            requestListeners.get(biz).onError(module, mtopResponse, repeatResponse, isCache, extParams);
        }
    }

    /**
     * Returning true swallows the event and shows a wait toast. That happens while rewrite mode is
     * on after a static cache render, or when the non-blocking manager reports the component as
     * blocked. Exceptions are logged and the event is allowed.
     */
    @Override
    public boolean onIntercept(IDMComponent idmComponent, TradeEvent tradeEvent, Object o) {
        try {
            if(PreloadRewriteUtil.getInstance().isEnabled()){
                ToastUtils.g(this, "数据加载中，请稍后再试", 0).show();
                return true;
            }

            if(nonBlockingManager.isBlocked(idmComponent)){
                ToastUtils.g(this, "数据加载中，请稍后再试", 0).show();
                return true;
            }
        } catch (Exception e) {
            UniApi.c().e("onIntercept", e);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When a back handler exists, its result is returned directly. The base key handling then
        // does not run, even if the handler returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BuyNewBackEventHandler backEventHandler = getBuyNewBackEventHandler();
            if (backEventHandler != null) {
                return backEventHandler.handleBack(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Nullable
    public MtopResponseWrapper onModify(
            @Nullable IDMComponent component,
            @Nullable TradeEvent event,
            @NonNull MtopResponseWrapper wrapper) {
        // Only responses tied to both a component and an event go through the non-blocking
        // manager, and its result may be null. All other responses are returned unchanged.
        if (component != null && event != null) {
            return nonBlockingManager.handleResponse(component, event, wrapper);
        } else {
            return wrapper;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAnchorToast != null) {
            mAnchorToast.hide();
        }

        // Pairs with fd_dx.a(biz) in onStart and onResume.
        fd_dx.a(null);
    }

    @Override
    protected void onResume() {
        NavTimeUtil.recordNavEvents(this, "lifecycle_on_resume");
        super.onResume();

        // Tells the "zapdos" instance the page is visible and refreshes the "fpts" value with the
        // onCreate time.
        if (!TextUtils.isEmpty(trainLinkInstanceId)) {
            FusionMessage fusionMessage = new FusionMessage("zapdos", "on_visibility_change");
            fusionMessage.setParam("instanceId", trainLinkInstanceId);
            fusionMessage.setParam("visibility", true);
            fusionMessage.setCallback(null);

            FusionBus.b(StaticContext.c()).d(fusionMessage);
        }
        fd_dx.a(biz);
        UniApi.g().setFpt(this, "fpts", String.valueOf(initTime));

        ZenvelixBuyNewHotelTrackUtil.Hotel.collectSpmFromBundle(getArguments());
    }

    /**
     * DataManager callback before a request, not the lifecycle onStart. It starts the flight
     * metrics. If the non-blocking manager already has the component ready, no loading is shown.
     * Otherwise it shows the animated loading when supported, or the status manager's loading type
     * 2.
     */
    @Override
    public void onStart(IDMComponent component) {
        startCustomReport();
        if (component != null && nonBlockingManager.isReady(component)) {
            return;
        }
        if (mLoadingAnimationUtils.isLoadingSupported()) {
            mLoadingAnimationUtils.showLoading(component);
        } else {
            mPresenter.getStatusManager().showLoading(2);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!TextUtils.isEmpty(trainLinkInstanceId)) {
            FusionMessage fusionMessage = new FusionMessage("zapdos", "on_visibility_change");
            fusionMessage.setParam("instanceId", trainLinkInstanceId);
            fusionMessage.setParam("visibility", false);
            fusionMessage.setCallback(null);

            FusionBus.b(StaticContext.c()).d(fusionMessage);
        }
        // Resets the static refund tip flags, so the tip state starts fresh when the page is
        // visible again.
        ZenvelixRefundFreeViewHolder.refundTipsShown = false;
        ZenvelixRefundFreeViewHolder.refundTipsDismissed = false;
    }

    /**
     * Handles every successful build, adjust and cache render in three steps. It tracks the
     * request, writes live buildOrder data to the caches, then walks the components to run their
     * one-time actions. extensionObject true marks a cache render, which skips dialogs and toasts.
     */
    @Override
    public void onSuccess(String module, MtopResponse mtopResponse, Object extensionObject, IDMContext dmContext, Map<String, ?> extParams) {
        // Auto-create-order skips tracking, component handling and the request listener, and
        // leaves mIsDataLoaded false.
        if (createOrderNow()) {
            this.dismissProgressDialog();
            this.mPresenter.dismissH5Dialog();
            mLoadingAnimationUtils.hideLoading();
            this.mPresenter.createOrder();
            return;
        }
        UniApi.c().i("trip.train.buy.wy_debug.BuyNewActivity", "onSuccess");
        sendCustomReport();
        mLoadingAnimationUtils.hideLoading();
        mIsDataLoaded = true;

        boolean isCache = false;
        // Anything other than a Boolean, including the null passed for network responses, counts
        // as not from cache.
        if (extensionObject instanceof Boolean) {
            isCache = (Boolean) extensionObject;
        }

        HashMap<String, String> trackMap = new HashMap<>();
        trackMap.put("success", "true");

        if (getArguments() != null) {
            trackMap.put("categoryId", getArguments().getString("categoryId"));
            trackMap.put("d1", getArguments().getString("categoryId"));
        }

        // Starts from the stored trace id. The mtop statistics below replace it and also update
        // traceId and timeTrack.
        trackMap.put("traceid", getTraceId());
        if (mtopResponse != null) {
            trackMap.put("status", String.valueOf(mtopResponse.getResponseCode()));

            if (mtopResponse.getMtopStat() != null) {
                trackMap.put("traceid", mtopResponse.getMtopStat().eagleEyeTraceId);
                timeTrack.put("traceid", mtopResponse.getMtopStat().eagleEyeTraceId);
                traceId = mtopResponse.getMtopStat().eagleEyeTraceId;
                trackMap.put("domain", mtopResponse.getMtopStat().domain);
            }
            if (mtopResponse.getHeaderFields() != null && mtopResponse.getHeaderFields().get("s-rt") != null && mtopResponse.getHeaderFields().get("s-rt").size() > 0) {
                trackMap.put("s-rt", mtopResponse.getHeaderFields().get("s-rt").get(0));
            }
            if (mtopResponse.getBytedata() != null) {
                trackMap.put("size", String.valueOf(mtopResponse.getBytedata().length));
                timeTrack.put("mainMtopSize", String.valueOf(mtopResponse.getBytedata().length));
            }
            // "buildOrderEnd" and the server time feed getData and netCost in performTrackProcess.
            // "readOnlyHidden" is kept for merging into the metric maps.
            if (TextUtils.equals(module, "buildOrder")) {
                timeTrack.put("buildOrderEnd", "" + System.currentTimeMillis());
                if (mtopResponse.getHeaderFields() != null && mtopResponse.getHeaderFields().get("s-rt") != null && mtopResponse.getHeaderFields().get("s-rt").size() > 0) {
                    timeTrack.put("s-rt", mtopResponse.getHeaderFields().get("s-rt").get(0));
                }
                try {
                    IDMComponent item = findIDMComponent("zenvelixHotelItemInfo");
                    if (item != null && item.getHidden() != null && item.getHidden().getJSONObject("extensionMap") != null) {
                        timeTrack.put("readOnlyHidden", item.getHidden().getJSONObject("extensionMap").getString("readOnlyHidden"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    requestSkuInfo();
                } catch (Exception e) {
                    UniApi.c().e("requestSkuInfo", e);
                }
            } else if (TextUtils.equals(module, "adjustOrder")) {
                RequestTracker.getInstance().trackAdjustOrder(trackMap, this);
            }
        }

        // buildOrder is tracked even for cache renders, where mtopResponse is null and the map
        // holds only success, category and trace id.
        if (TextUtils.equals(module, "buildOrder")) {
            RequestTracker.getInstance().trackBuildOrder(trackMap, this);

            try {
                IDMComponent item = findIDMComponent("zenvelixHotelItemInfo");
                if (item != null && item.getHidden() != null && item.getHidden().getJSONObject("extensionMap") != null) {
                    // A non-empty "hotelSnapshotKey" on the hotel item starts the presenter's
                    // async info request.
                    String hotelSnapshotKey = item.getHidden().getJSONObject("extensionMap").getString("hotelSnapshotKey");
                    if (!TextUtils.isEmpty(hotelSnapshotKey)) {
                        if (mPresenter != null) {
                            mPresenter.requestAsyncInfo(hotelSnapshotKey, false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a live response ends rewrite mode. It also stores the body wrapped as {"data":
            // ...} as a 1-minute full cache in both cache stores, which is the shape init reads
            // back. An empty body is not cached.
            if (mtopResponse != null) {
                PreloadRewriteUtil.getInstance().setEnabled(false);
                String data = mtopResponse.getDataJsonObject().toString();
                try {
                    JSONObject json = JSON.parseObject(data);
                    if (json != null && json.size() > 0) {
                        JSONObject cache = new JSONObject();
                        cache.put("data", json);
                        Option fullOption = new Option.Builder()
                                .setMemoryCacheExpiredTime(1 * 60 * 1000)
                                .build();
                        PagePerformanceKit.getInstance().setCacheData("zenvelix_ultron_buy_full", mPrimaryKey, fullOption, "full", "page", cache);
                        TripNetCacheUtils.putPageCache(biz, mPrimaryKey, cache);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // After each buildOrder, the stored "PASSENGER_V2_TITLE_PARAMS" value is set to an
            // empty string.
            DBManager.getInstance().setKeyValue("PASSENGER_V2_TITLE_PARAMS", "");
        }

        if (dmContext != null) {
            if (dmContext.getComponents() != null) {
                int size = dmContext.getComponents().size();

                for (int i = 0; i < size; i++) {
                    IDMComponent item = dmContext.getComponents().get(i);
                    // Decides the phone tip popup from the full component list, then applies any
                    // value held in rewrite mode to the phone component.
                    if (TextUtils.equals("hotelPhone", item.getTag())) {
                        if (item.getFields() != null) {
                            try {
                                if (mPresenter.shouldShowPhoneTip(dmContext.getComponents())) {
                                    item.getFields().put("showTipsPopup", Boolean.valueOf(true));
                                } else {
                                    item.getFields().put("showTipsPopup", Boolean.valueOf(false));
                                }
                            } catch (Exception e) {
                                UniApi.c().e("checkNeedShowPhonePop",e);
                            }
                        }
                        PreloadRewriteUtil.getInstance().applyPendingValue(item);
                    } else if (item.getTag().equals("zenvelixDialog")) {
                        if (isCache) {
                            continue;
                        }
                        if (item.getFields() != null) {
                            String serverType = item.getFields().containsKey("serverType") ? item.getFields().getString("serverType") : "";
                            // A shown dialog ends the component scan
                            if (item.getFields().containsKey("trainOfflineNoticeStr") && !TextUtils.isEmpty(serverType) && "OFFLINE_REFUND_NOTICE".equals(serverType)) {
                                try {
                                    if (item.getFields().getJSONObject("trainOfflineNoticeStr") != null) {
                                        new ZenvelixBuyTrainSubmitDialogViewModel(this, getPresenter()).showTrainSubmitDialog(item);
                                        break;
                                    }
                                } catch (Exception e) {
                                    UniApi.c().e("trainOfflineNoticeStr", e);
                                }

                            } else if ("compareDialogV2".equalsIgnoreCase(serverType)) {
                                // Hands the dialog fields as JSON to the reoffer callback once and
                                // clears it. The scan ends even when no callback is set.
                                if (reofferCallBack != null) {
                                    reofferCallBack.success(item.getFields().toJSONString());
                                    reofferCallBack = null;
                                }
                                break;
                            } else {
                                new ZenvelixBuyDialogViewModel(this, getPresenter()).showDialog(item);
                                break;
                            }
                        }
                    } else if (item.getTag().equals("zenvelixToast")) {
                        if (isCache) {
                            continue;
                        }
                        new ZenvelixBuyToastComponent(getZenvelixEventCenter(), this).showToast(item);
                    } else if (item.getTag().equals("zenvelixTopRightLayer")) {
                        // Shown 500 ms later and not skipped for cache renders.
                        mSafeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mZenvelixTopRightLayer.showLayer(item);
                            }
                        }, 500);

                    } else if (item.getTag().equals("zenvelixAnchorToast")) {
                        if (isCache) {
                            continue;
                        }
                        // Hides the previous anchor toast before replacing it, so at most one is
                        // tracked here.
                        if (mAnchorToast != null) {
                            mAnchorToast.hide();
                        }
                        mAnchorToast = new ZenvelixBuyAnchorToastComponent(ZenvelixBuyNewActivity.this, mPresenter);
                        mAnchorToast.updateComponent(item);
                    } else if (item.getType() != null && (item.getType().contains("zenvelixMultiDialog") || item.getType().contains("zenvelixMutilDialog"))) {
                        if (isCache) {
                            continue;
                        }
                        ZenvelixNewBuyRenderDialog.showDialogs(this, item);
                    } else if (item.getType() != null && item.getType().contains("buyfliggyphonecell")) {
                        // Sets the phone validator for every business. Bus pages also set
                        // "isBottomAlertCanShow" from the presenter's check.
                        ZenvelixBuyNewPhoneComponent.setPhoneValidator(item, biz);
                        if (TextUtils.equals(biz, "bus") && item.getFields() != null) {
                            if (this.mPresenter.shouldShowPhoneAlert()) {
                                item.getFields().put("isBottomAlertCanShow", Boolean.valueOf(true));
                            } else {
                                item.getFields().put("isBottomAlertCanShow", Boolean.valueOf(false));
                            }
                        }
                    } else if (item.getType() != null && item.getType().contains("zenvelixBackground")) {
                        if (item.getFields() != null && !TextUtils.isEmpty(item.getFields().getString("bgUrl"))) {
                            hasBackgroundImage = true;
                        }
                    } else if (ZenvelixPaymentComponent.isPaymentComponent(item.getType())) {
                        ZenvelixPaymentComponent.selectPayChannel(this, item);
                    } else if (TextUtils.equals(item.getTag(), "zenvelixPromotionTypeb")) {
                        if (isCache) {
                            continue;
                        }
                        BankDiscountsNet.fetchBankPromotion(item, ZenvelixBuyNewActivity.this);
                    } else if (TextUtils.equals(item.getTag(), "zenvelixInsuranceSinkComponent")) {
                        // Stores String.valueOf(fields), which is the text "null" when the
                        // component has no fields.
                        DBManager.getInstance().setKeyValue("BUY_INSURANCE_SINK_CACHE", String.valueOf(item.getFields()));
                    } else if (TextUtils.equals(item.getTag(), "zenvelixTrainLogin")) {
                        if (item.getFields() != null && item.getFields().containsKey("useIntegration")) {
                            DBManager.getInstance().setKeyValue("TRAIN_BUY_TRACK_USE_INTEGRATION", String.valueOf(item.getFields().getString("useIntegration")));
                        }
                    } else if (TextUtils.equals(item.getTag(), "buyZenvelixGrabExtendInfo")) {
                        // Parses the "pageABTestPoint" string as JSON and sets its "pointKey" to
                        // "point" as an fpt. Parse failures are printed.
                        if (item.getFields() != null && item.getFields().containsKey("pageABTestPoints")) {
                            fptString = item.getFields().getString("pageABTestPoint");
                            try {
                                JSONObject jsonObject = JSON.parseObject(fptString);
                                UniApi.g().setFpt(this, jsonObject.getString("pointKey"), jsonObject.getString("point"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (item.getTag().equals("zenvelixRealPay")) {
                        // Pushes hotel tracking arguments from the real-pay component as page
                        // properties.
                        updatePageProperties(item);
                    }
                }
            }
            // Called only when a data context was supplied.
            if (requestListeners.get(biz) != null) {
                requestListeners.get(biz).onSuccess(module, mtopResponse, extensionObject, dmContext, extParams);
            }
        }
    }

    /**
     * Opens without a custom animation and ignores null results.
     */
    public void openPage(String pageName, Bundle bundle, int requestCode, IDMComponent component) {
        openPage(pageName, bundle, requestCode, component, null, false);
    }

    public void openPageForResult(String pageName, Bundle bundle, TripBaseFragment.Anim anim, int requestCode) {
        UniApi.f().n(this, "page://" + pageName, bundle, requestCode);
    }

    /**
     * Trip pages report through TripNetTrackUtils with the stored preload metrics. Other pages
     * first report pending preload metrics, then the build metrics: as "hotelBuy" for hotel, under
     * `biz` for pages with a primary key, flight, train or grab train. Any other page reports only
     * the preload metrics.
     */
    public void performTrack() {
        if (BizTypeUtils.isTrip(biz)) {
            if (timeTrack != null) {
                timeTrack.put("preRenderLoaded", preRenderLoaded);
                timeTrack.put("bizType", biz);
                timeTrack.put("pageSpm", getPageSpmCnt());
                timeTrack.put("spmUrl", spmUrl);
            }
            TripNetTrackUtils.reportBuildTrack(this, timeTrack, mPreloadTrackMap, getArguments());
        } else {
            trackPreloadData();
            if (BizTypeUtils.isHotel(biz)) {
                performTrackProcess("hotelBuy");
            } else if (!TextUtils.isEmpty(mPrimaryKey) || BizType.isFlight(biz)) {
                performTrackProcess(biz);
            } else if (BizTypeUtils.isTrain(biz) || BizTypeUtils.isGrabTrain(biz)) {
                performTrackProcess(biz);
            }
        }
    }

    /**
     * Builds and reports build timing from timeTrack, then clears timeTrack so a repeat call
     * returns early. getData is "realTime" when present, else buildOrderEnd − buildOrderStart. For
     * example, start 1000, end 1600, renderEnd 1900, pageInitStart 900 and s-rt 200 give getData
     * 600, render 300, total 1000 and netCost 400.
     */
    public void performTrackProcess(String bizType) {
        try {
            if (TextUtils.isEmpty(timeTrack.getString("pageInitStart"))) {
                return;
            }
            HashMap<String, String> preloadTrackMap = new HashMap<>();
            preloadTrackMap.put("bizType", bizType);
            preloadTrackMap.put("request_type", "build");

            if (getTimeFromTrack("clickStart") > 0) {
                preloadTrackMap.put("clickTime", String.valueOf(getTimeFromTrack("pageRouteStart") - getTimeFromTrack("clickStart")));
            }

            if (getTimeFromTrack("pageRouteStart") > 0) {
                preloadTrackMap.put("router", String.valueOf(getTimeFromTrack("pageInitStart") - getTimeFromTrack("pageRouteStart")));
            }

            preloadTrackMap.put("pageInit", String.valueOf(getTimeFromTrack("buildOrderStart") - getTimeFromTrack("pageInitStart")));
            long getDataTime = getTimeFromTrack("realTime");
            if (getDataTime <= 0) {
                getDataTime = getTimeFromTrack("buildOrderEnd") - getTimeFromTrack("buildOrderStart");
            }
            preloadTrackMap.put("getData", String.valueOf(getDataTime));
            preloadTrackMap.put("render", String.valueOf(getTimeFromTrack("renderEnd") - getTimeFromTrack("buildOrderStart") - getDataTime));
            preloadTrackMap.put("total", String.valueOf(getTimeFromTrack("renderEnd") - getTimeFromTrack("pageInitStart")));
            preloadTrackMap.put("netCost", String.valueOf(getDataTime - getTimeFromTrack("s-rt")));

            preloadTrackMap.put("traceId", timeTrack.getString("traceid"));
            preloadTrackMap.put("serveTime", timeTrack.getString("s-rt"));

            if (getArguments() != null) {
                preloadTrackMap.put("categoryId", getArguments().getString("categoryId"));
                preloadTrackMap.put("d1", getArguments().getString("categoryId"));
                preloadTrackMap.put("isInternational", getArguments().getString("isInternational"));

                String exParamsStr = getArguments().getString("exParams");
                if (exParamsStr != null) {
                    try {
                        JSONObject exParams = JSON.parseObject(exParamsStr);
                        preloadTrackMap.put("itemIndex", exParams.getString("itemIndex"));
                        preloadTrackMap.put("itemScene", exParams.getString("itemScene"));
                        preloadTrackMap.put("directRate", exParams.getString("directRate"));
                        preloadTrackMap.put("sellerId", exParams.getString("sellerId"));
                        preloadTrackMap.put("sellerNick", exParams.getString("sellerNick"));
                        preloadTrackMap.put("cityCode", exParams.getString("cityCode"));

                        preloadTrackMap.put("checkIn", exParams.getString("checkIn"));
                        preloadTrackMap.put("checkOut", exParams.getString("checkOut"));
                        preloadTrackMap.put("stayTime", exParams.getString("stayTime"));
                        preloadTrackMap.put("shid", exParams.getString("shid"));
                    } catch (Exception e) {
                        UniApi.c().e("preloadTrack", e);
                    }

                }
            }

            try {
                preloadTrackMap.putAll(JSON.parseObject(timeTrack.getString("readOnlyHidden"), Map.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            PageLoadTimeRecordManager pageLoadTimeRecordManager = new PageLoadTimeRecordManager(this, getPageSpmCnt(), spmUrl);
            // A "cacheType" of "2" reports CACHE_TYPE_DONE and any other value CACHE_TYPE_NO.
            pageLoadTimeRecordManager.reportPageLoadTime(true, !preRenderLoaded, TextUtils.equals("2", timeTrack.getString("cacheType")) ? PageLoadTimeRecordManager.CACHE_TYPE.CACHE_TYPE_DONE : PageLoadTimeRecordManager.CACHE_TYPE.CACHE_TYPE_NO, preloadTrackMap);
            timeTrack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the activity unless a back handler exists and consumes the back action. Throwables
     * are logged instead of thrown.
     */
    public void popBack() {
        try {
            if (getBuyNewBackEventHandler() == null || !getBuyNewBackEventHandler().handleBack(this)) {
                finish();
            }
        } catch (Throwable t) {
            TLog.loge("popBack", t.toString(), t);
        }
    }

    /**
     * Keys the callback by "tag-type", so a later registration for the same component replaces the
     * earlier one. Null arguments are ignored.
     */
    public void registerOnActivityResult(IDMComponent component, OnActivityResult onActivityResult) {
        if (component != null && onActivityResult != null) {
            onActivityResults.put(component.getTag() + "-" + component.getType(), onActivityResult);
        }
    }

    /**
     * Uses the same prefixed key that onCloseDialogFragment looks up. A second registration for a
     * code replaces the first.
     */
    public void registerOnCloseDialogFragment(int requestCode, OnCloseDialogFragment onCloseDialogFragment) {
        onCloseDialogFragments.put(REQUEST_FROM_FLUTTER_PREFIX + requestCode, onCloseDialogFragment);
    }

    /**
     * Replaces the data with empty header, body and footer lists and rebuilds, which clears the
     * rendered components.
     */
    public void reset() {
        try {
            getPresenter().getDataManager().setDataSource(new TradeDataSource(new ArrayList<IDMComponent>(), new ArrayList<IDMComponent>(), new ArrayList<IDMComponent>()));
            getPresenter().rebuild(getPresenter().getDataManager().getDataSource());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the page background from the component data and resets its top margin to 0 when
     * scrolling is enabled. With "bgUrl", it shows the image and its bottom layers: 240×77dp with
     * no scrolling for an immersed title bar, or full width by 190dp with scrolling. Without it,
     * it shows the colour background.
     */
    public void setBuyBackground(JSONObject bgData) {
        mBackgroundView = (FrameLayout) (this.findViewById(R.id.bg_zenvelix_buy));
        View backgroundGradientView = mBackgroundView.findViewById(R.id.v_zenvelix_buy_background_gradient);
        View backgroundBottomGradientView = mBackgroundView.findViewById(R.id.v_zenvelix_buy_background_bottom_gradient);
        ZenvelixImageView backgroundImageView = (ZenvelixImageView) mBackgroundView.findViewById(R.id.v_zenvelix_buy_background_image);
        View backgroundImageBottomWhiteView = mBackgroundView.findViewById(R.id.v_zenvelix_buy_background_image_bottom);
        View backgroundGradientImageBottomView = mBackgroundView.findViewById(R.id.v_zenvelix_buy_background_gradient_image_bottom);
        View backgroundView = mBackgroundView.findViewById(R.id.background);
        View backgroundOneView = mBackgroundView.findViewById(R.id.background_1);
        View backgroundCustomTitleBarOneView = mBackgroundView.findViewById(R.id.background_2);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBackgroundView.getLayoutParams();
        if (needScroll && params != null) {
            params.topMargin = 0;
        }

        String bgUrl = bgData.getString("bgUrl");
        if (!TextUtils.isEmpty(bgUrl)) {
            backgroundGradientView.setVisibility(View.GONE);
            backgroundBottomGradientView.setVisibility(View.GONE);
            backgroundImageBottomWhiteView.setVisibility(View.VISIBLE);
            backgroundImageView.setVisibility(View.VISIBLE);
            backgroundGradientImageBottomView.setVisibility(View.VISIBLE);
            backgroundView.setVisibility(View.GONE);

            ViewGroup.LayoutParams backgroundImageLayoutParams = backgroundImageView.getLayoutParams();
            boolean isImmersedTitlebar = bgData.getBooleanValue("isImmersedTitlebar");
            if (isImmersedTitlebar) {
                needScroll = false;
                backgroundImageLayoutParams.height = UIUtils.dip2px(77.0F);
                backgroundImageLayoutParams.width = UIUtils.dip2px(240.0F);
            } else {
                needScroll = true;
                backgroundImageLayoutParams.height = UIUtils.dip2px(190.0F);
                backgroundImageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            backgroundImageView.setLayoutParams(backgroundImageLayoutParams);
            backgroundImageView.setImageUrl(bgUrl);

        } else { //没有背景图时露出背景颜色渐变
            backgroundGradientView.setVisibility(View.GONE);
            backgroundBottomGradientView.setVisibility(View.GONE);
            backgroundImageBottomWhiteView.setVisibility(View.GONE);
            backgroundImageView.setVisibility(View.GONE);
            backgroundGradientImageBottomView.setVisibility(View.GONE);
            backgroundView.setVisibility(View.VISIBLE);

            // The colour area height is the status bar plus 48dp, converted to pixels.
            int statusBarHeight = UIUtils.getStatusBarHeight(this);
            int navigateBarHeight = UIUtils.dip2px(48.0F);
            int height = statusBarHeight + navigateBarHeight;

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{ColorUtils.c("#FFE033", 0), ColorUtils.c("#00FFE033", 0)});
            backgroundCustomTitleBarOneView.setBackgroundDrawable(gradientDrawable);

            ViewGroup.LayoutParams backgroundOneLayoutParams = backgroundOneView.getLayoutParams();
            backgroundOneLayoutParams.height = height;
        }
        // Removing before adding keeps a single scroll listener when this method runs more than
        // once.
        mPresenter.getViewManager().getRecyclerView().removeOnScrollListener(mScrollListener);
        mPresenter.getViewManager().getRecyclerView().addOnScrollListener(mScrollListener);

    }

    public void setReofferCallBack(JsCallBackContext reofferCallBack) {
        this.reofferCallBack = reofferCallBack;
    }

    /**
     * Looks up the mask again on each call. When shown, it is brought to the front so it sits
     * above its siblings and takes the clicks.
     */
    public void showHoldAllClick(boolean isShow) {
        clickMask = findViewById(R.id.zenvelix_buy_click_mask);
        if (clickMask == null) {
            return;
        }
        if (isShow) {
            clickMask.setVisibility(View.VISIBLE);
            clickMask.setClickable(true);
            clickMask.bringToFront();
        } else {
            clickMask.setClickable(false);
            clickMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressDialog(String message) {
        // Flight pages show the destination loading with "arrCityCode" ("" when absent) and do not
        // use the message.
        if (getArguments() != null && (BizTypeUtil.isIflight(this) || BizTypeUtil.isFlight(this))) {
            getDestinationLoading().H(getArguments().getString("arrCityCode", ""));
        } else {
            super.showProgressDialog(message);
        }
    }

    /**
     * Observers use this activity as owner. "buildorder" reruns the build and "createorder"
     * creates the order. The two mask events hide the mask info control, then open the train
     * passenger dialog or the generic mask dialog when the payload is a MaskInfo.
     */
    @Override
    protected void subscribeUI() {
        super.subscribeUI();
        getZenvelixEventCenter().getEvent("buildorder").observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object event) {
                mPresenter.buildPurchasePage();
            }
        });
        getZenvelixEventCenter().getEvent("showTrainMask").observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object event) {
                if (event instanceof MaskInfo) {
                    mTripMaskInfoControl.showMaskInfo(false);
                    MaskInfo maskInfo = (MaskInfo) event;
                    if (maskInfo != null) {
                        new TrainPassengerDialog(mPresenter, maskInfo).show();
                    }

                }
            }
        });
        getZenvelixEventCenter().getEvent("showMask").observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object event) {
                if (event instanceof MaskInfo) {
                    mTripMaskInfoControl.showMaskInfo(false);
                    MaskInfo maskInfo = (MaskInfo) event;
                    if (maskInfo != null) {
                        new FliggybuyMaskDialog(mPresenter, maskInfo).show();
                    }
                }
            }
        });

        getZenvelixEventCenter().getEvent("createorder").observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object event) {
                mPresenter.createOrder();
            }
        });

    }

    /**
     * Delegates to the presenter with an explicit SPM and SCM info.
     */
    public void trackClick(View view, String eventName, Map<String, String> properties, String spm, String scmInfo) {
        mPresenter.trackClickWithSpm(view, eventName, properties, spm, scmInfo);
    }

    /**
     * Reports how long the order took from onCreate. For example, initTime 5000 and a success at
     * 12500 give a usedTime of 7500.
     */
    public void trackCreateOrderSuccess() {
        HashMap<String, String> param = new HashMap<>();
        long start = initTime;
        long end = System.currentTimeMillis();
        param.put("pageInitStart", String.valueOf(start));
        param.put("createOrderSuccess", String.valueOf(end));
        param.put("usedTime", String.valueOf(end - start));
        param.put("bizType", biz);

        UniApi.g().trackCommitEvent("buyUsedTime", "zenvelix_buy_common", param);
    }

    /**
     * Delegates an exposure event with a view, control name, SPM and SCM info to the presenter.
     */
    public void trackExp(View view, String eventName, String controlName, Map<String, String> properties, String spm, String scmInfo) {
        mPresenter.trackExposureTag(view, eventName, controlName, properties, spm, scmInfo);
    }

    /**
     * Adds trace id, overall time from pageInit to render end and response size to the stored
     * preload metrics, reports them as CACHE_TYPE_ING and clears the map so they are sent once.
     */
    public void trackPreloadData() {
        if (mPreloadTrackMap == null) {
            return;
        }

        mPreloadTrackMap.put("traceId", timeTrack.getString("traceid"));
        mPreloadTrackMap.put("allTotal", String.valueOf(getTimeFromTrack("renderEnd") - getTimeFromTrack("pageInitStart")));
        mPreloadTrackMap.put("mainMtopSize", timeTrack.getString("mainMtopSize"));
        PageLoadTimeRecordManager pageLoadTimeRecordManager = new PageLoadTimeRecordManager(this, getPageSpmCnt(), spmUrl);
        pageLoadTimeRecordManager.reportPageLoadTime(true, true, PageLoadTimeRecordManager.CACHE_TYPE.CACHE_TYPE_ING, mPreloadTrackMap);
        mPreloadTrackMap = null;
    }

    /**
     * Opens a page through the event center and sends its result to the OnActivityResult
     * registered for the component's "tag-type". It does nothing without an event center.
     */
    public void openPage(String pageName, Bundle bundle, int requestCode, IDMComponent component, @Nullable Anim anim, boolean isAllowNullResultPage) {

        if (mZenvelixEventCenter == null) {
            return;
        }

        OpenPageData data = OpenPageManager.createOpenPageData(pageName, bundle, requestCode);
        if (anim != null) {
            data.anim = anim;
        }

        mZenvelixEventCenter.openPageForResult(data).observe(this, new Observer<OpenPageData>() {
            @Override
            public void onChanged(@Nullable OpenPageData openPageData) {
                // A null result is dropped unless isAllowNullResultPage is set. In that case the
                // callback gets result code 0 and a null intent.
                if (openPageData == null && !isAllowNullResultPage) {
                    return;
                }
                if (component != null) {
                    OnActivityResult onActivityResult = onActivityResults.get(component.getTag() + "-" + component.getType());
                    if (onActivityResult != null) {
                        onActivityResult.onActivityResult(ZenvelixBuyNewActivity.this, requestCode, openPageData != null ? openPageData.resultCode : 0, openPageData != null ? openPageData.intent : null);
                    }
                }
            }
        });
    }

    /**
     * Delegates a click event with an SPM to the presenter.
     */
    public void trackClick(View view, String eventName, Map<String, String> properties, String spm) {
        mPresenter.trackClick(view, eventName, properties, spm);
    }

    /**
     * Delegates a section exposure with a control name to the presenter.
     */
    public void trackExp(String eventName, Map<String, String> properties, String controlName, String spm) {
        mPresenter.trackExposureBySection(eventName, properties, controlName, spm);
    }

    /**
     * Delegates an exposure event with an SPM to the presenter.
     */
    public void trackExp(String eventName, Map<String, String> properties, String spm) {
        mPresenter.trackExposureWithSpm(eventName, properties, spm);
    }

    @Override
    public void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        // Same flight override as the other showProgressDialog overloads. Cancelability and the
        // cancel listener apply only to the base dialog.
        if (getArguments() != null && (BizTypeUtil.isIflight(this) || BizTypeUtil.isFlight(this))) {
            getDestinationLoading().H(getArguments().getString("arrCityCode", ""));
        } else {
            super.showProgressDialog(message, cancelable, onCancelListener);
        }
    }

    @Override
    protected void onStart() {
        // Records the lifecycle navigation event and sets fd_dx.a(biz), which onPause clears again
        // with null.
        NavTimeUtil.recordNavEvents(this, "lifecycle_on_start");
        super.onStart();
        fd_dx.a(biz);
    }

    @Override
    public void showProgressDialog() {
        // Same flight override as the other overloads, used by the loading handler set in
        // initLoadingHandler.
        if (getArguments() != null && (BizTypeUtil.isIflight(this) || BizTypeUtil.isFlight(this))) {
            getDestinationLoading().H(getArguments().getString("arrCityCode", ""));
        } else {
            super.showProgressDialog();
        }

    }

    /**
     * Left empty; the view setup runs in init.
     */
    @Override
    protected void initView() {

    }

    /**
     * Left empty; this page needs no view model setup.
     */
    @Override
    protected void initViewModel() {

    }

}
