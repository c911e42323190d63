// Stand-in for the crash SDK (com.taobao.android.tcrash): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash;

/** Told of an ANR before its file is written. */
public interface AnrUncaughtListener {
}
