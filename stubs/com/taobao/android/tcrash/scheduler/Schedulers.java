// Stand-in for the Taobao SDK package com.taobao.android.tcrash.scheduler (com.taobao.android.tcrash.scheduler): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.scheduler;

public class Schedulers {
    public static Object sScheduler;

    public static int with(Object p0) {
        return 0;
    }
}
