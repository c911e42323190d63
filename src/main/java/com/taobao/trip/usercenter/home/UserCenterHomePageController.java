/*
 * Loads the user-center home page data through the message bus, passes it to the current page
 * object, and keeps a trimmed copy in shared preferences for the next start. requestHomePage and
 * requestMyZone build one request with offline caching turned on. Its callback either feeds the
 * existing UserCenterHomePage2 through onEvent, or swaps a new UserCenterHomePage2 into mRoot and
 * reports it through RequestResultListener. After a result, a background task stores the data
 * tagged with the app version; loadCachedData reads it back, or uses a built-in JSON page when the
 * version differs or nothing is stored. Each method, and the constructor after setting its fields,
 * first asks InstrumentAPI about its key and, when supported, hands the call to $surgeonFlag
 * instead of running its own body.
 */
package com.taobao.trip.usercenter.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.guesslikev2.net.GuessListRequestParams;
import com.taobao.trip.commonbusiness.hive.ZenvelixHiveController;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.basemode.net.UserCenterGuessYouLikeNet;
import com.taobao.trip.usercenter.ui.net.UsercenterMyzonemiscNewRequest;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.cache.ZenvelixCache;
import mivevan.android.fusion.mtop.cache.ZenvelixCacheConfig;
import mivevan.android.fusion.mtop.cache.ZenvelixCacheTipDialog;
import mivevan.android.fusion.mtop.cache.InitZenvelixCacheWork;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.util.MapBuilder;

public class UserCenterHomePageController {
    /**
     * Shared by every method and by the constructor: when InstrumentAPI.support reports a key for
     * it, the call goes to surgeon$dispatch instead of the local body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Static, so the offline-cache tip dialog appears at most once per process, across all
     * controller instances.
     */
    private static boolean hasShownCacheTip;
    private TripBaseFragment fragment;
    private ZenvelixHiveController hiveController;
    /**
     * The page that receives data through onEvent; onFinish may replace it with a fresh
     * UserCenterHomePage2.
     */
    private ILifeCircle lifeCircle;
    /**
     * Stays null unless the constructor received a UserCenterHomePage2, and then the
     * guess-you-like request is never sent.
     */
    private GuessListRequestParams mGuessParams;
    private RequestResultListener mResultListener;
    private ViewGroup mRoot;
    /**
     * The preferences file that cacheHomeData writes and loadCachedData reads; both use the keys
     * cached_data and cached_data_version.
     */
    private SharedPreferences startPrefs;

    /**
     * Called only when onFinish builds a new UserCenterHomePage2, so the owner can pick up the
     * page that now fills mRoot.
     */
    public interface RequestResultListener {
        void onFinished(ILifeCircle iLifeCircle);
    }

    public UserCenterHomePageController(ILifeCircle lifeCircle, TripBaseFragment fg, ViewGroup viewGroup, RequestResultListener listener) {
        this.lifeCircle = lifeCircle;
        this.fragment = fg;
        this.mRoot = viewGroup;
        this.mResultListener = listener;
        this.startPrefs = FSharedPreferences.getSharedPreferences("UserCenterCachedData");
        // The four fields above are assigned before this check, so a dispatched constructor still
        // has them, but hiveController and mGuessParams stay null.
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        ILifeCircle iLifeCircle = this.lifeCircle;
        // Only a UserCenterHomePage2 supplies a hive controller, so the guess-you-like parameters
        // are prepared only in that case, with the pageTab fixed to WAITPAY.
        if (iLifeCircle instanceof UserCenterHomePage2) {
            this.hiveController = ((UserCenterHomePage2) iLifeCircle).getHiveController();
            this.mGuessParams = new GuessListRequestParams("181.8947523.guess", "0", "orderList", "personalCenter");
            this.mGuessParams.pageTab = "WAITPAY";
            this.mGuessParams.initGuessYouLike = true;
        }
    }

    public void requestHomePage(String uid) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, uid});
        } else {
            // A full home page request always asks for the guess-you-like list as well; callers
            // that only refresh the zone data can call requestMyZone with false.
            requestMyZone(uid, true);
        }
    }

    /**
     * Sends the request without waiting; all results arrive through the FusionCallBack set below,
     * and loadGuessYouLike is only read there once the data has arrived.
     */
    public void requestMyZone(final String uid, final boolean loadGuessYouLike) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, uid, loadGuessYouLike});
            return;
        }
        UsercenterMyzonemiscNewRequest.MyzonemiscNewRequest request = new UsercenterMyzonemiscNewRequest.MyzonemiscNewRequest();
        request.userId = uid;
        // MapBuilder.of gives two entries and the client key is added after it, so the server gets
        // three extension flags next to the user id.
        HashMap activateExtParams = MapBuilder.of("supportVIP", "true", "supportF1Plus", "true");
        activateExtParams.put("client", "zenvelix");
        request.activateExtParams = activateExtParams;
        // The anonymous subclass unwraps the response: a MyzonemiscNewResponse is replaced by its
        // getData() value, which onFinish then expects to find as a MyzonemiscNewResponseData.
        MTopNetTaskMessage message = new MTopNetTaskMessage<UsercenterMyzonemiscNewRequest.MyzonemiscNewRequest>(request, UsercenterMyzonemiscNewRequest.MyzonemiscNewResponse.class) {
            private static transient ISurgeon $surgeonFlag = null;
            private static final long serialVersionUID = 8866532716375669298L;

            @Override
            public Object convertToNeedObject(Object obj) {
                return InstrumentAPI.support($surgeonFlag, "1") ? $surgeonFlag.surgeon$dispatch("1", new Object[]{this, obj}) : obj instanceof UsercenterMyzonemiscNewRequest.MyzonemiscNewResponse ? ((UsercenterMyzonemiscNewRequest.MyzonemiscNewResponse) obj).getData() : super.convertToNeedObject(obj);
            }
        };
        ZenvelixCacheConfig zenvelixCacheConfig = new ZenvelixCacheConfig();
        // With offline use on, the bus may answer from its cache when the network fails, which
        // onFinish recognizes through getFromCache.
        zenvelixCacheConfig.setOfflineEnable(true);
        message.setZenvelixCacheConfig(zenvelixCacheConfig);
        message.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag = null;

            @Override
            public void onStart() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                super.onStart();
            }

            // A null message is ignored. Error code 9 starts a login; any other error shows its
            // description as a toast, but only while the fragment reference is set.
            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    $surgeonFlag.surgeon$dispatch("3", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFailed(fusionMessage);
                if (fusionMessage != null) {
                    if (9 == fusionMessage.getErrorCode()) {
                        // The arguments are passed to the login service unchanged; nothing else in
                        // this controller reacts to the login result.
                        UniApi.getLogin().login(true, null, 2555);
                    } else if (UserCenterHomePageController.this.fragment != null) {
                        UserCenterHomePageController.this.fragment.toast(fusionMessage.getErrorDesp(), 0);
                    }
                }
            }

            // Every step sits inside one catch of Throwable, so a null fragment or a bad payload
            // is only logged and the callback never throws back into the bus.
            @Override
            public void onFinish(final FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFinish(fusionMessage);
                try {
                    // Cached answers trigger the tip dialog once per process. Fresh network
                    // answers instead let the cache drop expired entries, but only after
                    // InitZenvelixCacheWork has been initialized.
                    if (fusionMessage.getFromCache()) {
                        if (!UserCenterHomePageController.hasShownCacheTip) {
                            UserCenterHomePageController.hasShownCacheTip = true;
                            ZenvelixCacheTipDialog.show(UserCenterHomePageController.this.fragment.getActivity(), "您查看的是离线缓存页面\n请恢复网络查看最新信息");
                        }
                    } else if (InitZenvelixCacheWork.initialized) {
                        ZenvelixCache.getInstance().evictExpired();
                    }
                    Object responseData = fusionMessage.getResponseData();
                    // Any other response type, or a null newData, ends the callback with no page
                    // update, no caching, no tracking and no guess-you-like request.
                    if (responseData instanceof UsercenterMyzonemiscNewRequest.MyzonemiscNewResponseData) {
                        final UserCenterHomeData userCenterHomeData = ((UsercenterMyzonemiscNewRequest.MyzonemiscNewResponseData) responseData).newData;
                        if (userCenterHomeData != null) {
                            // An existing UserCenterHomePage2 just takes the new data. Any other
                            // page is torn down and replaced, and the replacement must get
                            // onCreateView, addView and onViewCreated before onEvent so its views
                            // exist when the data lands.
                            if (UserCenterHomePageController.this.lifeCircle instanceof UserCenterHomePage2) {
                                UserCenterHomePageController.this.lifeCircle.onEvent(userCenterHomeData);
                            } else {
                                // replace the current page with the new home page
                                UserCenterHomePageController.this.mRoot.removeAllViews();
                                UserCenterHomePageController.this.lifeCircle = new UserCenterHomePage2(UserCenterHomePageController.this.fragment);
                                View onCreateView = UserCenterHomePageController.this.lifeCircle.onCreateView(UserCenterHomePageController.this.fragment.getLayoutInflater(), UserCenterHomePageController.this.mRoot, null);
                                UserCenterHomePageController.this.mRoot.addView(onCreateView);
                                UserCenterHomePageController.this.lifeCircle.onViewCreated(UserCenterHomePageController.this.mRoot, null);
                                UserCenterHomePageController.this.lifeCircle.onEvent(userCenterHomeData);
                                // The listener is told only on replacement, since only then does
                                // the caller's page reference change.
                                if (UserCenterHomePageController.this.mResultListener != null) {
                                    UserCenterHomePageController.this.mResultListener.onFinished(UserCenterHomePageController.this.lifeCircle);
                                }
                            }
                            // Serializing here and parsing again on the worker thread gives
                            // cacheHomeData its own object graph, so clearing counts and removing
                            // sections there never changes the object the page is showing.
                            final String cacheJson = JSON.toJSONString(userCenterHomeData);
                            // Preference writing uses a synchronous commit, so it runs on the
                            // shared executor rather than on the callback thread.
                            GlobalExecutorService.getInstance().execute(new Runnable() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void run() {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                        return;
                                    }
                                    try {
                                        UserCenterHomePageController.cacheHomeData(UserCenterHomePageController.this, JSON.parseObject(cacheJson, UserCenterHomeData.class));
                                    } catch (Exception e) {
                                        UniApi.getLogger().e("UserCenterHomePageController", e);
                                    }
                                }
                            });
                            // Fresh server data is always reported as newData, which
                            // trackDataSource records with the value 1.
                            UserCenterHomePageController.trackDataSource(UserCenterHomePageController.this, "newData");
                            // All four conditions must hold. hiveController is set only in the
                            // constructor, so a page swapped in above never gets guess-you-like
                            // unless the controller started with a UserCenterHomePage2.
                            if (UserCenterHomePageController.isGuessYouLikeSupported(UserCenterHomePageController.this) && UserCenterHomePageController.this.hiveController != null && UserCenterHomePageController.this.mGuessParams != null && loadGuessYouLike) {
                                UserCenterHomePageController.this.hiveController.requestGuessYouLike(UserCenterGuessYouLikeNet.createRequest(StaticContext.context(), UserCenterHomePageController.this.mGuessParams.toParamsString()));
                            }
                        }
                    }
                } catch (Throwable th) {
                    UniApi.getLogger().e("UserCenterHomePageController", th);
                }
            }
        });
        // The bus is obtained from the static application context, so sending works even without
        // the fragment.
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }

    // Stores the data for the next start, without counts and the mileage section.
    static void cacheHomeData(UserCenterHomePageController userCenterHomePageController, UserCenterHomeData userCenterHomeData) {
        // Two dispatch keys are checked here. For key 5 only the trimming below is skipped; the
        // data is still written to preferences afterwards.
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{userCenterHomePageController, userCenterHomeData});
            return;
        }
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{userCenterHomePageController, userCenterHomeData});
        } else {
            // Stored counts are blanked so that a later start does not show numbers that may be
            // out of date; items that are null are skipped rather than removed.
            if (!(userCenterHomeData.getMemberInfo() == null || userCenterHomeData.getMemberInfo().getEntryCardBlock() == null)) {
                List<UserCenterHomeData.NavigationModuleListBean> items = userCenterHomeData.getMemberInfo().getEntryCardBlock().getItems();
                if (CollectionUtils.isNotEmpty(items)) {
                    for (UserCenterHomeData.NavigationModuleListBean navigationModuleListBean : items) {
                        if (navigationModuleListBean != null) {
                            navigationModuleListBean.setNumber("");
                        }
                    }
                }
            }
            // A failure while removing sections, for example from a list that cannot be changed,
            // is swallowed, and the data is still saved with whatever sections remain.
            if (userCenterHomeData.getSectionList() != null) {
                List<UserCenterHomeData.SectionListBean> sectionList = userCenterHomeData.getSectionList();
                try {
                    // Removal goes through the iterator so that deleting during the loop does not
                    // throw ConcurrentModificationException. Every section whose id is
                    // "zenvelixMyMile" is dropped, not just the first.
                    Iterator<UserCenterHomeData.SectionListBean> it = sectionList.iterator();
                    while (it.hasNext()) {
                        UserCenterHomeData.SectionListBean next = it.next();
                        if (next != null && "zenvelixMyMile".equals(next.getId())) {
                            it.remove();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        SharedPreferences.Editor edit = userCenterHomePageController.startPrefs.edit();
        edit.putString("cached_data", JSON.toJSONString(userCenterHomeData));
        // The version tag lets loadCachedData reject data written by another app version. If the
        // context was null, the tag is empty, and such a cache is always treated as invalid.
        edit.putString("cached_data_version", userCenterHomePageController.getAppVersionName());
        edit.commit();
    }

    /**
     * Reports where the shown data came from; any value other than oldData or newData sends the
     * event with an empty map.
     */
    static void trackDataSource(UserCenterHomePageController userCenterHomePageController, String dataSource) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{userCenterHomePageController, dataSource});
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // Cached data maps to 0 and fresh data to 1 under the same oldData key.
        if ("oldData".equals(dataSource)) {
            hashMap.put("oldData", "0");
        } else if ("newData".equals(dataSource)) {
            hashMap.put("oldData", "1");
        }
        UniApi.getUserTracker().trackCommitEvent("UserCenter_MyZoneMiscNew", null, hashMap);
    }

    /**
     * Returns an empty string when no static context is available, never null.
     */
    private String getAppVersionName() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        Context c = StaticContext.context();
        return c == null ? "" : Utils.GetAppVersion(c);
    }

    /**
     * Loads synchronously on the calling thread and passes the result straight to the current
     * lifeCircle without any network call. If nothing valid is stored, the page still gets the
     * built-in default.
     */
    public void loadCachedData() {
        boolean cacheValid;
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        String string = this.startPrefs.getString("cached_data", "");
        String string2 = this.startPrefs.getString("cached_data_version", "");
        // Dispatch key 8 can decide validity on its own; it receives the stored version first,
        // then the stored data.
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            cacheValid = ((Boolean) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, string2, string})).booleanValue();
        } else if (string2 == null || string == null || string2.isEmpty() || string.isEmpty()) {
            cacheValid = false;
        } else {
            cacheValid = string2.equals(getAppVersionName());
        }
        // no cache for the current app version: use the built-in default page
        if (!cacheValid) {
            // The literal has the same shape as UserCenterHomeData, with every count and number
            // left empty, so the page can draw its layout before any request finishes.
            string = "{\"homepageUrl\":\"https://market.m.taobao.com/app/trip/rx-travel-talent/pages/home?id=1680074146&bridge_title_bar_has_menu=true&_fli_wk=true&titleBarHidden=1\",\"mainShoppingGuideToolList\":[{\"count\":\"\",\"title\":\"收藏夹\",\"toolAPPUrl\":\"https://market.m.taobao.com/app/trip/rx-favorite-plus/pages/home?_projVer=1.0.2&titleBarHidden=2&disableNav=YES\",\"toolH5Url\":\"https://market.m.taobao.com/app/trip/rx-favorite-plus/pages/home?_projVer=1.0.2&titleBarHidden=2&disableNav=YES\",\"trackName\":\"Favorite_Count\"},{\"count\":\"\",\"title\":\"浏览历史\",\"toolAPPUrl\":\"https://market.m.taobao.com/app/trip/rx-search-additional/pages/footprint?wh_weex=true&_projVer=0.2.16\",\"toolH5Url\":\"https://market.m.taobao.com/app/trip/rx-search-additional/pages/footprint?wh_weex=true&_projVer=0.2.16\",\"trackName\":\"BrowsingHistory_Count\"},{\"count\":\"\",\"title\":\"关注店铺\",\"toolAPPUrl\":\"https://market.m.taobao.com/app/trip/rx-my-focus/pages/home?_fli_wk=true\",\"toolH5Url\":\"https://market.m.taobao.com/app/trip/rx-my-focus/pages/home?_fli_wk=true\",\"trackName\":\"AttentionStore_Count\"},{\"count\":\"\",\"title\":\"购物车\",\"toolAPPUrl\":\"https://market.m.taobao.com/app/trip/h5-cart/pages/index/index.html\",\"toolH5Url\":\"https://market.m.taobao.com/app/trip/h5-cart/pages/index/index.html\",\"trackName\":\"ShoppingCarts_Count\"}],\"memberInfo\":{\"entryCardBlock\":{\"items\":[{\"desc\":\"可用\",\"number\":\"\",\"showPoint\":\"false\",\"title\":\"品牌会员卡\",\"trackName\":\"NaviMemberCard\",\"url\":\"https://market.m.taobao.com/app/trip/rx-member/pages/card-list\"},{\"desc\":\"可用\",\"number\":\"\",\"showPoint\":\"false\",\"title\":\"红包卡券\",\"trackName\":\"NaviCoupon\",\"url\":\"https://market.m.taobao.com/app/trip/rx-redpacket-coupon/pages/list\"},{\"number\":\"\",\"showPoint\":\"false\",\"title\":\"飞猪钱包\",\"trackName\":\"NaviWallet\",\"url\":\"https://f.m.taobao.com/wow/pone/pcraft/common/fupr?wh_pid=common%2Fcashindex&titleBarHidden=2&disableNav=YES\"},{\"desc\":\"累积\",\"number\":\"\",\"showPoint\":\"false\",\"title\":\"飞猪里程\",\"trackName\":\"NaviMileage\",\"url\":\"https://market.m.taobao.com/app/trip/h5-mileage-play/pages/home/index.html?titleBarHidden=2&amp;disableNav=yes&amp;fpt=ftid(06837)\"}]},\"levelRightBlock\":{\"background\":\"https://img.alicdn.com/imgextra/i3/O1CN01jkMwhX1e6458ONWay_!!6000000003821-2-tps-1125-306.png\",\"carousel\":[{\"clickText\":\"立即查看\",\"clickUrl\":\"https://f.m.taobao.com/wow/z/pcraftplus/common/fupr?wh_biz=tm&wh_pid=common%2Fdvfjdnm&titleBarHidden=2&disableNav=YES\",\"image\":\"https://gw.alicdn.com/imgextra/i3/O1CN0189tq8x1xc6QQ7ikTQ_!!6000000006463-2-tps-114-84.png\",\"subTitle\":\"\",\"title\":\"机场贵宾厅\"},{\"clickText\":\"立即查看\",\"clickUrl\":\"https://market.m.taobao.com/app/trip/rx-member-hotel-privilege/pages/home\",\"image\":\"https://gw.alicdn.com/imgextra/i2/O1CN015bjoVP1VlteYEAIyE_!!6000000002694-2-tps-114-84.png\",\"subTitle\":\"\",\"title\":\"酒店特权价\"},{\"clickText\":\"限量抢\",\"clickUrl\":\"https://market.m.taobao.com/app/trip/h5-welfare-center/pages/red-packet-list/index.html?activeIndex=0\",\"image\":\"https://gw.alicdn.com/imgextra/i2/O1CN01PJp8fi1ec7kB0xUyo_!!6000000003891-2-tps-114-84.png\",\"subTitle\":\"\",\"title\":\"超级红包\"},{\"clickText\":\"立即查看\",\"clickUrl\":\"https://market.m.taobao.com/app/trip/h5-welfare-center/pages/exchange-right-list/index.html?activeIndex=2\",\"image\":\"https://gw.alicdn.com/imgextra/i2/O1CN01plgMF21S86OSH2bJo_!!6000000002201-2-tps-114-84.png\",\"subTitle\":\"\",\"title\":\"大牌积分\"},{\"clickText\":\"立即查看\",\"clickUrl\":\"https://f.m.taobao.com/wow/z/pcraftplus/vip2021/fupr?wh_biz=tm&wh_pid=vip2021%2Fxinxingbakeshengbei\",\"image\":\"https://gw.alicdn.com/imgextra/i2/O1CN017lnijf1d3wZPo4iSF_!!6000000003681-2-tps-114-84.png\",\"subTitle\":\"\",\"title\":\"星巴克升杯\"}],\"rightUpBtn\":{\"text\":\"全部权益\",\"url\":\"https://market.m.taobao.com/app/trip/rx-member2021/pages/home?titleBarHidden=2&disableNav=YES\"},\"rights\":[{\"image\":\"https://gw.alicdn.com/imgextra/i3/O1CN01fZDoXE29Qu7j1ItYM_!!6000000008063-2-tps-288-228.png\",\"text\":\"机场贵宾厅\",\"url\":\"https://f.m.taobao.com/wow/z/pcraftplus/common/fupr?wh_biz=tm&wh_pid=common%2Fdvfjdnm&titleBarHidden=2&disableNav=YES\"},{\"image\":\"https://gw.alicdn.com/imgextra/i2/O1CN01M69kDC1UkEasaYO8J_!!6000000002555-2-tps-288-228.png\",\"text\":\"酒店特权价\",\"url\":\"https://market.m.taobao.com/app/trip/rx-member-hotel-privilege/pages/home\"},{\"image\":\"https://gw.alicdn.com/imgextra/i3/O1CN01t1SNnt1IFIVWffASO_!!6000000000863-2-tps-288-228.png\",\"text\":\"超级红包\",\"url\":\"https://market.m.taobao.com/app/trip/h5-welfare-center/pages/red-packet-list/index.html?activeIndex=0\"},{\"image\":\"https://gw.alicdn.com/imgextra/i2/O1CN01GP22lR1zCZZxxnRcw_!!6000000006678-2-tps-288-228.png\",\"text\":\"星巴克升杯\",\"url\":\"https://f.m.taobao.com/wow/z/pcraftplus/vip2021/fupr?wh_biz=tm&wh_pid=vip2021%2Fxinxingbakeshengbei\"}]},\"saveMoneyCardBlock\":{\"bgImage\":\"https://gw.alicdn.com/imgextra/i4/O1CN01CEsT2627arZrSSBh4_!!6000000007814-2-tps-1053-180.png\",\"btn\":{\"bgImage\":\"https://img.alicdn.com/imgextra/i1/O1CN01mWSooS1IAiYY29o7J_!!6000000000853-2-tps-315-90.png\",\"borderColor\":\"#F5D8B6\",\"image\":\"https://gw.alicdn.com/tfs/TB1XRJHkQ9l0K4jSZFKXXXFjpXa-150-150.png\",\"text\":\"\",\"url\":\"https://outfliggys.m.taobao.com/wow/pone/pcraft/member/fupr?wh_pid=member%2Fskql&titleBarHidden=2&disableNav=YES\"},\"subTitle\":\"\",\"subTitleColor\":\"#FF6242\",\"title\":\"飞猪省钱卡\",\"titleColor\":\"#333333\",\"url\":\"https://outfliggys.m.taobao.com/wow/pone/pcraft/member/fupr?wh_pid=member%2Fskql&titleBarHidden=2&disableNav=YES\"},\"vipStyle\":\"false\"},\"myOrderInfoList\":{\"WAITEVALUATE\":{\"jumpUrl\":\"https://market.m.taobao.com/app/trip/rx-evaluate/pages/commend-center?_fli_navbar_transparent=true&titleBarHidden=2\"}},\"myZoneToolList\":[{\"needLogin\":\"1\",\"sortNum\":\"5\",\"toolAppUrl\":\"page://common_info\",\"toolDK\":\"PsgInfor\",\"toolH5Url\":\"\",\"toolIconName\":\"常用信息\",\"toolIconUrl\":\"https://gw.alicdn.com/tfs/TB1OBpzB4TpK1RjSZR0XXbEwXXa-90-90.png\",\"toolType\":\"0\"},{\"needLogin\":\"0\",\"sortNum\":\"8\",\"toolAppUrl\":\"https://market.m.taobao.com/app/trip/h5-one-by-one/pages/act930/code.html\",\"toolDK\":\"MySign\",\"toolH5Url\":\"https://market.m.taobao.com/app/trip/h5-one-by-one/pages/act930/code.html\",\"toolIconName\":\"口令兑换\",\"toolIconUrl\":\"https://gw.alicdn.com/tfs/TB1FBFGB7voK1RjSZFwXXciCFXa-90-90.png\",\"toolType\":\"0\"},{\"needLogin\":\"1\",\"sortNum\":\"11\",\"toolAppUrl\":\"https://market.m.taobao.com/app/trip/rx-service-center/pages/home\",\"toolDK\":\"CustomerService\",\"toolH5Url\":\"https://market.m.taobao.com/app/trip/rx-service-center/pages/home\",\"toolIconName\":\"我的客服\",\"toolIconUrl\":\"https://gw.alicdn.com/imgextra/i1/O1CN01wX818j20kIPp79KmN_!!6000000006887-2-tps-90-90.png\",\"toolType\":\"0\"},{\"needLogin\":\"0\",\"sortNum\":\"12\",\"toolAppUrl\":\"https://market.m.taobao.com/app/trip/h5-suggest-feedback/pages/home/index.html\",\"toolDK\":\"Feedback\",\"toolH5Url\":\"https://market.m.taobao.com/app/trip/h5-suggest-feedback/pages/home/index.html\",\"toolIconName\":\"意见反馈\",\"toolIconUrl\":\"https://gw.alicdn.com/tfs/TB1goNuB8LoK1RjSZFuXXXn0XXa-90-90.png\",\"toolType\":\"0\"}]}";
        }
        // A parse failure from corrupt stored JSON is only logged, so the page gets no event at
        // all on that start.
        try {
            this.lifeCircle.onEvent(JSON.parseObject(string, UserCenterHomeData.class));
        } catch (Exception e) {
            UniApi.getLogger().e("UserCenterHomePageController", e);
        }
    }

    /**
     * Reads a remote config switch at each call, with no caching, so a change on the config side
     * takes effect on the next data result.
     */
    static boolean isGuessYouLikeSupported(UserCenterHomePageController userCenterHomePageController) {
        boolean supported;
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{userCenterHomePageController})).booleanValue();
        }
        String config = UniApi.getConfigCenter().getString("wctrl_alitrip_android_usercenter", "support_guess_you_like", "");
        // An empty or missing value means supported. Otherwise only the exact, case-sensitive
        // string true enables the feature, so values like false or TRUE turn it off.
        if (!TextUtils.isEmpty(config)) {
            if ("true".equals(config)) {
                supported = true;
            } else {
                supported = false;
            }
        } else {
            supported = true;
        }
        return supported;
    }
}
