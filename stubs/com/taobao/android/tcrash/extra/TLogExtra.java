// Stand-in for the crash SDK (com.taobao.android.tcrash.extra): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.extra;

import com.taobao.android.tcrash.AnrUncaughtListener;
import com.taobao.android.tcrash.JvmUncaughtCrashListener;

public class TLogExtra implements JvmUncaughtCrashListener, AnrUncaughtListener {}
