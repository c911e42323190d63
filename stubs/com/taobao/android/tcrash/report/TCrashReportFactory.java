// Stand-in for the Taobao SDK package com.taobao.android.tcrash.report (com.taobao.android.tcrash.report): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.report;

import java.io.File;

public class TCrashReportFactory {
    public static TCrashReport create(File p0, String p1) {
        return null;
    }
}
