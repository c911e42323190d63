/*
 * Fetches pop-layer resources for a page spm, either from a per-spm file cache or from an MTop
 * request sent over FusionBus, and hands the outcome back as a CompletableFuture of
 * PopPopResourceResult. requestPopResource first calls loadCacheConfig; on a hit it completes the
 * future at once with mode "cache", otherwise the response callback saves the new cache, updates
 * the page blacklist, preloads images and may pre-render a WebView before completing.
 * saveCacheConfig and loadCacheConfig share the crm_mtop_cache directory under the app cache dir,
 * one file per spm, holding a JSON array of PopResult items kept only inside their client cache
 * time window. cleanCacheConfig reuses both to drop one cached item by crmId.
 */
package mivevan.android.poplayer;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.Phenix;

import mivevan.android.appcompat.utils.MetaData;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.logger.AppLogger;
import mivevan.android.poplayer.netrequest.PopResourceConfigNet;
import mivevan.android.poplayer.netrequest.PopResourceConfigNet.PopResource;
import mivevan.android.poplayer.utils.PopTrackUtils;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.util.H5Utils;
import mivevan.android.unicorn.util.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java9.util.concurrent.CompletableFuture;

/**
 * 请求crm后台弹层资源管理器
 */
public class PoplayerRequestManager {
    /**
     * Checked at the top of every method with that method's id string; when InstrumentAPI.support
     * accepts it, the normal body is skipped and the value comes from surgeon$dispatch instead.
     */
    private transient static ISurgeon $surgeonFlag;
    private static PoplayerRequestManager instance;

    private PoplayerRequestManager() {
    }

    /**
     * Lazily creates one shared instance on first call; later calls return the same object.
     */
    public static PoplayerRequestManager getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (PoplayerRequestManager) $surgeonFlag.surgeon$dispatch(
                    "1", new Object[0]);
        }
        if (instance == null) {
            instance = new PoplayerRequestManager();
        }
        return instance;
    }

    /**
     * Taken once when the singleton is built; its getCacheDir() locates the crm_mtop_cache
     * directory for both reading and writing the cache.
     */
    private Context context = StaticContext.getAppContext();

    /**
     * 从Mtop请求弹层资源
     *
     * @param loggerWithTrace log
     * @param spmAB      请求的弹层页面spm
     * @param preSpm     弹层跳转前的spm
     * @param pageUrl    请求的弹层页面的url
     * @param extraMap   追加参数
     * @return mtop返回值
     */
    public CompletableFuture<PopPopResourceResult> requestPopResource(final AppLogger loggerWithTrace, final String spmAB, final String preSpm, String pageUrl, Map<String, String> extraMap, final String mode) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (CompletableFuture<PopPopResourceResult>) $surgeonFlag.surgeon$dispatch(
                    "2", new Object[]{this, loggerWithTrace, spmAB, preSpm, pageUrl, extraMap, mode});
        }

        // preSpm is logged under the label spmUrl.
        loggerWithTrace.d("requestPopResource", "spmAB: %s, mode: %s, spmUrl: %s, pageUrl: %s", spmAB, mode, preSpm, pageUrl);

        //请求crm 弹层配置信息之前，先处理缓存配置请求逻辑
        final PopResourceConfigNet.PopResource popResource = loadCacheConfig(spmAB);
        //如果缓存配置中没有对应的配置，则重新请求。否则直接返回相应配置
        final String extraParams = getExtraParams(preSpm, popResource != null ? "cache" : mode, extraMap);

        // Tracking runs on both the cached and the network path, so the extraParams sent here
        // carry mode "cache" whenever a cached resource was found.
        Map<String, String> params = new HashMap<>();
        params.put("spm", spmAB);
        params.put("url", pageUrl);
        params.put("extraParams", extraParams);
        PopTrackUtils.spmTrackOther("/tbtrip.crm.pop.mtopSend", params, loggerWithTrace);

        final CompletableFuture<PopPopResourceResult> resultFuture = new CompletableFuture<>();
        // Cache hit: the future is already complete when returned, so callbacks attached by the
        // caller run straight away on the calling thread.
        if (popResource != null) {
            PopPopResourceResult res = new PopPopResourceResult();
            res.isSuccess = true;
            res.popResource = popResource;
            res.mode = "cache";
            resultFuture.complete(res);
        } else {
            PopResourceConfigNet.PopResourceRequest request = new PopResourceConfigNet.PopResourceRequest();
            request.spm = spmAB;
            request.extraParams = extraParams;
            request.url = pageUrl;

            // convertToNeedObject unwraps the typed response to its data, which onFinish then
            // reads back through getResponseData and casts to PopResource; any other object type
            // is logged and turned into null.
            FusionMessage message = new MTopNetTaskMessage<PopResourceConfigNet.PopResourceRequest>(request, PopResourceConfigNet.PopResourceResponse.class) {
                private transient static ISurgeon $surgeonFlag;

                @Override
                public Object convertToNeedObject(Object contentObject) {
                    if (InstrumentAPI.support($surgeonFlag, "1")){
                        return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, contentObject});
                    }
                    if (contentObject instanceof PopResourceConfigNet.PopResourceResponse) {
                        return ((PopResourceConfigNet.PopResourceResponse) contentObject).getData();
                    }
                    loggerWithTrace.e("requestPopResource", "contentObject != PopResourceResponse");
                    return null;
                }
            };

            // Sets a "type" of "originaljson" in the message params before sending.
            message.getParams().put("type", "originaljson");

            // The callback is attached before sendMessage so it is in place when the response
            // comes back.
            message.setFusionCallBack(new FusionCallBack() {
                private transient static ISurgeon $surgeonFlag;

                @Override
                public void onFinish(FusionMessage message) {
                    if (InstrumentAPI.support($surgeonFlag, "1")){
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, message});
                        return ;
                    }
                    super.onFinish(message);
                    // May be null when the conversion above rejected the content; each following
                    // step checks for null or catches the error itself.
                    PopResource responseData = (PopResource) message.getResponseData();
                    //尝试缓存配置,对spm有效
                    saveCacheConfig(spmAB, responseData, loggerWithTrace);

                    updateDisablePagesConfig(responseData, loggerWithTrace);

                    preloadImage(spmAB, responseData);

                    // WebView pre-rendering is limited to one specific spm, requested in
                    // "prefetch" mode, with a non-null response.
                    if ("181.9476855".equals(spmAB) && "prefetch".equals(mode) && responseData != null) {
                        precreateWebview(responseData, loggerWithTrace);
                    }

                    // isSuccess is true even when responseData is null, so callers must still
                    // check popResource.
                    PopPopResourceResult res = new PopPopResourceResult();
                    res.isSuccess = true;
                    res.popResource = responseData;
                    res.mode = mode;
                    resultFuture.complete(res);
                }

                @Override
                public void onFailed(FusionMessage message) {
                    if (InstrumentAPI.support($surgeonFlag, "2")){
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, message});
                        return ;
                    }
                    // Network failure does not complete the future exceptionally; it completes
                    // normally with isSuccess false plus the error code and description.
                    super.onFailed(message);
                    loggerWithTrace.e(
                            "requestPopResource",
                            String.format(
                                    "onFailed: %s, %s",
                                    message.getErrorCode(),
                                    message.getErrorDesp()));

                    PopPopResourceResult res = new PopPopResourceResult();
                    res.isSuccess = false;
                    res.errorCode = message.getErrorCode();
                    res.errorMsg = message.getErrorDesp();
                    resultFuture.complete(res);
                }
            });
            FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
        }
        return resultFuture;
    }

    /**
     * 加载缓存配置
     *
     * @param spmAB
     * @return
     */
    public PopResource loadCacheConfig(String spmAB) {
        if (InstrumentAPI.support($surgeonFlag, "4")){
            return (PopResource) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, spmAB});
        }
        try {
            File cacheDir = new File(context.getCacheDir(), "crm_mtop_cache");
            // The config switch crm_mtop_cache_switch (default true) turns cache reads off without
            // deleting files.
            if (cacheDir.exists() && UniApi.getConfigCenter().getBoolean("trip_crm_pop_config", "crm_mtop_cache_switch", true)) {
                File file = new File(cacheDir, spmAB);
                if (file.exists()) {
                    String content = FileUtil.readFile(file.getAbsolutePath());
                    // The file holds only the PopResult array; success and disablePages are not
                    // stored, so a cached PopResource has no blacklist data.
                    List<PopResourceConfigNet.PopResource.PopResult> result = JSON.parseArray(content, PopResourceConfigNet.PopResource.PopResult.class);
                    if (result != null && result.size() > 0) {
                        List<PopResourceConfigNet.PopResource.PopResult> newResult = new ArrayList<>();
                        for (PopResourceConfigNet.PopResource.PopResult item : result) {
                            JSONObject resource = item.getResource();
                            // Time check on read uses the stored start and end, which
                            // saveCacheConfig may already have shortened; the window is start
                            // inclusive, end exclusive.
                            if (resource.getBooleanValue("clientCacheEnabled")) {
                                long now = System.currentTimeMillis();
                                long start = resource.getLongValue("clientCacheStartTime");
                                long end = resource.getLongValue("clientCacheEndTime");
                                if (now >= start && now < end) {
                                    newResult.add(item);
                                }
                            }
                        }
                        // When every item has expired the file is removed so later calls skip
                        // parsing; an empty or unparsable array leaves the file in place and
                        // returns null.
                        if (newResult.size() > 0) {
                            PopResourceConfigNet.PopResource temp = new PopResourceConfigNet.PopResource();
                            // Success is set to "true" by hand so that callers such as
                            // cleanCacheConfig and saveCacheConfig accept this rebuilt object.
                            temp.setSuccess("true");
                            temp.setResult(newResult);
                            return temp;
                        } else {
                            //无有效缓存配置
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any read or parse error is logged and treated as a cache miss.
            PoplayerLogger.e("loadCacheConfig", e.getMessage(), e);
        }
        return null;
    }

    private void saveCacheConfig(String spmAB, final PopResourceConfigNet.PopResource resource, final AppLogger loggerWithTrace) {
        if (InstrumentAPI.support($surgeonFlag, "5")){
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, spmAB, resource, loggerWithTrace});
            return ;
        }
        try {
            // Only successful responses are considered, and only while the cache switch is on;
            // otherwise an existing file is left unchanged.
            if (resource != null && "true".equals(resource.getSuccess()) && UniApi.getConfigCenter().getBoolean("trip_crm_pop_config", "crm_mtop_cache_switch", true)) {
                int maxCacheHours = UniApi.getConfigCenter().getInt("trip_crm_pop_config",
                        "crm_cache_hours", 72);
                List<PopResourceConfigNet.PopResource.PopResult> result = new ArrayList<>();
                for (PopResourceConfigNet.PopResource.PopResult item : resource.getResult()) {
                    JSONObject element = item.getResource();
                    if (element.getBooleanValue("clientCacheEnabled")) {
                        long now = System.currentTimeMillis();
                        long start = element.getLongValue("clientCacheStartTime");
                        long end = element.getLongValue("clientCacheEndTime");
                        // Caps the cache life at crm_cache_hours after the start time. Example
                        // with the default 72 hours: 72 × 3,600,000 = 259,200,000 ms, so start 0
                        // with end 300,000,000 is cut to end 259,200,000.
                        long limitEnd = start + maxCacheHours * 60L * 60 * 1000;
                        if (limitEnd < end) { //校正结束时间
                            end = limitEnd;
                            loggerWithTrace.d("saveCacheConfig", "重置缓存时间 clientCacheEndTime="+end);
                        }
                        // Items not yet started or already past the capped end are dropped; the
                        // capped end is used only for this test and is not written back into the
                        // item.
                        if (now >= start && now < end) {
                            result.add(item);
                        }
                    }
                }

                File cacheDir = new File(context.getCacheDir(), "crm_mtop_cache");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                File file = new File(cacheDir, spmAB);
                // An empty result deletes the file so a stale entry is never read for this spm; a
                // failed write also deletes it rather than leave partial content.
                if (result.size() > 0) {
                    if (!FileUtil.writeFile(JSON.toJSONString(result).getBytes(), file)) {
                        loggerWithTrace.d("saveCacheConfig", "write error: " + file.getAbsolutePath());
                        file.delete();
                    }
                } else {
                    file.delete();
                }
            }
        } catch (Exception e) {
            // Errors here are logged only; the request still completes with the network result.
            loggerWithTrace.a("saveCacheConfig", e.getMessage(), e);
        }
    }

    // CRM平台 页面黑名单
    private void updateDisablePagesConfig(PopResource responseData, AppLogger loggerWithTrace) {
        if (InstrumentAPI.support($surgeonFlag, "3")){
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, responseData, loggerWithTrace});
            return ;
        }
        // Replaces the shared static PoplayerImpl.disablePages; when the response has no list, the
        // previous value stays in place.
        if (responseData != null && responseData.getDisablePages() != null) {
            PoplayerImpl.disablePages = responseData.getDisablePages();
            loggerWithTrace.d("updateDisablePagesConfig", "disablePages: " + JSON.toJSONString(PoplayerImpl.disablePages));
        } else {
            loggerWithTrace.e("updateDisablePagesConfig", "disablePages == null || popResource.getDisablePages() == null");
        }
    }

    // 解析urls,批量预加载
    private void preloadImage(final String spmAB, final PopResource responseData) {
        if (InstrumentAPI.support($surgeonFlag, "8")){
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, spmAB, responseData});
            return ;
        }
        // Runs only when crm_preload_image_switch is on (default true) and the response reports
        // success "true"; the work is moved to GlobalExecutorService so the callback is not held
        // up by serialisation and regex matching.
        if (UniApi.getConfigCenter().getBoolean("trip_crm_pop_config", "crm_preload_image_switch", true) && responseData != null && "true".equals(responseData.getSuccess())) {
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private transient static ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")){
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return ;
                    }
                    try {
                        long time = System.currentTimeMillis();
                        List<String> imageUrlList = new ArrayList<>();
                        // The whole result list is serialised to JSON and scanned as text, so
                        // image URLs nested anywhere in the resources are found.
                        String res = JSON.toJSONString(responseData.getResult());
                        // The pattern comes from the config key crm_preload_image_regex, with the
                        // inline default used when the key is absent; it is compiled on each call.
                        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(UniApi.getConfigCenter().getString("trip_crm_pop_config",
                                "crm_preload_image_regex", "(https?:)?//(gw|img|gjusp).imagecdn.example/[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|].(gif|jpg|png|webp|jpeg)"));
                        Matcher matcher = pattern.matcher(res);
                        while (matcher.find()) {
                            // Each match is normalised with H5Utils.fixUrl before the duplicate
                            // check, so two spellings that fix to the same URL count once.
                            String imageUrl = H5Utils.fixUrl(res.substring(matcher.start(), matcher.end()));
                            if (imageUrlList.contains(imageUrl)) {
                                continue; //已存在不处理
                            }
                            imageUrlList.add(imageUrl);
                            // At most 10 distinct URLs are collected; e.g. 15 distinct matches
                            // stop after the 10th and the rest are not preloaded.
                            if (imageUrlList.size() >= 10) {
                                break; //预加载10张后跳出
                            }
                        }
                        if (!imageUrlList.isEmpty()) {
                            // Phenix is given the whole batch in a single preload call.
                            Phenix.instance().preload(null, imageUrlList).fetch();
                        }
                        LogHelper.d("preloadImage", "useTime=%d, %s, %s", System.currentTimeMillis() - time, spmAB, JSON.toJSONString(imageUrlList));
                    } catch (Exception e) {
                        PoplayerLogger.e("preloadImage", e.getMessage(), e);
                    }
                }
            });
        }
    }

    // 有弹层结果时预渲染WebView
    private void precreateWebview(PopResource responseData, AppLogger loggerWithTrace) {
        if (InstrumentAPI.support($surgeonFlag, "9")){
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, responseData, loggerWithTrace});
            return ;
        }
        loggerWithTrace.d("precreateWebview", "success:" + responseData.getSuccess());
        // Pre-rendering is requested only for a successful response with at least one PopResult,
        // and preRender is always called with 0.
        if ("true".equals(responseData.getSuccess())) {
            List<PopResourceConfigNet.PopResource.PopResult> popResultList = responseData.getResult();
            if (popResultList != null && popResultList.size() > 0) {
                PoplayerFactory.getInstance().preRender(0);
            }
        }
    }

    // 组装弹层request的extraParams
    public String getExtraParams(String preSpm,String mode, Map<String, String> extraMap) {
        if (InstrumentAPI.support($surgeonFlag, "6")){
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, preSpm, mode, extraMap});
        }
        // Builds the JSON string sent as extraParams: client key from meta-data, preSpm, user id,
        // optional mode and the current notification permission state.
        Map<String, String> map = new HashMap<>();
        map.put("client", MetaData.getValue("poplayer_appkey"));
        map.put("preSpm", preSpm);
        map.put("deviceUid", UniApi.getUserCenter().getUserId());
        // A null mode leaves the key out of the JSON rather than writing null.
        if (mode != null) {
            map.put("mode", mode);
        }
        boolean pushOpened = NotificationManagerCompat
                .from(StaticContext.getContext())
                .areNotificationsEnabled();
        map.put("pushOpened", String.valueOf(pushOpened));

        // 动态参数追加
        if (extraMap != null ) { map.putAll(extraMap);}

        return JSON.toJSONString(map);
    }

    /**
     * 封装请求结果, 让调用方更方便处理
     */
    public static class PopPopResourceResult {
        boolean isSuccess;
        PopResource popResource;
        int errorCode;
        String errorMsg;
        String mode;
    }

    /**
     * Removes the first cached item whose resource crmId equals crmId, then writes the rest back
     * through saveCacheConfig, which reapplies the time window and deletes the file when nothing
     * is left.
     */
    public boolean cleanCacheConfig(String spmAB, String crmId) {
        if (InstrumentAPI.support($surgeonFlag, "7")){
            return (boolean) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, spmAB, crmId});
        }
        // Reads through loadCacheConfig, so only items still inside their window are seen, and an
        // expired cache yields false here.
        PopResource result = loadCacheConfig(spmAB);
        if (result != null && "true".equals(result.getSuccess())) {
            List<PopResource.PopResult> dataList = result.getResult();
            for (int i = 0; i < dataList.size(); i++) {
                PopResource.PopResult popResult = dataList.get(i);
                if (TextUtils.equals(crmId, popResult.getResource().getString("crmId"))) {
                    // Only the first match is removed; the loop stops right after it, so shifted
                    // indexes are never visited.
                    dataList.remove(i);
                    break;
                }
            }
            // update cache
            saveCacheConfig(spmAB, result, PoplayerLogger.getLogger());
            return true;
        }
        return false;
    }
}
