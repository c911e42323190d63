// Stand-in for the Taobao SDK package com.taobao.android.tcrash.launch (com.taobao.android.tcrash.launch): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.launch;

import com.taobao.android.tcrash.config.TCrashEnv;

import java.io.File;

public class JvmFilesFilter {
    public JvmFilesFilter() {
    }
    public JvmFilesFilter(TCrashEnv p0) {
    }

    /** The crash files left from an earlier run: this stand-in writes none. */
    public File[] filter() {
        return new File[0];
    }
}
