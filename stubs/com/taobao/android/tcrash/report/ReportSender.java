// Stand-in for the Taobao SDK package com.taobao.android.tcrash.report (com.taobao.android.tcrash.report): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.report;

public class ReportSender {
    public void sendReport(TCrashReport p0) {
        
    }
    public Object addLifecycle(Object p0) {
        return null;
    }
    public void removeLifecycle(Object p0) {
        
    }

    public static class Lifecycle {
        public void beforeSend(TCrashReport p0) {
            
        }
        public void afterSend(TCrashReport p0, boolean p1) {
            
        }
    }
}
