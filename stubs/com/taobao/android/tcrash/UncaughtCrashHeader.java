// Stand-in for the Taobao SDK package com.taobao.android.tcrash (com.taobao.android.tcrash): only the members the app calls; no service behind it.
package com.taobao.android.tcrash;

public class UncaughtCrashHeader {
}
