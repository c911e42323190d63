/*
 * Supplies the destination tab's page data from one shared instance, either fetched from the
 * server or read back from local storage. requestDestTabModel builds request parameters from the
 * current destination and passes them to DestRefreshDataImplWork. It parses the reply into a
 * DestTabPageModel, keeps that in memory and hands it to the caller. cacheDestTabModel filters a
 * response, renames its spm keys and writes it to shared preferences. getCachedDestTabModel reads
 * memory, then preferences, then the bundled home_dest_tab.json asset, and keeps the first hit in
 * memory; the requesting flag and cachedModel are shared by these paths with no synchronization.
 */
package com.taobao.trip.home.innertab.destination.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.HomeAssetsUtils;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomeSharedPreferences;
import com.taobao.trip.home.innertab.destination.data.DestDataCallBack;
import com.taobao.trip.home.innertab.destination.data.DestTabPageModel;
import com.taobao.trip.home.innertab.destination.model.DestIdModel;
import com.taobao.trip.home.innertab.sharedata.DestTabIdHelper;
import com.taobao.trip.home.utils.HomeUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

/**
 * 从MTOP或者本地缓存中获取顶Tab首页数据
 */

public class DestRequestManager {
    /**
     * Every method first asks InstrumentAPI.support whether this flag handles its id string; if it
     * does, the whole body is skipped and surgeon$dispatch runs instead with the receiver and
     * arguments.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * 是否正在请求Tab首页数据，用于防抖
     */
    private boolean requesting = false;
    /**
     * 当前Tab首页数据的缓存。可能来自mtop、SP或assets
     */
    private DestTabPageModel cachedModel;

    /**
     * Private so that the only instance is the one built by Holder.
     */
    private DestRequestManager() {
    }

    public static DestRequestManager getInstance() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "1")) {
            return (DestRequestManager) ipChange.surgeon$dispatch("1", new Object[0]);
        }
        // Holder is initialized on the first call here, and JVM class initialization builds
        // exactly one instance even under concurrent first calls.
        return Holder.instance;
    }

    /**
     * 解析顶Tab首页数据的缓存
     *
     * @param cacheData 缓存数据
     * @return 解析后的顶Tab首页数据
     */
    private DestTabPageModel parseCachedModel(JSONObject cacheData) {
        // Yields null both for null input and when parseFromJson throws, so a corrupt cache looks
        // the same to callers as no cache.
        DestTabPageModel pageModel = null;
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "6")) {
            return (DestTabPageModel) ipChange.surgeon$dispatch("6", new Object[]{this, cacheData});
        }
        if (cacheData == null) {
            return null;
        }
        try {
            pageModel = DestTabPageModel.parseFromJson(cacheData);
        } catch (Exception e) {
            UniApi.c().w("DestRequestManager", new StringBuilder("get cache:").append(e.getMessage()).toString());
        }
        return pageModel;
    }

    /**
     * 缓存Tab首页数据
     *
     * @param responseJson 需要缓存的Tab首页数据
     */
    public void cacheDestTabModel(JSONObject responseJson) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "8")) {
            ipChange.surgeon$dispatch("8", new Object[]{this, responseJson});
        } else if (responseJson == null) {
            UniApi.c().e("DestRequestManager", "cacheDestTabModel error: responseData is null");
        } else {
            // Serializing and re-parsing gives a separate tree, so replacing "data" below leaves
            // the caller's responseJson untouched.
            String cacheData = JSON.toJSONString(responseJson);
            try {
                JSONObject headJson = JSON.parseObject(cacheData);
                JSONObject fullDataJson = headJson.getJSONObject("data");
                JSONObject picassoDataJson = new JSONObject();
                // An entry is dropped only when it has both fields and a non-empty id and
                // fields.useOfflineData is explicitly false; for example
                // {"id":"1","fields":{"useOfflineData":false}} is removed while
                // {"id":"2","fields":{}} is kept.
                for (String key : fullDataJson.keySet()) {
                    JSONObject data = fullDataJson.getJSONObject(key);
                    if (data != null) {
                        JSONObject fields = data.getJSONObject("fields");
                        String id = data.getString("id");
                        if (fields == null || TextUtils.isEmpty(id)) {
                            picassoDataJson.put(key, data);
                        } else {
                            // 离线缓存在源头就做过滤，保证写入到缓存里面的数据都支持离线缓存
                            Boolean useLocalCache = fields.getBoolean("useOfflineData");
                            if (useLocalCache == null) {
                                picassoDataJson.put(key, data);
                            } else if (useLocalCache) {
                                picassoDataJson.put(key, data);
                            }
                        }
                    }
                }
                // Swaps in the filtered entries; the outer keys of the response are kept as they
                // were.
                headJson.put("data", picassoDataJson);
                cacheData = JSON.toJSONString(headJson);
            } catch (Exception e) {
                // If the response has no "data" object or filtering fails, cacheData still holds
                // the unfiltered serialization, and that is what gets stored below.
                UniApi.c().e("DestRequestManager", "cacheDestTabModel error: " + e.getMessage());
            }
            // 将spm相关字段名加上Cache后缀
            String replacedCacheData = cacheData
                    .replaceAll("\"spm\":", "\"spmCache\":")
                    .replaceAll("\"spmAbc\":", "\"spmAbcCache\":")
                    .replaceAll("\"spmD\":", "\"spmDCache\":")
                    .replaceAll("\"spmInfo\":", "\"spmInfoCache\":")
                    .replaceAll("\"closeSpm\":", "\"closeSpmCache\":");
            // 将数据写入到本地SP
            JimHomeSharedPreferences.commitString("dest_tab_cache_sp_data", replacedCacheData);
            // Reports whether the stored text contains "$ref", the marker fastjson writes for a
            // repeated object reference instead of copying the object.
            UniApi.c().d("DestRequestManager", "cacheDestTabModel done, contains ref: " + replacedCacheData.contains("$ref"));
        }
    }

    /**
     * 从本地SP中清除本地缓存的Tab首页数据
     */
    public void clearCache() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "7")) {
            ipChange.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // An empty string counts as absent in getCachedDestTabModel; the in-memory cachedModel is
        // not cleared, so later reads can still return it.
        JimHomeSharedPreferences.putString("dest_tab_cache_sp_data", "");
    }

    /**
     * 获取Tab首页本地缓存的数据
     * <p>
     * 读取路径：内存 -> SP -> assets
     *
     * @return 本地缓存的Tab首页数据
     */
    public DestTabPageModel getCachedDestTabModel() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "4")) {
            return (DestTabPageModel) ipChange.surgeon$dispatch("4", new Object[]{this});
        }
        // 先从内存中获取缓存数据
        if (cachedModel != null) {
            UniApi.c().d("DestRequestManager", "getCachedDestTabModel from memo");
            return cachedModel;
        }
        // 开始计时
        long startTime = System.nanoTime();
        UniApi.c().d("DestRequestManager", "getHomeDataCache from local disk");
        DestTabPageModel cachedModel = null;
        // 其次，从本地SP中获取数据
        String currentVersion = HomeUtils.getAppVersion();
        String preVersion = JimHomeSharedPreferences.getString("dest_tab_cache_sp_version", "");
        boolean isSameVersion = TextUtils.equals(currentVersion, preVersion);
        // 如果发现当前版本与上一个时间记录下的版本不同，则删除本地缓存数据
        String replacedCacheData = null;
        // On a version change, or the first run when no version is stored, the new version is
        // recorded and the data blanked; replacedCacheData stays null, so preferences are skipped
        // and the asset is used.
        if (!isSameVersion) {
            preVersion = currentVersion;
            JimHomeSharedPreferences.putString("dest_tab_cache_sp_version", preVersion);
            JimHomeSharedPreferences.putString("dest_tab_cache_sp_data", "");
        } else {
            replacedCacheData = JimHomeSharedPreferences.getString("dest_tab_cache_sp_data", "");
        }
        if (!TextUtils.isEmpty(replacedCacheData)) {
            JSONObject cacheData = null;
            try {
                cacheData = JSON.parseObject(replacedCacheData);
            } catch (Exception e) {
                UniApi.c().w("DestRequestManager", new StringBuilder("get cache:").append(e.getMessage()).toString());
            }
            if (cacheData != null) {
                cachedModel = parseCachedModel(cacheData);
            }
        }
        // Both cache paths mark the model isCache true and memoize it, so later calls return it
        // without touching disk.
        if (cachedModel != null) {
            cachedModel.isCache = true;
            this.cachedModel = cachedModel;
            // 计算耗时
            long costTime = (System.nanoTime() - startTime) / 1000000;
            UniApi.c().d("DestRequestManager", "getHomeDataCache from sp, cost time: " + costTime);
            return cachedModel;
        }

        // 最后，从assets中获取离线数据
        Context context = StaticContext.c();
        JSONObject cacheData;
        ISurgeon ipChange2 = $surgeonFlag;
        // Id "5" replaces only the asset read; the parse and memoize steps below still run on its
        // result.
        if (!InstrumentAPI.support(ipChange2, "5")) {
            byte[] assetBytes = HomeAssetsUtils.readAssetBytes(context, "home_dest_tab.json");
            cacheData = assetBytes != null ? JSON.parseObject(new String(assetBytes)) : null;
        } else {
            cacheData = (JSONObject) ipChange2.surgeon$dispatch("5", new Object[]{this, context});
        }

        // A missing asset gives a null cacheData, which parseCachedModel turns into null.
        cachedModel = parseCachedModel(cacheData);

        // 计算耗时
        long costTime = (System.nanoTime() - startTime) / 1000000;
        if (cachedModel != null) {
            cachedModel.isCache = true;
            this.cachedModel = cachedModel;
            UniApi.c().d("DestRequestManager", "getHomeDataCache from assets, cost time: " + costTime);
        } else {
            UniApi.c().d("DestRequestManager", "getHomeDataCache null, cost time: " + costTime);
        }
        // Returns null when all three sources miss; nothing is memoized then, so the next call
        // reads disk again.
        return cachedModel;
    }

    /**
     * 单独从MTOP拉取`城市目的地`选择框的数据
     */
    public void requestChooseCityNet(final String scene) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "9")) {
            ipChange.surgeon$dispatch("9", new Object[]{this, scene});
            return;
        }
        // Nothing is sent unless the stored destination has both a non-empty code and a non-empty
        // name.
        DestIdModel model = DestTabIdHelper.getInstance().getDestIdModel();
        UniApi.c().d("DestRequestManager", "requestChooseCityNet scene: " + scene + ", model: " + model);
        if (!TextUtils.isEmpty(model.destCode) && !TextUtils.isEmpty(model.destName)) {
            DestChooseCityNet.Request request = new DestChooseCityNet.Request();
            request.setScene(scene);
            request.setDestinationCode(model.destCode);
            request.setDestinationName(model.destName);
            // convertToNeedObject unwraps the Response to its data payload and yields null for any
            // other object type.
            FusionMessage message = new MTopNetTaskMessage<DestChooseCityNet.Request>(request, DestChooseCityNet.Response.class) {
                private static transient ISurgeon $surgeonFlag;
                private static final long serialVersionUID = -2504458630781908120L;

                @Override
                public Object convertToNeedObject(Object mtopBaseObj) {
                    ISurgeon ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "1")) {
                        return ipChange.surgeon$dispatch("1", new Object[]{this, mtopBaseObj});
                    }
                    if (mtopBaseObj instanceof DestChooseCityNet.Response) {
                        return ((DestChooseCityNet.Response) mtopBaseObj).getData();
                    }
                    return null;
                }
            };
            // Both handlers call the base method and then only record the message; the result is
            // not stored in this class or passed to any caller.
            message.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFinish(FusionMessage message) {
                    ISurgeon ipChange = $surgeonFlag;
                    if (!InstrumentAPI.support(ipChange, "1")) {
                        super.onFinish(message);
                        UniApi.c().d("DestRequestManager", "requestChooseCityNet: " + message);
                    } else {
                        ipChange.surgeon$dispatch("1", new Object[]{this, message});
                    }
                }

                @Override
                public void onFailed(FusionMessage message) {
                    ISurgeon ipChange = $surgeonFlag;
                    if (!InstrumentAPI.support(ipChange, "2")) {
                        super.onFailed(message);
                        UniApi.c().e("DestRequestManager", "requestChooseCityNet: " + message);
                    } else {
                        ipChange.surgeon$dispatch("2", new Object[]{this, message});
                    }
                }
            });
            FusionBus.b(StaticContext.c()).d(message);
        }
    }

    /**
     * 从服务端获取Tab首页数据
     */
    public void requestDestTabModel(final DestDataCallBack<DestTabPageModel> callBack) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "2")) {
            ipChange.surgeon$dispatch("2", new Object[]{this, callBack});
        } else if (requesting) {
        } else {
            requesting = true;
            JSONObject bizParams;
            String bizName;
            String requestScene;
            String spmAbc;
            String destId;
            String destName;
            // With a valid city destination the city strategy data is requested; otherwise the
            // world data is requested, using "trip_mdd_travel_world" as destId.
            if (DestTabIdHelper.getInstance().hasValidCityDest()) {
                // 城市旅游攻略
                destId = DestTabIdHelper.getInstance().getDestIdModel().destCode;
                destName = DestTabIdHelper.getInstance().getDestIdModel().destName;
                spmAbc = "181.9476855.dest_";
                requestScene = "destStrategy";
                bizName = "trip_mdd_travel_city";
            } else {
                // 世界旅游风向标
                destId = "trip_mdd_travel_world";
                destName = "";
                spmAbc = "181.9476855.dest_world_";
                requestScene = "destWorld";
                bizName = "trip_mdd_travel_world";
            }
            bizParams = new JSONObject();
            // Only the city request carries destId, and destName is added only when non-empty; the
            // world request sends just requestScene and the spm keys.
            if ("trip_mdd_travel_city".equals(bizName)) {
                bizParams.put("destId", destId);
                if (!TextUtils.isEmpty(destName)) {
                    bizParams.put("destName", destName);
                }
            }
            // spmAbc differs per branch: "181.9476855.dest_" for a city and
            // "181.9476855.dest_world_" for the world.
            bizParams.put("requestScene", requestScene);
            bizParams.put("spmAb", "181.9476855");
            bizParams.put("spmAbc", spmAbc);
            new DestRefreshDataImplWork().requestData(bizName, bizParams, new DestDataCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFinish(Object data) {
                    JSONObject jsonObject = (JSONObject) data;
                    ISurgeon ipChange = $surgeonFlag;
                    if (!InstrumentAPI.support(ipChange, "1")) {
                        try {
                            if (jsonObject != null) {
                                // Replaces the memory cache with the fresh model, so
                                // getCachedDestTabModel returns it afterwards; the response is not
                                // written to preferences here, which takes a separate
                                // cacheDestTabModel call.
                                cachedModel = DestTabPageModel.parseFromJson(jsonObject);
                                cachedModel.isCache = false;
                                if (callBack != null) {
                                    callBack.onFinish(cachedModel);
                                }
                            } else if (callBack != null) {
                                // A null payload is reported to the caller as a failure with code
                                // -1.
                                callBack.onFailed(-1, "onFinish： data is null");
                            }
                        } catch (Exception e) {
                            // An exception from parsing or from the caller's onFinish is caught
                            // here; if parsing threw, callBack gets neither onFinish nor onFailed.
                            UniApi.c().e("DestRequestManager", e.getMessage());
                        } finally {
                            // Cleared in finally so that the next requestDestTabModel call is not
                            // debounced forever after an error.
                            requesting = false;
                        }
                    } else {
                        ipChange.surgeon$dispatch("1", new Object[]{this, jsonObject});
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    ISurgeon ipChange = $surgeonFlag;
                    if (!InstrumentAPI.support(ipChange, "2")) {
                        try {
                            if (callBack != null) {
                                callBack.onFailed(errorCode, errorMsg);
                            }
                        } catch (Exception e) {
                            UniApi.c().e("DestRequestManager", e.getMessage());
                        } finally {
                            // Failures also clear the flag, whether or not callBack was given or
                            // threw.
                            requesting = false;
                        }
                    } else {
                        ipChange.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(errorCode), errorMsg});
                    }
                }
            });
        }
    }

    /**
     * Holds the single instance used by getInstance.
     */
    private static class Holder {
        // 使用 final 关键字，防止被修改
        private static final DestRequestManager instance = new DestRequestManager();

    }
}
