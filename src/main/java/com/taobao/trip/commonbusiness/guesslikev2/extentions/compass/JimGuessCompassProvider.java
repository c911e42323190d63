/*
 * Fetches a compass card through the real-time strategy service and inserts it into the current
 * tab next to an item found by the result's uuid. init registers a collect strategy and a request
 * strategy for the page, and attaches location parameters to each request. When a request
 * finishes, the callback parses the result on a background executor and tags its first child with
 * an increasing suffix. It then stores the model as mHomeCompassModel on the main thread.
 * popAndInsertCompass re-registers a missing strategy, inserts the pending model and clears it.
 * resetCompassAfterRefresh and unregisterRealTime reset the state or remove the strategies.
 */
package com.taobao.trip.commonbusiness.guesslikev2.extentions.compass;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.adapter.DXCBaseLayoutManager;
import com.taobao.android.container.model.DXCModel;
import com.taobao.android.container.utils.DXCDataUtils;
import com.taobao.trip.common.app.realtimedata.IRealTimeDataCallBack;
import com.taobao.trip.common.app.realtimedata.IRealTimeRequestParams;
import com.taobao.trip.common.app.realtimedata.RealTimeCollectStrategy;
import com.taobao.trip.common.app.realtimedata.RealTimeDataBean;
import com.taobao.trip.common.app.realtimedata.RealTimeRequestStrategy;
import com.taobao.trip.common.app.realtimedata.RealTimeStrategy;
import com.taobao.trip.common.app.realtimedata.RealTimeStrategyBean;
import com.taobao.trip.commonbusiness.guesslikev2.extentions.utils.JimGuessItemPositionUtils;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class JimGuessCompassProvider {
    private static final String TAG = "JimGuessCompassProvider";

    /**
     * The location given to init, reused when popAndInsertCompass has to register the strategies
     * again.
     */
    private GeoModel mModel;
    private String mSpmC;
    private String mSpmAb;
    /**
     * Set in registerRealTimeStrategy to spmA + ".0.0"; it is the key of both strategies and stays
     * null until init runs.
     */
    private String mSpmCnt;
    /**
     * Sent as "spmabc" in every request's args.
     */
    private String mSpmAbc;
    /**
     * Supplies the suffix for each compass tagged: the first result after init or a refresh gets
     * 0, the next 1, and so on.
     */
    private AtomicInteger mCompassAtomicInteger = new AtomicInteger();
    /**
     * Bound to the main looper so the parsed model is published on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The pending compass. It is non-null exactly while hasCompassToInsert is true, and
     * popAndInsertCompass and resetCompassAfterRefresh clear it. A newer result overwrites one
     * that was never inserted.
     */
    private JimCompassModel mHomeCompassModel;
    private ContainerEngine mContainerEngine;

    private IRealTimeDataCallBack mRealTimeDataCallback = new IRealTimeDataCallBack() {
        @Override
        public void onFinish(final String uuid, RealTimeDataBean realTimeBean) {
            // Callbacks without a uuid, bean or result text are ignored.
            if (!TextUtils.isEmpty(uuid) && realTimeBean != null) {
                final String result = realTimeBean.getRequestResult();
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                GlobalExecutorService.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject data = JSON.parseObject(result);
                            // The parsed result is wrapped under a "data" key to form the object
                            // handed to DXCDataUtils.exchange.
                            JSONObject resp = new JSONObject();
                            resp.put("data", data);
                            DXCModel model = DXCDataUtils.exchange(resp);
                            if (model != null && model.getChildren() != null && !model.getChildren().isEmpty()) {
                                // Only the first child receives the spm suffix, but the whole
                                // exchanged model is what gets stored and inserted.
                                DXCModel compassChild = model.getChildren().get(0);
                                JimGuessItemPositionUtils.insertCompassSpmSuffix(compassChild, mCompassAtomicInteger.getAndIncrement());
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The uuid is kept with the model because
                                        // insertCompassToUI looks the anchor item up by it as an
                                        // spm.
                                        mHomeCompassModel = new JimCompassModel(uuid, model);
                                    }
                                });
                            }
                        } catch (Throwable e) {
                            UniApi.getLogger().e(TAG, "guess compass error ", e);
                        }
                    }
                });
            }
        }

        @Override
        public void onFailed(FusionMessage fusionMessage) {
            UniApi.getLogger().e(TAG, new StringBuilder("guess compass net failed ").append(fusionMessage.getErrorMsg()).toString());
        }

    };

    public boolean hasCompassToInsert() {
        return this.mHomeCompassModel != null;
    }

    /**
     * The strategies are registered before the engine is stored, which is safe because the engine
     * is only read at insertion time. Example: spmA "x.y" and spmC "z" give mSpmAbc "x.y.z" and
     * mSpmCnt "x.y.0.0".
     */
    public void init(ContainerEngine containerEngine, GeoModel model, String spmA, String spmC) {
        mModel = model;
        mSpmC = spmC;
        mSpmAbc = spmA + "." + spmC;
        mSpmAb = spmA;
        registerRealTimeStrategy(spmA, spmC, model);
        mContainerEngine = containerEngine;
    }

    public void popAndInsertCompass() {
        // 策略不存在时重新注册
        try {
            RealTimeStrategy strategy = RealTimeStrategy.getInstance();
            // The strategy is looked up under the same mSpmCnt and mSpmC keys it was registered
            // with; a missing entry triggers registration with the values init stored.
            RealTimeStrategyBean realTimeStrategyBean = strategy.getRealTimeStrategy(mSpmCnt, mSpmC);
            if (realTimeStrategyBean == null) {
                UniApi.getLogger().e(TAG, "hive compass register " + mSpmCnt);
                registerRealTimeStrategy(mSpmAb, mSpmC, mModel);
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, new StringBuilder("hive compass register ").append(mSpmCnt).toString(), e);
        }
        // Insertion still runs if the re-registration check threw; a null pending model is a no-op
        // inside insertCompassToUI.
        insertCompassToUI(mHomeCompassModel);
        // Cleared whether or not the insert succeeded, so a failed insert is not retried with the
        // same model.
        mHomeCompassModel = null;
    }

    public void resetCompassAfterRefresh(String spmCnt) {
        // Restarting the counter makes the spm suffixes start again at 0. The execute-times reset
        // uses the caller's spmCnt, while the other methods use mSpmCnt.
        mCompassAtomicInteger.set(0);
        RealTimeStrategy.getInstance().reSetExecuteTimes(spmCnt, mSpmC);
        mHomeCompassModel = null;
    }

    public void unregisterRealTime() {
        RealTimeStrategy.getInstance().unRegisterCollectStrategy(mSpmCnt);
        RealTimeStrategy.getInstance().unRegisterStrategy(mSpmCnt, mSpmC);
        mRealTimeDataCallback = null;
    }

    private void insertCompassToUI(JimCompassModel compassModel) {
        // Without a uuid there is no anchor item to locate, so nothing is inserted.
        if (compassModel == null || TextUtils.isEmpty(compassModel.uuid)) {
            return;
        }

        try {
            // The tab index, its root model and its layout manager are all read for the tab that
            // is current at insert time, not when the result arrived.
            int currentLoadMoreTabIndex = mContainerEngine.getCurrentTabIndex();
            DXCModel currentTabRootModel = mContainerEngine.getTabRootDXCModel(currentLoadMoreTabIndex);
            DXCBaseLayoutManager layoutManager = mContainerEngine.getTabLayoutManager(currentLoadMoreTabIndex);

            // A negative position means no laid-out item carries this uuid as its spm, and the
            // insert is abandoned.
            int clickPosition = JimGuessItemPositionUtils.findPositionBySpm(compassModel.uuid, layoutManager);
            if (clickPosition < 0) {
                UniApi.getLogger().e(TAG, "can't find position by spm=" + compassModel.uuid);
                return;
            }
            // The index returned by findNextPosition is the insertion index; a negative value
            // abandons the insert.
            int currentPosition = JimGuessItemPositionUtils.findNextPosition(clickPosition, layoutManager);
            if (currentPosition < 0) {
                UniApi.getLogger().e(TAG, "can't find next position by clickPosition=" + clickPosition);
                return;
            }
            UniApi.getLogger().d("compass", "insert currentLoadMoreTabIndex：" + currentLoadMoreTabIndex + " currentPosition = " + currentPosition);
            // The whole exchanged model is inserted under the tab's root model at that index.
            mContainerEngine.insertModels(currentTabRootModel.getId(), currentPosition, compassModel.model);
        } catch (Throwable e) {
            UniApi.getLogger().e(TAG, "guess compass insert error ", e);
        }
    }


    private void registerRealTimeStrategy(String spmA, String spmC, GeoModel model) {
        GeoModel location = model;
        // With no GeoModel from the caller, one is built from the last known location. If there is
        // none either, requests go out without city or coordinate fields.
        if (location == null) {
            LocationVO loc = LocationManager.getInstance().getLastLocation();
            if (loc != null) {
                location = new GeoModel();
                location.cityId = loc.getCityCode();
                location.cityName = loc.getCity();
                location.latitude = loc.getLatitude();
                location.longitude = loc.getLongtitude();
                location.isSpeculatedLocation = loc.isSpeculated() ? 1 : 0;
            }
        }
        ArrayList<String> blockSpms = new ArrayList<>();
        blockSpms.add(spmC);
        //实时采集策略
        mSpmCnt = spmA + ".0.0";
        // The collect strategy watches only the blocks listed, which here is the single spmC
        // block.
        RealTimeStrategy.getInstance().registerCollectStrategy(mSpmCnt, RealTimeCollectStrategy.newBlocksStrategy(blockSpms));

        //定义实时请求策略
        RealTimeStrategyBean<RequestGuessCompassNet.Request> realTimeStrategy = new RealTimeStrategyBean(mSpmCnt);
        // The execution count capped here is the one resetCompassAfterRefresh resets after a
        // refresh.
        realTimeStrategy.setMaxExecuteTimes(10);
        realTimeStrategy.setDefalutTapSerchDataLimitCount(5);
        realTimeStrategy.setRequestStrategy(RealTimeRequestStrategy.AFTER_TAP);
        realTimeStrategy.setMtopRequest(new RequestGuessCompassNet.Request());
        // An effectively final copy for the anonymous class, so every request uses the location
        // chosen at registration time.
        GeoModel finalLocation = location;
        realTimeStrategy.setMtopRequsetParams(new IRealTimeRequestParams<RequestGuessCompassNet.Request>() {
            @Override
            public void setRequestParams(JSONObject args, RequestGuessCompassNet.Request topRequest) {
                if (topRequest == null) {
                    return;
                }
                // A null args object is replaced so that spmabc is always sent.
                if (args == null) {
                    args = new JSONObject();
                }
                args.put("spmabc", mSpmAbc);
                // Serialized after spmabc is added, so the request string always carries it.
                topRequest.args = args.toJSONString();
                GeoModel param = finalLocation;
                if (param != null) {
                    topRequest.cityName = param.cityName;
                    topRequest.cityCode = param.cityId;
                    topRequest.latitude = param.latitude;
                    topRequest.longitude = param.longitude;
                }
            }
        });
        realTimeStrategy.setRealTimeCallBack(mRealTimeDataCallback);
        RealTimeStrategy.getInstance().registerStrategy(mSpmCnt, spmC, realTimeStrategy);
    }

    public static class GeoModel {
        public String cityId;
        public String cityName;
        public Double latitude;
        public Double longitude;
        /**
         * Set to 1 when the last known location is speculated and 0 otherwise; the request
         * parameters here do not send it.
         */
        public int isSpeculatedLocation = 0;
    }
}
