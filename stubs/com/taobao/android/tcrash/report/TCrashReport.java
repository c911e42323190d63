// Stand-in for the crash SDK (com.taobao.android.tcrash.report): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.report;

import java.io.File;

/** One crash file and its kind ("java", "native", "anr"). */
public class TCrashReport {
    private final File file;
    private final String reportType;

    public TCrashReport(File file, String reportType) {
        this.file = file;
        this.reportType = reportType;
    }

    public String getReportType() {
        return reportType;
    }

    public File getFile() {
        return file;
    }
}
