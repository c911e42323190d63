/*
 * Reports Ultron container errors, timings and info events to a shared link logger, with one
 * static method per event kind. Error methods build a parameter map and pass it to
 * linkLogger.logError with the container dimension map. Most of them then send a matching
 * commitFailure record under the same error type. Info methods call only logInfo or logUIAction.
 * Every method wraps its work in a try/catch on Throwable, so a logging failure, including a null
 * argument dereferenced inside the try, is handed to UnifyLog.trace instead of propagating. The
 * class holds no state besides the one logger obtained at class load.
 */
package com.alibaba.android.ultron.vfw.util;

import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.android.ultron.event.base.UltronEvent;
import com.alibaba.android.ultron.vfw.instance.IUltronInstance;
import com.alibaba.android.ultron.vfw.instance.UltronError;
import com.alibaba.android.umbrella.export.UmbrellaServiceFetcher;
import com.alibaba.android.umbrella.link.UMLinkLogInterface;
import com.alibaba.android.umbrella.link.export.UMUserData;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.ultron.common.model.DynamicTemplate;
import com.taobao.android.ultron.common.utils.UnifyLog;
import com.taobao.android.ultron.utils.UMLLUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 日志统计，包括容器内所有的统计
 */
public class UMLLUtil {

    /**
     * Obtained once when the class loads and shared by every method; each report below goes
     * through this instance.
     */
    private static final UMLinkLogInterface linkLogger = UmbrellaServiceFetcher.a();

    /**
     * 日志统计：按耗时区间上报 js so 的加载耗时
     */
    public static void logJsLoadSoUseTime(String bizName, long useTime) {
        try {
            // Picks the first bucket whose bound the time is below, with exclusive bounds: 2500
            // gives jsLoadSoUseTime_3000, exactly 1000 gives jsLoadSoUseTime_2000, 8000 gives
            // jsLoadSoUseTime_10000, and 15000 or more gives jsLoadSoUseTime_morethan_15000.
            // Negative values land in the first bucket.
            String key;
            if (useTime < 1000) {
                key = "jsLoadSoUseTime_1000";
            } else if (useTime < 2000) {
                key = "jsLoadSoUseTime_2000";
            } else if (useTime < 3000) {
                key = "jsLoadSoUseTime_3000";
            } else if (useTime < 4000) {
                key = "jsLoadSoUseTime_4000";
            } else if (useTime < 5000) {
                key = "jsLoadSoUseTime_5000";
            } else if (useTime < 6000) {
                key = "jsLoadSoUseTime_6000";
            } else if (useTime < 7000) {
                key = "jsLoadSoUseTime_7000";
            } else if (useTime < 10000) {
                key = "jsLoadSoUseTime_10000";
            } else if (useTime < 15000) {
                key = "jsLoadSoUseTime_15000";
            } else {
                key = "jsLoadSoUseTime_morethan_15000";
            }
            HashMap<String, String> params = new HashMap<>(2);
            params.put("useTime", String.valueOf(useTime));
            // The load time goes through the error channel under the engine error type, with the
            // bucket key as the error code, so reports can be grouped per bucket. commitFailure
            // then receives the same key and map.
            linkLogger.logError(bizName, "", "error_ultorn_engine", null, key,
                "useTime: " + useTime, UMLLUtils.CONTAINER_DIM_MAP, UMUserData.b(params));
            linkLogger.commitFailure("error_ultorn_engine", "", "2.0", bizName, "", params, key,
                "useTime: " + useTime);
            // A local trace of the same bucket is written alongside the two remote records.
            UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "jsLoadSoUseTime", key + ", useTime: " + useTime);
        } catch (Throwable throwable) {
            UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "jsLoadSoUseTime exception", throwable.getMessage());
        }
    }

    /**
     * 日志统计：引擎错误
     */
    public static void logErrorEngine(String bizName, UltronError error) {
        try {
            HashMap<String, String> params = new HashMap<>(2);
            params.put("message", error.getMessage());
            // logError carries the error's own code, while commitFailure on the next line uses
            // F_ULTRON_ENGINE_10001 whatever error.code holds.
            linkLogger.logError(bizName, "", "error_ultorn_engine", null, error.code, error.getMessage(), UMLLUtils.CONTAINER_DIM_MAP, UMUserData.b(params));
            linkLogger.commitFailure("error_ultorn_engine", "", "2.0", bizName, "", params, "F_ULTRON_ENGINE_10001", error.getMessage());
        } catch (Throwable throwable) {
            UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "logErrorEngine", throwable.getMessage());
        }
    }

    /**
     * 日志统计：运行环境无效时的错误打印
     */
    public static void logErrorEnvInit(String bizName, Throwable exception) {
        try {
            HashMap<String, String> params = new HashMap<>(2);
            // exception.toString() runs before the inner try, so a null exception throws here and
            // only the outer catch traces it.
            params.put("message", "The runtime environment is invalid, exception:" + exception.toString());
            // If printing the trace throws an Exception, the report still goes out, just without a
            // StackTrace entry.
            try {
                //防止写StackTrace炸了
                StringWriter sw = new StringWriter();
                exception.printStackTrace(new PrintWriter(sw));
                params.put("StackTrace", sw.toString());
            } catch (Exception ex) {

            }
            // Both records use the fixed code F_ULTRON_ENGINE_10006 and a fixed message; the
            // exception text and stack trace travel only in the parameter map.
            linkLogger.logError(bizName, "", "error_ultorn_engine", null, "F_ULTRON_ENGINE_10006", "The runtime environment is invalid !", UMLLUtils.CONTAINER_DIM_MAP, UMUserData.b(params));
            linkLogger.commitFailure("error_ultorn_engine", "", "2.0", bizName, "", params, "F_ULTRON_ENGINE_10006", "The runtime environment is invalid !");
        } catch (Throwable throwable) {
            UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "logErrorEnvInit", throwable.getMessage());
        }
    }

    /**
     * 日志统计：框架内部的逻辑错误
     *
     * @param error code是错误码，message是错误消息，extraMsg是附加信息
     */
    public static void logErrorLogicEngine(String bizName, UltronError error) {
        try {
            HashMap<String, String> params = new HashMap<>(2);
            params.put("message", error.getMessage());
            // extraMsg is added only when present, so the map holds one or two entries; code and
            // message come straight from the error for both records.
            if(error.extraMsg != null) {
                params.put("extraMsg", error.extraMsg);
            }
            linkLogger.logError(bizName, "", "error_ultorn_engine", null, error.code, error.getMessage(), UMLLUtils.CONTAINER_DIM_MAP, UMUserData.b(params));
            linkLogger.commitFailure("error_ultorn_engine", "", "2.0", bizName, "", params, error.code, error.getMessage());
        } catch (Throwable throwable) {
            UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "logErrorLogicEngine", throwable.getMessage());
        }
    }

    /**
     * 日志统计：框架内部的 ultron event 找不到事件处理器
     */
    public static void logErrorUltronEvent(UltronEvent ultronEvent) {
        try {
            // A raw map is used so the event's params object reaches logError as-is. commitFailure
            // takes a String map, built separately below, in which params is converted with
            // toString and left out when null.
            HashMap params = new HashMap<>(2);
            params.put("eventId", ultronEvent.getEventId());
            params.put("params", ultronEvent.getParams());
            // The business name comes from the event's instance; a null event or instance throws
            // here and is traced without a business name.
            linkLogger.logError(ultronEvent.getInstance().getBizName(), "", "error_event", null, "F_ULTRON_EVENT_10001", "找不到事件处理器", UMLLUtils.CONTAINER_DIM_MAP, UMUserData.b(params));
            HashMap<String, String> params2 = new HashMap<>();
            params2.put("eventId", ultronEvent.getEventId());
            if (ultronEvent.getParams() != null) {
                params2.put("params", ultronEvent.getParams().toString());
            }
            linkLogger.commitFailure("error_event", ultronEvent.getEventId(), "2.0", ultronEvent.getInstance().getBizName(), "", params2, "F_ULTRON_EVENT_10001", "找不到事件处理器");
        } catch (Throwable throwable) {
            UnifyLog.trace(UMLLUtil.class.getSimpleName(), "logErrorUltronEvent", throwable.getMessage());
        }
    }

    /**
     * 日志统计：植入 dx请求bindData 错误
     */
    public static void logErrorTemplateBindData(String bizName, String url, DXTemplateItem item, String errorMessage, JSONObject bindData) {
        try {
            String serializationBindData = null;
            if (bindData != null) { //因为 fastjson在一定情况下会抛出异常
                try {
                    // A failed serialization does not stop the report: the failure message
                    // replaces the JSON text in both maps.
                    serializationBindData = JSON.toJSONString(bindData);
                } catch (Throwable e) {
                    serializationBindData = "获取bindData失败，序列化异常：" + e.getMessage();
                    UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "logErrorUltronTemplateBindData#toJSONString", e.getMessage());
                }
            }

            HashMap params = new HashMap<>(3);
            HashMap<String, String> trackParams = new HashMap<>(3);
            // Both maps are filled only when item is non-null; with a null item, both records go
            // out with empty maps and commitFailure gets an empty name. The raw map keeps version
            // as its own type, while the tracking map stores it as a String.
            if (item != null) {
                params.put("name", item.name);
                params.put("version", item.version);
                params.put("url", item.templateUrl);
                params.put("errorMsg", errorMessage);
                params.put("bindData", serializationBindData);

                trackParams.put("name", item.name);
                trackParams.put("version", String.valueOf(item.version));
                trackParams.put("url", item.templateUrl);
                trackParams.put("errorMsg", errorMessage);
                trackParams.put("bindData", serializationBindData);
            }
            linkLogger.logError(bizName, "", "error_render", null, "F_ULTRON_DX_10003", "模板bindData失败", UMLLUtils.CONTAINER_DIM_MAP, UMUserData.b(params));
            linkLogger.commitFailure("error_render", item != null ? item.name : "", "2.0", bizName, "", trackParams, "F_ULTRON_DX_10003", "模板bindData失败");
        } catch (Throwable e) {
            UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "logErrorUltronTemplateBindData", e.getMessage());
        }
    }

    /**
     * 日志统计：植入 dx模板降级 错误
     */
    public static void logErrorTemplateDowngrade(String bizName, String url, DXTemplateItem item) {
        try {
            HashMap params = new HashMap<>(3);
            HashMap<String, String> trackParams = new HashMap<>(3);
            // item is dereferenced without a null check, so a null item throws here and only the
            // catch trace is written.
            params.put("name", item.name);
            params.put("version", item.version);
            params.put("url", item.templateUrl);
            trackParams.put("name", item.name);
            trackParams.put("version", String.valueOf(item.version));
            trackParams.put("url", item.templateUrl);
            linkLogger.logError(bizName, "", "error_render", null, "F_ULTRON_DX_10004", "模板降级", UMLLUtils.CONTAINER_DIM_MAP, UMUserData.b(params));
            linkLogger.commitFailure("error_render", item.name, "2.0", bizName, "", trackParams, "F_ULTRON_DX_10004", "模板降级");
        } catch (Throwable e) {
            UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "logErrorUltronTemplateDowngrade", e.getMessage());
        }
    }

    /**
     * 日志统计：植入 dx模板下载 错误
     */
    public static void logErrorTemplateDownload(String bizName, String url, List<DynamicTemplate> templates) {
        try {
            // Each template becomes an org.json object holding name, version and url, and a null
            // list reports the empty array "[]". This report sends only logError and no
            // commitFailure record.
            JSONArray jsonArray = new JSONArray();
            if(templates != null) {
                for (DynamicTemplate template : templates) {
                    org.json.JSONObject item = new org.json.JSONObject();
                    item.put("name", template.name);
                    item.put("version", template.version);
                    item.put("url", template.url);
                    jsonArray.put(item);
                }
            }
            linkLogger.logError(bizName, "", "error_render", null, "F_ULTRON_DX_10001", "模板下载失败", UMLLUtils.CONTAINER_DIM_MAP, UMUserData.c(jsonArray.toString()));
        } catch (Throwable e) {
            UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "logErrorUltronTemplateDownload", e.getMessage());
        }
    }

    /**
     * 日志统计：植入 dx模板渲染 错误
     */
    public static void logErrorTemplateRender(String bizName, String url, DXTemplateItem item) {
        try {
            HashMap params = new HashMap<>(3);
            HashMap<String, String> trackParams = new HashMap<>(3);
            // Same fields and null behaviour as the downgrade report, under code
            // F_ULTRON_DX_10002.
            params.put("name", item.name);
            params.put("version", item.version);
            params.put("url", item.templateUrl);
            trackParams.put("name", item.name);
            trackParams.put("version", String.valueOf(item.version));
            trackParams.put("url", item.templateUrl);
            linkLogger.logError(bizName, "", "error_render", null, "F_ULTRON_DX_10002", "模板渲染失败", UMLLUtils.CONTAINER_DIM_MAP, UMUserData.b(params));
            linkLogger.commitFailure("error_render", item.name, "2.0", bizName, "", trackParams, "F_ULTRON_DX_10002", "模板渲染失败");
        } catch (Throwable e) {
            UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "logErrorUltronTemplateRender", e.getMessage());
        }
    }

    /**
     * 日志统计：一些流程上的异常监控
     */
    public static void logException(String bizName, String scene, Throwable e) {
        try {
            // The full stack trace serves as the message of both records. commitFailure gets scene
            // as its second argument and version "1.0" instead of the "2.0" used by the other
            // reports, and no parameter map is sent.
            String stackTraceString = Log.getStackTraceString(e);
            linkLogger.logError(bizName, "", "exception", null, "F_ULTRON_ENGINE_EXCEPTION_10020", stackTraceString, UMLLUtils.CONTAINER_DIM_MAP, null);
            linkLogger.commitFailure("exception", scene, "1.0", bizName, "", null, "F_ULTRON_ENGINE_EXCEPTION_10020", stackTraceString);
        } catch (Throwable th) {
            UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "commitException", Log.getStackTraceString(th));
        }
    }

    /**
     * 日志统计：页面进行了一次刷新
     */
    public static void logInfoPageRefresh(String bizName, String url) {
        try {
            // A single info record logged under the error_render label, with no user data.
            linkLogger.logInfo(bizName, "", "error_render", null, UMLLUtils.CONTAINER_DIM_MAP, null);
        } catch (Throwable e) {
            UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "logInfoUltronPageRefresh", e.getMessage());
        }
    }

    /**
     * 日志统计：postEvent
     */
    public static void logInfoPostEvent(UltronEvent ultronEvent) {
        // The null check sits outside the try because the catch block below reads the event again.
        if (ultronEvent == null) {
            return;
        }
        try {
            HashMap params = new HashMap<>(2);
            params.put("eventId", ultronEvent.getEventId());
            params.put("params", ultronEvent.getParams());
            linkLogger.logInfo(ultronEvent.getInstance().getBizName(), "", "postEvent", null, UMLLUtils.CONTAINER_DIM_MAP, UMUserData.b(params));
        } catch (Throwable e) {
            // The catch re-reads the instance and business name and skips the trace when either is
            // null, so tracing does not dereference them.
            IUltronInstance ultronInstance = ultronEvent.getInstance();
            if (ultronInstance != null) {
                String bizName = ultronInstance.getBizName();
                if (bizName != null) {
                    UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "logInfoUltronPostEvent", e.getMessage());
                }
            }
        }
    }

    /**
     * 日志统计：模板开始下载
     */
    public static void logInfoTemplateDownload(String bizName, String url) {
        try {
            linkLogger.logInfo(bizName, "", "dxTemplateDownload", null, UMLLUtils.CONTAINER_DIM_MAP, null);
        } catch (Throwable e) {
            UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "logInfoUltronTemplateDownload", e.getMessage());
        }
    }

    /**
     * 日志统计：模板开始渲染
     */
    public static void logInfoTemplateRender(String bizName, String url, DXTemplateItem item) {
        try {
            HashMap params = new HashMap<>(3);
            params.put("name", item.name);
            params.put("version", item.version);
            params.put("url", item.templateUrl);
            linkLogger.logInfo(bizName, "", "dxRender", null, UMLLUtils.CONTAINER_DIM_MAP, UMUserData.b(params));
        } catch (Throwable e) {
            UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "logInfoUltronTemplateRender", e.getMessage());
        }
    }

    /**
     * 日志统计：触发了一次交互事件
     */
    public static void logUIEventTouch(String bizName, String url, Object args) {
        try {
            // Uses the container tag map instead of the dimension map used by the other reports,
            // and passes args under the key data.
            linkLogger.logUIAction(bizName, "", null, 0, "", "", "", UMLLUtils.CONTAINER_TAG_MAP, UMUserData.a("data", args));
        } catch (Throwable e) {
            UnifyLog.trace(bizName, UMLLUtil.class.getSimpleName(), "logUIEventAliUmbrellaUIEventTouch", e.getMessage());
        }
    }

    /**
     * 日志统计：fetch 到的模板版本与渲染的模板版本不一致
     */
    public static void logErrorTemplateVersionMismatch(@Nullable String bizName, @Nullable DXTemplateItem key, @Nullable DXTemplateItem template) {
        // A null business name becomes an empty string because it is sent as the second logger
        // argument, while the first is the fixed ultron_container.
        if (bizName == null) {
            bizName = "";
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            // key is the rendered template and template the fetched one. Versions are stored as
            // Strings, and a null in either argument throws here and is traced under
            // ultron_container.
            params.put("realTemplate_name", key.name);
            params.put("realTemplate_version", String.valueOf(key.version));
            params.put("realTemplate_url", key.templateUrl);
            params.put("fetchTemplate_name", template.name);
            params.put("fetchTemplate_version", String.valueOf(template.version));
            params.put("fetchTemplate_url", template.templateUrl);
            linkLogger.logError("ultron_container", bizName, "error_preset", null, "F_ULTRON_DX_VERSION_11000", "fetch模板版本不等于渲染版本", UMLLUtils.CONTAINER_DIM_MAP, UMUserData.b(params));
            // The rendered template's name is the identifier for commitFailure.
            linkLogger.commitFailure("error_preset", key.name, "2.0", "ultron_container", bizName, params, "F_ULTRON_DX_VERSION_11000", "fetch模板版本不等于渲染版本");
        } catch (Throwable e) {
            UnifyLog.trace("ultron_container", UMLLUtil.class.getSimpleName(), "logErrorUltronTemplateRender", e.getMessage());
        }
    }

}
