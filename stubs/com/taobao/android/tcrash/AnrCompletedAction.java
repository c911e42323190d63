// Stand-in for the Taobao SDK package com.taobao.android.tcrash (com.taobao.android.tcrash): only the members the app calls; no service behind it.
package com.taobao.android.tcrash;

import com.taobao.android.tcrash.config.TCrashEnv;

public class AnrCompletedAction {
    public AnrCompletedAction() {
    }
    public AnrCompletedAction(TCrashEnv p0, Object p1) {
    }


    public static interface AnrFileInterceptor {
    }
}
