/*
 * Holds A/B bucket assignments in memory and answers whether a code is in bucket B. The
 * constructor seeds the map from the JSON cached under "info". fetchBuckets sends an MTOP request
 * and flattens the response into a string map. Its callback replaces the in-memory entries, tags
 * them with "dataType"="net" and persists the fresh map in the background, so the next instance
 * starts from it. isInBucketB only reads the map and never triggers a fetch.
 */
package mivevan.android.configcenter.ab;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.DebugLogWithLogger;
import app.util.StringJoiner;

public class ZenvelixABSupport {
    /**
     * Read by caller threads and written by the network callback, so it is a concurrent map;
     * besides bucket entries it may hold the "dataType" marker.
     */
    private ConcurrentHashMap<String, String> buckets = new ConcurrentHashMap<>();

    public ZenvelixABSupport() {
        try {
            String bucketInfo = MendelCacheSharedPreferences.getString("info", "");
            if(!TextUtils.isEmpty(bucketInfo)) {
                JSONObject bucketInfoJO = JSON.parseObject(bucketInfo);
                // Any parse failure is caught below and leaves the map empty, so a corrupt cache
                // only costs the cached buckets.
                if(bucketInfoJO != null && !bucketInfoJO.isEmpty() &&
                        this.buckets != null && !"net".equals(this.buckets.get("dataType"))) {
                    for (String bucket : bucketInfoJO.keySet()) {
                        this.buckets.put(bucket, bucketInfoJO.getString(bucket));
                    }
                    UniApi.getLogger().d("ZenvelixConfigCenter", "当前缓存的实验分桶：" + bucketInfo);
                }
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().e("ZenvelixConfigCenter", throwable);
        }
    }

    /**
     * 是否在B桶中
     */
    public boolean isInBucketB(String bizCode) {

        // Null or empty input is logged and answered false without a lookup.
        if (TextUtils.isEmpty(bizCode)) {
            DebugLogWithLogger.logDebugWith("获取分桶信息，入参=", bizCode, UniApi.getLogger(), "ZenvelixConfigCenter");
            return false;
        }
        String bucket = buckets.get(bizCode);
        UniApi.getLogger().d("ZenvelixConfigCenter", StringJoiner.joinFour("获取分桶信息，入参=", bizCode, "，分桶=", bucket));
        // Only an exact "B" counts; a missing entry, "A", "C" or the "net" marker all give false.
        return "B".equals(bucket);
    }

    public void fetchBuckets() {
        FusionMessage mtopNetMessage = new MTopNetTaskMessage<MendelABRequest.Request>(
                new MendelABRequest.Request(), MendelABRequest.Response.class) {
            @Override
            public Object convertToNeedObject(Object responseData) {
                if(!(responseData instanceof MendelABRequest.Response)) {
                    return null;
                }
                MendelABRequest.Response response = (MendelABRequest.Response) responseData;
                JSONObject responseData2 = response.getData();
                if(responseData2 == null) {
                    return null;
                }
                JSONObject bucketMapJOLocal = responseData2.getJSONObject("bucketMap");
                if(bucketMapJOLocal == null) {
                    return null;
                }

                // keyed by percent point, valued by bucket name
                HashMap<String, String> needMap = new HashMap<String, String>();
                for(String bizCode : bucketMapJOLocal.keySet()) {
                    JSONObject bucketJOLocal = bucketMapJOLocal.getJSONObject(bizCode);
                    if(bucketJOLocal == null || bucketJOLocal.isEmpty()) {
                        continue;
                    }
                    String bucketName = bucketJOLocal.getString("bucketName");
                    String percentPoint = null;
                    // For bucket C the key is derived: percentPoint 20 gives (100 - 20) / 2 = 40,
                    // and integer division turns 25 into 37. A read failure leaves -1, which skips
                    // the entry.
                    if("C".equals(bucketName)) {
                        int cIntValue = -1;
                        try {
                            cIntValue = bucketJOLocal.getIntValue("percentPoint");
                        } catch(Exception e) {
                            UniApi.getLogger().e("ZenvelixConfigCenter", e);
                        }
                        if(cIntValue != -1) {
                            percentPoint = String.valueOf((100 - cIntValue) / 2);
                        }
                    } else if ("B".equals(bucketName)) {
                        percentPoint = bucketJOLocal.getString("percentPoint");
                    } else if ("A".equals(bucketName)) {
                        percentPoint = bucketJOLocal.getString("percentPoint");
                    }
                    // Entries without a percent point are dropped, and two codes with the same
                    // percent point keep only the last bucket name seen.
                    if(!TextUtils.isEmpty(percentPoint)) {
                        needMap.put(percentPoint, bucketName);
                    }
                }

                return needMap;
            }
        };
        mtopNetMessage.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
                // The unchecked cast throws ClassCastException if the response data is anything
                // other than a Map.
                final Map<String, String> responseData = (Map<String, String>) fusionMessage.getResponseData();
                if(responseData == null) {
                    // With no data the old buckets are discarded and only the "net" marker
                    // remains, so every isInBucketB call returns false; the cache in preferences
                    // is left as it was.
                    buckets = new ConcurrentHashMap<>();
                    buckets.put("dataType", "net");
                } else {
                    // Clearing first stops codes absent from the new response from surviving; the
                    // marker is put after putAll so it overrides any "dataType" key in the
                    // response.
                    buckets.clear();
                    buckets.putAll(responseData);
                    buckets.put("dataType", "net");
                    GlobalExecutorService.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Only the response map is serialized, without the "net" marker, which
                            // is the shape the constructor restores.
                            String bucketInfo = JSON.toJSONString(responseData);
                            DebugLogWithLogger.logDebugWith("当前下发的实验分桶：", bucketInfo, UniApi.getLogger(), "ZenvelixConfigCenter");
                            MendelCacheSharedPreferences.putString("info", bucketInfo);
                        }
                    });
                }
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                // On failure the map is left untouched, so cached or earlier fetched buckets stay
                // in effect.
                super.onFailed(fusionMessage);
            }
        });
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(mtopNetMessage);
    }
}
