/*
 * Runs one data request job described by a PContext. preExecute initialises the context, drops a
 * job that has no params or whose switch is off, and may fill in its keyId. execute then takes one
 * of three paths: URL matching via DataParser, a ready params list, or a single params map. Every
 * path that gets that far ends in requestWithCache, which either returns cached data or calls
 * requestRemote; on reply, requestRemote converts the response, stores each entry with saveCache
 * and reports the result. Results go both to the IExecuteListener and to the context's batch
 * notifications through notifySuccess and notifyFailure.
 */
package com.zenvelix.android.performancev2.execute;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performancev2.cache.CacheManager;
import com.zenvelix.android.performancev2.config.Option;
import com.zenvelix.android.performancev2.data.PContext;
import com.zenvelix.android.performancev2.data.PerfContextManger;
import com.zenvelix.android.performancev2.data.parse.DataParser;
import com.zenvelix.android.performancev2.data.vo.PerfContext;
import com.zenvelix.android.performancev2.error.PError;
import com.zenvelix.android.performancev2.execute.protocol.IExecute;
import com.zenvelix.android.performancev2.execute.protocol.IExecuteListener;
import com.zenvelix.android.performancev2.log.LogCenter;
import com.zenvelix.android.performancev2.protocol.IPerformanceProvider;
import com.zenvelix.android.performancev2.protocol.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 数据请求执行器
 */
public class ExecuteItem implements IExecute {

    /**
     * Static hook shared by every instance; whenever InstrumentAPI.support reports support for a
     * method's key, that method hands this and its arguments to surgeon$dispatch instead of
     * running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    private PContext context;

    private IExecuteListener listener;

    /**
     * A null context is rejected here so the other methods can use it without checks; the listener
     * is stored as given and is later called by notifySuccess and notifyFailure.
     */
    public ExecuteItem(PContext context, IExecuteListener listener) throws Exception {
        if (context == null) {
            throw new Exception("context can not be null");
        }
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PContext getContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (PContext) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return context;
    }

    @Override
    public String getTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Falls back to "default" when biz is null or empty, so this path never returns null.
        if (!TextUtils.isEmpty(context.getBiz())) {
            return context.getBiz();
        }
        return "default";
    }

    @Override
    public String getTaskId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // The keyId wins when set; uniqueId is used only while keyId is null or empty, for example
        // before preExecute fills it in.
        if (!TextUtils.isEmpty(context.getKeyId())) {
            return context.getKeyId();
        }
        return context.getUniqueId();
    }

    @Override
    public boolean isExecuteAsync() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return context.isExecuteAsync();
    }

    @Override
    public boolean preExecute() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // init is called before the params, switch and keyId are read below.
        context.init();
        // A job needs either a params list or a single params map; with both null it is dropped
        // with only a UT log and no error report.
        if (context.getParamsList() == null && context.getParams() == null) {
            LogCenter.logForUt("blockParamsEmpty", context);
            return false;
        }
        if (!context.isEnable()) {
            LogCenter.logForUt("blockSwitchDisabledSend", context);
            // Error code 1000 goes to the context and a failure line is logged, but notifyFailure
            // is not called, so the listener gets no onError here.
            context.reportError(new PError(1000, "switch not enable"));
            LogCenter.log("requestFail", context.getBiz(), null, "switch not enable");
            return false;
        }

        // keyId 由1对1时keyId由provider的callback提供，1+N时一个参数对应将要发送的api keyId数量的request
        if (!context.isNeedMatchUrls() && context.getParamsList() == null &&
                TextUtils.isEmpty(context.getKeyId()) && context.getPerformanceProvider() != null) {
            // Only the single-map path asks the provider for a keyId here, and only when none is
            // set yet; URL-matched and list jobs get a keyId per request in requestWithCache.
            String keyId = context.getPerformanceProvider().getKeyId(context.getParams());
            context.setKeyId(keyId);
        }
        return true;
    }

    @Override
    public void execute() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        if (context.getPerformanceProvider() != null) {

            IPerformanceProvider performanceProvider = context.getPerformanceProvider();

            // URL matching is checked before the params list, so a context with both goes through
            // DataParser.
            if (context.isNeedMatchUrls()) {
                // 1+N 适配
                processParamsWithUrl(performanceProvider);

            } else if (context.getParamsList() != null) {
                // 批量
                sendParamsList(context.getParamsList(), performanceProvider);

            } else {
                // 1对1，传统适配
                requestWithCache(context.getParams(), performanceProvider);
            }
        } else {
            // Without a provider nothing is sent, and the failure is reported under the context
            // keyId, which may still be empty.
            notifyFailure(context.getKeyId(), "blockProviderEmpty", "blockProviderEmpty", null);
        }
    }

    @Override
    public void destroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        context.destroy();
    }

    /**
     * 将原始参数结合api配置，转换为参数列表
     */
    private void processParamsWithUrl(IPerformanceProvider performanceProvider) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, performanceProvider});
        } else {
            Option option = context.getOption();
            // 将map解析为list，更好的进行分片、裁剪
            List<Map<String, Object>> result = null;
            // Parsing needs a non-empty match-URL map from the provider and a single params map;
            // if either is missing or parsing yields nothing, the job fails as
            // blockParserResultEmpty.
            Map<String, List<String>> matchUrls = performanceProvider.getMatchUrls();
            if (matchUrls != null && !matchUrls.isEmpty() && context.getParams() != null) {
                result = DataParser.parse(matchUrls, context.getParams(), option);
            }
            if (result != null && !result.isEmpty()) {
                sendParamsList(result, performanceProvider);
            } else {
                notifyFailure(context.getKeyId(), "blockParserResultEmpty", "blockParserResultEmpty", null);
            }
        }
    }

    /**
     * 批量调用api动态适配
     */
    private void sendParamsList(List<Map<String, Object>> paramsList, IPerformanceProvider performanceProvider) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, paramsList, performanceProvider});
        } else {
            Option option = context.getOption();

            // The provider may trim the list first; a null or empty result fails the job before
            // any request is made.
            List<Map<String, Object>> result = performanceProvider.trimParamsList(paramsList);
            if (result == null || result.isEmpty()) {
                notifyFailure(context.getKeyId(), "blockParamsListEmpty", "blockParamsListEmpty", null);
                return;
            }

            // A requestMaxCount of zero or less means no cap; for example, max 3 with 5 entries
            // keeps entries 0 to 2. subList returns a view of result, not a copy.
            if (option.requestMaxCount > 0 && option.requestMaxCount < result.size()) {
                // 最大支持请求数量
                // 一般会通过option进行裁剪动态裁剪
                result = result.subList(0, option.requestMaxCount);
                LogCenter.logForUt("blockRequestMaxCount", context);
            }

            // 是否单次请求
            if (option.isMultiMode()) {
                // In multi mode each entry becomes its own request, with its own keyId and cache
                // lookup, and slicing is skipped.
                for (int index = 0; index < result.size(); index++) {
                    requestWithCache(result.get(index), performanceProvider);
                }
                return;
            }
            // 是否分批请求
            if (option.requestSlice != 0) {
                // Each slice is wrapped under the key paramsList so the provider gets a batch; for
                // example, 7 entries with slice 3 give three requests of 3, 3 and 1 entries. A
                // negative slice makes splitList return the whole list as one part.
                List<List<Map<String, Object>>> valueLists = splitList(result, option.requestSlice);
                for (int i = 0; i < valueLists.size(); i++) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("paramsList", valueLists.get(i));
                    requestWithCache(map, performanceProvider);
                }

            } else {
                //没有配置批量 默认一次请求
                HashMap<String, Object> map = new HashMap<>();
                // With no slice set, the whole trimmed list goes out in one batch map.
                map.put("paramsList", result);
                // 发送批量request
                requestWithCache(map, performanceProvider);
            }

        }
    }

    /**
     * 按slice大小将列表切分为多个子列表，slice无效时整体作为一个子列表
     */
    @SuppressWarnings("unchecked")
    private List<List<Map<String, Object>>> splitList(List<Map<String, Object>> list, int slice) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (List<List<Map<String, Object>>>) surgeon.surgeon$dispatch("15", new Object[]{this, list, slice});
        }
        List<List<Map<String, Object>>> result = new ArrayList<>();
        int size = list.size();
        // count is size divided by slice, rounded up, and the last part runs to the end of the
        // list. Example: size 10 and slice 4 give count 3 and the ranges [0,4), [4,8) and [8,10).
        if (size > 0 && slice > 0) {
            int count = size / slice;
            if (size % slice != 0) {
                count++;
            }
            for (int i = 0; i < count; i++) {
                // Each part copies its range into a new ArrayList rather than keeping a subList
                // view.
                List<Map<String, Object>> part = new ArrayList<>();
                if (i == count - 1) {
                    part.addAll(list.subList(slice * i, size));
                } else {
                    part.addAll(list.subList(slice * i, (i + 1) * slice));
                }
                result.add(part);
            }
        } else {
            // When the list is empty or slice is not positive, the input list itself is returned
            // as the only part.
            result.add(list);
        }
        return result;
    }

    /**
     * 先查缓存, 中间数据处理，同时写日志
     */
    private void requestWithCache(Map<String, Object> params, IPerformanceProvider dataProvider) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, params, dataProvider});
        } else {
            // The provider derives the keyId from these exact params; an empty one reports error
            // 1001 and fails before any cache lookup.
            String keyId = dataProvider.getKeyId(params);
            if (TextUtils.isEmpty(keyId)) {
                context.reportError(new PError(1001, "can not get key id"));
                notifyFailure(keyId, "blockKeyIdEmpty", "blockKeyIdEmpty", null);
                return;
            }
            Option option = context.getOption();
            // 每一次都要创建
            PerfContext perfContext = PerfContextManger.createContext(keyId, context.getBiz(), context.getUniqueId(), option);
            // 是否强制刷新
            if (option.forceRefresh) {
                // forceRefresh clears this key's cache and always sends, regardless of
                // resourceFirst.
                context.getCacheManger().cleanCache(perfContext);
                // 准备发起request
                requestRemote(keyId, params, dataProvider);
            } else {
                // The cache is read even when resourceFirst is off, but its data is used only when
                // resourceFirst is on and it holds a non-null cache entry; otherwise a remote
                // request follows.
                HashMap<String, Object> cacheData = context.getCacheManger().getData(perfContext, false);
                // 是否需要缓存优先
                if (option.resourceFirst && cacheData != null && cacheData.get("cache") != null) {
                    LogCenter.logForUt("blockResourceFirst", context);

                    // Success is reported under the PerfContext identifier rather than the raw
                    // keyId, the same kind of id the remote path reports.
                    notifySuccess(perfContext.getIdentifier(), cacheData);
                } else {
                    // 准备发起request
                    requestRemote(keyId, params, dataProvider);
                }
            }
        }
    }

    /**
     * 写入缓存，provider校验不通过时不写入
     */
    private void saveCache(PerfContext perfContext, Object data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, perfContext, data});
        } else {
            IPerformanceProvider performanceProvider = context.getPerformanceProvider();
            // Storing goes ahead when no provider is set or when cacheCheck passes; the check
            // receives the context's keyId together with the data.
            if (performanceProvider != null && !performanceProvider.cacheCheck(context.getKeyId(), data)) {
                // performanceProvider不允许存到缓存的时候
                LogCenter.log("blockCacheCheck", context.getBiz(), context.getKeyId(), "");
                LogCenter.logForUt("blockCacheCheck", context);
            } else {
                context.getCacheManger().saveData(perfContext, data, context.getUserInfo());
            }
        }
    }

    /*
    只是为了做一层封装
     */
    private void notifyFailure(final String keyId, final String tLogWhere, final String msg, final HashMap<String, String> extra) {
        // Each failure is logged twice and then reported first to this item's listener, then to
        // the context's batch listeners.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, keyId, tLogWhere, msg, extra});
        } else {
            // 全局
            LogCenter.logForUt(tLogWhere, null, context, extra);
            // keyId
            LogCenter.log("requestFailed", context.getBiz(), keyId, "failed " + msg);
            // 单个
            listener.onError(this, keyId, extra);
            // 批量
            context.notifyRequestFailed(keyId, extra);
        }
    }

    /*
    只是为了做一层封装
     */
    private void notifySuccess(final String keyId, final HashMap<String, Object> data) {
        // Success is logged once and then reported first to the listener, then to the context's
        // batch listeners, the same order as failures.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, keyId, data});
        } else {
            // 全局
            LogCenter.log("requestSuccess", context.getBiz(), keyId, "request success");
            // 单个
            listener.onSuccess(this, keyId, data);
            // 批量
            context.notifyRequestSuccess(keyId, data);
        }
    }

    /**
     * 数据请求
     */
    private void requestRemote(final String keyId, final Map<String, Object> params, final IPerformanceProvider dataProvider) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, keyId, params, dataProvider});
        } else {
            // The provider turns the params into its own request object; null means nothing is
            // sent and the item fails.
            final Object realRequestParams = dataProvider.getRequestParams(params);
            // 如果request为空直接退出
            if (realRequestParams == null) {
                notifyFailure(keyId, "blockRequestParamsEmpty", "blockRequestParamsEmpty", null);
                return;
            }

            // This PerfContext supplies the identifier that both callbacks report under.
            final PerfContext perfContext = PerfContextManger.createContext(keyId, context.getBiz(), context.getUniqueId(), context.getOption());
            // 记录逻辑
            final HashMap<String, String> extra = new HashMap<String, String>();
            extra.put("uniqueId", context.getUniqueId());

            // 发起请求
            extra.put("startRequest", String.valueOf(System.currentTimeMillis()));
            LogCenter.logForUt("requestStart", "sendStart", context);

            // The outcome is decided only in these callbacks; the boolean returned by sendRequest
            // is not checked.
            dataProvider.sendRequest(realRequestParams, new RequestListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(Object response, String msg) {
                    ISurgeon listenerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(listenerSurgeon, "1")) {
                        listenerSurgeon.surgeon$dispatch("1", new Object[]{this, response, msg});
                    } else {
                        extra.put("isSuccess", "true");
                        extra.put("endRequest", String.valueOf(System.currentTimeMillis()));
                        LogCenter.logForUt("requestSuccess", "requestStart", context);

                        try {
                            //数据处理部分，拆分返回数据，之后进行存缓存数据
                            Map<String, Object> convert = dataProvider.convert(params, response);
                            // convert splits the response into entries keyed by identifier; a null
                            // or empty map fails the item, with the timing in extra.
                            if (convert == null || convert.isEmpty()) {
                                notifyFailure(keyId, "blockConvertEmpty", "blockConvertEmpty", extra);
                                return;
                            }
                            // 上抛数据处理部分日志
                            LogCenter.logForUt("cacheSetStart", "requestSuccess", context);
                            //保存缓存数据
                            for (String identifier : convert.keySet()) {
                                // Each entry gets its own PerfContext, so it is cached under its
                                // own identifier, which may differ from keyId.
                                PerfContext perfContext = PerfContextManger.createContext(identifier, context.getBiz(), context.getUniqueId(), context.getOption());
                                saveCache(perfContext, convert.get(identifier));
                            }
                        } catch (Exception e) {
                            // An exception during convert or caching is only printed; the flow
                            // still goes on to notifySuccess with the raw response.
                            e.printStackTrace();
                        }

                        LogCenter.logForUt("cacheSetSuccess", "cacheSetStart", context);
                        // extra is merged into the user-info map so that uniqueId and timing
                        // travel with the wrapped result.
                        Map<String, Object> map = context.getUserInfo();
                        map.putAll(extra);
                        HashMap<String, Object> data = CacheManager.wrapResult(response, map);

                        // 回调给业务方
                        notifySuccess(perfContext.getIdentifier(), data);
                    }
                }

                @Override
                public void onFailure(Object error) {

                    ISurgeon listenerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(listenerSurgeon, "2")) {
                        listenerSurgeon.surgeon$dispatch("2", new Object[]{this, error});
                    } else {
                        // Error code 1002 is reported first; the failure then goes through
                        // notifyFailure with extra.
                        context.reportError(new PError(1002, "request error"));

                        extra.put("isSuccess", "false");
                        extra.put("endRequest", String.valueOf(System.currentTimeMillis()));
                        try {
                            // Each field of a JSONObject error is copied into extra as a string;
                            // any other error type only supplies its String.valueOf text as the
                            // message, and exceptions here are ignored.
                            if (error instanceof JSONObject) {
                                Iterator<String> iterator = ((JSONObject) error).keySet().iterator();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    extra.put(key, ((JSONObject) error).getString(key));
                                }
                            }
                        } catch (Exception e) {
                            //ignore
                        }

                        notifyFailure(perfContext.getIdentifier(), "requestFailed", String.valueOf(error), extra);
                    }

                }
            });
        }
    }

}
