/*
 * Process-wide facade that maps the older IPerformance API onto PerformanceKit. Cache reads and
 * writes, pre-request sending and callback registration mostly rewrite keys and options and then
 * delegate. Typed keys are built as "type:id", and Option objects are converted on each call
 * through OptionCovertUtil. The private constructor runs once through the holder singleton: it
 * initializes PerformanceKit, builds the data helpers on its cache manager, registers config,
 * request and task plugins, sets up disk caches in the background, and clears the cache on logout
 * or login error. Parsing, pre-request slicing, template updates and config assembly run on the
 * global executor.
 */
package com.zenvelix.android.performance;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performance.cache.CacheManger;
import com.zenvelix.android.performance.config.ConfigCenter;
import com.zenvelix.android.performance.config.ConfigNet;
import com.zenvelix.android.performance.config.TrackUtil;
import com.zenvelix.android.performance.data.ItemDataCenter;
import com.zenvelix.android.performance.data.PerfContextManger;
import com.zenvelix.android.performance.data.parse.DataParseManager;
import com.zenvelix.android.performance.data.vo.BizVO;
import com.zenvelix.android.performance.data.vo.PerfContext;
import com.zenvelix.android.performance.js.JSIContext;
import com.zenvelix.android.performance.net.TaskCenter;
import com.zenvelix.android.performance.render.IPreViewHelper;
import com.zenvelix.android.performance.render.TemplateRenderUtil;
import com.zenvelix.android.performance.request.MTopMapRequestPlugin;
import com.zenvelix.android.performance.request.MTopMsgRequestPlugin;
import com.zenvelix.android.performance.trigger.MtopInterceptor;
import com.zenvelix.android.performance.util.H5TaskPlugin;
import com.zenvelix.android.performance.util.TaskCreateUtil;
import com.zenvelix.android.performance.v2.IPerformance;
import com.zenvelix.android.performance.v2.IdleCheckerProxy;
import com.zenvelix.android.performance.v2.config.Option;
import com.zenvelix.android.performance.v2.config.OptionCovertUtil;
import com.zenvelix.android.performance.v2.net.RequestListener;
import com.zenvelix.android.performancev2.PerformanceKit;
import com.zenvelix.android.performancev2.PerformanceProtocol;
import com.zenvelix.android.performancev2.data.PContext;
import com.zenvelix.android.performancev2.data.vo.ItemVO;
import com.zenvelix.android.performancev2.protocol.IConfigPlugin;
import com.zenvelix.android.performancev2.protocol.IConfigResult;
import com.zenvelix.android.performancev2.protocol.IEnvAdapter;
import com.zenvelix.android.performancev2.protocol.IJSContext;
import com.taobao.trip.common.util.Utils;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.configcenter.ConfigsUpdateCallback;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;
import mivevan.android.login.LoginListener;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The final fields are set once during construction. itemDataCenter and dataParseManager are
 * assigned in the constructor because they need the PerformanceKit cache manager, which exists
 * only after initialize.
 */
public class PagePerformanceKit implements IPerformance {
    private final PerfContextManger contextManager = new PerfContextManger();
    private final ConfigCenter configCenter = new ConfigCenter();
    private final TaskCenter taskCenter = new TaskCenter();
    private final DataParseManager dataParseManager;
    private final TemplateRenderUtil templateRenderUtil = new TemplateRenderUtil();
    /**
     * Holds parsed BizVO entries and full page data on top of the PerformanceKit cache;
     * getBizByUrl, setPreRenderRequest and the template updates read and write it.
     */
    private final ItemDataCenter itemDataCenter;

    // 单例模式的懒汉式
    private static class PagePerformanceKitHolder {
        /**
         * The JVM initializes this nested class on the first getInstance call, so the constructor
         * and all its registrations run once, lazily, without explicit locking.
         */
        private static final PagePerformanceKit instance = new PagePerformanceKit();
    }

    public static PagePerformanceKit getInstance() {
        return PagePerformanceKitHolder.instance;
    }

    @Override
    public String getBizByUrl(String url){
        if (TextUtils.isEmpty(url)) return null;
        if (itemDataCenter == null || itemDataCenter.getBizVOMap() == null) return null;
        // Returns the key of the first BizVO that has a bizPath entry contained in the url, in the
        // map's iteration order; e.g. a path "/detail" matches any url containing "/detail". A
        // null or empty url, a missing map, or no match gives null.
        for (Map.Entry<String,BizVO> entry : itemDataCenter.getBizVOMap().entrySet()) {
            if (entry == null || entry.getValue() == null || entry.getValue().bizPath == null)continue;
            for (String path : entry.getValue().bizPath) {
                if (url.contains(path)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    public BlockMonitor getBlockMonitor(){
        return BlockMonitor.getInstance();
    }

    /**
     * Returns a new proxy on each call rather than this singleton.
     */
    public IPerformance withIdleCheck(){
        return new IdleCheckerProxy();
    }

    @Override
    public void cleanCacheData(String biz, String id, String type) {
        try {
            // Prefixes the type when given, otherwise uses the bare id, as getCacheData does.
            String customTypeId = TextUtils.isEmpty(type) ? id : type + ":" + id;
            PerformanceKit.getInstance().cleanCacheData(biz, customTypeId, null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public HashMap<String, Object> getCacheData(String biz, String id, String type) {
        return getCacheData(biz, id, type, null);
    }

    @Override
    public HashMap<String, Object> getCacheData(String biz, String id, String type, Option option) {
        // Starts as an empty map so callers get a non-null result when the lookup below throws and
        // is only printed.
        HashMap<String,Object> result = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(type)) {
                // 自定义 type
                String customTypeId = type + ":" + id;
                result = PerformanceKit.getInstance().getCacheData(biz, customTypeId, OptionCovertUtil.convert2V2Option(biz,option));
                // The type is written back into the result so the caller knows which typed entry
                // was read.
                result.put("type", type);
            } else {
                if (option != null && option.priorityList != null && !option.priorityList.isEmpty()) {
                    // 支持 type 优先级
                    for (String orderPriorityType : option.priorityList) {
                        String customTypeId = orderPriorityType + ":" + id;
                        result = PerformanceKit.getInstance().getCacheData(biz, customTypeId, OptionCovertUtil.convert2V2Option(biz,option));
                        if (result.get("cache") != null) {
                            result.put("type", orderPriorityType);
                            break;
                        }
                    }
                } else {
                    // 普通型
                    result = PerformanceKit.getInstance().getCacheData(biz, id, OptionCovertUtil.convert2V2Option(biz,option));
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    public long getCacheExpireTime(String biz) {
        return configCenter.getCacheExpireTime(biz);
    }

    @Override
    public ConfigCenter getConfigCenter(){
        return configCenter;
    }

    public PerfContextManger getPerfContextManager(){
        return contextManager;
    }

    @Override
    @Deprecated
    public Object getPreRenderData(Context context, final String biz, IPreViewHelper handler) {
        // Returns null regardless of arguments.
        return null;
    }

    @Override
    @Deprecated
    public void setPreRenderData(Context context, Object result) {
    }

    /**
     * 发送数据解析请求
     * @param object
     */
    public void sendParserRequest(Object object){
        PerformanceProtocol.createParseDataRequest().withData(object).request();
    }

    /**
     * 获取预链接数据的本地缓存
     *
     * @param scene  业务场景标识
     * @param biz 业务id，用于业务之间的分类
     * 底层会把下面的type和biz用:拼接起来作为map的key存储数据
     * @param type 存储数据类型
     * @param option 参数
     * @param data 存储数据
     */
    @Override
    public void setCacheData(final String scene, final String biz, final Option option,
                             final String type, Object data) {
        // Shifts the arguments into the six-argument overload: scene becomes the opener, biz
        // becomes the scene and the biz slot is null. So setCacheData("s","b",opt,"t",d) stores d
        // under "t:b" for opener "s".
        setCacheData(scene, biz, option, type, null, data);
    }

    // 解析数据，并按分片发送预请求
    public void setPreRenderRequest(final String targetBiz, final Object data, final String scene, final Option option) {
        try {
            boolean allowPreReq = false;
            // 支持使用option中的switchValue进行预请求发送控制
            if (configCenter.isPreReqEnable(targetBiz, (option != null && option.defaultSwitchValue))) {
                allowPreReq = true;
            }
            if (allowPreReq) {
                // Parsing and sending run on the global executor, so this method returns before
                // any request is made, and exceptions inside the task are only printed.
                GlobalExecutorService.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsing fills itemDataCenter's BizVO map for targetBiz; needUrl is
                            // false when there is no option.
                            dataParseManager.parse(targetBiz, data, (option != null ? option.needUrl : false));

                            BizVO bizVO = itemDataCenter.getBizVOMap().get(targetBiz);
                            if (bizVO != null && bizVO.params != null && bizVO.params.size() > 0) {
                                // params is copied into a new JSONArray, so the slices are views
                                // of that copy rather than of the BizVO's own collection.
                                JSONArray rawArray = new JSONArray();
                                rawArray.addAll(bizVO.params);
                                // A requestSlice of 0, also the value without an option, keeps all
                                // params in one request; see subListByCount.
                                int requestSlice = option != null ? option.requestSlice : 0;
                                List<List> subList = subListByCount(rawArray, requestSlice);
                                for (int idx = 0; idx < subList.size(); idx++) {
                                    List newList = subList.get(idx);
                                    Bundle bundle = new Bundle();
                                    // Each slice travels as a JSON string under the bundle key
                                    // "params".
                                    bundle.putString("params", JSON.toJSONString(newList));
                                    // targetBiz becomes the request's biz, and scene fills the
                                    // type parameter of the four-argument sendPreRequest.
                                    sendPreRequest(bundle, targetBiz, scene, option);
                                }
                            }
                            // The parsed BizVO is removed after sending, even when it had no
                            // params, so the next call parses afresh.
                            itemDataCenter.getBizVOMap().remove(targetBiz);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<List> subListByCount(List rawList, int requestSlice) {
        // Splits rawList into consecutive chunks of requestSlice items, the last taking the
        // remainder; e.g. 7 items with requestSlice 3 give 7/3 = 2, rounded up to 3 chunks: [0,3),
        // [3,6), [6,7).
        List<List> idList = new ArrayList<>();
        int count = rawList.size();
        // An empty list or a non-positive slice yields a single element, the rawList itself rather
        // than a copy.
        if (count <= 0 || requestSlice <= 0) {
            idList.add(rawList);
            return idList;
        }
        int splitSize = count / requestSlice;
        if (count % requestSlice != 0) {
            splitSize = splitSize + 1;
        }
        for (int idc = 0; idc < splitSize; idc++) {
            List subList = new ArrayList();
            // 当前为分页最后一页
            if (idc == (splitSize - 1)) {
                subList.addAll(rawList.subList(idc * requestSlice, count));
            } else {
                subList.addAll(rawList.subList(idc * requestSlice, (idc + 1) * requestSlice));
            }
            idList.add(subList);
        }
        return idList;
    }

    @Override
    public void onLowMemory(){
        // Delegates to the PerformanceKit cache manager, the same one the cache getters and
        // setters use.
        PerformanceKit.getInstance().getCacheManager().onLowMemory();
    }

    /**
     * 发送请求
     * @param targetBiz 业务id，用于业务之间的分类
     * @param type 存储数据类型
     * @param option 参数
     */
    @Override
    public void sendPreRequest(Bundle bundle, String targetBiz, String type, Option option) {
        // Forwards with a null opener, so the request is built with a null scene.
        sendPreRequest(bundle, targetBiz, type, option, null);
    }

    /**
     * 发送预链接的request的逻辑，指定场景
     * @param scene 业务场景标识
     * @param type 存储数据类型
     * @param option 参数
     */
    public void sendPreRequest(Bundle bundle, final String scene, final String type, Option option, String opener) {
        // Wraps the Bundle and type in a map under "bundle" and "type". The request's biz is the
        // scene argument and its scene is opener, and the option is converted with scene as its
        // biz.
        Map<String,Object> realBundle = new HashMap<>();
        realBundle.put("bundle", bundle);
        realBundle.put("type",type);
        PerformanceProtocol.createRequest().withBiz(scene).withParams(realBundle).withScene(opener).withOption(OptionCovertUtil.convert2V2Option(scene,option)).request();
    }

    /**
     * 发送预链接的request的逻辑，存粹自定义bundle中的内容
     * @param bundle
     * @param scene 业务场景标识
     */
    @Override
    @Deprecated
    public void sendPreRequest(Bundle bundle, final String scene) {
        sendPreRequest(bundle, scene, null, null);
    }

    public void sendPreRequest(Map<String,Object> bundle, final String scene) {
        // Unlike the Bundle overloads, the map is passed as the params unchanged, with no
        // "bundle"/"type" wrapping and no option.
        PerformanceProtocol.createRequest().withBiz(scene).withParams(bundle).request();
    }

    @Override
    public void setCacheData(final String opener, final String scene, final Option option, final String type, final String biz, Object data){
        try {
            // Nothing is stored when scene is empty.
            if (!TextUtils.isEmpty(scene)) {
                String newBiz = scene;
                // 自定义 type
                if (!TextUtils.isEmpty(type)) {
                    newBiz = type + ":" + scene;
                }
                // Tracking is recorded before the write, with the prefixed key and the raw type.
                TrackUtil.saveCache(opener, newBiz, type);
                // The option is converted with opener, and the cache key is newBiz; e.g. type "t"
                // with scene "b" gives "t:b", and no type leaves "b".
                PerformanceKit.getInstance().setCacheData(opener, newBiz, OptionCovertUtil.convert2V2Option(opener,option), biz, data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * @param scene 业务场景标识
     */
    @Override
    @Deprecated
    public boolean registerPreRequestCallback(String scene, RequestListener callback) {
        // Passes scene with no opener, type or option.
        return registerPreRequestCallback(null, scene, null, null, callback);
    }

    /***
     * @param scene 业务场景标识
     * @param option 参数
     */
    @Override
    public boolean registerPreRequestCallback(final String opener, String scene, final String type, final Option option, final RequestListener callback) {
        // A null callback is rejected without any registration. An empty scene reports
        // onFailure(null) and registers nothing.
        if (callback == null)
            return false;
        try {
            if(TextUtils.isEmpty(scene)){
                callback.onFailure(null);
                return false;
            }
            // This context's identifier for the type is the key shared by the taskCenter callback,
            // the PerformanceKit listener and every notifyResult below.
            final PerfContext perfContext = contextManager.createContext(scene, type, opener, option);
            taskCenter.registerCallback(perfContext.getIdentifier(type), callback);
            // Bridges PerformanceKit results to taskCenter. Successes are forwarded only when they
            // are a HashMap. Failures always forward a map, which is empty when the result was not
            // a HashMap.
            PerformanceKit.getInstance().registerRequestListener(perfContext.getIdentifier(type), new com.zenvelix.android.performancev2.protocol.RequestListener() {
                @Override
                public void onSuccess(Object result, String fromScene) {
                    if(result instanceof HashMap) {
                        taskCenter.notifyResult(perfContext.getIdentifier(type), (HashMap<String, Object>) result, null);
                    }
                }

                @Override
                public void onFailure(Object result) {
                    HashMap<String, Object> resultMap = new HashMap<>();
                    if (result instanceof HashMap) {
                        resultMap.putAll((HashMap<String, Object>) result);
                    }
                    taskCenter.notifyResult(perfContext.getIdentifier(type), null, resultMap);
                }
            });
            //获取缓存数据，如果命中缓存则直接回调缓存数据
            HashMap<String, Object> cacheData = getCacheData(opener, scene, type, option);
            if (cacheData != null && cacheData.get("cache") != null) {
                taskCenter.notifyResult(perfContext.getIdentifier(type), cacheData, null);
                return true;
            }else{
                // When nothing is cached and no task is running, taskCenter is notified with null
                // success and failure data. isTaskRunning receives the identifier here as its
                // opener.
                if (!isTaskRunning(perfContext.getIdentifier(type))) {
                    taskCenter.notifyResult(perfContext.getIdentifier(type), null, null);
                }
            }
        } catch (Throwable t) {
            // Any exception during registration or lookup reaches the callback as onFailure(null),
            // and the method still returns false.
            callback.onFailure(null);
        }
        return false;
    }

    @Override
    @Deprecated
    public void unregisterPreRequestCallback(String scene) {
        // Passes scene as the opener, which the three-argument overload needs to be non-empty to
        // do anything.
        unregisterPreRequestCallback(scene, null, null);
    }

    @Override
    public void unregisterPreRequestCallback(final String opener, final String scene, String type) {
        try {
            // Only a non-empty opener unregisters. The identifier comes from a context built with
            // opener, type and scene in that order, and it removes both the PerformanceKit
            // listener and the taskCenter callback.
            if(!TextUtils.isEmpty(opener)) {
                PerfContext perfContext = contextManager.createContext(opener, type, scene, null);
                PerformanceKit.getInstance().unregisterRequestListener(perfContext.getIdentifier(type));
                taskCenter.unregisterCallback(perfContext.getIdentifier(type));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    //更新模板信息
    @Override
    @Deprecated
    public void updateTemplateInfo(final Context context, final IPreViewHelper preViewHelper, final Object data){
        // Passes an empty scene, so only the preview helper is updated and no full data is saved.
        updateTemplateInfo(context, "", preViewHelper, data);
    }

    //更新预览页面数据
    @Override
    public void updateTemplateInfo(final Context context, final String scene, final IPreViewHelper preViewHelper, final Object data){
        try {
            // Returns at once when the feature is switched off for this context.
            if(!configCenter.isFunctionEnable(context)){
                return;
            }
            GlobalExecutorService.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The opener is resolved from config on the executor thread.
                    String opener = configCenter.getTargetBizFromConfig(context);
                    if (!TextUtils.isEmpty(scene)) {
                        // Full data is stored under opener + "_" + scene, e.g. "detail_list" for
                        // opener "detail" and scene "list", unless the config center marks the
                        // data as blocked.
                        if (!configCenter.isNeedBlock(opener, data)) {
                            itemDataCenter.saveItemsFullData(opener + "_" + scene, data);
                        }
                    }
                    // The helper is updated whether or not the data was saved.
                    if (preViewHelper != null) {
                        preViewHelper.updateTemplateInfo(data);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新H5预览页面数据
    @Override
    public void updateTemplateInfoForWeb(final String url, final String id, final String preDataKey, final Object data){
        try{
            // Returns without saving when the feature is off for this url.
            if(!configCenter.isFunctionEnable(url)){
                return;
            }
            GlobalExecutorService.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(id)) {
                        // Stored under url + "_" + id, the key getPreRenderDataWeb reads back; an
                        // empty id skips the save.
                        itemDataCenter.saveItemsFullWebData(url + "_" + id, data);
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取H5预览数据
    @Override
    public Object getPreRenderDataWeb(final String url, final String id, String type){
        ItemVO itemVO = null;
        try {
            // 开关未开启，直接返回
            if(!configCenter.isFunctionEnable(url)){
                return null;
            }

            // The fetch is tracked before the empty-url check, so an empty url is still counted.
            TrackUtil.fetchPreviewCacheWeb(url, id);
            if(TextUtils.isEmpty(url)){
                return null;
            }
            // Reads the item saved by updateTemplateInfoForWeb under the same url + "_" + id key.
            itemVO = PerformanceKit.getInstance().getCacheManager().getItem(url + "_" + id);
            // Full web data wins: it is returned without a template merge and is marked
            // isFullCache "true" when it is a JSONObject.
            if (itemVO != null && itemVO.fullWebData != null) {
                TrackUtil.onPreviewFullCacheHitWeb(url, id, type);
                if (itemVO.fullWebData instanceof JSONObject) {
                    ((JSONObject) itemVO.fullWebData).put("isFullCache", "true");
                }
                return itemVO.fullWebData;
            }

            IPreViewHelper viewHelper = null;
            if ("vacation".equals(url)) {
                // 反射创建度假详情的预览处理器，并标记为H5场景
                try {
                    // If loading or the field set throws, viewHelper stays null or stays without
                    // forH5 set, and the merge below still runs with it.
                    viewHelper = (IPreViewHelper) Class.forName("com.taobao.trip.vacation.wrapper.DetailPreviewHandler").newInstance();
                    Field forH5 = viewHelper.getClass().getDeclaredField("forH5");
                    forH5.setAccessible(true);
                    forH5.set(viewHelper, Boolean.TRUE);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            // Falls back to merging the template with the item found, which may be null. A
            // non-null result is tracked as a cache hit and, as a JSONObject, marked isFullCache
            // "false".
            Object result = templateRenderUtil.mergeTemplateData(url, itemVO, id, type, viewHelper);
            if(result != null){
                TrackUtil.onPreviewCacheHitWeb(url, id, type);
            }
            if(result instanceof JSONObject){
                ((JSONObject) result).put("isFullCache", "false");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @Deprecated
    public boolean hasValidCache(String biz, Option option) {
        return hasValidCache(null, biz, option, null);
    }

    @Override
    public boolean hasValidCache(@Nullable String opener, @NonNull String scene, @Nullable Option option, @Nullable String type) {
        try {
            String newBiz = scene;
            // An empty scene goes straight to false.
            if (!TextUtils.isEmpty(scene)) {
                // 自定义 type
                if (!TextUtils.isEmpty(type)) {
                    // With a type, "type:scene" is checked first; a miss falls through to the bare
                    // scene below rather than returning false.
                    newBiz = type + ":" + scene;
                    if (PerformanceKit.getInstance().hasValidCache(opener, newBiz, OptionCovertUtil.convert2V2Option(opener,option))) {
                        return true;
                    }
                } else if (option != null && option.priorityList != null && !option.priorityList.isEmpty()) {
                    // Priority types are checked in order, then the bare scene; e.g. ["a","b"]
                    // with scene "s" checks "a:s", "b:s", then "s".
                    for (String orderType : option.priorityList) {
                        newBiz = orderType + ":" + scene;
                        if (PerformanceKit.getInstance().hasValidCache(opener, newBiz, OptionCovertUtil.convert2V2Option(opener,option)))
                            return true;
                    }
                }
                return PerformanceKit.getInstance().hasValidCache(opener, scene, OptionCovertUtil.convert2V2Option(opener,option));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isPreReqEnable(String targetBiz, boolean defaultValue) {
        return configCenter != null ? configCenter.isPreReqEnable(targetBiz, defaultValue) : false;
    }

    @Override
    @Deprecated
    public boolean isTaskRunning(String targetBiz) {
        // Passes targetBiz as the opener with no scene or type.
        return isTaskRunning(targetBiz, null, null);
    }

    @Override
    public boolean isTaskRunning(@NonNull String opener, @Nullable String scene, @Nullable String type) {
        try {
            // The context is built only to derive the identifier; any exception reports the task
            // as not running.
            PerfContext context = contextManager.createContext(opener, type, scene, null);
            return PerformanceKit.getInstance().isTaskRunning(context.getIdentifier(type));
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    //初始化
    private PagePerformanceKit() {
        // PerformanceKit must be initialized before any PerformanceKit.getInstance() call below,
        // including the ItemDataCenter construction.
        PerformanceKit.initialize(new PerformanceKit.Builder(StaticContext.getContext())
                .setExecutor(GlobalExecutorService.getInstance())
                .setEnvAdapter(new IEnvAdapter() {
                    @Override
                    public boolean enable() {
                        // Always reports the kit as enabled; per-call feature checks go through
                        // configCenter.
                        return true;
                    }

                    @Override
                    public boolean isDebug() {
                        return Utils.isDebugable(StaticContext.getContext());
                    }

                    @Override
                    public IJSContext createJsContext(Context context) {
                        return JSIContext.create(context);
                    }

                    @Override
                    public PContext onCreateTask(PContext context) {
                        return TaskCreateUtil.create(context);
                    }

                    @Override
                    public String getTargetByUrl(String url) {
                        return TaskCreateUtil.getTargetByUrl(url);
                    }

                    @Override
                    public String getCurrentSpm() {
                        return UniApi.getUserTracker().getPageInfo().getSpmCnt();
                    }

                    @Override
                    public String getCurrentPageName() {
                        return UniApi.getUserTracker().getPageInfo().getPageName();
                    }

                    @Override
                    public String getAppVersion() {
                        return VersionUtils.getVersionName(StaticContext.getContext());
                    }

                    @Override
                    public void trackCustomEvent(String pageName, String eventId, Map args) {
                        UniApi.getUserTracker().trackCommitEvent(pageName, eventId, args);
                    }
                }).build());
        // Both data helpers use the PerformanceKit cache manager instance, so item data and cache
        // entries share one store that onLowMemory and the login listener clear.
        itemDataCenter = new ItemDataCenter(PerformanceKit.getInstance().getCacheManager());
        dataParseManager = new DataParseManager(itemDataCenter, configCenter);
        MtopInterceptor.init();
        BlockMonitor.getInstance().initialize();
        // 注册异步配置
        PerformanceKit.getInstance().registerConfigPlugin(new IConfigPlugin() {
            @Override
            public int level() {
                // This remote plugin reports level 999, and the local plugin below reports 1000.
                return 999;
            }

            @Override
            public void updateConfig(List<String> bizDelete, IConfigResult callback) {

            }

            @Override
            public void getAllBizConfigs(IConfigResult callback) {
                // 使用mtop get方式获取配置
                ConfigNet.ConfigRequest request = new ConfigNet.ConfigRequest();
                ConfigRequestMessage fusionMessage = new ConfigRequestMessage(PagePerformanceKit.this, request, ConfigNet.ConfigResponse.class);
                fusionMessage.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_GET);
                // The GET response goes to ConfigFusionCallBack, which stores the configList on
                // this kit and passes it to callback. No callback fires when the response lacks a
                // usable list.
                fusionMessage.setFusionCallBack(new ConfigFusionCallBack(PagePerformanceKit.this, callback));
                FusionBus.getInstance(null).sendMessage(fusionMessage);
            }
        });

        // 注册本地配置
        PerformanceKit.getInstance().registerConfigPlugin(new IConfigPlugin() {
            @Override
            public int level() {
                return 1000;
            }

            @Override
            public void updateConfig(List<String> bizDelete, IConfigResult callback) {

            }

            @Override
            public void getAllBizConfigs(final IConfigResult callback) {
                // Assembly runs on the global executor, so getAllBizConfigs returns before
                // callback receives anything.
                GlobalExecutorService.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Set<String> localBizList = configCenter.getAllLocalBizs();
                            Set<String> configBizList = configCenter.getAllConfigBizs();
                            // A set merges local and configured biz names, so a biz present in
                            // both yields one entry; a null set is skipped.
                            final Set<String> targetBizList = new HashSet<>();
                            if(localBizList != null) {
                                targetBizList.addAll(localBizList);
                            }
                            if(configBizList != null) {
                                targetBizList.addAll(configBizList);
                            }
                            final JSONArray properties = new JSONArray();
                            // One provider object is shared by every entry.
                            final JSONObject provider = new JSONObject();
                            provider.put("javaClass", "com.zenvelix.android.performance.execute.ProviderImpl");
                            for(String biz : targetBizList){
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("biz", biz);
                                jsonObject.put("nativeVer", "9.8.7");
                                jsonObject.put("provider", provider);
                                // enable is stored as the string "true" or "false", with true
                                // passed as the default when no switch decides.
                                jsonObject.put("enable", String.valueOf(PagePerformanceKit.this.isPreReqEnable(biz, true)));
                                JSONArray trigger = configCenter.getTrigger(biz);
                                if(trigger != null) {
                                    jsonObject.put("trigger", trigger);
                                }
                                properties.add(jsonObject);
                            }
                            // Entries from getFPerformanceConfigList are appended after the
                            // per-biz entries.
                            properties.addAll(configCenter.getFPerformanceConfigList());
                            if(callback != null) {
                                callback.onResult(properties);
                            }
                        } catch (Exception e) {
                        }
                        // A config-center listener is registered after the first assembly, even if
                        // that assembly threw. Each update rebuilds the list the same way and
                        // calls callback again with fresh properties.
                        UniApi.getConfigCenter().registerListener("zenvelix_performance_kit_config", new ConfigsUpdateCallback() {
                            @Override
                            public void onConfigUpdate(String s, Map<String, String> map) {
                                try {
                                    Set<String> localBizList = configCenter.getAllLocalBizs();
                                    Set<String> configBizList = configCenter.getAllConfigBizs();
                                    final Set<String> targetBizList = new HashSet<>();
                                    if(localBizList != null) {
                                        targetBizList.addAll(localBizList);
                                    }
                                    if(configBizList != null) {
                                        targetBizList.addAll(configBizList);
                                    }
                                    final JSONArray properties = new JSONArray();
                                    final JSONObject provider = new JSONObject();
                                    provider.put("javaClass", "com.zenvelix.android.performance.execute.ProviderImpl");
                                    for(String biz : targetBizList){
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("biz", biz);
                                        jsonObject.put("nativeVer", "9.8.7");
                                        jsonObject.put("provider", provider);
                                        jsonObject.put("enable", String.valueOf(PagePerformanceKit.this.isPreReqEnable(biz, true)));
                                        JSONArray trigger = configCenter.getTrigger(biz);
                                        if(trigger != null) {
                                            jsonObject.put("trigger", trigger);
                                        }
                                        properties.add(jsonObject);
                                    }
                                    properties.addAll(configCenter.getFPerformanceConfigList());
                                    if(callback != null) {
                                        callback.onResult(properties);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }, false);
                    }
                });
            }

        });

        PerformanceKit.getInstance().registerRequestPlugin(new MTopMsgRequestPlugin());
        PerformanceKit.getInstance().registerRequestPlugin(new MTopMapRequestPlugin());
        PerformanceKit.getInstance().registerTaskExecutePlugin("h5", new H5TaskPlugin());
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sets up two named disk caches off the calling thread, sized 50*1024*1024
                    // (52,428,800) and 10*1024*1024 (10,485,760); exceptions here are swallowed.
                    CacheManger.initialize("defaultDisk", 50*1024*1024);
                    CacheManger.initialize("modelDisk", 10*1024*1024);
                }catch (Exception e){
                }
            }
        });

        UniApi.getLogin().addLoginListener(new LoginListener() {
            @Override
            public void onLogin() {
            }

            @Override
            public void onLogout() {
                // Logout clears the whole PerformanceKit cache, so data cached before logout is
                // not returned afterwards.
                PerformanceKit.getInstance().getCacheManager().clear();
            }

            @Override
            public void onError(String s) {
                // A login error clears the cache the same way logout does.
                PerformanceKit.getInstance().getCacheManager().clear();
            }
        });
    }

    /**
     * Written by ConfigFusionCallBack with the latest remotely fetched config list; null until a
     * response with a configList array arrives.
     */
    JSONArray configList;
}
