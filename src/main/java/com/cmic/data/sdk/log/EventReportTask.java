/*
 * Uploads one custom event. run() builds a signed JSON payload from the event name, the optional
 * data map and stored identifiers, posts it, and keeps it in EventCache for retry unless the
 * result is "1". It then schedules a ReportHelper task. The shared bundle is filled along the way
 * with startTime, requestType, event_name, label and traceId, which ReportHelper.buildReportInfo
 * reads back. An empty event name ends run() with no upload and no report.
 */
package com.cmic.data.sdk.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

class EventReportTask extends TaskExecutor.Task
{
    final String eventName;
    final Bundle bundle;
    final HashMap dataMap;
    final Context context;

    /**
     * taskContext and taskBundle go to the base Task; the separate context and bundle fields are
     * the ones run() uses.
     */
    EventReportTask(Context taskContext, Bundle taskBundle, String eventName, Bundle bundle, HashMap dataMap, Context context)
    {
        super(taskContext, taskBundle);
        this.eventName = eventName;
        this.bundle = bundle;
        this.dataMap = dataMap;
        this.context = context;
    }

    @Override
    protected void run()
    {
        // The lock is this task object, so it only serializes overlapping run() calls on the same
        // instance.
        synchronized (this)
        {
            if (!TextUtils.isEmpty(this.eventName))
            {
                // startTime is taken before the payload is built and is later reported as the
                // request time.
                this.bundle.putString("startTime", SdkUtils.getCurrentTime());
                this.bundle.putString("requestType", "AndroidCollectCustomEvents");
                this.bundle.putString("event_name", this.eventName);
                JSONObject payload = new JSONObject();
                try
                {
                    payload.put("TID", TYRZDataAgent.dataStore.get("mm_tid", ""));
                    payload.put("pid", 1);
                    payload.put("sdkVersion", "sdk_tracking_android_1.4.2.2");
                    payload.put("appId", SdkConfig.getAppId());
                    String sendTime = SdkUtils.getCurrentTime();
                    payload.put("sendTime", sendTime);
                    payload.put("protocolVersion", "1.0");
                    String aid = (String) TYRZDataAgent.dataStore.get("mm_aid", "");
                    payload.put("aid", aid);
                    payload.put("eventName", this.eventName);
                    // The data map is serialized once and used both as the payload's data field
                    // and as the report label. A null or empty map leaves label unset, so the
                    // report falls back to an empty string.
                    if (this.dataMap != null && (this.dataMap.size() > 0))
                    {
                        String label = JsonUtils.mapToJson(this.dataMap);
                        payload.put("data", label);
                        this.bundle.putString("label", label);
                    }

                    String packageName = this.context.getPackageName();
                    payload.put("appsign", HashUtils.hashBytes(SdkUtils.getSignature(this.context, packageName)));
                    // The sign input concatenates appId, the protocol version, the sdk version
                    // string, sendTime, aid and the event name in that order. It reuses the same
                    // sendTime placed in the payload, so changing any of these values or their
                    // order changes the signature.
                    payload.put("sign", HashUtils.hash(SdkConfig.getAppId() + "1.0" + "sdk_tracking_android_1.4.2.2" + sendTime + aid + this.eventName));
                    // An empty stored posteventlogURL falls back to the built-in default endpoint.
                    String url = (String) TYRZDataAgent.dataStore.get("posteventlogURL", "");
                    if (TextUtils.isEmpty(url))
                    {
                        url = "https://events.example/udata_v5/appsdk/posteventlog";
                    }

                    // The same trace id goes into the post, the cached retry entry and the report
                    // bundle, which ties the three together.
                    String traceId = SdkUtils.generateUuid();
                    // String.valueOf turns whatever post returns into text (a null object becomes
                    // "null"). Only exactly "1" counts as success, and every other result is
                    // cached for a later retry.
                    String result = String.valueOf(NetworkHelper.post(url, traceId, payload.toString()));
                    if (!"1".equals(result))
                    {
                        // Kept for a later retry when the upload did not succeed
                        EventCache.getInstance().add(new EventCache.CachedEvent(url, traceId, payload.toString()));
                    }

                    this.bundle.putString("traceId", traceId);
                    // The report carries the post result as its result code and no throwable.
                    TaskExecutor.execute(ReportHelper.createReportTask(this.context, result, this.bundle, null));
                }
                catch (Exception e)
                {
                    // Any exception reports result code 200025 together with the exception, in
                    // place of a post result.
                    TaskExecutor.execute(ReportHelper.createReportTask(this.context, "200025", this.bundle, e));
                }
            }
            else
            {
                return;
            }
        }
    }
}
