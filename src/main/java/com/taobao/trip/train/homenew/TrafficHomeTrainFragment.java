/*
 * Builds and drives the train tab of a traffic home screen by inflating one layout once, wrapping
 * its parts in helper views and filling them from network replies. onCreateView inflates the
 * layout and wires the views through initView. onViewCreated starts the line-recommend request
 * and, once the main queue goes idle, a station-code lookup. onResume checks the login status,
 * asks the menu bar for unfinished orders and repeats the home-page request once one has been
 * made. The search card calls back through onStationOrDateChanged, which posts
 * requestHomePageData; its reply binds tips, tabs, grab cards, banners, the hotel cross-sell view
 * and a cache. Every method first checks the ISurgeon flag and, when InstrumentAPI supports
 * dispatch for that method's key, hands the call over and skips its own body.
 */
package com.taobao.trip.train.homenew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.ad.AliMaMaADTrack;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.crosssale.hotel.HotelMiniSearchConfig;
import com.taobao.trip.commonbusiness.hotelpagesource.HotelPageSourceView;
import com.taobao.trip.commonbusiness.hotelpagesource.bean.HotelSourceData;
import com.taobao.trip.commonbusiness.utils.CommonBizTracker;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.crossbusiness.home.TrafficHomeActivity;
import com.taobao.trip.crossbusiness.home.TrafficHomeFragment;
import com.taobao.trip.crossbusiness.home.util.TrafficUtils;
import com.taobao.trip.train.config.CommonDefine;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomeCheckUserStatusNet;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet;
import com.taobao.trip.train.homenew.bean.RecommendRS;
import com.taobao.trip.train.homenew.view.AdsBannerView;
import com.taobao.trip.train.homenew.view.FlightCrossHomeMarketingSectionView4Train;
import com.taobao.trip.train.homenew.view.Grab2CalBottomView;
import com.taobao.trip.train.homenew.view.Grab2CalTopView;
import com.taobao.trip.train.homenew.view.GrabCalendarView;
import com.taobao.trip.train.homenew.view.LineRecommendView;
import com.taobao.trip.train.homenew.view.MenuBar;
import com.taobao.trip.train.homenew.view.SearchCardView;
import com.taobao.trip.train.homenew.view.SuperPowerBannerView;
import com.taobao.trip.train.homenew.view.TabView;
import com.taobao.trip.train.homenew.view.TipsView;
import com.taobao.trip.train.homenew.view.WeChatNoticeBar;
import com.taobao.trip.train.netrequest.LineRecommendNet;
import com.taobao.trip.train.utils.TrainLinkUtils;

import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import com.taobao.trip.train.utils.Preferences;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.location.LocationManager;
import mivevan.android.login.Login;
import mivevan.android.mtop.prefetch.PrefetchManager;
import mivevan.android.uniapi.UniApi;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class TrafficHomeTrainFragment extends TrafficHomeFragment implements SearchCardView.OnInfoChangeCallback, SearchCardView.OnStationOrDateChangedHandler {

    /**
     * Inflated once in onCreateView and kept, so later onCreateView calls reuse the same views and
     * their state; initView and the other view lookups read from it.
     */
    private View rootView;
    SearchCardView searchCardView;
    private ScrollView contentView;
    /**
     * Last vertical offset reported by the content ScrollView's listener. Only that listener
     * raises it above zero, and that listener is registered only on API 23 and up, so on older
     * devices it stays 0.
     */
    private int scrollY;
    TipsView tipsView;
    TabView tabView;
    MenuBar menuBar;
    private FlightCrossHomeMarketingSectionView4Train marketingSectionView;
    private LineRecommendView lineRecommendView;

    private Grab2CalTopView grab2CalTopView;
    private Grab2CalBottomView grab2CalBottomView;
    private GrabCalendarView grabCalendarView;
    private LinearLayout grab2RootCard;
    private Space grabTop;

    private LinearLayout marketSectionRoot;
    private SuperPowerBannerView superPowerBannerView;
    /**
     * Created lazily in onChange on the first logged-in call that has a city code, then
     * reconfigured in place on each later call.
     */
    private HotelMiniSearchConfig mConfig;
    public HotelPageSourceView mHotelCrmViewNew;
    /**
     * Train tag style taken from setGlobalConfig after its version check. initView applies it when
     * the config arrives before the views exist; setGlobalConfig applies it directly when the
     * search card already exists.
     */
    JSONObject globalConfig;
    private boolean isFirst = true;
    private boolean mIsCurrentPageShow = false;

    /**
     * user
     */
    private RelativeLayout mUserStatusRootView;
    private TextView mUserStatusTitle;
    private TextView mUserStatusSubTitle;
    private ZenvelixImageView mUserStatusLeftIc;

    private TextView mUserStatusRightActionBtn;
    private ImageView mUserStatusRightClose;

    /**
     * Becomes true on the first requestHomePageData call. onResume only repeats the home-page
     * request after that, so the first request must come from onStationOrDateChanged.
     */
    private boolean requestedHomePage = false;

    /**
     * Set by onFragmentResult for three listed request codes. The next onResume then skips the
     * "thbts" timestamp update and clears the flag again.
     */
    private boolean fromDateOrLocation = false;

    // model
    private ZenvelixTrainHomePageNet.HomePageBean homePageBean;
    AdsBannerView adsBannerView;
    private WeChatNoticeBar weChatNoticeBar;
    Bundle args;
    /**
     * Shared by every method of this class. When InstrumentAPI.support accepts it for a method's
     * key, that method's call is routed through it instead of running the body below the guard.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Asks the server for the user's login or member status, sending loginPageType -1 through the
     * FusionBus of the fragment context. A failed request hides the status row. A finished request
     * renders the returned data, or hides the row when there is no response, and then rebuilds the
     * menu bar. Only onResume calls this, and only when the user is logged in.
     */
    private void checkUserStatus() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"12")) {
            iSurgeon.surgeon$dispatch("12",new Object[]{this});
            return;
        }

        ZenvelixTrainHomeCheckUserStatusNet.Request request = new ZenvelixTrainHomeCheckUserStatusNet.Request();
        request.loginPageType = -1;
        MTopNetTaskMessage<ZenvelixTrainHomeCheckUserStatusNet.Request> message = new MTopNetTaskMessage<ZenvelixTrainHomeCheckUserStatusNet.Request>(request, ZenvelixTrainHomeCheckUserStatusNet.Response.class);
        message.setFusionCallBack(new FusionCallBack() {
					private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage msg) {
							ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon,"2")) {
                    iSurgeon.surgeon$dispatch("2",new Object[]{this, msg});
                    return;
                }

                super.onFailed(msg);
                renderUserStatus(null);

            }

            @Override
            public void onFinish(FusionMessage msg) {
							ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon,"1")) {
                    iSurgeon.surgeon$dispatch("1",new Object[]{this, msg});
                    return;
                }

                super.onFinish(msg);
                ZenvelixTrainHomeCheckUserStatusNet.Response responseData = (ZenvelixTrainHomeCheckUserStatusNet.Response) msg.getResponseData();

                // A finished message with no response data is handled like a failure, so the row
                // is hidden rather than left showing stale content.
                if (responseData != null)
                    renderUserStatus(responseData.getData());
                else
                    renderUserStatus(null);

                // The menu is rebuilt only on finish. A failed status request leaves the existing
                // menu as it is.
                if (menuBar != null)
                    menuBar.buildMenu();
            }
        });
        FusionBus.getInstance(getContext()).sendMessage(message);
    }

    /**
     * Wraps rootView in the helper view objects and looks up the remaining views. Any Throwable is
     * only logged, so a failure partway through leaves every field after that point null. Several
     * later callers guard against this with null checks.
     */
    private void initView() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"17")) {
            iSurgeon.surgeon$dispatch("17",new Object[]{this});
            return;
        }

        try {
            adsBannerView = new AdsBannerView(rootView);
            tipsView = new TipsView(rootView);
            tabView = new TabView(rootView);
            menuBar = new MenuBar(rootView);

            mHotelCrmViewNew = rootView.findViewById(R.id.traffic_train_home_hotel_cross_view_new);
            mHotelCrmViewNew.setRectRadius(6.0f);

            // This fragment is passed for both callback interfaces, so the card reports info
            // changes to onChange and station or date changes to onStationOrDateChanged.
            searchCardView = new SearchCardView(rootView, this, this, getArguments());

            // Covers the order in which setGlobalConfig ran before the views existed and could
            // only store the config.
            if (globalConfig != null) {
                searchCardView.bindTagStyle(globalConfig);
            }

            grab2RootCard = rootView.findViewById(R.id.grab2_card_root);
            grabTop = rootView.findViewById(R.id.space_top);
            grab2CalTopView = rootView.findViewById(R.id.grab2_cal_top_view);
            grab2CalBottomView = rootView.findViewById(R.id.grab2_cal_bottom_view);
            grabCalendarView = rootView.findViewById(R.id.grab_calendar_view);

            marketingSectionView = (FlightCrossHomeMarketingSectionView4Train) rootView.findViewById(R.id.flight_cross_home_section_view);

            superPowerBannerView = rootView.findViewById(R.id.traffic_train_home_super_power_banner);

            // 新的用户状态UI
            mUserStatusRootView = (RelativeLayout) rootView.findViewById(R.id.user_station_rl_user_status_view);

            mUserStatusTitle = (TextView) rootView.findViewById(R.id.user_station_tv_title);
            mUserStatusSubTitle = (TextView) rootView.findViewById(R.id.user_station_sub_title);
            mUserStatusLeftIc = (ZenvelixImageView) rootView.findViewById(R.id.user_station_train_left_ic);
            mUserStatusRightActionBtn = (TextView) rootView.findViewById(R.id.user_station_tv_action_btn);
            mUserStatusRightClose = (ImageView) rootView.findViewById(R.id.user_station_iv_close);

            weChatNoticeBar = rootView.findViewById(R.id.traffic_train_home_wechat_notice_bar);

            lineRecommendView=rootView.findViewById(R.id.line_recommend_view);

        } catch (Throwable ex) {
            Log.d(TrafficHomeTrainFragment.class.getName(), Log.getStackTraceString(ex));
        }
    }


    /**
     * Shows the login or member tip row from a status result. A null result, or a result with no
     * tip, hides the whole row and does nothing else. Each colour is parsed with Color.parseColor
     * inside its own try block, so a bad colour string only skips the styling and never the text.
     */
    private void renderUserStatus(@Nullable ZenvelixTrainHomeCheckUserStatusNet.CheckUserStatusResult result) {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"11")) {
            iSurgeon.surgeon$dispatch("11",new Object[]{this, result});
            return;
        }

        if (result == null || result.getLoginAccountTip() == null) {
            this.mUserStatusRootView.setVisibility(View.GONE);
            return;
        }

        this.mUserStatusRootView.setVisibility(View.VISIBLE);

        // An empty icon URL leaves whatever image the view already holds.
        if (!TextUtils.isEmpty(result.getLoginAccountTip().getIcon())) {

            this.mUserStatusLeftIc.setImageUrl(result.getLoginAccountTip().getIcon());
        }

        try {
            // If the title colour fails to parse, the subtitle colour line is skipped as well,
            // because both sit in one try block.
            this.mUserStatusTitle.setTextColor(Color.parseColor(result.getLoginAccountTip().getTitleColor()));
            this.mUserStatusSubTitle.setTextColor(Color.parseColor(result.getLoginAccountTip().getSubTitleColor()));
        } catch (Exception e) {

        }

        this.mUserStatusTitle.setText(result.getLoginAccountTip().getTitle());
        this.mUserStatusSubTitle.setText(result.getLoginAccountTip().getSubTitle());

        // The button text is set before the styling try block, so the label still shows when the
        // colour strings are invalid.
        if (result.getLoginAccountTip().getLoginButton() != null) {
            this.mUserStatusRightActionBtn.setText(result.getLoginAccountTip().getLoginButton().text);
            try {
                this.mUserStatusRightActionBtn.setTextColor(Color.parseColor(result.getLoginAccountTip().getLoginButton().color));
                GradientDrawable gradientDrawable = new GradientDrawable();
                // The background fill is optional, but the 15dp corner radius is applied either
                // way, so a button with no background colour still gets a rounded, unfilled
                // drawable.
                if (!TextUtils.isEmpty(result.getLoginAccountTip().getLoginButton().backgroundColor))
                    gradientDrawable.setColor(Color.parseColor(result.getLoginAccountTip().getLoginButton().backgroundColor));
                gradientDrawable.setCornerRadius(UIUtils.dip2px(15.0f));
                this.mUserStatusRightActionBtn.setBackground(gradientDrawable);
            } catch (Exception e) {

            }

            // The click listener is attached only when the button carries a non-empty link.
            if (!TextUtils.isEmpty(result.getLoginAccountTip().getLoginButton().href)) {
                final String href = result.getLoginAccountTip().getLoginButton().href;
                this.mUserStatusRightActionBtn.setOnClickListener(new View.OnClickListener() {
									private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
											ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon,"1")) {
                            iSurgeon.surgeon$dispatch("1",new Object[]{this, v});
                            return;
                        }

                        // Opens the link in the "act_webview" page, passing it under the "url" key
                        // of a Bundle.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", href);
                        NavHelper.openPage(getContext(), "act_webview", bundle);

                        try {
                            // A tip type of "0" is tracked as the login click and any other type
                            // as the member click. A null type throws inside the try block, and
                            // then no click is tracked.
                            if (result.getLoginAccountTip().getType().equals("0"))
                                UniApi.getUserTracker().uploadClickProps(mUserStatusRootView, "homeBottomGuide", null, "181.7406756.recommend.login");
                            else
                                UniApi.getUserTracker().uploadClickProps(mUserStatusRootView, "homeBottomGuide", null, "181.7406756.recommend.member");
                        } catch (Exception e) {

                        }
                    }
                });
            }

        } else
            this.mUserStatusRightActionBtn.setVisibility(View.GONE);

        // The close icon shows only for the exact string "true". Tapping it hides the whole row
        // until the next render.
        if ("true".equals(result.getLoginAccountTip().getNeedCloseButton())) {
            this.mUserStatusRightClose.setVisibility(View.VISIBLE);
            this.mUserStatusRightClose.setOnClickListener(new View.OnClickListener() {
								private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
									ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon,"1")) {
                        iSurgeon.surgeon$dispatch("1",new Object[]{this, v});
                        return;
                    }

                    mUserStatusRootView.setVisibility(View.GONE);
                }
            });
        } else
            this.mUserStatusRightClose.setVisibility(View.GONE);

        try {
            // The exposure uses the same type split as the click tracking and is logged under this
            // page's name from getPageName.
            if (result.getLoginAccountTip().getType().equals("0"))
                UniApi.getUserTracker().trackExposure("181.7406756.recommend.login", getPageName(), "homeBottomGuide", null);
            else
                UniApi.getUserTracker().trackExposure("181.7406756.recommend.member", getPageName(), "homeBottomGuide", null);
        } catch (Exception e) {

        }
    }

    /**
     * Fetches route recommendations for the cached location city, or for an empty city when none
     * is cached, and sends the request through the FusionBus of the application context. Every
     * failure path hides lineRecommendView: a failed request, a parse error or a null parse
     * result. Only onViewCreated calls this, once per created view.
     */
    private void requestData() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"13")) {
            iSurgeon.surgeon$dispatch("13",new Object[]{this});
            return;
        }

        try{
            String depCity=LocationManager.getInstance().getCachedCity();
            if (TextUtils.isEmpty(depCity))
                depCity="";
            LineRecommendNet.Request request=new LineRecommendNet.Request();
            request.setDepCity(depCity);
            MTopNetTaskMessage<LineRecommendNet.Request> message=
                    new MTopNetTaskMessage<LineRecommendNet.Request>(request, LineRecommendNet.Response.class);
            message.setFusionCallBack(new FusionCallBack() {
								private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFailed(FusionMessage msg) {
									ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon,"3")) {
                        iSurgeon.surgeon$dispatch("3",new Object[]{this, msg});
                        return;
                    }

                    super.onFailed(msg);
                    if(lineRecommendView!=null)
                        lineRecommendView.setVisibility(View.GONE);
                }

                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onFinish(FusionMessage msg) {
									ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon,"2")) {
                        iSurgeon.surgeon$dispatch("2",new Object[]{this, msg});
                        return;
                    }

                    super.onFinish(msg);
                    try{
                        LineRecommendNet.Response response=
                                (LineRecommendNet.Response)msg.getResponseData();
                        // The response carries its payload as a JSON string, which fastjson turns
                        // into a RecommendRS. A null response throws here and lands in the catch
                        // block below, which hides the view.
                        RecommendRS recommendRS= JSON.parseObject(response.getData(), RecommendRS.class);
                        if (recommendRS==null){
                            if(lineRecommendView!=null)
                                lineRecommendView.setVisibility(View.GONE);
                            return;
                        }

                        // There is no null check here. If initView failed before assigning
                        // lineRecommendView, the exception is caught below, and its own null check
                        // keeps the catch block from throwing again.
                        lineRecommendView.setVisibility(View.VISIBLE);
                        lineRecommendView.setData(recommendRS);
                    }catch (Exception e){
                        e.printStackTrace();
                        if(lineRecommendView!=null)
                            lineRecommendView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onStart() {
									ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon,"1")) {
                        iSurgeon.surgeon$dispatch("1",new Object[]{this});
                        return;
                    }

                    super.onStart();
                }
            });
            FusionBus.getInstance(StaticContext.context()).sendMessage(message);
        }catch (Exception e){
            Log.e("LineRecommendView Error","requestData: 异常！");
            if(lineRecommendView!=null)
                lineRecommendView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Requests the home-page data for the stations and date currently in the search card, so
     * searchCardView must already exist. It marks requestedHomePage so that later onResume calls
     * refresh the page. The reply drives almost every section of the screen and is saved through
     * saveHomePageCache.
     */
    private void requestHomePageData() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"15")) {
            iSurgeon.surgeon$dispatch("15",new Object[]{this});
            return;
        }

        requestedHomePage = true;
        ZenvelixTrainHomePageNet.Request request = new ZenvelixTrainHomePageNet.Request();
        request.depStation = searchCardView.getDepStation();
        request.arrStation = searchCardView.getArrStation();
        request.depDate = searchCardView.getDate();

        try {
            // getActivity returns null while the fragment is detached. In that case the top
            // activity of the running page stack supplies the fpt value.
            Activity activity = getActivity();
            if (activity==null){
                activity=RunningPageStack.getTopActivity();
            }
            String fptStr = UniApi.getUserTracker().getFpt(activity, null);
            String linkKey = CommonBizTracker.getLinkKey();
            ZenvelixTrainHomePageNet.TrackInfo trackInfo = new ZenvelixTrainHomePageNet.TrackInfo();
            trackInfo.fpt = fptStr;
            trackInfo.linkKey = linkKey;

            request.trackInfo = trackInfo;
            request.fpt = fptStr;
        } catch (Exception e) {
            e.printStackTrace();
        }

        MTopNetTaskMessage message = new MTopNetTaskMessage<>(request, ZenvelixTrainHomePageNet.Response.class);
        message.setFusionCallBack(new FusionCallBack() {
					private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage msg) {
							ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon,"2")) {
                    iSurgeon.surgeon$dispatch("2",new Object[]{this, msg});
                    return;
                }

                super.onFailed(msg);
                // A failed request overwrites the cache with null rather than keeping an older
                // page.
                ZenvelixTrainHomePageNet.saveHomePageCache(null);
            }

            @Override
            public void onFinish(FusionMessage msg) {
							ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon,"1")) {
                    iSurgeon.surgeon$dispatch("1",new Object[]{this, msg});
                    return;
                }

                super.onFinish(msg);
                ZenvelixTrainHomePageNet.Response response = (ZenvelixTrainHomePageNet.Response) msg.getResponseData();

                // Only a null response skips all binding. A response whose data is null still
                // reaches tipsView, tabView, searchCardView and showHotelView with a null bean,
                // and the null bean is then written to the cache.
                if (response != null) {
                    homePageBean = response.getData();
                    if (homePageBean != null) {
                        //设置ABTest到路由仓库
                        setABTestData();
                        Preferences.getInstance(StaticContext.getContext()).setHomeMenuBar(homePageBean.navigationBar);
                        if (!TextUtils.isEmpty((homePageBean.exchangeButtonTagUrl))) {
                            if (menuBar != null)
                                menuBar.setScoreTips(homePageBean.exchangeButtonTagUrl);
                        }
                    }
                    tipsView.bindSlides(homePageBean);//滚动消息

                    tabView.bindTabs(homePageBean);// Tab

                    searchCardView.bindHomePage(homePageBean);

                    // showHotelView reads homePageBean's hotel data itself, so it has to run after
                    // the field is assigned above.
                    showHotelView();

                    if (homePageBean != null) {


                        // The grab card root is shown for any non-null bean. The top spacer is
                        // hidden as soon as either the quick-entry tab or the calendar tab
                        // renders. When neither renders, the spacer keeps its previous visibility.
                        grab2RootCard.setVisibility(View.VISIBLE);
                        if (homePageBean.grabQuickEntryTab != null) {
                            grab2CalTopView.render(homePageBean);
                            grab2CalTopView.setVisibility(View.VISIBLE);
                            grabTop.setVisibility(View.GONE);
                        } else {
                            grab2CalTopView.setVisibility(View.GONE);
                        }

                        if (homePageBean.grabCalendarTab != null) {
                            grab2CalBottomView.render(homePageBean);
                            grab2CalBottomView.setVisibility(View.VISIBLE);
                            grabTop.setVisibility(View.GONE);

                        } else {
                            grab2CalBottomView.setVisibility(View.GONE);
                        }

                        if (homePageBean.grabCalendarModule != null) {
                            grabCalendarView.render(homePageBean.grabCalendarModule);
                            grabCalendarView.setVisibility(View.VISIBLE);
                        } else {
                            grabCalendarView.setVisibility(View.GONE);
                        }

                        if (homePageBean.publicityModel != null) {
                            superPowerBannerView.setVisibility(View.VISIBLE);
                            superPowerBannerView.setData(homePageBean.publicityModel);
                        } else {
                            superPowerBannerView.setVisibility(View.GONE);
                        }

                        // The slide images are bound only when present. When they are absent, the
                        // banner keeps its previous images.
                        if (null != homePageBean.getSlideImage() && null != adsBannerView) {
                            adsBannerView.bindSlideImages(homePageBean.getSlideImage());
                        }
                        try {
                            // The WeChat notice bar is always hidden once a bean arrives. The try
                            // block covers a null field left by a failed initView.
                            weChatNoticeBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (searchCardView != null) {
                        // The card's search type is the fpt value read with an empty key from the
                        // current activity.
                        String searchType = UniApi.getUserTracker().getFpt(getActivity(), "");
                        searchCardView.setSearchType(searchType);
                    }
                    //提示学生价信息
                    if (homePageBean != null)
                        CommonDefine.pendingMessage = homePageBean.studentDate;
                    ZenvelixTrainHomePageNet.saveHomePageCache(homePageBean);
                    if (searchCardView != null && isFirst) {
                        isFirst = false;
                    }
                }
            }
        });
        // Unlike the other requests, this one is sent through PrefetchManager instead of
        // FusionBus.
        PrefetchManager.getInstance().postMessageRef(message);
    }

    /**
     * Looks up the station code with an empty second argument. It runs only from the idle handler
     * that onViewCreated registers.
     */
    private void requestLinkConfig() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"10")) {
            iSurgeon.surgeon$dispatch("10",new Object[]{this});
            return;
        }

        TrainLinkUtils.getStationCode(getActivity(), "");

    }

    /**
     * Writes each non-null A/B test point into the activity's fpt store as a key and value pair,
     * so later tracking calls carry them. A null or empty list does nothing. The method reads
     * homePageBean without a check, so callers must pass a non-null bean, as the home-page reply
     * does.
     */
    private void setABTestData() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"14")) {
            iSurgeon.surgeon$dispatch("14",new Object[]{this});
            return;
        }

        //设置ABTest数据到路由仓库
        List<ZenvelixTrainHomePageNet.HomePageBean.PageABTestPoints> pageABTestPoints = homePageBean.getPageABTestPoints();
        if (pageABTestPoints != null && !pageABTestPoints.isEmpty()) {
            for (ZenvelixTrainHomePageNet.HomePageBean.PageABTestPoints abtest : pageABTestPoints) {
                if (abtest != null) {
                    UniApi.getUserTracker().setFpt(getActivity(), abtest.getPointKey(), abtest.getPoint());
                }
            }
        }
    }

    /**
     * Passes scrollY to the host only when the attached activity is a TrafficHomeActivity. Under
     * any other host the value stays local.
     */
    private void updateScrollY() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"4")) {
            iSurgeon.surgeon$dispatch("4",new Object[]{this});
            return;
        }

        if (getAttachActivity() instanceof TrafficHomeActivity)
            ((TrafficHomeActivity) getAttachActivity()).updateScrollY(this, scrollY);
    }

    /**
     * Logs every activity result to the tracker as event 5002, then forwards it to the search card
     * only. The extras are flattened into "key:value " pairs; for example, extras a=1 and b="x"
     * give "a:1 b:x " with a trailing space. With no data or no extras, the "data" field is left
     * out.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"5")) {
            iSurgeon.surgeon$dispatch("5",new Object[]{this, requestCode, resultCode, data});
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        HashMap<String, String> properties = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("requestCode", "" + requestCode);
        jsonObject.put("type", "activityResult");
        Bundle bundle = data != null ? data.getExtras() : null;
        StringBuilder bundleInfo = new StringBuilder();
        if (null != bundle) {
            for (String key : bundle.keySet()) {
                bundleInfo.append(key).append(":").append(bundle.get(key)).append(" ");
            }
            jsonObject.put("data", bundleInfo.toString());
        }
        properties.put("content", JSON.toJSONString(jsonObject));
        UniApi.getUserTracker().trackOriginalCommitEvent("UT", 5002, "http", "", "", properties);

        if (null != searchCardView) {
            searchCardView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fills the hotel mini-search config from the search card. Nothing happens when the user is
     * logged out, when there is no card, or when the city code is empty. The scene, SPM prefix and
     * track arguments are set again on each call.
     */
    @Override
    public void onChange() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"18")) {
            iSurgeon.surgeon$dispatch("18",new Object[]{this});
            return;
        }

        Log.d("OnInfoChangeCallback","SearchCardView.OnInfoChangeCallback");
        if (UniApi.getLogin().isLoggedIn()) {
            String depDate = null;
            if (null != searchCardView) {
                final String cityCode = searchCardView.getCityCode();
                depDate = searchCardView.getDate();
                if (TextUtils.isEmpty(cityCode)) {
                    return;
                }
                //创建mtop 数据请求的config 对象
                if (mConfig == null) {
                    mConfig = HotelMiniSearchConfig.newInstance();
                }

                final String trackArgs = searchCardView.buildQueryJson();
                mConfig.setAbroad(false)
                        .setScene("1")
                        .setCityCode(cityCode)
                        .setSpmAB("181.7406756")
                        .setTrackArgs(trackArgs);

                if (!TextUtils.isEmpty(depDate)) {
                    // With the pattern "yyyy-MM-dd", parsing gives the start of that day in the
                    // default time zone, which becomes the check-in time; the check-out stays
                    // null.
                    SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
                    long time = dd.parse(depDate, new ParsePosition(0)).getTime();
                    mConfig.setCheckInOut(time, null);
                }
            }
        }
    }

    /**
     * Initialises the ad tracker with the application before any view work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"1")) {
            iSurgeon.surgeon$dispatch("1",new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        AliMaMaADTrack.getInstance().init(StaticContext.application(), null);
        HashMap<String, String> maMaExtras = new HashMap<>();
        maMaExtras.put("bizName", "ftrain");
    }

    /**
     * Inflates the layout only on the first call, without a parent, and runs initView only then.
     * The scroll listener and the scroll reset run on every call. Exceptions are only printed, so
     * the method may return a null rootView when the first inflate fails.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"2")) {
            return (View)iSurgeon.surgeon$dispatch("2",new Object[]{this, inflater, container, savedInstanceState});
        }

        try {
            if (rootView == null) {
                rootView = LayoutInflater.from(getContext()).inflate(R.layout.traffic_home_train_fragment, null, false);
                initView();
            }
            contentView = (ScrollView) rootView.findViewById(R.id.traffic_train_train_home_content);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // OnScrollChangeListener exists only from API 23, which is why below that level
                // scrollY is never updated from scrolling.
                contentView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
									private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
											ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon,"1")) {
                            iSurgeon.surgeon$dispatch("1",new Object[]{this, v, scrollX, scrollY, oldScrollX, oldScrollY});
                            return;
                        }

                        // The parameter shadows the field, so the outer-class qualifier is needed
                        // to store it.
                        TrafficHomeTrainFragment.this.scrollY = scrollY;
                        updateScrollY();
                    }
                });
            }

            // A fresh view starts at the top, so the host is told 0 even before any scroll event.
            scrollY = 0;
            updateScrollY();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    /**
     * Logs every fragment result to the tracker as event 5002, in the same way as
     * onActivityResult. It then forwards the result to the search card, the menu bar and the hotel
     * view. The three listed request codes set fromDateOrLocation, so the next onResume keeps the
     * previous "thbts" timestamp.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"6")) {
            iSurgeon.surgeon$dispatch("6",new Object[]{this, requestCode, resultCode, data});
            return;
        }

        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 8301 || requestCode == 5465 || requestCode == 9467)
            fromDateOrLocation = true;

        HashMap<String, String> properties = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("requestCode", "" + requestCode);
        jsonObject.put("type", "FragmentResult");
        Bundle bundle = data != null ? data.getExtras() : null;
        StringBuilder bundleInfo = new StringBuilder();
        if (null != bundle) {
            for (String key : bundle.keySet()) {
                bundleInfo.append(key).append(":").append(bundle.get(key)).append(" ");
            }
            jsonObject.put("data", bundleInfo.toString());
        }
        properties.put("content", JSON.toJSONString(jsonObject));
        UniApi.getUserTracker().trackOriginalCommitEvent("UT", 5002, "http", "", "", properties);

        if (null != searchCardView) {
            searchCardView.onActivityResult(requestCode, resultCode, data);
        }

        if (null != menuBar) {
            menuBar.onActivityResult(requestCode, resultCode, data);
        }

        if (null != mHotelCrmViewNew) {
            mHotelCrmViewNew.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"22")) {
            iSurgeon.surgeon$dispatch("22",new Object[]{this, hidden});
            return;
        }

        super.onHiddenChanged(hidden);
        if (!hidden) {
            String strThbts = String.valueOf(System.currentTimeMillis());
            UniApi.getUserTracker().setFpt(rootView.getContext(), "thbts", strThbts);
        }
    }

    @Override
    protected void onLoginSuccess(int loginFrom) {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"20")) {
            iSurgeon.surgeon$dispatch("20",new Object[]{this, loginFrom});
            return;
        }

        super.onLoginSuccess(loginFrom);
    }

    @Override
    public void onPause() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"23")) {
            iSurgeon.surgeon$dispatch("23",new Object[]{this});
            return;
        }

        super.onPause();
        if (null != mHotelCrmViewNew) {
            mHotelCrmViewNew.onPause();
        }
    }

    @Override
    public void onResume() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"21")) {
            iSurgeon.surgeon$dispatch("21",new Object[]{this});
            return;
        }

        if (!fromDateOrLocation) {
            try {
                String strThbts = String.valueOf(System.currentTimeMillis());
                UniApi.getUserTracker().setFpt(rootView.getContext(), "thbts", strThbts);
            } catch (Exception e) {

            }
        }

        fromDateOrLocation = false;
        super.onResume();
        Login login = UniApi.getLogin();
        if (login != null && login.isLoggedIn())
            try {
                checkUserStatus();

            } catch (Exception e) {

            }


        if (menuBar != null)
            menuBar.requestUnfinishedOrder();

        if (requestedHomePage)
            requestHomePageData();
        if (null != mHotelCrmViewNew) {
            mHotelCrmViewNew.onResume();
        }

    }


    @Override
    public void onStationOrDateChanged() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"19")) {
            iSurgeon.surgeon$dispatch("19",new Object[]{this});
            return;
        }

        if (rootView == null)
            return;

        rootView.post(new Runnable() {
					private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
							ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon,"1")) {
                    iSurgeon.surgeon$dispatch("1",new Object[]{this});
                    return;
                }

                requestHomePageData();
            }
        });

    }

    @Override
    public void onStop() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"24")) {
            iSurgeon.surgeon$dispatch("24",new Object[]{this});
            return;
        }

        super.onStop();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"7")) {
            iSurgeon.surgeon$dispatch("7",new Object[]{this, view, savedInstanceState});
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        requestData();
        Looper.myQueue().addIdleHandler(
                new MessageQueue.IdleHandler() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public boolean queueIdle() {
											ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon,"1")) {
                            return (boolean)iSurgeon.surgeon$dispatch("1",new Object[]{this});
                        }

                        requestLinkConfig();
                        return false;
                    }
                }
        );
    }

    @Override
    public void pageEnter(String action, int actionFrom, int enterType, HashMap<Integer, String> pageState) {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"28")) {
            iSurgeon.surgeon$dispatch("28",new Object[]{this, action, actionFrom, enterType, pageState});
            return;
        }

        super.pageEnter(action, actionFrom, enterType, pageState);
        if (contentView != null) {
            if (scrollY > 0) {
                contentView.smoothScrollTo(0, 0);
            } else {
                scrollY = 0;
                updateScrollY();
            }
        }
        if (null != searchCardView){
            searchCardView.restoreCachedOdd();
        }

        if (menuBar != null) {
            menuBar.setBubbleEnabled(true);
            menuBar.updateBubbles(true);
        }

    }

    @Override
    public void pageLeave() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"29")) {
            iSurgeon.surgeon$dispatch("29",new Object[]{this});
            return;
        }

        super.pageLeave();
        if (menuBar != null) {
            menuBar.setBubbleEnabled(false);
            menuBar.updateBubbles(false);
        }
    }

    @Override
    public void setGlobalConfig(JSONObject o) {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"25")) {
            iSurgeon.surgeon$dispatch("25",new Object[]{this, o});
            return;
        }

        Log.d("setGlobalConfig", JSON.toJSONString(o));
        if (null == o || !o.containsKey("442540") || o.getJSONObject("442540") == null) {
            return;
        }
        if (o.getJSONObject("442540").containsKey("data") && o.getJSONObject("442540").getJSONObject("data") != null) {
            if (o.getJSONObject("442540").getJSONObject("data").containsKey("train")) {
                JSONObject jsonObject = o.getJSONObject("442540").getJSONObject("data").getJSONObject("train");
                if (jsonObject.containsKey("version") &&
                        !TextUtils.isEmpty(jsonObject.getString("version")) &&
                        TrafficUtils.isVersionMatch(jsonObject.getString("version"))) {
                    globalConfig = jsonObject;
                    if (null != searchCardView)
                        searchCardView.bindTagStyle(jsonObject);
                }


            }
        }
    }

    /**
     * Shows the hotel cross-sell view only when the user is logged in and the config-center switch
     * reads "1", which is its default. When the switch is off or the user is logged out, the view
     * is hidden. homePageBean must already be assigned, as requestHomePageData does before calling
     * this.
     */
    public void showHotelView() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"16")) {
            iSurgeon.surgeon$dispatch("16",new Object[]{this});
            return;
        }

        final boolean isIn = UniApi.getLogin().isLoggedIn();
        if (!isIn) {
            mHotelCrmViewNew.setVisibility(View.GONE);
            return;
        }

        String value = UniApi.getConfigCenter().getString("train_module_crm_switch", "train_home_crm_switch", "1");
        HotelSourceData hotelSourceData = null;
        try{
            // Any null along this chain, or an empty list, throws and is caught, so
            // hotelSourceData stays null and the view still gets its other parameters.
            hotelSourceData = homePageBean.hotelInfo.model.result.crossHotel.data.get(0);
        }catch(Throwable e){

        }
        if ("1" .equals(value)) {
            JSONObject value2 = new JSONObject();
            HashMap<String, String> value3 = new HashMap<>();

            // The extended parameter carries the current fpt value as JSON, for example
            // {"fpt":"..."}.
            value3.put("fpt", UniApi.getUserTracker().getFpt(getActivity(), ""));
            value2.put("sceneCode", "home");
            value2.put("business", "train");
            value2.put("positionSpms", "cross-hotel,cross-poi");
            value2.put("extendedParam", JSON.toJSONString(value3));

            mHotelCrmViewNew.setData("7406756", null, value2,hotelSourceData);
        } else {
            mHotelCrmViewNew.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageName() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"8")) {
            return (String)iSurgeon.surgeon$dispatch("8",new Object[]{this});
        }

        return "Train_Index";
    }

    @Override
    protected String getPageSpmCnt() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"9")) {
            return (String)iSurgeon.surgeon$dispatch("9",new Object[]{this});
        }

        return "181.7406756.0.0";
    }

    @Override
    public String getTitle() {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"3")) {
            return (String)iSurgeon.surgeon$dispatch("3",new Object[]{this});
        }

        return "火车票";
    }

    @Override
    public void setShareData(HashMap<String, Object> map) {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"26")) {
            iSurgeon.surgeon$dispatch("26",new Object[]{this, map});
            return;
        }

    }

    @Override
    public void updateShareData(String key, Object value) {
			ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon,"27")) {
            iSurgeon.surgeon$dispatch("27",new Object[]{this, key, value});
            return;
        }

    }

}
