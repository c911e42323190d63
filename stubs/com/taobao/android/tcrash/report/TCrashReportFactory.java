// Stand-in for the crash SDK (com.taobao.android.tcrash.report): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.report;

import java.io.File;

public class TCrashReportFactory {
    public static TCrashReport create(File file, String type) {
        return new TCrashReport(file, type);
    }
}
