// Stand-in for the Taobao SDK package com.taobao.android.tcrash.report (com.taobao.android.tcrash.report): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.report;

public class TCrashReport {
    public Object getReportType() {
        return null;
    }
    public TCrashReport getFile() {
        return this;
    }
    public Long getName() {
        return null;
    }
}
