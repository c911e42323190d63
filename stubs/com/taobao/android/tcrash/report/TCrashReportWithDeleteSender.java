// Stand-in for the crash SDK (com.taobao.android.tcrash.report): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.report;

/** A sender that first asks its interceptor; a report the interceptor takes (deletes) is not sent. */
public class TCrashReportWithDeleteSender extends ReportSender {
    private final Interceptor interceptor;

    public TCrashReportWithDeleteSender(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void sendReport(TCrashReport report) {
        if (interceptor != null && interceptor.intercept(report)) {
            return;
        }
        super.sendReport(report);
    }

    public interface Interceptor {
        boolean intercept(TCrashReport report);
    }
}
