package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataWorker;
import com.taobao.trip.home.dinamicx.jim.fastview.ssr.HomePreloadSSRConfigManager;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.monitor.data.HomeMonitorDataHelper;
import com.taobao.trip.home.dinamicx.jim.refresh.BackHomeRefreshManager;
import com.taobao.trip.home.dinamicx.jim.ultron.DXContainerModelUtils;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 首页刷新数据
 */
public class HomeRefreshDataImplWork extends HomeBaseRequestImplWork implements HomeDataWorker<JimHomePageModel> {

    /**
     * Sent as the "testId" request parameter only when non-empty and the build is debuggable or
     * the environment is not RELEASE.
     */
    public static  String testId= "";

    /**
     * Static and shared by every instance. Each successful response overwrites it before its page
     * is built, and the build-time error tracking reads it.
     */
    public static List<String> traceIds;
    @Override
    public void doWork(Context context, final Object extraParams, final HomeDataCenterCallBack<JimHomePageModel> callback) {
        // Parameters are built and the request is sent on the global executor, so loadData returns
        // at once.
        GlobalExecutorService.getInstance().execute(new HomeRefreshDataImplWork$1(this, extraParams, callback));

    }

    static void buildPageAsync(final HomeRefreshDataImplWork homeBaseWork,
                                       final JSONObject data,
                                       final HomeDataCenterCallBack callback) {

        GlobalExecutorService.getInstance().execute(new HomeRefreshDataImplWork$2(homeBaseWork, data, callback));
    }

    /**
     * Returns null when data is null or a required block is missing; the caller turns null into
     * onFailed(-1, "data is invalid").
     */
    static JimHomePageModel buildPageModel(HomeRefreshDataImplWork homeBaseWork, final JSONObject data) {
        if (data == null) return null;

        long serverTime = data.getLongValue("serverTime");
        JSONObject global = data.getJSONObject("global");

        // 重置处理器
        BackHomeRefreshManager.getInstance().reset();

        // 如果要刷新處理一些業务数据
        final  boolean[] jingGangQuQuanUpdate = new boolean[1];
        final  boolean[] searchBtnUpdate = new boolean[1];
        final DXContainerModel[] mTravelCardModel = new DXContainerModel[1];
        final AtomicBoolean hasGulTab2021 = new AtomicBoolean(false);
        final HashMap ssrDataMap = new HashMap();
        // Defaults to true when the config center has no value.
        boolean collectSSRDataToDisk = UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "202412_preload_ssr_collect_enable", true);
        // The flags below are checked right after this call, so they rely on the listener having
        // run for every model during it.
        DXContainerModel model = DXContainerModelUtils.exchangeModelWithListener(data,
                new HomeRefreshDataImplWork$4(homeBaseWork, jingGangQuQuanUpdate, mTravelCardModel, hasGulTab2021,
                        searchBtnUpdate, collectSSRDataToDisk, ssrDataMap));

        //HomePreloadSSRConfigManager
        if(collectSSRDataToDisk && !ssrDataMap.isEmpty()){
            //存储到磁盘
            HomePreloadSSRConfigManager.getInstance().triggerPreload(ssrDataMap, true);
        }

        // The kingkong and search blocks are required even when model is non-null; missing either
        // one rejects the whole response.
        if (!jingGangQuQuanUpdate[0]) {
            HomeMonitorDataHelper.trackMtopError("金刚区块不存在", traceIds, null);
            return null;
        }

        if (!searchBtnUpdate[0]) {
            HomeMonitorDataHelper.trackMtopError("搜索热词区块不存在", traceIds, null);
            return null;
        }

        if (model != null) {

            // A missing guess tab is always logged but rejects the page only when the switch is
            // on, and its default is false.
            if (!hasGulTab2021.get()) {
                final boolean guessYouLikeDataLegalityCheckEnable = UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "guesslikeTabDataLegalityCheckEnable", false);
                UniApi.getLogger().e("ZenvelixHomeMonitorManage", "Not hasGulTab2021" + ",guesslikeTabDataLegalityCheckEnable: " + guessYouLikeDataLegalityCheckEnable);
                if (guessYouLikeDataLegalityCheckEnable){
                    HomeMonitorDataHelper.trackMtopError("猜喜tab区块不存在", traceIds, null);
                    return null;
                }
            }

            JimHomePageModel pageModel = new JimHomePageModel();
            pageModel.serverTime = serverTime;
            pageModel.common = global;
            pageModel.dataModel = model;
            // The top-service model is detached and stored separately only while it still has a
            // parent; otherwise travelCardModel stays null.
            if (mTravelCardModel[0] != null && mTravelCardModel[0].getParent() != null) {
                mTravelCardModel[0].removeFromParent(); //从页面中移除，单独保存为 travelCardModel
                pageModel.travelCardModel = mTravelCardModel[0];
            }

            return pageModel;
        } else {
            HomeMonitorDataHelper.trackMtopError("create page model error", traceIds, null);
        }
        return null;
    }




    /**
     * Null data is not cached. The write runs on the executor, apart from page delivery.
     */
    static void cachePageData(HomeRefreshDataImplWork homeBaseWork, final JSONObject data) {
        if (data == null) return;

        //cache the json data
        GlobalExecutorService.getInstance().execute(new HomeRefreshDataImplWork$3(homeBaseWork, data));
    }

    /**
     * Empty hook, run on the HomeDataCenter thread just before callback.onFinish.
     */
    protected void onNetworkLoaded(){
    }

}
