// Stand-in for the crash SDK (com.taobao.android.tcrash.config): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.config;

import android.app.Application;

/** The crash SDK's environment: the application and the name of the process it runs in. */
public class TCrashEnv {
    private final Application context;
    private final String processName;

    public TCrashEnv(Application context, String processName) {
        this.context = context;
        this.processName = processName;
    }

    public String processName() {
        return processName;
    }

    public Application context() {
        return context;
    }
}
