/*
 * Handles custom tap events from home-page DinamicX cards by switching on an action string passed
 * as the first event argument. Positions 1 to 3 carry a biz id, an spm code and an optional
 * JSONObject of tracking params; positions from 4 on mean something different for each action.
 * Most branches record a click, then do one of these: change the "fields" JSON of a card model
 * held by the container engine and call update so the card redraws, open a page, or send a network
 * request whose callback writes back into the model. The engine is reached through a weak
 * reference set in the constructor, and branches read it again each time they need it. An
 * exception thrown synchronously inside the dispatch is caught and logged, which ends the handling
 * of that one tap.
 */
package com.taobao.trip.home.dinamicx.jim.event;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.commonservice.badge.request.BadgeMtopRequestHelper;
import com.taobao.trip.commonservice.badge.request.MtopCallback;
import com.taobao.trip.commonservice.badge.utils.CollectionsUtil;
import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchDataManager;
import com.taobao.trip.crossbusiness.hotel.navi.HotelNaviHelper;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.LocationPermissionManager;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.fastview.dynamictrigger.HomeDynamicAbilityManager;
import com.taobao.trip.home.dinamicx.jim.fastview.ssr.HomePreloadSSRConfigManager;
import com.taobao.trip.home.dinamicx.jim.net.ContentLikeNet;
import com.taobao.trip.home.dinamicx.jim.net.HomeRegionFatigueNet;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.coupon.NewerCounpon;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.coupon.Vip88Coupon;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.FHomeHotel2023DataCenter;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.FHomeHotelActionHelper;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.util.FHomeHotelDataExchangeUtil;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.train2023.FHomeTrain2023EventHandler;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.train2023.FHomeTrain2023RefreshHelper;
import com.taobao.trip.home.dinamicx.jim.uicontrol.tinybus.HomeTinyEventBus;
import com.taobao.trip.home.dinamicx.jim.widgets.view.ontravel2023.OnTravel2023RequestHelper;
import com.taobao.trip.home.innertab.destination.network.biz.DestBillBoardNet;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.view.nativepoplayer.HomeCRMReportNet;

import mivevan.android.appcompat.asyncview.ViewContextUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 普通点击事件
 */
public class DXFCustomTapEventHandler extends DXAbsEventHandler {

    // 弱引用持有容器引擎
    private WeakReference<DXContainerEngine> engineRef;

    /**
     * Holds the engine only weakly, so this handler does not keep the engine and its cards alive;
     * get() can return null once the engine is collected.
     */
    public DXFCustomTapEventHandler(DXContainerEngine engine) {
        engineRef = new WeakReference<>(engine);
    }

    /**
     * Arguments are positional: index 0 is the action, 1 the biz id, 2 the spm code, 3 an optional
     * JSONObject of tracking params, and later indices depend on the action. A null or empty array
     * makes the call a no-op.
     */
    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (objects == null || objects.length == 0) {
            return;
        }
        // Starting from "" keeps the switch input non-null: a null first argument matches no case,
        // so nothing happens.
        String actionType = "";
        String spmCode = "";
        int length = objects.length;
        String bizId = "";
        JSONObject bizParams = null;
        try {
            if (objects[0] != null) {
                // String.valueOf accepts any non-null object, so a number or boolean action is
                // matched by its string form.
                actionType = String.valueOf(objects[0]);
            }
            if (length > 1 && objects[1] != null) {
                bizId = String.valueOf(objects[1]);
            }
            if (length > 2 && objects[2] != null) {
                spmCode = String.valueOf(objects[2]);
            }
            // A fourth argument of any other type is ignored, and bizParams stays null for every
            // tracking call below.
            if (length > 3 && objects[3] != null && objects[3] instanceof JSONObject) {
                bizParams = (JSONObject) objects[3];
            }
            // Resolved once here and shared by every branch that opens a page or preloads;
            // branches needing an activity from the root view look it up separately.
            Activity activity = ViewContextUtils.getActivityFromContext(dxRuntimeContext.getContext());
            switch (actionType) {
                case "gyl_second_tab_update":// 点击二楼宫格tab，执行
                    trackTapEvent(dxRuntimeContext.getRootView(), bizId, spmCode, bizParams);
                    String jsonName = "";
                    int positionTab = 0;
                    String eventName = "";
                    // For this action, objects[4] is the bus event name, objects[5] the tab index
                    // and objects[7] the block id prefix; objects[6] is not read. A wrong type
                    // keeps the default, and no event is posted without a name.
                    if (length > 4 && objects[4] != null && objects[4] instanceof String) {
                        jsonName = (String) objects[4];
                    }
                    if (length > 5 && objects[5] != null && objects[5] instanceof Integer) {
                        positionTab = (int) objects[5];
                    }
                    if (length > 7 && objects[7] != null && objects[7] instanceof String) {
                        eventName = (String) objects[7];
                    }
                    if (!TextUtils.isEmpty(jsonName)) {
                        HomeTinyEventBus.TinyEvent event = new HomeTinyEventBus.TinyEvent();
                        JSONObject dataMap = new JSONObject();
                        event.name = jsonName;
                        event.data = dataMap;
                        dataMap.put("secondTabIndex", positionTab);
                        dataMap.put("blockIdPrefix",eventName);
                        try{
                            // Expects the card's native view to sit two parents below a
                            // RecyclerView. If a parent is missing or the cast fails, the empty
                            // catch skips contentOffset and the event is still posted without it.
                            RecyclerView recyclerView = (RecyclerView) dxRuntimeContext.getNativeView().getParent().getParent();
                            float contentX = recyclerView.computeHorizontalScrollOffset();
                            // 按375宽度换算横向滚动偏移
                            int contentOffset = (int) (375.0F / UnitUtils.getScreenWidth(activity) * contentX);
                            dataMap.put("contentOffset", contentOffset);
                        }catch(Exception e){
                        }
                        // Posted synchronously on the shared bus with secondTabIndex,
                        // blockIdPrefix and, when measured, contentOffset.
                        HomeTinyEventBus.getInstance().post(event);
                    }
                    break;
                case "fresh_coupon_get": // 新人券领取
                    // Needs at least seven arguments with a coupon object at 4, a coupon list at 5
                    // and an spm code name at 6. instanceof is false for null, so a missing entry
                    // skips the branch silently.
                    if (length > 6 && objects[4] instanceof JSONObject
                            && objects[5] instanceof JSONArray && objects[6] instanceof String) {
                        // 优惠券信息
                        JSONObject couponInfo = (JSONObject) objects[4];
                        // 可用优惠券列表
                        JSONArray memberCouponDetailVos = null;
                        memberCouponDetailVos = (JSONArray) objects[5];
                        String spmCodeName = (String) objects[6];
                        handleNewerCouponWithArray(dxRuntimeContext, bizId, spmCode, bizParams, couponInfo, memberCouponDetailVos, spmCodeName);
                    }
                    break;
                // Same idea as fresh_coupon_get, but without the coupon list; objects[5] is not
                // checked or used.
                case "fresh_coupon_get_v2":

                    // 新人券领取
                    if (length > 6 && objects[4] instanceof JSONObject && objects[6] instanceof String) {
                        JSONObject couponInfo = (JSONObject) objects[4];
                        handleNewerCoupon(dxRuntimeContext, bizId, spmCode, bizParams, couponInfo, (String) objects[6]);
                    }
                    break;
                case "fresh_coupon_get_2025":
                    // 88会员券点击
                    if (length > 7 && objects[4] instanceof JSONObject && objects[6] instanceof String) {
                        JSONObject couponInfo = (JSONObject) objects[4];
                        String source = "";
                        if (objects[5] instanceof String) {
                            source = (String) objects[5];
                        }
                        String couponId = (String) objects[6];
                        String spmCodeName = "";
                        if (objects[7] instanceof String) {
                            spmCodeName = (String) objects[7];
                        }
                        if (TextUtils.isEmpty(spmCodeName)) {
                            // When the caller gives no spm code name, this fixed one is used for
                            // the 88 VIP coupon card.
                            spmCodeName = "s_vertical_homepage_88vip_coupon";
                        }
                        handleVip88Coupon(dxRuntimeContext, bizId, spmCode, bizParams, couponInfo, couponId, source, spmCodeName);
                    }
                    break;
                case "train_2023_calendar":
                    // 火车票卡片选择日期
                    if (length > 4 && objects[4] instanceof String) {
                        // Train card refresh is switched off before the calendar opens. Within
                        // this class it is only ever set to false, never back on.
                        FHomeTrain2023RefreshHelper.setRefreshEnabled(false);
                        handleTrainCalendar(dxRuntimeContext, bizId, spmCode, bizParams, (String) objects[4]);
                    }
                    break;
                case "train_2023_student_check": {
                    // 火车票卡片学生票勾选
                    DXContainerEngine studentEngine = engineRef.get();
                    // The student flag in the shared train state flips even when the engine is
                    // gone; in that case the card is simply not redrawn.
                    FHomeTrain2023RefreshHelper.toggleStudent();
                    if (studentEngine != null) {
                        // Rebuilds the train card model from the current navigation data so the
                        // toggled flag shows, then update re-renders that card.
                        DXContainerModel studentModel = studentEngine.getDXCModelByID("s_vertical_homepage_train_card_2022");
                        FHomeTrain2023RefreshHelper.updateModel(studentModel, FHomeTrain2023RefreshHelper.getNaviData());
                        studentEngine.update(studentModel);
                    }
                }
                break;
                case "train_2023_search":
                    // 火车票卡片搜索
                    if (length > 4 && objects[4] instanceof String) {
                        // Records the search in the train helper before the URL at objects[4]
                        // opens. Without a string there, neither step runs.
                        FHomeTrain2023RefreshHelper.onSearchClick();
                        String targetUrl4 = (String) objects[4];
                        HomeNavUtils.openUrl(dxRuntimeContext.getRootView(), activity, targetUrl4, spmCode, bizId, bizParams);
                    }
                    break;
                case "train_2023_swap_city":
                    trackTapEvent(dxRuntimeContext.getRootView(), bizId, spmCode, bizParams);
                    // 交换出发地和目的地
                    FHomeTrain2023RefreshHelper.swapCities();
                    DXContainerEngine engine = engineRef.get();
                    if (engine != null) {
                        // 更新DXEngine中的数据，让界面变化
                        DXContainerModel model = engine.getDXCModelByID("s_vertical_homepage_train_card_2022");
                        FHomeTrain2023RefreshHelper.updateModel(model, FHomeTrain2023RefreshHelper.getNaviData());
                        engine.update(model);
                    }
                    break;
                case "train_2023_select_city":
                    // 火车票卡片选择城市
                    if (length > 5 && objects[4] instanceof String && objects[5] instanceof String) {
                        String from2023 = (String) objects[4];
                        String to2023 = (String) objects[5];
                        String trainSpmCodeName = null;
                        if (length > 6 && objects[6] instanceof String) {
                            trainSpmCodeName = (String) objects[6];
                        }
                        FHomeTrain2023RefreshHelper.setRefreshEnabled(false);
                        handleTrainSelectCity(dxRuntimeContext, bizId, spmCode, bizParams, from2023, to2023, trainSpmCodeName);
                    }
                    break;
                case "hotel_2023_calendar":
                    // 酒店选择日期
                    trackTapEvent(dxRuntimeContext.getRootView(), bizId, spmCode, bizParams);
                    // Hotel data-center updates are disabled before the calendar opens. The
                    // keyword and city branches do the same before their pages open.
                    FHomeHotel2023DataCenter.setEnabled(false);
                    // start page
                    FHomeHotelActionHelper.openCheckInCalendar(activity, FHomeHotel2023DataCenter.getSearchDataModel(), 1201);
                    break;
                case "hotel_2023_goto_listing": // 搜索
                    trackTapEvent(dxRuntimeContext.getRootView(), bizId, spmCode, bizParams);
                    String jsonUrlHotel = null;
                    // objects[4] is the listing URL. A missing value leaves null, which is passed
                    // on to openSearchList as is.
                    if (length > 4 && objects[4] != null) {
                        jsonUrlHotel = String.valueOf(objects[4]);
                    }
                    // Removes only the key text. Example: "a=1&cityCode=330100&b=2" becomes
                    // "a=1&330100&b=2".
                    if (!TextUtils.isEmpty(jsonUrlHotel) && jsonUrlHotel.contains("&cityCode=")) {
                        jsonUrlHotel = jsonUrlHotel.replace("&cityCode=", "&");
                    }
                    HotelNaviHelper.openSearchList(HotelCommonSearchDataManager.HotelCommonBizType.HOTEL_BIZ_TYPE_HOME_PAGE, activity, jsonUrlHotel, FHomeHotel2023DataCenter.getSearchDataModel(), null);
                    break;
                case "hotel_2023_clear_keywords":
                    trackTapEvent(dxRuntimeContext.getRootView(), bizId, spmCode, bizParams);
                    // 清除筛选条件
                    FHomeHotel2023DataCenter.getSearchDataModel().clearFilter();
                    engine = engineRef.get();
                    DXContainerModel model = engine.getDXCModelByID("s_vertical_homepage_hotel_card_2023");
                    FHomeHotelDataExchangeUtil.updateHotelCardDataFromHomeCache(model.getData());
                    engine.update(model);
                    break;
                case "hotel_2023_fetch_location":
                    trackTapEvent(dxRuntimeContext.getRootView(), bizId, spmCode, bizParams);
                    // The callback may run after this method returns, so it reads the engine and
                    // card again and stops if either is gone. A failed fetch leaves the card as it
                    // was.
                    FHomeHotelActionHelper.fetchLocationWithPermission(activity, FHomeHotel2023DataCenter.getSearchDataModel(), new FHomeHotelActionHelper.IFetchLocationCallback() {
                        /*
                         * 定位成功
                         */
                        @Override
                        public void onFetchSucceeded(LocationVO layoutItemData) {
                            DXContainerEngine hotelEngine = engineRef.get();
                            if (hotelEngine == null) {
                                return;
                            }
                            DXContainerModel hotelModel = hotelEngine.getDXCModelByID("s_vertical_homepage_hotel_card_2023");
                            if (hotelModel == null) {
                                return;
                            }
                            FHomeHotelDataExchangeUtil.updateHotelCardDataFromHomeCache(hotelModel.getData());
                            hotelEngine.update(hotelModel);
                        }

                        /**
                         * 定位失败
                         */
                        @Override
                        public void onFetchFailed() {

                        }
                    });
                    break;
                case "hotel_2023_keywords":
                    // 关键字框
                    trackTapEvent(dxRuntimeContext.getRootView(), bizId, spmCode, bizParams);
                    FHomeHotel2023DataCenter.setEnabled(false);
                    FHomeHotelActionHelper.openKeywordSearch(activity, FHomeHotel2023DataCenter.getSearchDataModel(), 1202);
                    break;
                case "hotel_2023_select_city": // 选择城市
                    trackTapEvent(dxRuntimeContext.getRootView(), bizId, spmCode, bizParams);
                    FHomeHotel2023DataCenter.setEnabled(false);
                    // Only city selection marks the hotel data as changed, besides disabling
                    // updates like the other hotel page openers.
                    FHomeHotel2023DataCenter.setChanged(true);
                    FHomeHotelActionHelper.openCitySelect(activity, FHomeHotel2023DataCenter.getSearchDataModel(), 1200);
                    break;
                case "on_travel_switch": {
                    // objects[4] is the city code and objects[5] the city name. They are stored in
                    // the on-travel request helper, then a bus event with no data is posted so
                    // listeners reload.
                    if (length > 5 && (objects[4] instanceof String) && (objects[5] instanceof String)) {
                        String cityCode = String.valueOf(objects[4]);
                        String cityName = String.valueOf(objects[5]);
                        trackTapEvent(dxRuntimeContext.getRootView(), bizId, spmCode, bizParams);
                        //切换城市
                        OnTravel2023RequestHelper.setIndexCutInfo(cityCode, cityName);
                        // 刷新
                        HomeTinyEventBus.TinyEvent event = new HomeTinyEventBus.TinyEvent();
                        event.name = "on_travel_switch";
                        HomeTinyEventBus.getInstance().post(event);
                    }
                }
                break;
                case "dx_item_remove":
                    trackTapEvent(dxRuntimeContext.getRootView(), bizId, spmCode, bizParams);
                    // objects[4] is the id of the card to remove; without it, an empty id is
                    // passed to removeDxcModel.
                    String name1 = "";
                    if (length > 4 && objects[4] instanceof String) {
                        name1 = String.valueOf(objects[4]);
                    }
                    removeDxcModel(name1);
                    break;
                case "dx_item_self_update": {
                    trackTapEvent(dxRuntimeContext.getRootView(), bizId, spmCode, bizParams);
                    // Reuses the engine variable declared in the train_2023_swap_city case,
                    // because all cases share one switch scope. It must be assigned here since
                    // that declaration's initializer only runs in its own case.
                    engine = engineRef.get();
                    String name2 = "";
                    if (length > 4 && objects[4]!=null ) {
                        // These direct casts throw for non-String values. The outer catch then
                        // logs and ends the tap, before the update and the preloads.
                        name2 = (String) objects[4];
                    }
                    String field2 = "";
                    if (length > 5 && objects[5]!=null ) {
                        field2 = (String) objects[5];
                    }
                    String value2 = "";
                    if (length > 6 && objects[6]!=null ) {
                        value2 = (String) objects[6];
                    }
                    if (engine != null) {
                        DXContainerModel model2 = engine.getDXCModelByID(name2);
                        // putStringField skips an empty field or value, but update is still called
                        // with the model, changed or not.
                        putStringField(model2, field2, value2);
                        engine.update(model2);
                    }
                    // 对传入的url数组逐个做预加载处理
                    if (length > 7 ) {
                        if(objects[7]!=null){
                            String targetUrls = objects[7].toString();
                            if (TextUtils.isEmpty(targetUrls)) {
                                return;
                            }
                            JSONArray targetUrlsArray=JSON.parseArray(targetUrls);
                            if(targetUrlsArray!=null&&!targetUrlsArray.isEmpty()){
                                for(int i=0;i<targetUrlsArray.size();i++){
                                    String targetUrlIter=targetUrlsArray.getString(i);
                                    HomePreloadSSRConfigManager.getInstance().preloadUrl(activity,targetUrlIter);
                                }
                            }
                        }

                    }
                }
                break;
                case "dx_item_self_update_kv": {
                    trackTapEvent(dxRuntimeContext.getRootView(), bizId, spmCode, bizParams);
                    engine = engineRef.get();
                    String name3 = "";
                    if (length > 4 && objects[4] != null) {
                        name3 = String.valueOf(objects[4]);
                    }
                    // objects[5] maps field names to new values. Only non-null values are written,
                    // and the card re-renders only if one was written. Example:
                    // {"title":"x","tag":null} writes title alone and then calls update once.
                    if (length > 5 && objects[5] instanceof JSONObject) {
                        JSONObject updateKvForCards = (JSONObject) objects[5];
                        if (engine != null) {
                            DXContainerModel cardModel = engine.getDXCModelByID(name3);
                            Iterator<String> cardKeys = updateKvForCards.keySet().iterator();
                            boolean effect = false;
                            while (cardKeys.hasNext()) {
                                String field3 = cardKeys.next();
                                Object value3 = updateKvForCards.get(field3);
                                if (value3 != null) {
                                    effect = true;
                                    putObjectField(cardModel, field3, value3);
                                }
                            }
                            if (effect) {
                                engine.update(cardModel);
                            }
                        }
                    }
                    //本次请求需要用到的参数对象
                    JSONObject argsJson = null;
                    //mtop请求前跳转的url
                    JSONObject preJump = null;
                    //mtop交互后跳转的url
                    JSONObject mtopFinishJSON = null;
                    //mtop交互失败跳转的url
                    JSONObject mtopFailJSON = null;
                    if (length > 6 && objects[6] instanceof JSONObject) {
                        argsJson = (JSONObject) objects[6];
                    }
                    // Taken from the root view and captured by the callbacks below, which jump
                    // from it after the request ends.
                    Activity acmActivity = ViewContextUtils.getActivityFromView(dxRuntimeContext.getRootView());
                    if (length > 7 && objects[7] instanceof JSONObject) {
                        JSONObject temp = (JSONObject) objects[7];
                        //mtop请求前跳转的url
                        preJump = temp.getJSONObject("default");
                        HomeDynamicAbilityManager.getInstance().jumpUrl(acmActivity, "dx_item_self_update_kv", preJump, true);
                        //mtop请求完成后跳转
                        mtopFinishJSON = temp.getJSONObject("mtopFinish");
                        //mtop请求失败跳转的url
                        mtopFailJSON = temp.getJSONObject("mtopFail");
                    }
                    if (argsJson != null) {
                        // Copies into effectively final locals so the anonymous callback can
                        // capture them; the originals are reassigned above.
                        JSONObject finalMtopFailJSON = mtopFailJSON;
                        JSONObject finalMtopFinishJSON = mtopFinishJSON;
                        FusionCallBack callBack = new FusionCallBack() {
                            @Override
                            public void onFinish(FusionMessage fusionMessage) {
                                HomeDynamicAbilityManager.getInstance().jumpUrl(acmActivity, "dx_item_self_update_kv", finalMtopFinishJSON, true);
                            }

                            @Override
                            public void onFailed(FusionMessage fusionMessage) {
                                HomeDynamicAbilityManager.getInstance().jumpUrl(acmActivity, "dx_item_self_update_kv", finalMtopFailJSON, true);
                            }
                        };
                        // The ability request is named by actionType, which is always
                        // "dx_item_self_update_kv" in this branch. Nothing is requested when
                        // objects[6] is not a JSONObject.
                        HomeDynamicAbilityManager.getInstance().requestServerAbility(actionType, argsJson, callBack);
                    }

                }
                break;
                case "dx_item_preload_web_cache": {
                    // ssr预加载
                    if (length > 1 && objects[1] != null) {
                        bizId = String.valueOf(objects[1]);
                    }
                    if (length > 2 && objects[2] != null) {
                        spmCode = String.valueOf(objects[2]);
                    }
                    if (length > 4 && objects[4] != null) {
                        // objects[4] is the page URL. A missing one skips the branch, and an empty
                        // one returns from handleEvent.
                        String targetUrl = String.valueOf(objects[4]);
                        if (TextUtils.isEmpty(targetUrl)) {
                            return;
                        }
                        try {
                            // Preloads the original URL first, then asks the SSR manager for a
                            // rewritten URL, and opens that one. Any exception is logged under
                            // "Homepage", and no page opens.
                            HomePreloadSSRConfigManager.getInstance().preloadUrl(activity,targetUrl);
                            //优先走ssr模式，二次重写对应的url
                            String ssrTargetUrl = HomePreloadSSRConfigManager.getInstance().getSsrUrl(targetUrl);
                            HomeNavUtils.openUrl(dxRuntimeContext.getRootView(), activity, ssrTargetUrl, spmCode, bizId, bizParams);
                        } catch (Exception e) {
                            UniApi.getLog().e("Homepage", e);
                        }
                    }
                }
                break;
                case "home_location_request":{
                    // Starts the location permission check for the current activity through the
                    // shared permission manager.
                    LocationPermissionManager.getInstance().checkLocationPermissionStatus(activity, false);
                    break;
                }
                case "home_location_close":{
                    JSONObject crmParams = null;
                    // With five or more arguments, objects[4] may hold CRM params for a report.
                    // Both location guide cards are removed whether or not params were given; with
                    // fewer arguments nothing happens.
                    if (length > 4){
                        if (objects[4] instanceof JSONObject){
                            crmParams = (JSONObject) objects[4];
                        }
                        if (crmParams != null){
                            long strategyId = crmParams.getLong("strategyId");
                            String spmCodeLoc = crmParams.getString("spm");
                            HomeCRMReportNet.reportCrm(spmCodeLoc, strategyId, crmParams.getString("positionId"), crmParams.getString("crmId"));
                        }
                        DXContainerEngine engine2 = this.engineRef.get();
                        if (engine2 != null){
                            try {
                                // Both removals share one try, so if the first throws the second
                                // is skipped and the error is dropped.
                                engine2.remove("s_vertical_homepage_loaction_guide_1");
                                engine2.remove("s_vertical_homepage_loaction_guide_10000001");
                            }catch (Exception e){

                            }
                        }
                    }
                    break;
                }
                // objects[4] is the card id. If the engine is gone, the lookup throws and the
                // catch resets preciseLike, while contentLikeId stays empty, so no like request is
                // sent.
                case "guess_like_content_like":{
                    DXContainerEngine engine2 = this.engineRef.get();
                    String name3 = "";
                    String contentLikeId = "";
                    String preciseLike = "";
                    try{
                        if (length > 4 && objects[4] instanceof String) {
                            name3 = (String) objects[4];
                        }
                        DXContainerModel cardModel = engine2.getDXCModelByID(name3);
                        if (cardModel != null){
                            JSONObject jsonObject = cardModel.getData().getJSONObject("fields");
                            if (jsonObject != null){
                                contentLikeId =  jsonObject.getString("id");
                                preciseLike =  jsonObject.getString("preciseLike");
                            }
                        }
                    }catch (Exception e){
                        preciseLike = "";
                    }
                    if (!TextUtils.isEmpty(contentLikeId)){
                        // Reads userLiked from the card again, and the request asks for its
                        // opposite. Example: userLiked true gives likeThis false, an unlike
                        // request; a missing key counts as not liked.
                        boolean hasLike = false;
                        try{
                            if (engine2 != null){
                                DXContainerModel cardModel = engine2.getDXCModelByID(name3);
                                if (cardModel != null){
                                    JSONObject jsonObject = cardModel.getData().getJSONObject("fields");
                                    if (jsonObject != null && jsonObject.containsKey("userLiked")){
                                        hasLike = jsonObject.getBoolean("userLiked");
                                    }
                                }
                            }
                        }catch (Exception e){
                            hasLike = false;
                        }
                        boolean likeThis = true;
                        if (hasLike){
                            likeThis = false;
                        }
                    final String cardId = name3;
                    final boolean finalLikeThis = likeThis;
                        // On success, data.accurateLikeNum goes to fields.preciseLike,
                        // vagueLikeNum to fields.like and the requested state to userLiked, then
                        // the card re-renders. A failure leaves the card unchanged.
                        ContentLikeNet.likeContent(contentLikeId, likeThis, preciseLike, new FusionCallBack() {
                            @Override
                            public void onFinish(FusionMessage fusionMessage) {
                                try{

                                    JSONObject responseData = (JSONObject) fusionMessage.getResponseData();
                                    if (responseData != null && responseData.getJSONObject("data") != null){
                                        JSONObject data = responseData.getJSONObject("data");
                                        String accurateLikeNum = data.getString("accurateLikeNum");
                                        String vagueLikeNum = data.getString("vagueLikeNum");
                                        if (engine2 != null){
                                            DXContainerModel cardModel = engine2.getDXCModelByID(cardId);
                                            if (cardModel != null){
                                                JSONObject jsonObject = cardModel.getData().getJSONObject("fields");
                                                if (jsonObject != null){
                                                    jsonObject.put("preciseLike", accurateLikeNum);
                                                    jsonObject.put("like", vagueLikeNum);
                                                    jsonObject.put("userLiked", finalLikeThis);
                                                    engine2.update(cardModel);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e){

                                }
                            }

                            @Override
                            public void onFailed(FusionMessage fusionMessage) {

                            }
                        });
                    }
                    // 按当前点赞状态上报点击
                    boolean likedNow = false;
                    try{
                        if (engine2 != null){
                            DXContainerModel cardModel = engine2.getDXCModelByID(name3);
                            if (cardModel != null){
                                JSONObject jsonObject = cardModel.getData().getJSONObject("fields");
                                if (jsonObject != null && jsonObject.containsKey("userLiked")){
                                    likedNow = jsonObject.getBoolean("userLiked");
                                }
                            }
                        }
                    }catch (Exception e){
                        likedNow = false;
                    }
                    trackTapEvent(dxRuntimeContext.getRootView(), bizId + "_" + (likedNow ? "unlike" : "like"), spmCode, bizParams);

                    break;
                }
                // objects[4] is the billboard card id, objects[5] the new tab index (default -1)
                // and objects[6] the URL used if the tab must be fetched. Errors are logged here,
                // so the outer catch is not reached.
                case "billboard_2025_tab_click": {
                    try {
                        trackTapEvent(dxRuntimeContext.getRootView(), bizId, spmCode, bizParams);
                        String targetModelId = "";
                        int newTabIndex = -1;
                        String spmCodeName = "";
                        if (length > 4 && objects[4] instanceof String) {
                            targetModelId = String.valueOf(objects[4]);
                        }
                        if (length > 5 && objects[5] instanceof Integer) {
                            newTabIndex = (Integer) objects[5];
                        }
                        if (length > 6 && objects[6] instanceof String) {
                            spmCodeName = String.valueOf(objects[6]);
                        }
                        switchLocalTab(targetModelId, newTabIndex, spmCodeName);
                    } catch (Exception e) {
                        UniApi.getLog().e("DXFCustomTapEventHandler", e);
                    }
                    break;
                }
                case "home_twice_jump":
                    // objects[4] is opened at once. objects[5] is opened after a delay in
                    // milliseconds taken from the string at objects[6]. objects[7] names a badge
                    // point to mark, and objects[8] is the item index in the hot messages card.
                    String to2025 = null;
                    String from2025 = null;
                    if (length > 4 && objects[4] instanceof String) {
                        from2025 = String.valueOf(objects[4]);
                    }

                    if (length > 5 && objects[5] instanceof String) {
                        to2025 = String.valueOf(objects[5]);
                    }
                    int delay = 0;
                    if (length > 6 && objects[6] instanceof String) {
                        try {
                            // A non-numeric delay string is ignored and the second jump runs with
                            // delay 0.
                            delay = Integer.parseInt((String) objects[6]);
                        } catch (Exception e) {
                        }
                    }
                    String badgePoint = null;
                    if (length > 7 && objects[7] instanceof String) {
                        badgePoint = String.valueOf(objects[7]);
                    }
                    int position = -1;
                    if (length > 8 && objects[8] instanceof Integer) {
                        try {
                            position = (int) objects[8];
                        } catch (Exception e) {
                        }
                    }
                    if (!TextUtils.isEmpty(from2025)) {
                        HomeNavUtils.openUrl(dxRuntimeContext.getRootView(), activity, from2025, bizId, spmCode, bizParams);
                    }

                    final String finalTo = to2025;
                    final String bizIdCopy = bizId;
                    final String spmCodeCopy = spmCode;
                    if (!TextUtils.isEmpty(finalTo)) {
                        // The top activity is looked up when the Runnable runs. If the first URL
                        // opened a new page, the second URL opens from that page.
                        HomeDataCenter.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                HomeNavUtils.openUrlWithActivity(RunningPageStack.getTopActivity(), finalTo, bizIdCopy, spmCodeCopy);
                            }
                        }, delay);
                    }
                    if (!TextUtils.isEmpty(badgePoint)) {
                        try {
                            BadgeMtopRequestHelper helper = new BadgeMtopRequestHelper();
                            // Marks the single badge point as a one-element JSON array. Both
                            // results are ignored, and any Throwable from the request setup is
                            // swallowed.
                            helper.mark(JSON.toJSONString(CollectionsUtil.asArrayList(new String[]{badgePoint})), new MtopCallback() {
                                @Override
                                public void success(Object o) {

                                }

                                @Override
                                public void failed(Object o) {

                                }
                            });
                        } catch (Throwable throwable) {

                        }
                        //红点
                        engine = engineRef.get();
                        // Clears the red dot only for a valid index whose redDot is the string
                        // "true"; it sets redDot false, removes markString and re-renders.
                        // Example: position 2 edits items[2]. An out-of-range index throws into
                        // the empty catch.
                        if (engine != null && position >= 0) {
                            try {
                                DXContainerModel model2 = engine.getDXCModelByID("s_vertical_homepage_hot_msgs");
                                if ("true".equals(model2.getData().getJSONObject("fields")
                                        .getJSONArray("items").getJSONObject(position).getString("redDot"))) {
                                    model2.getData().getJSONObject("fields")
                                            .getJSONArray("items").getJSONObject(position).put("redDot", false);
                                    model2.getData().getJSONObject("fields")
                                            .getJSONArray("items").getJSONObject(position).remove("markString");
                                    engine.update(model2);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    break;
                case "gyl_tab_banner_remove": {
                    // objects[4] is the banner card id, objects[5] the region biz id and
                    // objects[6] the region spm code name. The card is removed locally before the
                    // fatigue report is sent.
                    trackTapEvent(dxRuntimeContext.getRootView(), bizId, spmCode, bizParams);
                    String targetModelId = "";
                    String regionBizId = "";
                    String regionSpmCodeName = "";
                    if (length > 4 && objects[4] instanceof String) {
                        targetModelId = String.valueOf(objects[4]);
                    }
                    if (length > 5 && objects[5] instanceof String) {
                        regionBizId = String.valueOf(objects[5]);
                    }
                    if (length > 6 && objects[6] instanceof String) {
                        regionSpmCodeName = String.valueOf(objects[6]);
                    }
                    /*
                     * banner 消耗
                     */
                    removeDxcModel(targetModelId);
                    /*
                     * 上报banner疲劳度
                     */
                    HomeRegionFatigueNet.reportGYLBannerFatigue(regionBizId, regionSpmCodeName);
                    break;
                }
            }
        } catch (Exception e) {
            // Catches everything thrown synchronously in any branch, such as cast failures or null
            // models, so a bad tap never reaches the DinamicX caller.
            UniApi.getLog().e("DXFCustomTapEventHandler", e);
        }
    }


    /**
     * Adds nothing to the base behaviour; all work happens in handleEvent.
     */
    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(args, dxRuntimeContext);
    }


    /**
     * 领取新人券（带优惠券列表）。
     * <p>
     * name 参数值为 fresh_coupon_get
     *
     * @param coupons   优惠券列表
     */
    private void handleNewerCouponWithArray(DXRuntimeContext context, String bizId, String spmCode, JSONObject bizParams, @NonNull JSONObject item, @NonNull JSONArray coupons, String spmCodeName) {
        // 判断是否已经登录
        if (!UniApi.getLogin().isLogin()) {
            // A logged-out user gets the login prompt and the tap ends; the coupon is only claimed
            // if the user taps again after logging in.
            UniApi.getLogin().login(true);
            return;
        }

        String status = item.getString("status");
        String jumpUrl = item.getString("jumpUrl");
        Activity activity = ViewContextUtils.getActivityFromView(context.getRootView());
        if (bizParams != null && !bizParams.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            for (String key : bizParams.keySet()) {
                params.put(key, bizParams.getString(key));
            }

        }
        // Status "1" records the click and claims the coupons in the list; "2" opens jumpUrl; any
        // other status, including a missing one, does nothing.
        if ("1".equals(status)) {
            HomeTrackHelper.trackClick(context.getRootView(), spmCode, bizId, bizParams);
            NewerCounpon helper = new NewerCounpon();
            helper.receiveCoupons(activity, engineRef.get(), item, coupons, spmCodeName);
        } else if ("2".equals(status)) {
            HomeNavUtils.openUrl(context.getRootView(), activity, jumpUrl, spmCode, bizId, bizParams);

        }

    }

    /**
     * 领取新人专享券。
     * <p>
     * name 值为 fresh_coupon_get_v2
     *
     * @param spmCode     SPM
     * @param bizParams   SPM 参数
     * @param item        配置项
     */
    private void handleNewerCoupon(DXRuntimeContext context, String bizId, String spmCode, JSONObject bizParams, @NonNull JSONObject item, String spmCodeName) {
        // 判断是否已经登录
        if (!UniApi.getLogin().isLogin()) {
            UniApi.getLogin().login(true);
            return;
        }

        String status = item.getString("status");
        String jumpUrl = item.getString("jumpUrl");
        Activity activity = ViewContextUtils.getActivityFromView(context.getRootView());
        if (bizParams != null && !bizParams.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            for (String key : bizParams.keySet()) {
                params.put(key, bizParams.getString(key));
            }

        }
        // Uses the same status rules as the list variant, but the V2 claim gets only the item,
        // without a coupon list.
        if ("1".equals(status)) {
            HomeTrackHelper.trackClick(context.getRootView(), spmCode, bizId, bizParams);
            NewerCounpon helper = new NewerCounpon();
            helper.receiveCouponV2(activity, engineRef.get(), item, spmCodeName);
        } else if ("2".equals(status)) {
            HomeNavUtils.openUrl(context.getRootView(), activity, jumpUrl, spmCode, bizId, bizParams);

        }

    }

    /**
     * 领取88会员券。
     * <p>
     * name 值为 fresh_coupon_get_2025
     */
    private void handleVip88Coupon(DXRuntimeContext context, String bizId, String spmCode, JSONObject bizParams, @NonNull JSONObject item, String couponId, String couponUrl, String spmCodeName) {
        // 判断是否已经登录
        if (!UniApi.getLogin().isLogin()) {
            UniApi.getLogin().login(true);
            return;
        }

        // This coupon's status is read from "statusCode", not "status" as in the newcomer
        // handlers.
        String status = item.getString("statusCode");
        Activity activity = ViewContextUtils.getActivityFromView(context.getRootView());
        if (bizParams != null && !bizParams.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            for (String key : bizParams.keySet()) {
                params.put(key, bizParams.getString(key));
            }

        }
        // AVAILABLE_APPLY records the click and claims. Already accepted or AVAILABLE_SWELL opens
        // couponUrl, which is the string the caller passed as source, and stops when it is empty.
        // Other codes do nothing.
        if ("AVAILABLE_APPLY".equals(status)) {
            HomeTrackHelper.trackClick(context.getRootView(), spmCode, bizId, bizParams);
            Vip88Coupon.receiveCoupon(activity, engineRef.get(), item, couponId, couponUrl, spmCodeName);
        } else if ("USER_ALREADY_ACCEPT".equals(status) || "AVAILABLE_SWELL".equals(status)) {
            if (TextUtils.isEmpty(couponUrl)) {
                return;
            }
            HomeNavUtils.openUrl(context.getRootView(), activity, couponUrl, spmCode, bizId, bizParams);

        }
    }

    /**
     * 火车票选择日期。
     * <p>
     * name == train_2023_calendar
     */
    private void handleTrainCalendar(DXRuntimeContext context, String bizId, String spmCode, JSONObject bizParams, String spmCodeName) {
        // Records the click, then opens the calendar. spmCodeName is the string taken from
        // objects[4] in the caller.
        trackTapEvent(context.getRootView(), bizId, spmCode, bizParams);
        Activity activity = ViewContextUtils.getActivityFromContext(context.getContext());
        FHomeTrain2023EventHandler.openCalendar(activity, spmCodeName);
    }

    /**
     * 火车票选择城市。
     * <p>
     * name == train_2023_select_city
     */
    private void handleTrainSelectCity(DXRuntimeContext context, String bizId, String spmCode, JSONObject bizParams, @NonNull String from, @NonNull String to, String spmCodeName) {
        // An empty or null name from the caller falls back to "trainV1". The helper then receives
        // the destination before the origin.
        String spmCodeValue = TextUtils.isEmpty(spmCodeName) ? "trainV1" : spmCodeName;
        trackTapEvent(context.getRootView(), bizId, spmCode, bizParams);
        Activity activity = ViewContextUtils.getActivityFromContext(context.getContext());
        FHomeTrain2023EventHandler.openCitySelect(activity, to, from, spmCodeValue);
    }

    /**
     * 消耗掉Dinamicx中的某个模块数据
     *
     * @param name
     */
    private void removeDxcModel(String name) {
        // A collected engine makes this a silent no-op; a failing remove is logged and not
        // rethrown.
        DXContainerEngine dxcEngine = engineRef.get();
        if (dxcEngine != null) {
            try {
                dxcEngine.remove(name);
            } catch (Exception e) {
                UniApi.getLog().e("DXFCustomTapEventHandler", e);
            }
        }

    }

    /**
     * 根据kv设置model中fields的内容
     *
     * @param model
     * @param key
     * @param value
     */
    private static void putStringField(DXContainerModel model, String key, String value) {
        // Never clears a field: an empty key or value returns early, so the old value stays. A
        // model whose data has no "fields" object throws inside the try, and the error is logged.
        if (model == null || model.getData() == null) {
            return;
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        JSONObject data = model.getData();
        try {
            data.getJSONObject("fields").put(key, value);
        } catch (Throwable e) {
            UniApi.getLog().e("DXFCustomTapEvent", e);
        }
    }

    /**
     * Unlike putStringField, this writes any value, including empty strings. Callers in this class
     * filter out null values first.
     */
    private static void putObjectField(DXContainerModel model, String key, Object value) {
        if (model == null || model.getData() == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        JSONObject data = model.getData();
        try {
            data.getJSONObject("fields").put(key, value);
        } catch (Throwable e) {
            UniApi.getLog().e("DXFCustomTapEvent", e);
        }
    }

    /*切换榜单tab，优先使用本地缓存的数据，没有则请求*/
    private void switchLocalTab(String targetModelId, int newTabIndex, String selfUrl) {
        // Tab data is cached in the same fields object under "local" plus the tab index. Example:
        // leaving tab 0 stores the shown "bangdanData" as "local0" if absent; switching to tab 1
        // shows "local1" when it exists, otherwise the list is fetched.
        DXContainerEngine dxcEngine = engineRef.get();
        if (dxcEngine == null) {
            return;
        }
        final DXContainerModel model = dxcEngine.getDXCModelByID(targetModelId);
        if (model == null) return;
        JSONObject item = model.getData().getJSONObject("fields");
        int tabIndex = item.getIntValue("selectedIndex");
        JSONArray localItem = item.getJSONArray("local" + tabIndex);
        if (localItem == null) {
            if (item.getJSONArray("bangdanData") != null) {
                item.put("local" + tabIndex, item.getJSONArray("bangdanData"));
            }
        }
        // Removed in every case, so while a fetch is pending the new tab shows no list instead of
        // the old tab's items.
        item.remove("bangdanData");
        localItem = item.getJSONArray("local" + newTabIndex);
        if (localItem != null) {
            item.put("bangdanData", localItem);
            item.put("selectedIndex", newTabIndex);
            dxcEngine.update(model);
        } else {
            // The index is saved and the card redrawn at once with an empty list; the fetched data
            // fills it in later.
            item.put("selectedIndex", newTabIndex);
            dxcEngine.update(model);
            FusionCallBack fusionCallback = new FusionCallBack() {

                @Override
                public void onFinish(FusionMessage fusionMessage) {
                    super.onFinish(fusionMessage);
                    // The response's "data" array becomes the visible list but is not cached here.
                    // It is stored as "local" plus the index by the caching step of the next
                    // switch away.
                    JSONArray jsonArray = ((JSONObject) fusionMessage.getResponseData()).getJSONArray("data");
                    item.put("bangdanData", jsonArray);
                    dxcEngine.update(model);
                }
            };
            DestBillBoardNet.queryBillBoard(selfUrl, fusionCallback);
        }


    }

    /**
     * HomeTrackHelper takes the spm code before the biz id; this wrapper keeps the biz-id-first
     * order used by the branches above.
     */
    private void trackTapEvent(View view, String bizId, String spmCode, JSONObject bizParams) {
        HomeTrackHelper.trackClick(view, spmCode, bizId, bizParams);
    }


}
