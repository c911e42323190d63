// Stand-in for the Taobao SDK package com.taobao.android.tcrash.utils (com.taobao.android.tcrash.utils): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.utils;

import com.taobao.android.tcrash.report.TCrashReport;

public class FileUtils {
    public static void tryDelete(TCrashReport p0) {
        
    }
}
