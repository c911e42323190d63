// Stand-in for the crash SDK (com.taobao.android.tcrash.launch): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.launch;

import com.taobao.android.tcrash.report.ReportSender;
import com.taobao.android.tcrash.report.TCrashReportFactory;

import java.io.File;

/** Sends each crash file left from an earlier run. */
public class FilesUploadTask {
    private final File[] files;
    private final ReportSender sender;
    private final String type;

    private FilesUploadTask(File[] files, ReportSender sender, String type) {
        this.files = files;
        this.sender = sender;
        this.type = type;
    }

    public static FilesUploadTask with(File[] files, ReportSender sender) {
        return new FilesUploadTask(files, sender, "java");
    }

    public void upload() {
        for (File file : files) {
            sender.sendReport(TCrashReportFactory.create(file, type));
        }
    }
}
