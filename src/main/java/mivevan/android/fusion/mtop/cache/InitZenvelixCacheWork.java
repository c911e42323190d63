package mivevan.android.fusion.mtop.cache;

import android.content.Context;

import mivevan.android.launchman.inittask.InitTask;

/**
 * The start task that opens the offline cache of MTOP responses and drops its expired entries.
 * initialized (also read as b) is true once it has run.
 */
public class InitZenvelixCacheWork implements InitTask {

    public static volatile boolean initialized;

    public static volatile boolean b;

    @Override
    public void execute(Context context) {
        ZenvelixCache cache = ZenvelixCache.getInstance();
        cache.init(new ZenvelixCache.Builder());
        cache.evictExpired();
        initialized = true;
        b = true;
    }
}
