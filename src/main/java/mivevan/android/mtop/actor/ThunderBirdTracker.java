/*
 * Merges prefetch timing info into cached responses before handing them to a FusionMessage, and
 * reports prefetch hits and misses to AppMonitor. appendPrefetchInfo is the merge path, reached
 * from PrefetchCallbackManager and respond. reportPrefetchResult is the reporting path, reached
 * from trackUsage, and it builds its payload with buildTrackingJson. Both paths read only static
 * state: the reasonLabels table and the switches in PrefetchSwitcher.
 */
package mivevan.android.mtop.actor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class ThunderBirdTracker {
    /**
     * As in the other classes, a supported method id on this flag sends the call to
     * surgeon$dispatch instead of the body.
     */
    private static transient ISurgeon $surgeonFlag;


    /**
     * Miss code to label mapping
     */
    private static final HashMap<String, String> reasonLabels;


    static {
        reasonLabels = new HashMap<>();
        reasonLabels.put("-1", "miss");
        reasonLabels.put("-2", "expires");
    }

    ThunderBirdTracker() {
    }

    /**
     * Builds a flat JSON object of strings. For isHit "miss" in any case it records the prefetch
     * key; otherwise it records the given start and the current time, e.g. start 1000 and now 1250
     * give requestStart "1000" and requestEnd "1250".
     */
    private static String buildTrackingJson(FusionMessage m, String isHit, String prefetchKey, long staringPrefetchTime) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{m, isHit, prefetchKey, staringPrefetchTime});
        }
        final HashMap<String, String> map = new HashMap<>();
        final String mtopName;
        // The api name comes from a separate dispatch id "3" when supported, otherwise from the
        // message's "api" param.
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            mtopName = (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{m});
        } else {
            mtopName = (String) m.getParam("api");
        }
        map.put("mtopName", mtopName);
        map.put("isHit", isHit);

        if ("miss".equalsIgnoreCase(isHit)) {
            map.put("prefetchKey", prefetchKey);
        } else {
            final String tailTime = String.valueOf(System.currentTimeMillis());
            map.put("requestStart", String.valueOf(staringPrefetchTime));
            map.put("requestEnd", tailTime);
        }

        return JSON.toJSONString(map);
    }

    static void respond(Map<String, String> prefetchInfo, Object cacheContent, FusionMessage message) {
        appendPrefetchInfo(prefetchInfo, cacheContent, message);
    }

    static void trackUsage(FusionMessage m, String preFetchKey, String whyMiss, long staringPrefetchTime) {
        reportPrefetchResult(m, preFetchKey, whyMiss, staringPrefetchTime);
    }

    static void appendPrefetchInfo(Map<String, String> prefetchInfo,
                                   Object cacheContent,
                                   FusionMessage message) {
        // Always ends by setting response data on the message. With prefetch disabled, or content
        // that is neither Map nor String, the content passes through unchanged.
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{prefetchInfo, cacheContent, message});
            return;
        }

        final long curr = System.currentTimeMillis();

        boolean prefetchConfiguration = PrefetchSwitcher.isPrefetchEnabled();

        if (prefetchConfiguration) {
            // Adds an "end" timestamp to the caller's prefetchInfo map itself, which is then
            // merged into the content.
            prefetchInfo.put("end", String.valueOf(curr));

            if (cacheContent instanceof Map) {
                final Map<String, Object> data = (Map<String, Object>) cacheContent;
                // A Map response is modified in place, and same-named keys already present are
                // overwritten by prefetchInfo values.
                data.putAll(prefetchInfo);
            } else if (cacheContent instanceof String) {

                if (PrefetchSwitcher.isStringManipulationEnabled()) {
                    UniApi.getLogger().d("MtopPrefetch", "使用字符串操作附加prefetch信息");
                    // This path nests the info under a "prefetch" key and assumes JSON object text
                    // ending in "}", e.g. {"a":1} becomes {"a":1,"prefetch":{...}}. An empty
                    // string makes substring throw, which PrefetchCallbackManager turns into error
                    // 7.
                    final String replacement = "\"prefetch\":" + JSON.toJSONString(prefetchInfo);
                    UniApi.getLogger().d("mtop.MtopPrefetch", "prefetch info: " + replacement);

                    final String responseData = (String) cacheContent;
                    // Drop the closing brace so the prefetch entry can be appended
                    final String rightIdx = responseData.substring(0, responseData.length() - 1);
                    UniApi.getLogger().d("mtop.MtopPrefetch", "before append: " + responseData);
                    cacheContent = rightIdx.concat(",").concat(replacement).concat("}");
                    UniApi.getLogger().d("mtop.MtopPrefetch", "after append: " + cacheContent);
                } else {
                    UniApi.getLogger().d("mtop.MtopPrefetch", "使用jsonobj附加prefetch信息");

                    final long sd = System.currentTimeMillis();
                    // This path merges the prefetchInfo keys at the top level, not under
                    // "prefetch", and hands the message a JSONObject rather than a String. The
                    // parse time is logged.
                    final JSONObject jsonObject = JSON.parseObject((String) cacheContent);
                    cacheContent = jsonObject;
                    jsonObject.putAll(prefetchInfo);
                    final long ed = System.currentTimeMillis();
                    UniApi.getLogger().d("mtop.MtopPrefetch", "json反序列化耗时" + (ed - sd));
                }
            }
        }
        message.setResponseData(cacheContent);
    }

    /**
     * Report prefetch hit or miss
     */
    static void reportPrefetchResult(FusionMessage m,
                                     String preFetchKey,
                                     String whyMiss,
                                     long staringPrefetchTime) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{m, preFetchKey, whyMiss, staringPrefetchTime});
            return;
        }

        // Codes found in reasonLabels go to AppMonitor.Alarm.b with the code and its label as
        // extra arguments. Any other value goes to Alarm.d with only the JSON.
        if (reasonLabels.containsKey(whyMiss)) {
            final String label = reasonLabels.get(whyMiss);
            if (!TextUtils.isEmpty(label)) {
                AppMonitor.Alarm.b(
                        "mtop",
                        "prefetch",
                        buildTrackingJson(m, "miss", preFetchKey, staringPrefetchTime),
                        whyMiss,
                        label);
            } else {
                // Without a label, the code itself is reported as message
                AppMonitor.Alarm.b(
                        "mtop",
                        "prefetch",
                        buildTrackingJson(m, "miss", preFetchKey, staringPrefetchTime),
                        whyMiss,
                        whyMiss);
            }
        } else {
            // whyMiss doubles as the isHit field here, so a value like "miss" that is not in the
            // table still records the prefetchKey instead of timings.
            AppMonitor.Alarm.d(
                    "mtop",
                    "prefetch",
                    buildTrackingJson(m, whyMiss, preFetchKey, staringPrefetchTime)
            );
        }
    }
}
