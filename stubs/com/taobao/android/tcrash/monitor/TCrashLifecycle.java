// Stand-in for the crash SDK (com.taobao.android.tcrash.monitor): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.monitor;

/** The crash SDK's own events: start, exit by crash, files deleted, reports sent. */
public interface TCrashLifecycle {
    void onAppStarted();

    void onAppExit(String type, String name);

    void onAppDeleted(String type, String detail);

    void onAppSend(String event, String name);
}
