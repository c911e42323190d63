/*
 * Turns real-time user actions into a pending card and inserts it into a DX container feed. bind
 * registers a collect strategy and an after-tap request strategy with RealTimeStrategy, and its
 * parameter callback fills a RequestGuessCompassNet.Request from the collected actions and the
 * current location. When a response arrives, dataCallback parses it on a background executor and
 * publishes a JimCompassModel on the main looper. insertCompass then consumes that model by
 * finding the tapped item from its uuid and inserting the card near it. bind must run first,
 * because insertCompass reads the engine it stores, and both insertCompass and reset clear the
 * pending model.
 */
package com.taobao.trip.home.dinamicx.jim.guesslike.compass;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.android.dxcontainer.adapter.DXContainerBaseLayoutManager;
import com.taobao.trip.common.app.realtimedata.IRealTimeDataCallBack;
import com.taobao.trip.common.app.realtimedata.IRealTimeRequestParams;
import com.taobao.trip.common.app.realtimedata.RealTimeCollectStrategy;
import com.taobao.trip.common.app.realtimedata.RealTimeDataBean;
import com.taobao.trip.common.app.realtimedata.RealTimeRequestStrategy;
import com.taobao.trip.common.app.realtimedata.RealTimeStrategy;
import com.taobao.trip.common.app.realtimedata.RealTimeStrategyBean;
import com.taobao.trip.home.dinamicx.jim.guesslike.HomeGuessItemPositionUtils;
import com.taobao.trip.home.dinamicx.jim.ultron.DXContainerModelUtils;
import com.taobao.trip.home.dinamicx.utils.HomeDiyEventUtils;
import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;

import app.util.SingletonStringList;
import app.util.StringBuilderFactory2;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.IMTOPDataObject;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class JimGuessCompassProvider {
    /**
     * Each method first asks InstrumentAPI.support about its id; when that returns true, the call
     * goes to $surgeonFlag.surgeon$dispatch and the body that follows is skipped.
     */
    private static transient /* synthetic */ ISurgeon $surgeonFlag;
    /**
     * Pending card waiting for insertCompass; null means none. Only the main-looper runnable in
     * dataCallback writes a new model here, and insertCompass and reset set it back to null.
     */
    JimCompassModel compassModel;
    private DXContainerEngine engine;
    private String spmC;
    private AtomicInteger executeCount = new AtomicInteger();
    /**
     * Bound to the main looper, so the parsed result is published on the UI thread rather than on
     * the executor thread that parsed it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every strategy bean registered through bind, so results for any bound key all land
     * in the single compassModel field.
     */
    private IRealTimeDataCallBack dataCallback = new IRealTimeDataCallBack() {
        private static transient /* synthetic */ ISurgeon $surgeonFlag;

        @Override
        public void onFailed(FusionMessage result) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, result});
            } else {
                // A failure only logs the message; any earlier pending model is left in place.
                UniApi.getLogger().e("JimGuessCompassProvider", StringBuilderFactory2.newBuilder("guess compass net failed ").append(result.getErrorMsg()).toString());
            }
        }

        @Override
        public void onFinish(final String bizName, RealTimeDataBean realTimeDataBean) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, bizName, realTimeDataBean});
            } else if (!TextUtils.isEmpty(bizName) && realTimeDataBean != null) {
                final String requestResult = realTimeDataBean.getRequestResult();
                if (!TextUtils.isEmpty(requestResult)) {
                    // JSON parsing and model conversion run on the global executor to keep them
                    // off the calling thread.
                    GlobalExecutorService.getInstance().execute(new Runnable() {
                        private static transient /* synthetic */ ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                iSurgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            try {
                                final DXContainerModel exchangeModel = DXContainerModelUtils.exchangeModel(JSON.parseObject(requestResult));
                                // A converted model without children is ignored, so an earlier
                                // pending card is not replaced by an empty one.
                                if (exchangeModel != null && exchangeModel.getChildren() != null && !exchangeModel.getChildren().isEmpty()) {
                                    mainHandler.post(new Runnable() {
                                        private static transient /* synthetic */ ISurgeon $surgeonFlag;

                                        @Override
                                        public void run() {
                                            ISurgeon iSurgeon = $surgeonFlag;
                                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                                iSurgeon.surgeon$dispatch("1", new Object[]{this});
                                                return;
                                            }
                                            // A fresh JimCompassModel replaces any pending one, so
                                            // only the latest response is kept.
                                            JimGuessCompassProvider.this.compassModel = new JimCompassModel();
                                            JimGuessCompassProvider.this.compassModel.model = exchangeModel;
                                            // uuid is the second '_' segment, e.g. bizName
                                            // "abc_123_x" gives "123". Without an underscore uuid
                                            // stays unset, and insertCompass will discard the
                                            // model.
                                            if (bizName.contains("_")) {
                                                JimGuessCompassProvider.this.compassModel.uuid = bizName.split("_")[1];
                                            }
                                        }
                                    });
                                }
                            } catch (Throwable th) {
                                // Parse or conversion errors are logged, and compassModel is left
                                // as it was.
                                UniApi.getLogger().e("JimGuessCompassProvider", "guess compass error ", th);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * True once a response has been published and not yet cleared by insertCompass or reset; the
     * model may still lack a uuid.
     */
    public boolean hasCompassModel() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{this})).booleanValue();
        }
        return this.compassModel != null;
    }

    /**
     * Registers a block collect strategy for spmC under key spmCnt, plus a request strategy that
     * fires after a tap. engine and spmC are stored on every path, including the dispatched
     * one.
     */
    public void bind(DXContainerEngine dXContainerEngine, String spmC, String spmCnt) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, dXContainerEngine, spmC, spmCnt});
            return;
        }
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "5")) {
            iSurgeon2.surgeon$dispatch("5", new Object[]{this, spmC, spmCnt});
        } else {
            ArrayList singleList = SingletonStringList.singleList(spmC);
            RealTimeStrategy.getInstance().registerCollectStrategy(spmCnt, RealTimeCollectStrategy.newBlocksStrategy(singleList));
            RealTimeStrategyBean realTimeStrategyBean = new RealTimeStrategyBean<>(spmCnt);
            // Raises the execution cap to 10000; reset lets the strategy fire again through
            // reSetExecuteTimes.
            realTimeStrategyBean.setMaxExecuteTimes(10000);
            realTimeStrategyBean.setDefalutTapSerchDataLimitCount(5);
            realTimeStrategyBean.setRequestStrategy(RealTimeRequestStrategy.AFTER_TAP);
            realTimeStrategyBean.setMtopRequest(new RequestGuessCompassNet.Request());
            realTimeStrategyBean.setMtopRequsetParams(new IRealTimeRequestParams<IMTOPDataObject>() {
                private static transient /* synthetic */ ISurgeon $surgeonFlag;

                @Override
                public void setRequestParams(JSONObject collectedData, IMTOPDataObject iMTOPDataObject) {
                    RequestGuessCompassNet.Request request = (RequestGuessCompassNet.Request) iMTOPDataObject;
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, collectedData, request});
                    } else if (request != null) {
                        // name is overwritten on both branches, so the Request default for name is
                        // never sent from this callback.
                        request.name = "ultron_zenvelix_home_guess_you_like_increment_2021";
                        // The flag defaults to false, so without config the else branch runs and
                        // sends the whole collected data to a different API name.
                        if (UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "open_fengxiangbiao", false)) {
                            JSONObject increment = new JSONObject();
                            try {
                                JSONArray rtActions = collectedData.getJSONArray("rtActions");
                                if (rtActions != null && rtActions.size() > 0) {
                                    // Starting at 0 means actions whose createTime is 0 or
                                    // negative are never chosen.
                                    long latestTime = 0;
                                    JSON json = new JSONObject();
                                    // keep the most recent action by createTime
                                    for (int size = rtActions.size() - 1; size >= 0; size--) {
                                        JSONObject action = rtActions.getJSONObject(size);
                                        if (action != null && action.getLong("createTime") != null) {
                                            long longValue = action.getLongValue("createTime");
                                            if (longValue > latestTime) {
                                                json = action;
                                                latestTime = longValue;
                                            }
                                        }
                                    }
                                    // If no action had a positive createTime, json is still the
                                    // empty object created above, and "{}" is sent as the action.
                                    increment.put("rtActions", json.toJSONString());
                                }
                            } catch (Exception e) {
                                UniApi.getLogger().e("JimGuessCompassProvider", "guess compass error ", e);
                            }
                            // args is set even after a caught exception or when rtActions is
                            // missing; in that case it is "{}".
                            request.args = increment.toJSONString();
                        } else {
                            request.API_NAME = "mtop.zenvelix.ssif.pattern.home";
                            request.args = collectedData.toJSONString();
                        }
                        // Location fields are filled on both branches, after args.
                        request.cityName = HomeLocationUtils.getInstance().getCity();
                        request.cityCode = HomeLocationUtils.getInstance().getCityCode();
                        request.latitude = HomeLocationUtils.getInstance().getLatitude();
                        request.longitude = HomeLocationUtils.getInstance().getLongitude();
                    }
                }
            });
            // The callback is shared; see the dataCallback field.
            realTimeStrategyBean.setRealTimeCallBack(this.dataCallback);
            RealTimeStrategy.getInstance().registerStrategy(spmCnt, spmC, realTimeStrategyBean);
        }
        this.engine = dXContainerEngine;
        this.spmC = spmC;
    }

    public void insertCompass(int index) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, new Integer(index)});
            return;
        }
        // The field is read once, so the checks and the insert below all work on the same model
        // even though the field is cleared at the end.
        final JimCompassModel jimCompassModel = this.compassModel;
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "6")) {
            iSurgeon2.surgeon$dispatch("6", new Object[]{this, jimCompassModel, new Integer(index)});
        } else if (jimCompassModel != null && !TextUtils.isEmpty(jimCompassModel.uuid)) {
            try {
                // The helper gives both the parent model for the insert and an offset for
                // correcting the position; if it or its model is null, nothing is inserted.
                HomeCompassLocationHelper createCompassLocationHelper = HomeGuessItemPositionUtils.createCompassLocationHelper(this.engine.getRootDXCModel());
                if (createCompassLocationHelper == null) {
                    UniApi.getLogger().e("JimGuessCompassProvider", "can't find insert position");
                } else {
                    final DXContainerModel dXContainerModel = createCompassLocationHelper.model;
                    if (dXContainerModel == null) {
                        UniApi.getLogger().e("JimGuessCompassProvider", "can't find insert position");
                    } else {
                        ViewGroup contentView = this.engine.getContentView();
                        DXContainerBaseLayoutManager dXContainerBaseLayoutManager = null;
                        // The layout manager is used only when the content view is a RecyclerView
                        // with a DXContainerBaseLayoutManager; otherwise null goes to the lookups
                        // below.
                        if ((contentView instanceof RecyclerView) && (((RecyclerView) contentView).getLayoutManager() instanceof DXContainerBaseLayoutManager)) {
                            dXContainerBaseLayoutManager = (DXContainerBaseLayoutManager) ((RecyclerView) contentView).getLayoutManager();
                        }
                        int findPositionBySpm = HomeGuessItemPositionUtils.findPositionBySpm(jimCompassModel.uuid, dXContainerBaseLayoutManager);
                        if (findPositionBySpm < 0) {
                            UniApi.getLogger().e("JimGuessCompassProvider", "can't find position by spm=" + jimCompassModel.uuid);
                        } else {
                            // The raw slot is corrected by the helper's offset. For example, a raw
                            // slot of 12 with offset 3 gives 9, while a raw slot of 2 with offset
                            // 3 gives -1 and is rejected below.
                            int findCompassPosition = HomeGuessItemPositionUtils.findCompassPosition(findPositionBySpm, dXContainerBaseLayoutManager) - createCompassLocationHelper.offset;
                            UniApi.getLogger().d("compass", "修正位置偏差值" + createCompassLocationHelper.offset);
                            if (findCompassPosition < 0) {
                                UniApi.getLogger().e("JimGuessCompassProvider", "can't find next position by clickPosition=" + findPositionBySpm);
                            } else {
                                UniApi.getLogger().d("compass", "insert position：" + findPositionBySpm + " nextPosition = " + findCompassPosition);
                                // The card is inserted under the helper model's id at the
                                // corrected slot.
                                this.engine.insert(jimCompassModel.model, findCompassPosition, dXContainerModel.getId());
                                // The event value joins the caller's index with the insert slot,
                                // e.g. index=4 and slot 9 give "4_9".
                                HomeDiyEventUtils.trackEvent("home_compass", index + "_" + findCompassPosition);
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                // Any error here, including one caused by an engine that bind never set, is only
                // logged.
                UniApi.getLogger().e("JimGuessCompassProvider", "guess compass insert error ", th);
            }
        }
        // Cleared on every path that reaches this line, whether the insert succeeded, failed or
        // went through the id "6" dispatch, so a card is inserted at most once.
        this.compassModel = null;
    }

    /**
     * Lets the strategy registered for spmCnt and the bound spmC fire again, and drops any
     * pending card. spmC is null until bind has run.
     */
    public void reset(String spmCnt) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, spmCnt});
            return;
        }
        this.executeCount.set(0);
        // With spmC still null before bind, the reset is keyed by spmCnt and a null spmC.
        RealTimeStrategy.getInstance().reSetExecuteTimes(spmCnt, this.spmC);
        this.compassModel = null;
    }
}
