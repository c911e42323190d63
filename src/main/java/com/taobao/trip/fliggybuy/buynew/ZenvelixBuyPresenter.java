/*
 * Drives a purchase page on the trade framework: it reads the launch bundle, routes the first page
 * request, patches rendered components and sends tracking. The constructor settles bizType and
 * useNewPage and registers event subscribers, then init and initView wire the view engine,
 * DinamicX, the error-retry button and the title bar. buildPurchasePage either decompresses
 * params, requests at once, or first runs a clientAutoLogin exchange that rewrites exParams;
 * requestPurchasePage's callback rebuilds the page, and rebuild then adjusts the refund tips.
 * Later calls find components by tag in the data context, change their fields and refresh them,
 * covering async hotel info, the phone tip, the top incentive banner and the bus phone alert.
 * Order creation reports through RequestTracker, UmbrellaUtils and the trade event handler, and
 * the tracking methods merge trackUtils params into the caller's map, most of them prefixing spm
 * with the page spm.
 */
package com.taobao.trip.fliggybuy.buynew;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.trade.data.TradeDataSource;
import com.alibaba.android.ultron.trade.data.request.AbsRequester;
import com.alibaba.android.ultron.trade.data.request.ApiSetting;
import com.alibaba.android.ultron.trade.event.base.ISubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.BaseDataManager;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.android.ultron.trade.utils.TraceInfoUtils;
import com.alibaba.android.ultron.vfw.adapter.RecyclerViewAdapter;
import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.DXRemoteTimeInterface;
import com.taobao.android.purchase.core.PurchasePresenter;
import com.taobao.android.purchase.core.utils.MtopDataLogUtils;
import com.taobao.android.purchase.core.utils.UmbrellaUtils;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.utils.UnifyLog;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.crossbusiness.utils.NavTimeUtil;
import com.taobao.trip.fliggybuy.biz.flight.model.BizType;
import com.taobao.trip.fliggybuy.biz.flight.utils.SpmFlightUtil;
import com.taobao.trip.fliggybuy.biz.hotel.model.HotelOccupancy;
import com.taobao.trip.fliggybuy.biz.hotel.net.HotelAsyncInfo;
import com.taobao.trip.fliggybuy.biz.hotel.net.HotelFullRenderLog;
import com.taobao.trip.fliggybuy.buynew.basic.ZenvelixBundleLineViewHolder;
import com.taobao.trip.fliggybuy.buynew.basic.RequestTracker;
import com.taobao.trip.fliggybuy.buynew.basic.TrackUtils;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyH5Dialog;
import com.taobao.trip.fliggybuy.buynew.basic.viewholder.ZenvelixRefundFreeViewHolder;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.ZenvelixBuyDinamicXParserUtils;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.ZenvelixBuyDinamicXViewUtils;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.ZenvelixBuyNewHotelTrackUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.event.ZenvelixBuyEventSubscribeUtil;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyParamsUtil;
import com.taobao.trip.fliggybuy.net.CrmPageresourcesNet;
import com.taobao.trip.fliggybuy.net.NetCallback;
import com.ut.mini.UTAnalytics;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKUtils;

import app.util.SingleEntryMapFactory;
import app.util.StringBuilderPair;

/**
 * Presenter for the Zenvelix purchase page. Each method first checks InstrumentAPI for its id; when
 * supported, the call goes to the ISurgeon and the local body is skipped.
 */
public class ZenvelixBuyPresenter extends PurchasePresenter
{
    /**
     * Class-level dispatch handle read at the top of every method of this class; each anonymous
     * inner class declares its own field of the same name, so checks inside callbacks consult that
     * one instead.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until setInstanceId is called; buildPurchasePage passes its current value as the
     * "instanceId" parameter of the clientAutoLogin message.
     */
    private String instanceId = null;
    /**
     * Built in the constructor from the launch bundle; the tracking methods merge its getParams()
     * into the caller's map and build spm values from its buildSpm().
     */
    private TrackUtils trackUtils;
    /**
     * Set true only by closePhonePopup and never reset here, so once the hotel phone popup is
     * closed shouldShowPhoneTip returns false for the rest of this presenter's life.
     */
    private boolean phonePopupClosed = false;
    /**
     * Limits the contact-alert exposure in shouldShowPhoneAlert to one send per presenter, even
     * though that method may return true many times.
     */
    private boolean phoneAlertShown = false;
    /**
     * Written by the requestBackPopMsg success callback; getCancelConfirmText reads its "items"
     * string and falls back to a fixed text while it is null.
     */
    private JSONObject popMsg;
    /**
     * Taken from the bundle key "bizType", or "biz" when that is empty; it selects the flight-only
     * tracking args, the bus and grab-train title bar styling and the back-pop request body.
     */
    private String bizType;
    /**
     * Stays false unless the exParams JSON in the launch bundle carries useNewPage as the string
     * "true".
     */
    private boolean useNewPage;
    private ZenvelixBuyH5Dialog h5Dialog;
    /**
     * The launch bundle: buildPurchasePage reads its "compress" and "direct" flags, and both
     * create-order callbacks copy its "categoryId" into their tracking map.
     */
    private android.os.Bundle launchParams;
    /**
     * Replaced on every requestPurchasePage call, so it holds the callback of the latest page
     * request.
     */
    private AbsRequestCallback requestCallback;
    /**
     * Remembered by requestAsyncInfo so reloadAsyncInfo can repeat the last async-info request;
     * null until the first call.
     */
    private String snapshotKey;
    
    /**
     * The bundle must be non-null, since its strings are read before any check. Order matters:
     * bizType is settled, including its "biz" fallback, before it is copied into the static
     * BizTypeUtils.defaultBizType and used to pick event subscribers.
     */
    public ZenvelixBuyPresenter(Activity context, android.os.Bundle bundle) {
        super(context);
        // Scroll listener is created but never attached to a RecyclerView.
        new RecyclerView.OnScrollListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // Remembers the sign of the latest scroll step; onScrollStateChanged uses it to
                // pick the direction of the one-pixel nudge.
                ZenvelixBuyPresenter.this.lastScrollDy = dy;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                ISurgeon iSurgeon = $surgeonFlag;
                int i2 = 1;
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    iSurgeon.surgeon$dispatch("2", new Object[]{this, recyclerView, new Integer(newState)});
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // RecyclerView states are 0 idle, 1 dragging and 2 settling. When a settle ends in
                // idle, the list moves one pixel in the last direction: -1 when lastScrollDy is 0
                // or negative, +1 (i2) when it is positive.
                if (ZenvelixBuyPresenter.this.scrollState == 2 && newState == 0) {
                    recyclerView.scrollBy(0, ZenvelixBuyPresenter.this.lastScrollDy <= 0 ? -1 : i2);
                }
                // Each return to idle gives scrollToPendingPosition a chance to finish a queued
                // scroll against the settled layout.
                if (newState == 0) {
                    ZenvelixBuyPresenter.this.scrollToPendingPosition(ZenvelixBuyPresenter.this.recyclerView);
                }
                // Written last, so the settle check above compares against the state before this
                // change.
                ZenvelixBuyPresenter.this.scrollState = newState;
            }
        };
        this.launchParams = bundle;
        this.trackUtils = new TrackUtils();
        this.trackUtils.initFromBundle(bundle);
        // The "" default keeps bizType non-null, which the TextUtils.isEmpty fallback below relies
        // on.
        this.bizType = bundle.getString("bizType", "");
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            useNewPage = (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, bundle});
        } else {
            try {
                // "exParams" is expected as a JSON string. A missing value makes parseObject
                // return null and containsKey throw, a non-String value fails the cast, and both
                // are caught, leaving useNewPage false.
                JSONObject jsonObject = JSON.parseObject((String) bundle.getSerializable("exParams"));
                if (jsonObject.containsKey("useNewPage")) {
                    // Only the string "true" counts: a JSON boolean true arrives as a Boolean,
                    // which "true".equals rejects, so {"useNewPage":true} leaves the flag false.
                    useNewPage = "true".equals(jsonObject.get("useNewPage"));
                }
            } catch (Throwable th) {
                UniApi.c().e("ZenvelixBuyPresenter", th);
            }
        }
        if (TextUtils.isEmpty(bizType)) {
            bizType = bundle.getString("biz","");
        }
        // Static and shared, so BizTypeUtils sees the biz type of whichever presenter was
        // constructed last.
        BizTypeUtils.defaultBizType = bizType;
        subscribeEvent(bizType);
    }
    /**
     * Sends the page-render request through the data manager and handles the UI around it: the
     * progress dialog shown here is dismissed first in both callback branches. The cert-expired
     * prompt flag is cleared before the request.
     */
    private void requestPurchasePage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this});
            return;
        }
        if (mContext instanceof ZenvelixBuyNewActivity) {
            ((ZenvelixBuyNewActivity)mContext).hasShowCertExpiredPrompt = false;
        }
        ((ZenvelixBuyNewActivity)mContext).showProgressDialog();
        UnifyLog.e("PurchasePresenter", "buildPurchasePage");
        // Stored in requestCallback before the request goes out and handed to the data manager
        // below.
        requestCallback = new AbsRequestCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object obj, boolean z, Map<String, ?> map) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, new Integer(i), mtopResponse, obj, new Boolean(z), map});
                    return;
                }
                ((ZenvelixBuyNewActivity) mContext).dismissProgressDialog();
                NavTimeUtil.recordNavEvents(mContext, "net_failed");
                // Only a non-null response is tracked as a failure with code "1002" and passed to
                // the status manager as error type 1, between the bind_data_start and
                // bind_data_end markers. A null response only closes the dialog and records
                // net_failed.
                if (mtopResponse != null) {
                    TrackTripUtil.trackResult(false, mtopResponse.getRetCode(), mtopResponse.getRetMsg(), "1002");
                    NavTimeUtil.recordNavEvents(mContext, "bind_data_start");
                    getStatusManager().notifyOnError(1, mtopResponse);
                    NavTimeUtil.recordNavEvents(mContext, "bind_data_end");
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, Object obj, IDMContext iDMContext, Map<String, ?> map) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    iSurgeon.surgeon$dispatch("2", new Object[]{this, new Integer(i), mtopResponse, obj, iDMContext, map});
                    return;
                }
                ((ZenvelixBuyNewActivity) mContext).dismissProgressDialog();
                // Failures while recording net_finish or re-enabling clicks are caught, so they
                // cannot stop the render below.
                try {
                    NavTimeUtil.recordNavEvents(mContext, "net_finish");
                    ((ZenvelixBuyNewActivity) mContext).showHoldAllClick(false);
                } catch (Throwable th) {
                    UniApi.c().e("ZenvelixBuyPresenter", th);
                }
                // Clears every scroll listener on the page list before rebuild, so listeners left
                // from earlier renders are dropped.
                if (getViewManager() != null && getViewManager().getRecyclerView() != null) {
                    getViewManager().getRecyclerView().clearOnScrollListeners();
                }
                if (mtopResponse != null) {
                    byte[] bytedata = mtopResponse.getBytedata();
                    if (bytedata != null) {
                        MtopDataLogUtils.logMtop(bytedata);
                    }
                    TrackTripUtil.trackResult(true, mtopResponse.getRetCode(), mtopResponse.getRetMsg(), "1002");
                    NavTimeUtil.recordNavEvents(mContext, "bind_data_start");
                    // rebuild runs only for a non-empty body. An empty body is still tracked as
                    // success and still records renderEnd and runs performTrack.
                    if (bytedata != null && bytedata.length != 0) {
                        rebuild(getDataManager().getDataSource());
                    }
                    NavTimeUtil.recordNavEvents(mContext, "bind_data_end");
                    ((ZenvelixBuyNewActivity) mContext).timeTrack.put("renderEnd", "" + System.currentTimeMillis());
                    ((ZenvelixBuyNewActivity) mContext).performTrack();
                }
            }
        };
        // Recorded right before the request; the callbacks record net_finish or net_failed as the
        // matching end.
        NavTimeUtil.recordNavEvents(mContext, "net_start");
        getDataManager().buildPurchasePage(requestCallback);
    }

    /**
     * Picks one of three routes from launchParams. When "compress" holds the String "true" in any
     * case, the params go to ZenvelixBuyParamsUtil.decompressParams and no request is sent from
     * here. Otherwise, unless "direct" is "1", requestPurchasePage runs at once. With direct "1",
     * a clientAutoLogin message goes out first, and both its onFailed and onFinish rewrite
     * exParams and then call requestPurchasePage, so the page request waits for the login reply.
     */
    @Override
    public void buildPurchasePage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this});
            return;
        }
        // Marked before any route is taken, so the measured start also covers decompression or the
        // auto-login round trip.
        RequestTracker.getInstance().markBuildOrderStart();
        // Final, so the auto-login callbacks below can read and update the same settings object
        // after this method returns.
        final ApiSetting apiSetting = getApiSetting();
        ISurgeon surgeon1 = $surgeonFlag;
        // "compress" must be stored as a String; a Boolean true fails the instanceof check and
        // falls through to the other routes.
        if (this.launchParams != null && (this.launchParams.get("compress") instanceof String) && "true".equalsIgnoreCase(this.launchParams.getString("compress"))) {
            ZenvelixBuyParamsUtil.decompressParams(this, this.launchParams);
        } else if (this.launchParams == null || !this.launchParams.containsKey("direct") || !"1".equalsIgnoreCase(this.launchParams.getString("direct"))) {
            requestPurchasePage();
        } else if (InstrumentAPI.support(surgeon1, "23")) {
            surgeon1.surgeon$dispatch("23", new Object[]{this, apiSetting});
        } else {
            // The message carries the presenter's instanceId; its reply supplies the
            // clientAutoLogin and ticketType values added to the request.
            FusionMessage clientAutoLoginMessage = new FusionMessage("zapdos", "clientAutoLogin");
            clientAutoLoginMessage.setParam("instanceId", getInstanceId());
            clientAutoLoginMessage.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFailed(FusionMessage fusionMessage) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "3")) {
                        iSurgeon.surgeon$dispatch("3", new Object[]{this, fusionMessage});
                        return;
                    }
                    super.onFailed(fusionMessage);
                    // On failure the request still goes out, with both login fields removed from
                    // the first verticalBuyParam entry by getSafeExParams.
                    JSONObject safeExParams = ZenvelixBuyPresenter.getSafeExParams(ZenvelixBuyPresenter.this, apiSetting);
                    if (!(apiSetting == null || apiSetting.b() == null || apiSetting.b().h() == null)) {
                        apiSetting.b().h().put("exParams", JSON.toJSONString(safeExParams));
                    }
                    ZenvelixBuyPresenter.this.requestPurchasePage();
                }

                @Override
                public void onFinish(FusionMessage fusionMessage) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2")) {
                        iSurgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                        return;
                    }
                    super.onFinish(fusionMessage);
                    JSONObject safeExParams = ZenvelixBuyPresenter.getSafeExParams(ZenvelixBuyPresenter.this, apiSetting);
                    // Only a String reply is read. Example:
                    // {"clientAutoLogin":"1","ticketType":"T"} puts clientAutoLogin 1 and
                    // ticketType "T" into verticalBuyParam[0], while "clientAutoLogin":"x" fails
                    // parseInt and puts 0. Any other error in this block is swallowed, leaving the
                    // stripped exParams.
                    if (fusionMessage.getResponseData() instanceof String) {
                        try {
                            JSONObject parseObject = JSON.parseObject((String) fusionMessage.getResponseData());
                            if (parseObject != null && parseObject.containsKey("clientAutoLogin")) {
                                int i = 0;
                                try {
                                    i = Integer.parseInt(parseObject.getString("clientAutoLogin"));
                                } catch (Throwable unused) {
                                }
                                // getSafeExParams has made sure verticalBuyParam has an object at
                                // index 0, so this write lands on that entry.
                                safeExParams.getJSONArray("verticalBuyParam").getJSONObject(0).put("clientAutoLogin", Integer.valueOf(i));
                            }
                            if (parseObject != null && parseObject.containsKey("ticketType")) {
                                String ticketType = null;
                                try {
                                    ticketType = parseObject.getString("ticketType");
                                } catch (Throwable unused2) {
                                }
                                if (ticketType != null) {
                                    safeExParams.getJSONArray("verticalBuyParam").getJSONObject(0).put("ticketType", ticketType);
                                }
                            }
                        } catch (Throwable unused3) {
                        }
                    }
                    // The settings map holds exParams as a JSON string, so the object is
                    // serialized before it is stored back; requestPurchasePage then sends it.
                    if (!(apiSetting == null || apiSetting.b() == null || apiSetting.b().h() == null)) {
                        apiSetting.b().h().put("exParams", JSON.toJSONString(safeExParams));
                    }
                    ZenvelixBuyPresenter.this.requestPurchasePage();
                }

                @Override
                public void onStart() {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    super.onStart();
                }
            });
            FusionBus.b(StaticContext.c()).d(clientAutoLoginMessage);
        }
    }

    // Parses exParams and strips the client auto-login fields from the first verticalBuyParam entry.
    static JSONObject getSafeExParams(ZenvelixBuyPresenter zenvelixBuyPresenter, ApiSetting apiSetting) {
        JSONObject parsedExParams;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (JSONObject) surgeon.surgeon$dispatch("24", new Object[]{zenvelixBuyPresenter, apiSetting});
        }
        try {
            // The "exParams" entry is parsed fresh, so edits to the returned object leave the
            // settings map unchanged until a caller puts the serialized string back. A missing
            // entry, a non-String value or bad JSON all end as null and then as a new empty
            // object, so the local path never returns null.
            if (apiSetting == null || apiSetting.b() == null || apiSetting.b().h() == null) {
                parsedExParams = null;
            } else {
                parsedExParams = JSON.parseObject((String) apiSetting.b().h().get("exParams"));
            }
        } catch (Throwable unused) {
            parsedExParams = null;
        }
        JSONObject exParams = parsedExParams == null ? new JSONObject() : parsedExParams;
        try {
            // Example: {"a":1} becomes {"a":1,"verticalBuyParam":[{}]}, and
            // {"verticalBuyParam":[{"clientAutoLogin":1,"ticketType":"T","k":2}]} becomes
            // {"verticalBuyParam":[{"k":2}]}. Only index 0 is cleaned; later entries keep both
            // fields.
            if (!exParams.containsKey("verticalBuyParam") || exParams.getJSONArray("verticalBuyParam") == null) {
                exParams.put("verticalBuyParam", new JSONArray());
            }
            if (exParams.getJSONArray("verticalBuyParam").size() == 0) {
                exParams.getJSONArray("verticalBuyParam").add(new JSONObject());
            }
            if (exParams.getJSONArray("verticalBuyParam").getJSONObject(0).containsKey("clientAutoLogin")) {
                exParams.getJSONArray("verticalBuyParam").getJSONObject(0).remove("clientAutoLogin");
            }
            if (exParams.getJSONArray("verticalBuyParam").getJSONObject(0).containsKey("ticketType")) {
                exParams.getJSONArray("verticalBuyParam").getJSONObject(0).remove("ticketType");
            }
        } catch (Exception e) {
            // If any preparation step throws, the exception is caught here and the object is
            // returned as far as it had been prepared.
            UniApi.c().e("getSafeExParams", e);
        }
        return exParams;
    }

    /**
     * Posts a HotelFullRenderLog request with the given snapshot key and preload scene. The
     * callbacks only run the FusionCallBack defaults, so the caller gets no result and nothing
     * here reacts to success or failure.
     */
    public void sendFullRenderLog(String snapshotKey, String preloadScene) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "56")) {
            surgeon.surgeon$dispatch("56", new Object[]{this, snapshotKey, preloadScene});
            return;
        }
        HotelFullRenderLog.Request request = new HotelFullRenderLog.Request();
        request.snapshotKey = snapshotKey;
        request.preloadScene = preloadScene;
        MTopNetTaskMessage mTopNetTaskMessage = new MTopNetTaskMessage(request, HotelFullRenderLog.Response.class);
        mTopNetTaskMessage.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    iSurgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFailed(fusionMessage);
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFinish(fusionMessage);
            }
        });
        mTopNetTaskMessage.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        FusionBus.b(null).d(mTopNetTaskMessage);
    }

    /**
     * Each array entry with a non-empty "tag" is matched against the data context's components,
     * where the first match wins, and its "fields" object is merged in with putAll, so keys of the
     * same name are overwritten and the rest kept. Example:
     * [{"tag":"hotelPhone","fields":{"showTipsPopup":true}}] changes only that key on hotelPhone.
     * Entries that are not objects, name no component or lack "fields" are skipped through the
     * catch. Only matched components are refreshed, all in one call; a null array throws before
     * the loop.
     */
    public void updateComponents(JSONArray jSONArray) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            surgeon.surgeon$dispatch("46", new Object[]{this, jSONArray});
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.size(); i++) {
            try {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                if (jSONObject != null) {
                    String string = jSONObject.getString("tag");
                    if (!TextUtils.isEmpty(string)) {
                        IDMComponent findComponentByTag = findComponentByTag(getDataContext().getComponents(), string);
                        if (findComponentByTag != null) {
                            findComponentByTag.getFields().putAll(jSONObject.getJSONObject("fields"));
                            arrayList.add(findComponentByTag);
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
        if (!arrayList.isEmpty()) {
            getViewManager().getViewEngine().refreshComponents(arrayList);
        }
    }

    /**
     * Turning off the item animator first makes the refreshed rows update in place without
     * RecyclerView's change animation; the animator stays off afterwards. An empty list does
     * nothing and a null list throws.
     */
    public void refreshComponentList(List<IDMComponent> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            surgeon.surgeon$dispatch("49", new Object[]{this, list});
        } else if (!list.isEmpty()) {
            getViewManager().getRecyclerView().setItemAnimator(null);
            getViewManager().getViewEngine().refreshComponents(list);
        }
    }

    /**
     * The same in-place refresh as refreshComponentList, for a single component; null is ignored.
     */
    public void refreshComponent(IDMComponent iDMComponent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            surgeon.surgeon$dispatch("47", new Object[]{this, iDMComponent});
        } else if (iDMComponent != null) {
            getViewManager().getRecyclerView().setItemAnimator(null);
            ArrayList arrayList = new ArrayList();
            arrayList.add(iDMComponent);
            getViewManager().getViewEngine().refreshComponents(arrayList);
        }
    }

    /**
     * Linear search that returns the first component whose tag equals the given one under
     * TextUtils.equals, so two null tags also match; a null list gives null. Every tag lookup in
     * this class goes through here.
     */
    private IDMComponent findComponentByTag(List<IDMComponent> components, String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            return (IDMComponent) surgeon.surgeon$dispatch("44", new Object[]{this, components, tag});
        } else if (components == null) {
            return null;
        } else {
            for (IDMComponent iDMComponent : components) {
                if (TextUtils.equals(iDMComponent.getTag(), tag)) {
                    return iDMComponent;
                }
            }
            return null;
        }
    }

    /**
     * Repeats the last async-info request with notFirstLoading true, so the server gets "1". Does
     * nothing before requestAsyncInfo has stored a key.
     */
    public void reloadAsyncInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "55")) {
            surgeon.surgeon$dispatch("55", new Object[]{this});
        } else if (!TextUtils.isEmpty(this.snapshotKey)) {
            requestAsyncInfo(this.snapshotKey, true);
        }
    }

    /**
     * Stores the key for reloadAsyncInfo, then posts a HotelAsyncInfo request whose exParam
     * carries notFirstLoading as "1" or "0". convertToNeedObject unwraps a HotelAsyncInfo.Response
     * to its getData() and returns null for anything else. onFinish acts only when the response
     * data is a JSONObject with a non-empty "componentList", which goes to updateComponents;
     * failures change nothing.
     */
    public void requestAsyncInfo(String snapshotKey, final boolean notFirstLoading) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "57")) {
            surgeon.surgeon$dispatch("57", new Object[]{this, snapshotKey, new Boolean(notFirstLoading)});
            return;
        }
        this.snapshotKey = snapshotKey;
        final HotelAsyncInfo.Request request = new HotelAsyncInfo.Request();
        request.snapshotKey = snapshotKey;
        request.exParam = new JSONObject();
        request.exParam.put("notFirstLoading", (notFirstLoading ? "1" : "0"));
        MTopNetTaskMessage mTopNetTaskMessage = new MTopNetTaskMessage<HotelAsyncInfo.Request>(request, HotelAsyncInfo.Response.class) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Object convertToNeedObject(Object response) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    return iSurgeon.surgeon$dispatch("1", new Object[]{this, response});
                } else if (response instanceof HotelAsyncInfo.Response) {
                    return ((HotelAsyncInfo.Response) response).getData();
                } else {
                    return null;
                }
            }
        };
        mTopNetTaskMessage.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    iSurgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFailed(fusionMessage);
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFinish(fusionMessage);
                if (!(fusionMessage == null || fusionMessage.getResponseData() == null || !(fusionMessage.getResponseData() instanceof JSONObject))) {
                    JSONArray jSONArray = ((JSONObject) fusionMessage.getResponseData()).getJSONArray("componentList");
                    if (jSONArray != null && !jSONArray.isEmpty()) {
                        updateComponents(jSONArray);
                    }
                }
            }
        });
        mTopNetTaskMessage.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        FusionBus.b(null).d(mTopNetTaskMessage);
    }

    /**
     * Hides the hotel phone popup and sets phonePopupClosed, after which shouldShowPhoneTip
     * returns false. Without a data context, or without a hotelPhone component that has fields,
     * nothing happens and the flag stays false. The whole current container is refreshed, not just
     * the one component.
     */
    public void closePhonePopup() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            surgeon.surgeon$dispatch("45", new Object[]{this});
        } else if (getDataContext() != null) {
            try {
                IDMComponent findComponentByTag = findComponentByTag(getDataContext().getComponents(), "hotelPhone");
                if (!(findComponentByTag == null || findComponentByTag.getFields() == null)) {
                    findComponentByTag.getFields().put("showTipsPopup", false);
                    this.phonePopupClosed = true;
                    getViewManager().refreshCurrentContainer();
                }
            } catch (Exception e) {
                UniApi.c().e("closePhonePop error", e);
            }
        }
    }

    public void setPopMsg(JSONObject jSONObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, jSONObject});
            return;
        }
        this.popMsg = jSONObject;
    }

    public void setInstanceId(String instanceId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this, instanceId});
        } else {
            this.instanceId = instanceId;
        }
    }

    /**
     * The caller's map is changed in place: trackUtils params are merged over it and "spm" is set.
     * The spm joins buildSpm(), spmC and spmD with dots, so if buildSpm() returns "X",
     * createOrder's call gives "X.create_order.succ". Every throwable, including one from
     * trackUtils, is caught here.
     */
    public void commitTrackEvent(Map<String, String> map, String spmC, String spmD) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, map, spmC, spmD});
            return;
        }
        try {
            if (map == null) {
                map = new HashMap<>();
            }
            Map<String, String> params = this.trackUtils.getParams();
            if (params != null) {
                map.putAll(params);
            }
            map.put("spm", this.trackUtils.buildSpm() + "." + spmC + "." + spmD);
            UniApi.g().trackCommitEvent(this.trackUtils.buildSpm() + "." + spmC + "." + spmD, null, map);
        } catch (Throwable th) {
            UniApi.c().e("commitEvent", th);
        }
    }

    /**
     * Unlike trackClickWithSpm, the spm is used exactly as given, with no page prefix. Params from
     * trackUtils overwrite keys of the same name in the caller's map, which is changed in place.
     */
    public void trackClick(View view, String controlName, Map<String, String> map, String spm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, view, controlName, map, spm});
            return;
        }
        Map<String, String> map2 = map == null ? new HashMap<>() : map;
        Map<String, String> params = this.trackUtils.getParams();
        if (params != null) {
            map2.putAll(params);
        }
        UniApi.g().uploadClickProps(view, controlName, map2, spm);
    }

    /**
     * Flight and international-flight pages on ZenvelixBuyNewActivity also get a "bizArgs" JSON
     * string from SpmFlightUtil unless the caller already supplied one. The spm is the page spm
     * followed by ".spmC.spmD", giving "X.titlebar.back" for the back button when buildSpm()
     * returns "X".
     */
    public void trackClickWithSpm(View view, String controlName, Map<String, String> map, String spmC, String spmD) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, view, controlName, map, spmC, spmD});
            return;
        }
        Map<String, String> map2 = map == null ? new HashMap<>() : map;
        Map<String, String> params = this.trackUtils.getParams();
        if (params != null) {
            map2.putAll(params);
        }
        if ((mContext instanceof ZenvelixBuyNewActivity) && (BizType.isFlight(this.bizType) || BizType.isIFlight(this.bizType)) && !map2.containsKey("bizArgs")) {
            map2.put("bizArgs", SpmFlightUtil.buildTrackParams(mContext).toJSONString());
        }
        UniApi.g().uploadClickProps(view, controlName, map2, this.trackUtils.buildSpm() + "." + spmC + "." + spmD);
    }

    /**
     * The full page-prefixed spm is stored in the map under "spm" before the tag, block and map
     * are set on the view through UTAnalytics' default tracker.
     */
    public void trackExposureTag(View view, String block, String exposureTag, Map<String, String> map, String spmC, String spmD) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, view, block, exposureTag, map, spmC, spmD});
            return;
        }
        Map<String, String> map2 = map == null ? new HashMap<>() : map;
        Map<String, String> params = this.trackUtils.getParams();
        if (params != null) {
            map2.putAll(params);
        }
        map2.put("spm", this.trackUtils.buildSpm() + "." + spmC + "." + spmD);
        // With no tag given, one is built from block followed by the page spm, spmC and spmD,
        // separated by underscores.
        if (TextUtils.isEmpty(exposureTag)) {
            exposureTag = StringBuilderPair.appendPair(block, "_").append(this.trackUtils.buildSpm()).append("_").append(spmC).append("_").append(spmD).toString();
        }
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, block, exposureTag, map2);
    }

    /**
     * Builds the same page-prefixed spm as commitTrackEvent and sends it with trackUtils' page
     * name and argValue; shouldShowPhoneAlert uses this for its single contact-alert exposure.
     */
    public void trackExposureBySection(String argValue, Map<String, String> map, String spmC, String spmD) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, argValue, map, spmC, spmD});
            return;
        }
        Map<String, String> map2 = map == null ? new HashMap<>() : map;
        Map<String, String> params = this.trackUtils.getParams();
        if (params != null) {
            map2.putAll(params);
        }
        String spm = this.trackUtils.buildSpm() + "." + spmC + "." + spmD;
        map2.put("spm", spm);
        UniApi.g().trackExposure(spm, this.trackUtils.getPageName(), argValue, map2);
    }

    /**
     * Same as trackExposureBySection, except the caller supplies the complete spm.
     */
    public void trackExposureWithSpm(String argValue, Map<String, String> map, String spm) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, argValue, map, spm});
            return;
        }
        Map<String, String> map2 = map == null ? new HashMap<>() : map;
        Map<String, String> params = this.trackUtils.getParams();
        if (params != null) {
            map2.putAll(params);
        }
        map2.put("spm", spm);
        UniApi.g().trackExposure(spm, this.trackUtils.getPageName(), argValue, map2);
    }

    public void setH5Dialog(ZenvelixBuyH5Dialog zenvelixBuyH5Dialog) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "59")) {
            surgeon.surgeon$dispatch("59", new Object[]{this, zenvelixBuyH5Dialog});
            return;
        }
        this.h5Dialog = zenvelixBuyH5Dialog;
    }

    /**
     * Dismisses only a dialog that has been set and is currently showing; the reference is kept,
     * so further calls do nothing until it shows again.
     */
    public void dismissH5Dialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "60")) {
            surgeon.surgeon$dispatch("60", new Object[]{this});
        } else if (this.h5Dialog != null && this.h5Dialog.isShowing()) {
            this.h5Dialog.dismiss();
        }
    }

    public void finishActivity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        mContext.finish();
    }

    /**
     * Delegates to the activity, so mContext must be a ZenvelixBuyNewActivity.
     */
    public void showProgressDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "58")) {
            surgeon.surgeon$dispatch("58", new Object[]{this});
            return;
        }
        ((ZenvelixBuyNewActivity) mContext).showProgressDialog();
    }


    /**
     * The start time and the "create_order.succ" event are recorded before anything else, so both
     * are logged even when creation later fails. On a hotel page of ZenvelixBuyNewActivity, the
     * activity's onCreateOrder runs, an event carrying "validateSuccess" is passed through
     * mTradeEventHandler and super.createOrder is skipped. Every other case ends in
     * super.createOrder.
     */
    @Override
    public void createOrder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this});
            return;
        }
        RequestTracker.getInstance().markCreateOrderStart();
        commitTrackEvent(null, "create_order", "succ");
        if (getContext() instanceof ZenvelixBuyNewActivity) {
            ((ZenvelixBuyNewActivity) getContext()).onCreateOrder();
            if (BizTypeUtils.isHotel(((ZenvelixBuyNewActivity)getContext()).biz)) {
                TradeEvent event = mTradeEventHandler.c();
                event.l("validateSuccess");
                mTradeEventHandler.f(event);
                return;
            }
        }
        super.createOrder();
    }

    /**
     * Returns the Activity given to the constructor; the tracking and create-order code obtains it
     * through this method.
     */
    @Override
    public Activity getContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Activity) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return mContext;
    }

    public boolean isUseNewPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Boolean) surgeon.surgeon$dispatch("7", new Object[]{this})).booleanValue();
        }
        return useNewPage;
    }

    public TrackUtils getTrackUtils() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (TrackUtils) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return trackUtils;
    }

    public String getInstanceId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            return (String) surgeon.surgeon$dispatch("28", new Object[]{this});
        }
        return this.instanceId;
    }
    public String getBizType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return bizType;
    }
    public JSONObject getPopMsg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (JSONObject) surgeon.surgeon$dispatch("37", new Object[]{this});
        }
        return popMsg;
    }
    /**
     * Uses the back-pop message's "items" string once requestBackPopMsg has stored a message that
     * has it, otherwise a fixed default prompt.
     */
    public String getCancelConfirmText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            return (String) surgeon.surgeon$dispatch("38", new Object[]{this});
        }
        if (popMsg != null && popMsg.containsKey("items")) {
            return popMsg.getString("items");
        }
        return "订单尚未提交，确认放弃？";
    }
    /**
     * Sends the create-order request with the data manager's requester and data context. Loading,
     * dismissal, error and empty notices all use status type 3, so they pair with the
     * showLoading(3) here. Both callbacks first build a tracking map for RequestTracker, then
     * report to UmbrellaUtils and UnifyLog with the trace info of the response.
     */
    @Override
    public void createOrderValidateSuccess() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{this});
            return;
        }
        AbsRequester createRequester = getDataManager().getCreateRequester();
        getStatusManager().showLoading(3);
        UnifyLog.e("PurchasePresenter", "createOrderValidateSuccess");
        createRequester.sendRequest(new AbsRequestCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object obj, boolean parseFailed, Map<String, ? extends Object> map) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, new Integer(i), mtopResponse, obj, new Boolean(parseFailed), map});
                    return;
                }
                // Built only for a non-null response: success flag, categoryId, response code,
                // trace id and domain from the stats, the first "s-rt" header value and the body
                // size. Missing stats, header or body just leave their keys out.
                if (mtopResponse != null) {
                    HashMap<String, String> newSingleMap = SingleEntryMapFactory.newSingleMap("success", "false");
                    if (launchParams != null) {
                        newSingleMap.put("categoryId", launchParams.getString("categoryId"));
                    }
                    newSingleMap.put("status", String.valueOf(mtopResponse.getResponseCode()));
                    if (mtopResponse.getMtopStat() != null) {
                        newSingleMap.put("traceid", mtopResponse.getMtopStat().eagleEyeTraceId);
                        newSingleMap.put("domain", mtopResponse.getMtopStat().domain);
                    }
                    if (!(mtopResponse.getHeaderFields() == null || mtopResponse.getHeaderFields().get("s-rt") == null || mtopResponse.getHeaderFields().get("s-rt").size() <= 0)) {
                        newSingleMap.put("s-rt", mtopResponse.getHeaderFields().get("s-rt").get(0));
                    }
                    if (mtopResponse.getBytedata() != null) {
                        newSingleMap.put("size", String.valueOf(mtopResponse.getBytedata().length));
                    }
                    RequestTracker.getInstance().trackCreateOrder(newSingleMap, (ZenvelixBuyNewActivity) getContext());
                }
                getStatusManager().dismissLoading(3);
                getStatusManager().notifyOnError(3, mtopResponse);
                String retCode = mtopResponse.getRetCode();
                String retMsg = mtopResponse.getRetMsg();
                UmbrellaUtils.commitCreateOrderFail(UmbrellaUtils.getFirstBizCode(getDataManager().getBizCodeList()), retCode, retMsg, TraceInfoUtils.a(mtopResponse));
                UnifyLog.e("PurchasePresenter", "createOrder", "onError", "parseFailed", String.valueOf(parseFailed), "traceId", TraceInfoUtils.a(mtopResponse));
                if (mtopResponse.getBytedata() != null) {
                    UnifyLog.e("PurchasePresenter", "createOrder error response", new String(mtopResponse.getBytedata()));
                }
                // Hotel pages also record a failed pay result.
                if (BizTypeUtils.isHotel(((ZenvelixBuyNewActivity)getContext()).biz)) {
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackPayResult(Boolean.FALSE);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, Object obj, IDMContext iDMContext, Map<String, ? extends Object> map) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    iSurgeon.surgeon$dispatch("2", new Object[]{this, new Integer(i), mtopResponse, obj, iDMContext, map});
                    return;
                }
                if (mtopResponse != null) {
                    HashMap<String, String> newSingleMap = SingleEntryMapFactory.newSingleMap("success", "true");
                    if (launchParams != null) {
                        newSingleMap.put("categoryId", launchParams.getString("categoryId"));
                    }
                    newSingleMap.put("status", String.valueOf(mtopResponse.getResponseCode()));
                    if (mtopResponse.getMtopStat() != null) {
                        newSingleMap.put("traceid", mtopResponse.getMtopStat().eagleEyeTraceId);
                        newSingleMap.put("domain", mtopResponse.getMtopStat().domain);
                    }
                    if (!(mtopResponse.getHeaderFields() == null || mtopResponse.getHeaderFields().get("s-rt") == null || mtopResponse.getHeaderFields().get("s-rt").size() <= 0)) {
                        newSingleMap.put("s-rt", mtopResponse.getHeaderFields().get("s-rt").get(0));
                    }
                    if (mtopResponse.getBytedata() != null) {
                        newSingleMap.put("size", String.valueOf(mtopResponse.getBytedata().length));
                    }
                    RequestTracker.getInstance().trackCreateOrder(newSingleMap, (ZenvelixBuyNewActivity) getContext());
                    if (getContext() instanceof ZenvelixBuyNewActivity) {
                        ((ZenvelixBuyNewActivity) getContext()).trackCreateOrderSuccess();
                    }
                }
                getStatusManager().dismissLoading(3);
                byte[] bytedata = mtopResponse.getBytedata();
                // An empty body reports an empty state, but the submitSuccess event below is still
                // sent with the response.
                if (bytedata == null || bytedata.length == 0) {
                    getStatusManager().notifyOnEmpty(3, mtopResponse);
                }
                // The response goes back through the trade event handler with "submitSuccess"; any
                // later step depends on what handles that event there.
                TradeEvent event = getTradeEventHandler().c();
                event.l("submitSuccess");
                event.k(mtopResponse);
                getTradeEventHandler().f(event);
                UmbrellaUtils.commitCreateOrderSuccess(UmbrellaUtils.getFirstBizCode(getDataManager().getBizCodeList()), TraceInfoUtils.a(mtopResponse));
                UnifyLog.e("PurchasePresenter", "createOrder", "onSuccess", "traceId", TraceInfoUtils.a(mtopResponse));
                if (mtopResponse.getBytedata() != null) {
                    UnifyLog.e("PurchasePresenter", "createOrder onSuccess response", new String(mtopResponse.getBytedata()));
                }
            }
        }, getDataManager().getDataContext(), null);
    }

    /**
     * Fetches the leave-page message for the given seller with the page spm. Flight and
     * international-flight pages send the activity's "trackerParams" argument, URI-decoded and
     * parsed as JSON, without "linkedId" and with "bizType"; missing or bad JSON falls back to an
     * empty object. Other pages send an empty object. On success the message is stored for
     * getCancelConfirmText and any "crmId" goes to UniApi.g().setFpt; a failure leaves popMsg as
     * it was.
     */
    public void requestBackPopMsg(String sellerId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this, sellerId});
            return;
        }
        JSONObject jSONObject = new JSONObject();
        if (BizType.isFlight(bizType) || BizType.isIFlight(bizType)) {
            try {
                jSONObject = JSON.parseObject(Uri.decode(((ZenvelixBuyNewActivity) mContext).getArguments().getString("trackerParams")));
            } catch (Throwable th) {
                UniApi.c().e("requestBackPopMsgNet", th);
            }
            if (jSONObject == null) {
                jSONObject = new JSONObject();
            }
            jSONObject.remove("linkedId");
            jSONObject.put("bizType", bizType);
        }
        CrmPageresourcesNet.fetchPopMessage(this.trackUtils.buildSpm(), sellerId, jSONObject, new NetCallback<CrmPageresourcesNet.PopMsgData>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(CrmPageresourcesNet.PopMsgData popMsgData, FusionMessage fusionMessage) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, popMsgData, fusionMessage});
                    return;
                }
                try {
                    if (popMsgData != null) {
                        if (popMsgData.getPopMst() != null) {
                            JSONObject popMst = popMsgData.getPopMst();
                            if (popMst.containsKey("crmId")) {
                                UniApi.g().setFpt(ZenvelixBuyPresenter.this.getContext(), "crmId", popMst.getString("crmId"));
                            }
                            setPopMsg(popMsgData.getPopMst());
                        }
                    }
                } catch (Throwable th) {
                    UniApi.c().e("requestBackPopMsgNet", th);
                }
            }

            @Override
            public void onFailure(FusionMessage fusionMessage) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    iSurgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                }
            }
        });
    }

    /**
     * Creates each subscriber class from ZenvelixBuyEventSubscribeUtil through its no-arg
     * constructor and adds it to mTradeEventHandler under its key. One failing class ends the loop
     * silently and keeps those already added. Runs from the constructor, so subscribers are in
     * place before createOrder or the create-order callbacks send events.
     */
    private void subscribeEvent(String bizType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this});
            return;
        }
        Map<String, Class<? extends ISubscriber>> subscribers = new ZenvelixBuyEventSubscribeUtil(bizType).getSubscribers();
        if (subscribers != null && !subscribers.isEmpty()) {
            try {
                for (Map.Entry<String, Class<? extends ISubscriber>> entry : subscribers.entrySet()) {
                    mTradeEventHandler.a(entry.getKey(), (ISubscriber) entry.getValue().newInstance());
                }
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * super.init must run first, since every later step reads the view manager it sets. The
     * presenter is registered with the view engine under ZenvelixBuyPresenter.class, so code that
     * holds the engine can look it up. The DinamicX views and data parsers are registered after
     * that.
     */
    @Override
    public void init(BaseDataManager baseDataManager, BaseViewManager baseViewManager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, baseDataManager, baseViewManager});
            return;
        }
        super.init(baseDataManager, baseViewManager);
        getViewManager().getViewEngine().registerService(ZenvelixBuyPresenter.class, this);
        registerRemoteTimeInterface();
        ZenvelixBuyDinamicXViewUtils.registerViews(getViewManager());
        ZenvelixBuyDinamicXParserUtils.registerDataParsers(getViewManager());
    }

    /**
     * DinamicX receives remote time from this implementation, which returns
     * SDKUtils.getCorrectionTimeMillis(). A failure while reaching the engine is caught.
     */
    private void registerRemoteTimeInterface() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        try {
            getViewManager().getViewEngine().getDinamicXEngineManager().b().getEngine().registerDXRemoteTimeImpl(new DXRemoteTimeInterface() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public long fetchRemoteTimeSync() {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        return ((Long) iSurgeon.surgeon$dispatch("1", new Object[]{this})).longValue();
                    }
                    return SDKUtils.getCorrectionTimeMillis();
                }
            });
        } catch (Exception e) {
            UniApi.c().e("registerRemoteTimeInterface", e);
        }
    }

    /**
     * After super.initView, wires the network-error view's refresh button and then the navigation
     * bar's back button, which tracks "titlebar.back" and calls popBack. A missing error view is
     * caught. The bar styling at the end depends on bizType: bus pages get a yellow background, a
     * fixed title and an always-shown layout, and grab-train pages only the yellow background. A
     * dispatch on id "4" returns before the bar is set up.
     */
    @Override
    public void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.initView();
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "5")) {
            surgeon1.surgeon$dispatch("5", new Object[]{this});
        } else {
            try {
                final View findViewById = getContext().findViewById(R.id.zenvelix_buy_net_error_view);
                findViewById.findViewById(R.id.trip_btn_refresh).setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View view) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        // Retrying calls the public buildPurchasePage, so the compress, direct and
                        // auto-login routing runs again with the same launchParams.
                        ZenvelixBuyPresenter.this.buildPurchasePage();
                        findViewById.setVisibility(View.GONE);
                    }
                });
            } catch (Throwable th) {
                UniApi.c().e("ZenvelixBuyPresenter", th);
            }
        }
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "4")) {
            surgeon2.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // The bar is looked up by id on the activity; when it is absent, both the back button and
        // the styling steps are skipped.
        NavgationbarView navgationbarView = (NavgationbarView) getContext().findViewById(R.id.train_order_navigationbar);
        if (navgationbarView != null) {
            try {
                navgationbarView.showLeftBack(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View view) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                            return;
                        }
                        ZenvelixBuyPresenter.this.trackClickWithSpm(view, "titlebar_back", null, "titlebar", "back");
                        ((ZenvelixBuyNewActivity) mContext).popBack();
                    }
                });
            } catch (Throwable th2) {
                UniApi.c().e("ZenvelixBuyPresenter", th2);
            }
        }
        if (BizTypeUtils.isBus(this.bizType) && navgationbarView != null) {
            navgationbarView.setBackgroundType(NavgationbarView.BackgroundType.YELLOW);
            navgationbarView.setTitleComponent().setTitleText("填写订单").setLayoutAlwaysShow(true);
        } else if (BizTypeUtils.isGrabTrain(this.bizType) && navgationbarView != null) {
            navgationbarView.setBackgroundType(NavgationbarView.BackgroundType.YELLOW);
        }
    }

    /**
     * After the base rebuild, finds the free-refund block among the adapter rows, where the last
     * match wins, and adjusts its tips only when that row is off-screen and not at index 0.
     * Disabled, or enabled but unselected, hides the tips and resets both static ViewHolder flags.
     * Enabled and selected passes a computed position to hideTipsIfNotShown. Any exception, such
     * as from a component with a null type, is printed and ignored.
     */
    @Override
    public void rebuild(TradeDataSource tradeDataSource) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, tradeDataSource});
            return;
        }
        super.rebuild(tradeDataSource);
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "26")) {
            surgeon1.surgeon$dispatch("26", new Object[]{this});
        } else {
            try {
                BaseViewManager viewManager = getViewManager();
                if (viewManager != null) {
                    ViewEngine viewEngine = viewManager.getViewEngine();
                    if (viewEngine != null) {
                        RecyclerView recyclerView = viewEngine.getRecyclerView();
                        if (recyclerView != null) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager instanceof LinearLayoutManager) {
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                                int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                                RecyclerViewAdapter adapter = viewEngine.getAdapter();
                                if (adapter != null) {
                                    List<IDMComponent> data = adapter.getData();
                                    JSONObject jSONObject = null;
                                    int indexOfRefundFree = 0;
                                    if (data != null && data.size() > 0) {
                                        for (int i = 0; i < data.size(); i++) {
                                            IDMComponent iDMComponent = data.get(i);
                                            if (iDMComponent != null && iDMComponent.getType().equals("block$zenvelixFreeRefund")) {
                                                jSONObject = iDMComponent.getFields();
                                                indexOfRefundFree = i;
                                            }
                                        }
                                    }
                                    // "enable" must be present or nothing changes; an "enable" of
                                    // true with no "select" key also changes nothing.
                                    if (jSONObject != null && indexOfRefundFree > 0 && (indexOfRefundFree < findFirstVisibleItemPosition || indexOfRefundFree > findLastVisibleItemPosition) && jSONObject.containsKey("enable")) {
                                        if (jSONObject.getBooleanValue("enable")) {
                                            if (jSONObject.containsKey("select")) {
                                                if (jSONObject.getBooleanValue("select")) {
                                                    // Example: 20 rows with the block at index 6 give 6
                                                    // + (20 - 1 - 6) / 2 = 6 + 6 = 12, halfway from the
                                                    // block to the last row under integer division.
                                                    int size = indexOfRefundFree + ((data.size() - 1 - indexOfRefundFree) / 2);
                                                    ZenvelixRefundFreeViewHolder.hideTipsIfNotShown(this.mContext, size);
                                                } else {
                                                    ZenvelixRefundFreeViewHolder.hideRefundFreeTips(this.mContext);
                                                    ZenvelixRefundFreeViewHolder.refundTipsShown = false;
                                                    ZenvelixRefundFreeViewHolder.refundTipsDismissed = false;
                                                }
                                            }
                                        } else {
                                            ZenvelixRefundFreeViewHolder.hideRefundFreeTips(this.mContext);
                                            ZenvelixRefundFreeViewHolder.refundTipsShown = false;
                                            ZenvelixRefundFreeViewHolder.refundTipsDismissed = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers ZenvelixBundleLineViewHolder.CREATOR for the "bundleLine" component type.
     */
    @Override
    protected void registerNativeViewHolder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            registerViewHolderCreator("bundleLine", ZenvelixBundleLineViewHolder.CREATOR);
        }
    }

    /**
     * Target row of scrollToPendingPosition, read only while pendingScroll is true.
     */
    private int pendingScrollPosition;
    /**
     * Cleared by scrollToPendingPosition before it acts and set again only when the target is
     * still beyond the visible rows.
     */
    private boolean pendingScroll = false;

    /**
     * Last state seen by the scroll listener, starting at 0 (idle).
     */
    private int scrollState = 0;
    /**
     * Starts at -1, so a settle that ends before any onScrolled nudges the list one pixel toward
     * the top.
     */
    private int lastScrollDy = -1;
    /**
     * Cached lazily by refreshTopIncentiveVisibility from the view manager; the scroll listener
     * passes this field to scrollToPendingPosition.
     */
    private RecyclerView recyclerView;

    /**
     * Finishes a queued scroll. Example with rows 4 to 9 on screen: target 2 smooth-scrolls to
     * position 2. Target 7 is child index 3, and scrolling by that child's top brings it to the
     * top edge. Target 15 starts a smooth scroll and queues itself again, so the next idle state
     * handles it with the middle branch.
     */
    private void scrollToPendingPosition(RecyclerView recyclerView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            surgeon.surgeon$dispatch("43", new Object[]{this, recyclerView});
            return;
        }
        if (this.pendingScroll) {
            this.pendingScroll = false;
            int targetPosition = this.pendingScrollPosition;
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "41")) {
                surgeon1.surgeon$dispatch("41", new Object[]{this, recyclerView, new Integer(targetPosition)});
                return;
            }
            if (recyclerView != null) {
                int childLayoutPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                int childLayoutPosition2 = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                if (targetPosition < childLayoutPosition) {
                    recyclerView.smoothScrollToPosition(targetPosition);
                } else if (targetPosition <= childLayoutPosition2) {
                    int childIndex = targetPosition - childLayoutPosition;
                    if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                        recyclerView.smoothScrollBy(0, recyclerView.getChildAt(childIndex).getTop());
                    }
                } else {
                    recyclerView.smoothScrollToPosition(targetPosition);
                    this.pendingScrollPosition = targetPosition;
                    this.pendingScroll = true;
                }
            }
        }
    }

    /**
     * True only when the popup was not closed; hotelPhone and an occupant component
     * (zenvelixHotelOccupantInput, else fliggyHotelOccupantV3) both have fields; hotelPhone has a
     * non-empty "phoneTip" and a non-empty "passengers" array; the occupant fields convert to
     * HotelOccupancy with inputFieldMode 1; and the phone "value" is exactly 11 characters. A
     * failed conversion counts as false.
     */
    public boolean shouldShowPhoneTip(List<IDMComponent> list) throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            return ((Boolean) surgeon.surgeon$dispatch("51", new Object[]{this, list})).booleanValue();
        }
        if (list == null) {
            return false;
        }
        if (this.phonePopupClosed) {
            return false;
        }
        IDMComponent findComponentByTag = findComponentByTag(list, "hotelPhone");
        IDMComponent findComponentByTag2 = findComponentByTag(list, "zenvelixHotelOccupantInput");
        if (findComponentByTag2 == null) {
            findComponentByTag2 = findComponentByTag(list, "fliggyHotelOccupantV3");
        }
        if (findComponentByTag == null || findComponentByTag2 == null || findComponentByTag.getFields() == null || findComponentByTag2.getFields() == null) {
            return false;
        }
        if (TextUtils.isEmpty(findComponentByTag.getFields().getString("phoneTip"))) {
            return false;
        }
        JSONObject fields = findComponentByTag.getFields();
        String string = fields.getString("value");
        JSONObject fields2 = findComponentByTag2.getFields();
        HotelOccupancy hotelOccupancy = null;
        try {
            hotelOccupancy = JSON.toJavaObject(fields2, HotelOccupancy.class);
        } catch (Exception unused) {
        }
        if (hotelOccupancy == null) {
            return false;
        }
        if (hotelOccupancy.inputFieldMode != 1) {
            return false;
        }
        JSONArray jSONArray = fields.getJSONArray("passengers");
        if (jSONArray == null || jSONArray.size() == 0) {
            return false;
        }
        // Reached once every earlier check passes, so "tagText" is cleared even when the length
        // check then returns false, as for a 10-character value.
        findComponentByTag.getFields().put("tagText", "");
        return string != null && string.length() == 11;
    }

    /**
     * The banner component's "componentTag" names the row to watch. The banner's visibility is
     * decided by where that row sits relative to the first visible child. When no row matches,
     * hideBanner stays false and the banner is shown. isShow is written and the component
     * refreshed only when the value changes, so repeated calls while scrolling do not refresh it
     * again.
     */
    public void refreshTopIncentiveVisibility() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            surgeon.surgeon$dispatch("48", new Object[]{this});
            return;
        }
        IDMComponent findComponentByTag = findComponentByTag(getDataContext().getComponents(), "zenvelixTopIncentiveInfo");
        if (findComponentByTag != null && findComponentByTag.getFields() != null) {
            String string = findComponentByTag.getFields().getString("componentTag");
            if (!TextUtils.isEmpty(string)) {
                boolean hideBanner = false;
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "42")) {
                    hideBanner = ((Boolean) surgeon1.surgeon$dispatch("42", new Object[]{this, string})).booleanValue();
                } else {
                    if (this.recyclerView == null && getViewManager().getRecyclerView() != null) {
                        this.recyclerView = getViewManager().getRecyclerView();
                    }
                    if (this.recyclerView != null && (this.recyclerView.getAdapter() instanceof RecyclerViewAdapter)) {
                        List<IDMComponent> data = ((RecyclerViewAdapter) this.recyclerView.getAdapter()).getData();
                        if (data != null) {
                            int taggedIndex = -1;
                            int i2 = 0;
                            while (true) {
                                // Matching uses contains on the row key, so tag "abc" also matches
                                // key "xabcy"; the first such row is used.
                                if (i2 >= data.size()) {
                                    break;
                                } else if (data.get(i2) != null && data.get(i2).getKey() != null && data.get(i2).getKey().contains(string)) {
                                    taggedIndex = i2;
                                    break;
                                } else {
                                    i2++;
                                }
                            }
                            if (taggedIndex >= 0) {
                                int childLayoutPosition = this.recyclerView.getChildLayoutPosition(this.recyclerView.getChildAt(0));
                                // Example with the tagged item at index 5: first child at 3
                                // hides the banner, first child at 5 or later shows it, and
                                // first child at 0 always hides it.
                                hideBanner = !(childLayoutPosition == 0 ? childLayoutPosition > taggedIndex : childLayoutPosition >= taggedIndex);
                            }
                        }
                    }
                }
                if (hideBanner) {
                    if (findComponentByTag.getFields().getBooleanValue("isShow")) {
                        findComponentByTag.getFields().put("isShow", Boolean.FALSE);
                        refreshComponent(findComponentByTag);
                    }
                } else if (!findComponentByTag.getFields().getBooleanValue("isShow")) {
                    findComponentByTag.getFields().put("isShow", Boolean.TRUE);
                    refreshComponent(findComponentByTag);
                }
            }
        }
    }

    /**
     * Sets hotelPhone's showTipsPopup from shouldShowPhoneTip and refreshes it. Returns true
     * whenever the component exists and the check did not throw, whether the popup is now on or
     * off. False means no data context, no component or an exception.
     */
    public boolean updatePhonePopup() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            return ((Boolean) surgeon.surgeon$dispatch("50", new Object[]{this})).booleanValue();
        } else if (getDataContext() == null) {
            return false;
        } else {
            IDMComponent findComponentByTag = findComponentByTag(getDataContext().getComponents(), "hotelPhone");
            if (findComponentByTag == null || findComponentByTag.getFields() == null) {
                return false;
            }
            try {
                if (shouldShowPhoneTip(getDataContext().getComponents())) {
                    findComponentByTag.getFields().put("showTipsPopup", true);
                    refreshComponent(findComponentByTag);
                    return true;
                }
                findComponentByTag.getFields().put("showTipsPopup", false);
                refreshComponent(findComponentByTag);
                return true;
            } catch (Exception e) {
                UniApi.c().e("ZenvelixBuyPresenter", e);
                return false;
            }
        }
    }

    /**
     * Reads the last dismissal time that dismissBottomPhoneAlert saved; with none stored it is 0
     * and the alert shows. This method never writes the time, so it keeps returning true until a
     * dismissal is saved. The exposure is sent only on the first true per presenter.
     */
    public boolean shouldShowPhoneAlert() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            return ((Boolean) surgeon.surgeon$dispatch("52", new Object[]{this})).booleanValue();
        }
        try {
            // "bus_preferences_key" is the preferences name shared with dismissBottomPhoneAlert.
            SharedPreferences preferences = FSharedPreferences.b("bus_preferences_key");
            long lastShowTime = preferences.getLong("lastBusPhoneCellAlertShowTime", 0);
            // Show again only after 30 days.
            if (System.currentTimeMillis() - lastShowTime <= 2592000000L) {
                return false;
            }
            if (!this.phoneAlertShown) {
                this.phoneAlertShown = true;
                trackExposureBySection("zenvelix_buy_bus_zenvelixFetchPhone", null, "zenvelixFetchPhone", "contactAlert");
            }
            return true;
        } catch (Exception e) {
            UniApi.c().e("ZenvelixBuyPresenter", e);
            return false;
        }
    }

    /**
     * The timestamp is saved first, so the quiet period in shouldShowPhoneAlert starts even if
     * updating the component fails. Without a zenvelixFetchPhone component, the field access
     * throws and is caught after the save.
     */
    public void dismissBottomPhoneAlert() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53")) {
            surgeon.surgeon$dispatch("53", new Object[]{this});
            return;
        }
        try {
            FSharedPreferences.b("bus_preferences_key").edit().putLong("lastBusPhoneCellAlertShowTime", System.currentTimeMillis()).apply();
            if (getDataContext() != null) {
                IDMComponent findComponentByTag = findComponentByTag(getDataContext().getComponents(), "zenvelixFetchPhone");
                findComponentByTag.getFields().put("isBottomAlertCanShow", false);
                ArrayList arrayList = new ArrayList();
                arrayList.add(findComponentByTag);
                getViewManager().getViewEngine().refreshComponents(arrayList);
            }
        } catch (Exception e) {
            UniApi.c().e("ZenvelixBuyPresenter", e);
        }
    }
}
