// Stand-in for the Taobao SDK package com.taobao.android.tcrash.report (com.taobao.android.tcrash.report): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.report;

public class TCrashReportWithDeleteSender {
    public TCrashReportWithDeleteSender() {
    }
    public TCrashReportWithDeleteSender(Object p0) {
    }


    public static interface Interceptor {
    }
}
