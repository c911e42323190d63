package com.zenvelix.android.thunderbird.cache;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts the prefetch cache, so every process of the app shares it through IThunderBirdCache.
 */
public class ThunderBirdCacheService extends Service {
    private InternalCache cache;

    @Override
    public void onCreate() {
        super.onCreate();
        cache = new InternalCache();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return cache;
    }
}
