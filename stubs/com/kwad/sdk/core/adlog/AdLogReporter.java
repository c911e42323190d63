// Stand-in for com.kwad.sdk.core.adlog.AdLogReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.adlog;

/**
 * Every method here has an empty body, except the generic reportInfo, which returns null, so no ad
 * event leaves the app. The SDK's reporter sends these events to its log service.
 */
public class AdLogReporter {
    public static class ReportResult extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static void reportPlayedSeconds(com.kwad.sdk.core.response.model.AdTemplate p0, int p1, java.lang.Object p2) { }
    public static void reportAction(com.kwad.sdk.core.response.model.AdTemplate p0, int p1, java.lang.Object p2) { }
    public static void reportVideoPlayStart(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportVideoPlayEnd(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static org.json.JSONObject DEFAULT_EXTRA;
    public static void reportAction(com.kwad.sdk.core.response.model.AdTemplate p0, int p1, com.kwad.sdk.core.adlog.params.ClientParams p2, java.lang.Object p3) { }
    public static void reportPlayDuration(com.kwad.sdk.core.response.model.AdTemplate p0, int p1) { }
    public static void reportActionLog(com.kwad.sdk.core.response.model.AdTemplate p0, org.json.JSONObject p1, com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder p2) { }
    public static void reportClickLog(com.kwad.sdk.core.response.model.AdTemplate p0, com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder p1, org.json.JSONObject p2) { }
    public static void reportDeepLinkSuccess(com.kwad.sdk.core.response.model.AdTemplate p0, boolean p1) { }
    public static void reportDeepLinkFail(com.kwad.sdk.core.response.model.AdTemplate p0, boolean p1) { }
    public static boolean reportFlag;
    public static void reportClick(com.kwad.sdk.core.response.model.AdTemplate p0, com.kwad.sdk.core.adlog.payload.AdLogInfo p1, org.json.JSONObject p2) { }
    public static void reportClick(com.kwad.sdk.core.response.model.AdTemplate p0, com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder p1, org.json.JSONObject p2) { }
    public static void reportDuration(com.kwad.sdk.core.response.model.AdTemplate p0, int p1) { }
    public static void reportInstall(com.kwad.sdk.core.response.model.AdTemplate p0, int p1, int p2) { }
    public static void reportBuilder(com.kwad.sdk.core.response.model.AdTemplate p0, java.lang.Object p1, com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder p2) { }
    public static void reportInfo(com.kwad.sdk.core.response.model.AdTemplate p0, int p1, com.kwad.sdk.core.adlog.payload.AdLogInfo p2, org.json.JSONObject p3) { }
    public static void reportDownloadComplete(com.kwad.sdk.core.response.model.AdTemplate p0, int p1) { }
    public static void reportOpen(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportSensorEvent(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportAction(com.kwad.sdk.core.response.model.AdTemplate p0, int p1) { }
    public static void reportShow(com.kwad.sdk.core.response.model.AdTemplate p0, java.lang.Object p1, com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder p2) { }
    public static <R> R reportInfo(com.kwad.sdk.core.response.model.AdTemplate p0, int p1, com.kwad.sdk.core.adlog.payload.AdLogInfo p2, java.lang.Object p3) { return null; }
    public static void reportElementShow(java.lang.Object p0, int p1, java.lang.Object p2) { }
}
