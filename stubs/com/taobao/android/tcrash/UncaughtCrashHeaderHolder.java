// Stand-in for the crash SDK (com.taobao.android.tcrash): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash;

public class UncaughtCrashHeaderHolder {
    private final UncaughtCrashHeader header;

    public UncaughtCrashHeaderHolder(UncaughtCrashHeader header) {
        this.header = header;
    }

    public UncaughtCrashHeader getHeader() {
        return header;
    }
}
