// Stand-in for MotuCrashReporter from the maker's SDK (com.alibaba.motu.crashreporter): only the members the app calls.
package com.alibaba.motu.crashreporter;

/**
 * enable installs no crash handler here; listeners never run and nothing is reported.
 */
public class MotuCrashReporter {
    private static final com.alibaba.motu.crashreporter.MotuCrashReporter INSTANCE = new com.alibaba.motu.crashreporter.MotuCrashReporter();
    public static com.alibaba.motu.crashreporter.MotuCrashReporter getInstance() {
        return INSTANCE;
    }
    public void enable(android.content.Context a0, String a1, String a2, String a3, String a4, String a5, com.alibaba.motu.crashreporter.ReporterConfigure a6) {
    }
    public void setCrashCaughtListener(com.alibaba.motu.crashreporter.IUTCrashCaughtListener a0) {
    }
    public void registerLifeCallbacks(android.content.Context a0) {
    }
    public void addNativeHeaderInfo(String a0, String a1) {
    }
}
