/*
 * A process-wide singleton. init stores the nest and binds ThunderBirdCacheService, and the
 * connection callback registers the caller's callback before publishing the cache binder. prefetch
 * runs the nest's interceptor, then asks its config factory for a config and hands a non-empty
 * one, with the intent, to its prefetcher. The cache methods read the binder once and forward to
 * it; while unbound they do nothing or return null or false, and a RemoteException is logged and
 * treated the same way. Before init, prefetch returns without doing anything.
 */
package com.zenvelix.thunderbird;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zenvelix.android.thunderbird.cache.IThunderBirdCache;
import com.zenvelix.android.thunderbird.cache.IThunderBirdCallback;
import com.zenvelix.android.thunderbird.cache.ThunderBirdCacheService;

import mivevan.android.uniapi.UniApi;

/**
 * Prefetches the data of a page before it opens: for each intent handed to prefetch, the nest's
 * config factory finds the page's prefetch config and its prefetcher sends the requests. Their
 * results go to the shared cache (ThunderBirdCacheService); until it is connected, lookups miss.
 */
public class ThunderBird {
    private static final String TAG = "ThunderBird";
    private static final ThunderBird INSTANCE = new ThunderBird();

    /**
     * Volatile because the service connection callbacks write these on the main thread while
     * prefetch and the cache methods may read them from any thread.
     */
    private volatile ThunderBirdNest nest;
    private volatile IThunderBirdCache cache;

    public static ThunderBird getInstance() {
        return INSTANCE;
    }

    /** Connects to the cache service, and registers callback for the data that arrives there. */
    public static void init(Application application, ThunderBirdNest nest, final IThunderBirdCallback callback) {
        INSTANCE.nest = nest;
        Intent intent = new Intent(application, ThunderBirdCacheService.class);
        // The connection arrives asynchronously, so isInitSuccessful stays false for some time
        // after init returns; BIND_AUTO_CREATE starts the service if it is not running.
        application.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IThunderBirdCache connected = IThunderBirdCache.Stub.asInterface(service);
                try {
                    if (callback != null) {
                        // The callback is registered before the cache is published, so anyone who
                        // sees the cache already has the callback in place; a failed registration
                        // is only logged, and the cache is published anyway.
                        connected.registerCallback(callback);
                    }
                } catch (RemoteException e) {
                    UniApi.getLogger().w(TAG, e);
                }
                INSTANCE.cache = connected;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Once disconnected, every cache call behaves as unbound until onServiceConnected
                // runs again.
                INSTANCE.cache = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /** Whether the shared cache is connected, so prefetched data can be stored and found. */
    public static boolean isInitSuccessful() {
        return INSTANCE.cache != null;
    }

    public static void prefetch(Context context, Intent intent) {
        // The nest is read once so that the checks and calls below use the same one.
        ThunderBirdNest current = INSTANCE.nest;
        if (current == null || intent == null) {
            return;
        }
        // The interceptor runs even when the nest has no config factory or prefetcher.
        if (current.getInterceptor() != null) {
            current.getInterceptor().intercept(context, intent);
        }
        if (current.getConfigFactory() != null && current.getPrefetcher() != null) {
            String config = current.getConfigFactory().provideConfig(context, intent);
            if (!TextUtils.isEmpty(config)) {
                current.getPrefetcher().prefetch(config, intent);
            }
        }
    }

    /** The cached item as json (see ThunderBirdCacheItem); null when the cache is not reachable. */
    public String getFromCache(String key) {
        // Copying the field to a local keeps a concurrent disconnect from nulling it between the
        // check and the call; every cache method does the same.
        IThunderBirdCache c = cache;
        try {
            return c != null ? c.getFromCache(key) : null;
        } catch (RemoteException e) {
            UniApi.getLogger().w(TAG, e);
            return null;
        }
    }

    public void setToCache(String key, long expiration, String data) {
        IThunderBirdCache c = cache;
        try {
            if (c != null) {
                c.setToCache(key, expiration, data);
            }
        } catch (RemoteException e) {
            UniApi.getLogger().w(TAG, e);
        }
    }

    public boolean isOngoing(String key) {
        IThunderBirdCache c = cache;
        try {
            // An unbound or failing cache reports the key as not ongoing.
            return c != null && c.isOngoing(key);
        } catch (RemoteException e) {
            UniApi.getLogger().w(TAG, e);
            return false;
        }
    }

    public void ongoingStart(String key) {
        IThunderBirdCache c = cache;
        try {
            if (c != null) {
                c.ongoingStart(key);
            }
        } catch (RemoteException e) {
            UniApi.getLogger().w(TAG, e);
        }
    }

    public void ongoingFinish(String key) {
        IThunderBirdCache c = cache;
        try {
            if (c != null) {
                c.ongoingFinish(key);
            }
        } catch (RemoteException e) {
            UniApi.getLogger().w(TAG, e);
        }
    }

    public void notify(String key, String data) {
        IThunderBirdCache c = cache;
        try {
            if (c != null) {
                c.notify(key, data);
            }
        } catch (RemoteException e) {
            UniApi.getLogger().w(TAG, e);
        }
    }
}
