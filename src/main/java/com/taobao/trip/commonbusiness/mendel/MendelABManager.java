/*
 * A process-wide singleton that sends a group's experiment request through FusionBus. The response
 * is turned into a map of MendelBeanData during message conversion, and each experiment is cached
 * in a concurrent map when the request finishes. getMendelBean reads only that cache, so it
 * returns null until a request covering the experiment has finished. Responses merge into the
 * cache: a later one overwrites the names it contains and leaves the others.
 */
package com.taobao.trip.commonbusiness.mendel;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.configcenter.ab.MendelABRequest;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's A/B experiments: asks the experiment service for a group's buckets ("bucketMap":
 * experiment name to its bucket) and keeps the last answer of each experiment.
 */
public class MendelABManager {

    public interface ICallBack {
        void callBackSuccess(Map<String, MendelBeanData> map);

        void callBackFailue(int errorCode, String errorMsg);
    }

    private static final MendelABManager INSTANCE = new MendelABManager();

    /**
     * Keyed by experiment name; nothing in this class ever removes an entry.
     */
    private final Map<String, MendelBeanData> beans = new ConcurrentHashMap<>();

    public static MendelABManager getInstance() {
        return INSTANCE;
    }

    /** The last known bucket of the experiment, or null; an experimentId in it must match expId. */
    public MendelBeanData getMendelBean(String expName, String expId) {
        MendelBeanData bean = expName == null ? null : beans.get(expName);
        // The id check is skipped when either side has no id: a null expId or a bean without
        // extInfo returns the cached bean as it is.
        if (bean == null || bean.extInfo == null || expId == null) {
            return bean;
        }
        String beanExpId = bean.extInfo.getString("experimentId");
        // E.g. extInfo {experimentId:"7"} with expId "7" returns the bean, and with expId "8"
        // returns null; a bucket without experimentId matches any expId.
        return beanExpId == null || expId.equals(beanExpId) ? bean : null;
    }

    public void requestABInfoAsync(String group, final ICallBack callBack) {
        MendelABRequest.Request request = new MendelABRequest.Request();
        request.group = group;
        // Overriding the conversion makes the parsed map, not the raw Response, the message's
        // response data, which is what onFinish expects to find.
        FusionMessage message = new MTopNetTaskMessage<MendelABRequest.Request>(request, MendelABRequest.Response.class) {
            @Override
            public Object convertToNeedObject(Object responseData) {
                return responseData instanceof MendelABRequest.Response ? parse(((MendelABRequest.Response) responseData).getData()) : null;
            }
        };
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                Object data = fusionMessage.getResponseData();
                // Anything other than a Map, including the null returned for a non-Response
                // payload, becomes an empty map, so success is still reported but with no buckets.
                Map<String, MendelBeanData> map = data instanceof Map ? (Map<String, MendelBeanData>) data : new HashMap<String, MendelBeanData>();
                // Merged before the callback runs, so callBackSuccess can already read the new
                // buckets through getMendelBean.
                beans.putAll(map);
                if (callBack != null) {
                    callBack.callBackSuccess(map);
                }
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (callBack != null) {
                    // The cache keeps its earlier contents when a request fails.
                    callBack.callBackFailue(fusionMessage.getErrorCode(), fusionMessage.getErrorMsg());
                }
            }
        });
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }

    /** Each bucket of "bucketMap" becomes a bean whose extInfo is the bucket's "extInfo", else the bucket itself. */
    static Map<String, MendelBeanData> parse(JSONObject data) {
        Map<String, MendelBeanData> map = new HashMap<>();
        JSONObject bucketMap = data == null ? null : data.getJSONObject("bucketMap");
        if (bucketMap == null) {
            return map;
        }
        for (String name : bucketMap.keySet()) {
            JSONObject bucket = bucketMap.getJSONObject(name);
            if (bucket == null) {
                continue;
            }
            MendelBeanData bean = new MendelBeanData();
            JSONObject extInfo = bucket.getJSONObject("extInfo");
            // Falling back to the bucket itself means getMendelBean looks for experimentId
            // directly in the bucket when the bucket has no extInfo.
            bean.extInfo = extInfo != null ? extInfo : bucket;
            map.put(name, bean);
        }
        return map;
    }
}
