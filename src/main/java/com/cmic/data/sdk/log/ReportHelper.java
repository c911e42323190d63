/*
 * Builds and sends diagnostic reports for SDK requests. createReportTask wraps the work in a
 * TaskExecutor task that calls buildReportInfo, which fills a ReportInfo from the request bundle,
 * device data and the drained error list. When LogSwitch allows, reportLog then wraps the JSON in
 * a header and body and posts it to the log endpoint. parentSdkVersion is read once by reflection
 * when the class loads and is shared by every report.
 */
package com.cmic.data.sdk.log;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmic.mixsdk.MixSdkVersion;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper
{
    public static String parentSdkVersion;

    static
    {
        ReportHelper.parentSdkVersion = "";
        // A missing or inaccessible parentSDKVersion field, or an empty value, leaves the default
        // empty string; any exception is swallowed.
        try
        {
            String version = (String) MixSdkVersion.class.getField("parentSDKVersion").get(null);
            if (!TextUtils.isEmpty(version))
            {
                ReportHelper.parentSdkVersion = version;
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Reads startTime, requestType, event_name, label and traceId from the bundle with
     * empty-string defaults, so keys the caller never set become "". An exception part way through
     * is printed, and the partly filled info is still returned.
     */
    static ReportInfo buildReportInfo(Context context, String resultCode, Bundle bundle, Throwable throwable)
    {
        ReportInfo info = new ReportInfo();
        try
        {
            info.setAppId(SdkConfig.getAppId());
            info.setTraceId(bundle.getString("traceId", ""));
            info.setSdkVersion("sdk_tracking_android_1.4.2.2");
            info.setParentSdkVersion(ReportHelper.parentSdkVersion);
            info.setClientType("android");
            info.setNetworkType(String.valueOf(NetworkUtils.getNetworkType(context)));
            // The operator type is fixed to "0" on this path.
            info.setOperatorType("0");
            info.setRequestTime(bundle.getString("startTime", ""));
            info.setResponseTime(SdkUtils.getCurrentTime());
            info.setRequestType(bundle.getString("requestType", ""));
            info.setResultCode(resultCode);
            // This drains SdkConfig.errorList, so building any report clears the shared error
            // list, even when the report is later not sent.
            info.setExceptionStackTrace(ReportHelper.buildStackArray(throwable));
            info.setAppName(SdkUtils.getAppPackageName(context));
            info.setAppVersion(SdkUtils.getAppVersionName(context));
            info.setBrand(Build.BRAND);
            info.setReqDevice(Build.MODEL);
            // The result is "android" followed directly by the release string, with no separator
            // between them.
            info.setReqSystem("android" + Build.VERSION.RELEASE);
            info.setAid((String)TYRZDataAgent.dataStore.get("mm_aid", ""));
            info.setEventName(bundle.getString("event_name", ""));
            info.setLabel(bundle.getString("label", ""));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        info.toJsonObject().toString();
        return info;
    }

    // Collects the given throwable and all recorded errors, then clears the recorded ones
    private static JSONArray buildStackArray(Throwable throwable)
    {
        JSONArray traces = new JSONArray();
        try
        {
            // The given throwable, if any, comes first in the array, followed by the recorded
            // errors in list order.
            if (throwable!=null) {
                JSONObject trace = new JSONObject();
                StringBuffer stack = new StringBuffer();
                StackTraceElement[] stackTraceElementArrays = throwable.getStackTrace();
                StackTraceElement[] elements = stackTraceElementArrays;
                int length = elements.length;
                int index = 0;
                String line;
                // Each frame is prefixed with a newline, so two frames give "\nframeA\nframeB",
                // with a leading newline.
                while (index<length){
                    StackTraceElement stackTraceElement = elements[index];
                    line = stackTraceElement.toString();
                    stack.append("\n");
                    stack.append(line);
                    ++index;
                }
                trace.put("message", throwable.toString());
                trace.put("stack", stack.toString());
                traces.put(trace);
            }
            if (SdkConfig.errorList.size()>0){
                Iterator it = SdkConfig.errorList.iterator();
                while (it.hasNext()) {
                    Throwable next = (Throwable)it.next();
                    StringBuffer stringBuffer = new StringBuffer();
                    JSONObject jsonObject = new JSONObject();
                    for (StackTraceElement element : next.getStackTrace()) {
                        String stackTraceElement2 = element.toString();
                        stringBuffer.append("\n");
                        stringBuffer.append(stackTraceElement2);
                    }
                    jsonObject.put("message", next.toString());
                    jsonObject.put("stack", stringBuffer.toString());
                    traces.put(jsonObject);
                }
                // Clearing after the loop means each recorded error is sent in only one report. A
                // JSONException inside the loop skips this clear and keeps the errors for the next
                // report.
                SdkConfig.errorList.clear();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return traces;
    }

    /**
     * Wraps the given log object unchanged in a body and pairs it with a header. Exceptions from
     * building or posting the request are printed, not rethrown.
     */
    protected static void reportLog(JSONObject log)
    {
        LogRequest request = new LogRequest();
        LogRequest.Body body = new LogRequest.Body();
        LogRequest.Header header = new LogRequest.Header();
        // The message id is a random UUID with its dashes removed, 32 hex characters.
        header.setMsgId(UUID.randomUUID().toString().replaceAll("-", ""));
        header.setTimestamp(SdkUtils.getCurrentTime());
        header.setAppId(SdkConfig.getAppId());
        header.setVersion("2.0");
        header.setSign(header.buildSign());
        body.setLog(log);
        request.setBody(body);
        request.setHeader(header);
        try
        {
            String traceId = SdkUtils.generateUuid();
            request.toJson().toString();
            NetworkHelper.post("https://logs.example:9443/log/logReport", traceId, request.toJson().toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Only the task creation is synchronized; the returned task does the work later, when
     * TaskExecutor runs it. buildReportInfo receives the application context, while
     * LogSwitch.isEnabled is asked with the context that was passed in.
     */
    protected static synchronized TaskExecutor.Task createReportTask(final Context context, final String resultCode, final Bundle bundle, final Throwable throwable)
    {
        final Context appContext = context.getApplicationContext();
        return new TaskExecutor.Task()
        {
            @Override
            protected void run()
            {
                try
                {
                    ReportInfo info = ReportHelper.buildReportInfo(appContext, resultCode, bundle, throwable);
                    // When logging is disabled, the built info is discarded, but the error list
                    // was already drained while building it.
                    if (LogSwitch.isEnabled(context))
                    {
                        ReportHelper.reportLog(info.toJsonObject());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
    }
}
