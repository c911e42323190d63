package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.alimama.AlimamaDeviceGenerator;
import com.taobao.trip.home.LocationPermissionManager;
import com.taobao.trip.home.dinamicx.HomeExploreHistoryManager;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeKingkongExposureManager;
import com.taobao.trip.home.dinamicx.jim.net.RequestHomeParamsCollection;
import com.taobao.trip.home.dinamicx.jim.widgets.view.ontravel2023.OnTravel2023RequestHelper;
import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;
import com.taobao.trip.home.utils.HomePageSelectDebugTools;

import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.JsonObjectFactory;

/**
 * 网络子线程
 */
public class HomeRefreshDataImplWork$1 implements Runnable {
    /**
     * Created by loadData. It assembles the request parameters off the caller's thread and sends
     * the request.
     */
    final HomeRefreshDataImplWork outer;
    final Object extraParams;
    final HomeDataCenterCallBack callback;

    @Override
    public void run() {
            // 构建网络参数
            HashMap<String, Object> params = new HashMap();
            // The history is serialized once and parsed twice, so the batch params and the
            // top-level "exploreHistory" hold separate objects.
            String exploreHistoryJsonStr = JSON.toJSONString(HomeExploreHistoryManager.getInstance().drainClickHistory());
            JSONObject batchParam = JsonObjectFactory.createTwoEntryJson("fromType", "CombDxGuessLike", "spmabc", "181.9476855.guess_items");
            batchParam.put("exploreHistory", JSON.parse(exploreHistoryJsonStr));
            params.put("params", batchParam);
            params.put("initGuessYouLike", true);
            params.put("exploreHistory", JSON.parse(exploreHistoryJsonStr));
            Object o = AlimamaDeviceGenerator.getInstance().get();
            if (o != null) {
                // extraParams is merged only when it is a JSONObject. It is applied last, so its
                // keys override device fields with the same name. If the merge fails, o stays the
                // original device object.
                if (extraParams instanceof JSONObject) {
                    try {
                        JSONObject tmp = JSON.parseObject(JSON.toJSONString(o));
                        tmp.putAll((JSONObject) extraParams);
                        o = tmp;
                    } catch (Exception e) {
                        UniApi.getLogger().e("HomeRefreshDataImplWork", e);
                    }

                }
                // "commercialBannerParams" is left out entirely when the device generator returns
                // null.
                params.put("commercialBannerParams", o);
            }
            //onTravel2023
            params.putAll(OnTravel2023RequestHelper.buildParams());
            // Cleared only after its parameters have been copied into params.
            OnTravel2023RequestHelper.clear();
            //hasLocationPermission
            boolean isP = LocationPermissionManager.getInstance().hasLocationPermission();
            params.put("isLocationPermission", isP);
            // The permission value sent with the request is also stored in HomeLocationUtils.
            HomeLocationUtils.getInstance().setPermitted(isP);

            params.put("dataSeverTime", RequestHomeParamsCollection.getInstance().getDataServerTime());
            params.put("topTravelCardControl", RequestHomeParamsCollection.getInstance().getTopTravelCardControl());

            // Debuggable builds may swap in the page key chosen in the debug tools. An empty
            // selection keeps the default key.
            String ultronKey = "ultron_zenvelix_fast_home_multi_tab";
            if (Utils.isDebugable(StaticContext.context())) {
                String selectedKey = HomePageSelectDebugTools.getInstance().getMultiTabConfigKey();
                if (!TextUtils.isEmpty(selectedKey)) {
                    ultronKey = selectedKey;
                }
            }
            UniApi.getLogger().v("homepage", ultronKey);
            if (!TextUtils.isEmpty(HomeRefreshDataImplWork.testId)) {
                if (Utils.isDebugable(StaticContext.context()) || (UniApi.getEnv().getEnvironment() != EnvConstant.RELEASE)) {
                    params.put("testId", HomeRefreshDataImplWork.testId);
                }
            }

            params.put("exposure", HomeKingkongExposureManager.getInstance().getExposureData());
            // The exposure data is read into params and then reset to false.
            HomeKingkongExposureManager.getInstance().setExposureData(false);

            // Taken just before sending, so the time spent building parameters is not counted.
            final long startTime = System.currentTimeMillis();
            outer.sendHomeRequest(params, ultronKey, new HomeRefreshDataImplWork$1$1(this,startTime));

    }

    HomeRefreshDataImplWork$1(HomeRefreshDataImplWork outerObj, Object extraParams, HomeDataCenterCallBack callback) {
        this.outer = outerObj;
        this.extraParams = extraParams;
        this.callback = callback;
    }
}
