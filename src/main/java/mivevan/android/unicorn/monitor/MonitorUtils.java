/*
 * Sends H5 container monitoring data to two sinks: AppMonitor alarm and stat channels, and a
 * UniApi custom event named "H5containerMonitor". The alarm helpers build a flat string map of
 * fixed fields plus the caller's extras and send it to both sinks. The stat helpers wrap dimension
 * and measure maps in AppMonitor value sets. pagePerformance commits against the "performance"
 * schema that appMonitorInit registers, so the dimension and measure names in those two methods
 * must stay in step.
 */
package mivevan.android.unicorn.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.ut.mini.UTAnalytics;

import mivevan.android.appcompat.utils.ConvertUtils;
import mivevan.android.logger.AppLogger;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.util.H5Utils;
import mivevan.android.unicorn.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

public class MonitorUtils {
    /**
     * Only appMonitorInit passes this constant. The alarm and performance methods spell out the
     * same "h5container" literal, so changing the constant alone would register under one module
     * and commit under another.
     */
    static final String MODULE = "h5container";

    public static void addSpm(Context context, JSONObject jsonObject) {
        // The properties come from the UT tracker for this context's page. The given jsonObject is
        // changed in place; a null map or empty values leave it untouched.
        Map<String, String> map = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(context);

        if (map != null) {
            String spmUrl = map.get("spm-url");
            if (!TextUtils.isEmpty(spmUrl)) {
                jsonObject.put("spm-url", spmUrl);
            }
            String spmCnt = map.get("spm-cnt");
            if (!TextUtils.isEmpty(spmCnt)) {
                jsonObject.put("spm-cnt", spmCnt);
            }

        }
    }

    public static void appMonitorInit() {
        // The three dimension names and seven measure names here must match the keys
        // pagePerformance puts into its maps.
        registerAppMonitor(MODULE, "performance", new String[]{"url", "cacheType", "injectOfflineResources"},
            new String[]{"navDuration", "pageInit", "pageAppear", "pageAvailable",
                "navPageInit", "navPageAppear", "navPageAvailable"});
    }

    public static void emptyScreen(AppLogger logger, Context context, String url, Map<String, String> extInfo) {
        // An empty or null url reports nothing at all.
        if(TextUtils.isEmpty(url)){
            return;
        }
        JSONObject exts = new JSONObject();
        exts.put("pageUrl", url);
        addSpm(context, exts);
        // extInfo is merged after pageUrl and the spm keys, so an extInfo entry with the same key
        // replaces them.
        if (extInfo != null) {
            exts.putAll(extInfo);
        }
        // Reported as a failure with error code "-1" and an empty message.
        monitorAlarmCommitFailed(logger, "empty_page_new", "-1", "", exts);
    }

    // 命中URC统计
    static public void hitURC(String url, String hitType, String version) {
        String simpleUrl = H5Utils.getUrlWithoutQuery(url);
        // Only the exact value "cache" counts as a hit. Any other value, including null, is sent
        // with successCount "0" and failCount "1", and the raw value is kept in "status". This
        // goes only to UniApi and the log; no AppMonitor alarm is raised.
        boolean isHit = "cache".equals(hitType);
        HashMap<String, String> properties = new HashMap<>();
        properties.put("bizType", "base");
        properties.put("page", "h5container");
        properties.put("monitorPoint", "hitURC");
        properties.put("successCount", isHit ? "1" : "0");
        properties.put("failCount", isHit ? "0" : "1");
        properties.put("url", url);
        properties.put("simpleUrl", simpleUrl);
        properties.put("status", hitType);
        properties.put("version", version);
        UniApi.getInstance().trackCommitEvent("H5containerMonitor", null, properties);
        LogHelper.d("hitURC", JSON.toJSONString(properties));
    }

    /**
     * @param logger       日志
     * @param monitorPoint 监控点
     * @param errorCode    错误码
     * @param errorMsg     错误信息
     * @param extInfo      扩展信息
     */
    public static void monitorAlarmCommitFailed(AppLogger logger, String monitorPoint, String errorCode, String errorMsg, Map extInfo) {
        // These fixed fields form the UniApi event. The extras are merged after them, so a
        // clashing key from extInfo replaces the fixed value.
        HashMap<String, String> properties = new HashMap<>();
        properties.put("bizType", "base");
        properties.put("page", "h5container");
        properties.put("monitorPoint", monitorPoint);
        properties.put("successCount", "0");
        properties.put("failCount", "1");
        properties.put("errorCode", errorCode);
        properties.put("errorMsg", errorMsg);
        if (extInfo != null) {
            properties.putAll(ConvertUtils.toStringMap(extInfo));
            // AppMonitor receives the original extInfo serialized as JSON, not the merged string
            // map.
            AppMonitor.Alarm.commitFail("h5container", monitorPoint, JSON.toJSONString(extInfo),
                    errorCode, errorMsg);
        } else {
            AppMonitor.Alarm.commitFail("h5container", monitorPoint, errorCode, errorMsg);
        }
        UniApi.getInstance().trackCommitEvent("H5containerMonitor", null, properties);
        logger.d("monitorAlarmCommitFailed", JSON.toJSONString(properties));
    }

    /**
     * The success counterpart of monitorAlarmCommitFailed. It carries no error code or message,
     * and its counts are fixed at 1 and 0.
     */
    public static void monitorAlarmCommitSuccess(AppLogger logger, String monitorPoint, Map extInfo) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("bizType", "base");
        properties.put("page", "h5container");
        properties.put("monitorPoint", monitorPoint);
        properties.put("successCount", "1");
        properties.put("failCount", "0");
        if (extInfo != null) {
            properties.putAll(ConvertUtils.toStringMap(extInfo));
            AppMonitor.Alarm.commitSuccess("h5container", monitorPoint, JSON.toJSONString(extInfo));
        } else {
            AppMonitor.Alarm.commitSuccess("h5container", monitorPoint);
        }
        UniApi.getInstance().trackCommitEvent("H5containerMonitor", null, properties);
        logger.d("monitorAlarmCommitSuccess", JSON.toJSONString(properties));
    }

    public static void monitorStatCommit(AppLogger logger, String module, String monitorPoint, HashMap<String, String> dimensionValues, HashMap<String, Long> measureValues) {
        // An empty monitor point or a null dimension map drops the commit silently. An empty
        // dimension map still commits.
        if (TextUtils.isEmpty(monitorPoint) || dimensionValues == null) {
            return;
        }

        DimensionValueSet dimensionSet = DimensionValueSet.create();
        dimensionSet.setMap(dimensionValues);

        // A null or empty measure map still commits the dimensions, with a null measure set.
        if (measureValues != null && measureValues.size() > 0) {
            MeasureValueSet measure = MeasureValueSet.create();
            // Measures are copied one by one into the AppMonitor set. The keys should match the
            // measures registered for this point.
            for (String key : measureValues.keySet()) {
                measure.setValue(key, measureValues.get(key));
            }
            logger.d("monitorStatCommit", "key: %s, dimension: %s, measure: %s", monitorPoint, JSON.toJSONString(dimensionValues), JSON.toJSONString(measureValues));
            AppMonitor.Stat.commit(module, monitorPoint, dimensionSet, measure);
        } else {
            logger.d("monitorStatCommit", "key: %s", monitorPoint);
            AppMonitor.Stat.commit(module, monitorPoint, dimensionSet, null);
        }
    }

    /**
     * Sends one sample to the "performance" point. The boolean is stored as the dimension string
     * "true" or "false", and each time is a measure keyed by the names registered in
     * appMonitorInit.
     */
    public static void pagePerformance(AppLogger logger, String url, String cacheType, boolean injectOfflineResources, long navNativeTime,
                                       long navPageInitCostTime, long navPageAppearCostTime, long navPageAvailableCostTime,
                                       long navNativeNavPageInitTime, long navNativeNavPageAppearTime,
                                       long navNativeNavPageAvailableTime) {
        HashMap<String, String> dimension = new HashMap<>();
        dimension.put("url", url);
        dimension.put("cacheType", cacheType);
        dimension.put("injectOfflineResources", String.valueOf(injectOfflineResources));
        HashMap<String, Long> measure = new HashMap<>();
        measure.put("navDuration", navNativeTime);
        measure.put("pageInit", navPageInitCostTime);
        measure.put("pageAppear", navPageAppearCostTime);
        measure.put("pageAvailable", navPageAvailableCostTime);
        measure.put("navPageInit", navNativeNavPageInitTime);
        measure.put("navPageAppear", navNativeNavPageAppearTime);
        measure.put("navPageAvailable", navNativeNavPageAvailableTime);
        monitorStatCommit(logger, "h5container", "performance", dimension, measure);
    }


    public static void registerAppMonitor(String module, String monitorPoint, String[] dimensions, String[] measures) {
        // A point with measures but no dimensions is never registered, because this check returns
        // first.
        if (TextUtils.isEmpty(monitorPoint) || dimensions == null || dimensions.length == 0) {
            return;
        }
        DimensionSet dimensionSet = DimensionSet.create();
        for (int i = 0; i < dimensions.length; i++) {
            dimensionSet.addDimension(dimensions[i]);
        }
        if (measures != null && measures.length > 0) {
            MeasureSet measure = MeasureSet.create();
            for (int i = 0; i < measures.length; i++) {
                measure.addMeasure(measures[i]);
            }
            LogHelper.i("registerAppMonitor", monitorPoint);
            // AppMonitor.register takes measures before dimensions, the reverse of this method's
            // parameter order.
            AppMonitor.register(module, monitorPoint, measure, dimensionSet);
        } else {
            LogHelper.i("registerAppMonitor", monitorPoint);
            AppMonitor.register(module, monitorPoint, null, dimensionSet);
        }
    }

}
