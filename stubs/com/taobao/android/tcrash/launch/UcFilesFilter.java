// Stand-in for the Taobao SDK package com.taobao.android.tcrash.launch (com.taobao.android.tcrash.launch): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.launch;

import com.taobao.android.tcrash.config.TCrashEnv;
import java.io.File;
import java.io.FileFilter;

public class UcFilesFilter {
    public UcFilesFilter() {
    }
    public UcFilesFilter(TCrashEnv p0) {
    }

    public static boolean a(File p0) {
        return false;
    }
    public static boolean b(FileFilter p0, File p1) {
        return false;
    }
    /** The crash files left from an earlier run: this stand-in writes none. */
    public File[] filter() {
        return new File[0];
    }
}
