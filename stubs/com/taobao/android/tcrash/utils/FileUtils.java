// Stand-in for the crash SDK (com.taobao.android.tcrash.utils): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.utils;

import java.io.File;

public class FileUtils {
    public static void tryDelete(File file) {
        if (file != null && file.exists() && !file.delete()) {
            file.deleteOnExit();
        }
    }
}
