/*
 * Carries one cached event's fields and, when run, resends them through EventReporter.postEvent
 * with firstAttempt false; EventDrainTask creates one for each event it takes from the cache.
 */
package com.cmic.promopush;

import android.content.Context;

import com.cmic.tyrz_android_common.utils.ThreadUtils;

class ReportTask extends ThreadUtils.SafeRunnable {

    final String appId;
    final Context appContext;
    final String eventName;
    final String tid;
    final String data;
    final String rzzzid;
    final String sendTime;

    /**
     * sendTime is the event's original time taken from the cached payload, not the time of this
     * resend.
     */
    ReportTask(Context context, String appId, String tid, String eventName, String data, String rzzzid, String sendTime) {
        this.appContext = context;
        this.appId = appId;
        this.tid = tid;
        this.eventName = eventName;
        this.data = data;
        this.rzzzid = rzzzid;
        this.sendTime = sendTime;
    }

    @Override // com.cmic.tyrz_android_common.utils.ThreadUtils.SafeRunnable
    protected void runSafely() {
        EventReporter.postEvent(this.appContext, this.appId, this.tid, this.eventName, this.data, this.rzzzid, this.sendTime, false);
    }
}
