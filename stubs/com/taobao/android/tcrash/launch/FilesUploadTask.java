// Stand-in for the Taobao SDK package com.taobao.android.tcrash.launch (com.taobao.android.tcrash.launch): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.launch;

import com.taobao.android.tcrash.report.ReportSender;

public class FilesUploadTask {
    public static FilesUploadTask with(CharSequence p0, ReportSender p1) {
        return sInstance;
    }
    public void upload() {
        
    }

    private static final FilesUploadTask sInstance = new FilesUploadTask();
}
