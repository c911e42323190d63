// Stand-in for the crash SDK (com.taobao.android.tcrash.ignore): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.ignore;

import com.taobao.android.tcrash.core.TCrashManager;

public class NonSystemThreadIgnore implements TCrashManager.Ignore {
}
