/*
 * Process-wide cache for response bytes, reached through the lazily built singleton from
 * getInstance. init must run first: it creates the cache directory under the app cache dir and
 * builds the ZenvelixCacheManager from the Builder sizes. Until then, every method finds manager
 * null and returns its fallback. Each public method forwards to the manager and catches
 * exceptions, tracking them through TrackCacheUtils instead of throwing. cacheResponse applies
 * request-specific settings from RemoteCacheConfigManager before storing a response either with
 * putBytes or through put.
 */
package mivevan.android.fusion.mtop.cache;

import mivevan.android.context.StaticContext;

import java.io.File;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * MTOP自己的缓存实现
 * 1.default implements manual cache
 * 2.extends cache api by Builder
 */
public class ZenvelixCache {
    public static class Builder {
        /**
         * 10 * 1024 * 1024 is 10485760, the disk limit handed to the manager.
         */
        private int diskSize = 10 * 1024 * 1024;
        private String cacheDir = "offlinefcache";
        /**
         * maxMemory is in bytes, so this is a thirtieth of the heap limit in kilobytes. With a 256
         * MB heap: 268435456 / 1024 = 262144, and 262144 / 30 = 8738.
         */
        private int memSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 30;
        public int expire = -1;
    }

    private static volatile ZenvelixCache instance = null;

    public static ZenvelixCache getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to other threads.
        if (instance == null) {
            synchronized (ZenvelixCache.class) {
                if (instance == null) {
                    instance = new ZenvelixCache();
                }
            }
        }
        return instance;
    }

    public void clear() {
        try {
            if (manager != null)
                manager.clearAll();
        } catch (Exception e) {
            TrackCacheUtils.trackError("ZenvelixCache", e.getMessage());
        }

    }

    private ZenvelixCacheManager manager;

    public byte[] getBytes(String key) {
        try {
            if (manager != null)
                return manager.getBytes(key);
        } catch (Exception e) {
            TrackCacheUtils.trackError("ZenvelixCache", e.getMessage());
        }
        return null;
    }

    public long getCacheTime() {
        try {
            if (manager != null)
                return manager.getCacheTime();

        } catch (Exception e) {
            TrackCacheUtils.trackError("ZenvelixCache", e.getMessage());
        }
        // Without a manager, or on failure, the current time is returned.
        return System.currentTimeMillis();
    }

    public String getString(String key) {
        try {
            if (manager != null)
                return manager.getString(key);
        } catch (Exception e) {
            TrackCacheUtils.trackError("ZenvelixCache", e.getMessage());
        }
        // Returns an empty string, not null, when there is no manager or the lookup fails.
        return "";
    }

    /**
     * init file structure
     *
     * @param builder builder
     */
    public void init(Builder builder) {
        try {
            File cacheRoot = new File(StaticContext.getContext().getCacheDir(),
                    builder.cacheDir);
            if (!cacheRoot.exists()) {
                if (!cacheRoot.mkdirs()) {
                    TrackCacheUtils.trackError("ZenvelixCache", "can't make dirs in " + cacheRoot.getAbsolutePath());
                }
            }
            // A second init keeps the first manager, so later Builder settings are ignored, while
            // the directory check still runs each time.
            if (manager == null) {
                manager = new ZenvelixCacheManager(cacheRoot,builder.memSize,builder.expire,builder.diskSize);
            }
        }catch (Exception e) {
            TrackCacheUtils.trackError("ZenvelixCache", e.getMessage());
        }

    }

    public void putBytes(String key, byte[] response) {
        try {
            if (manager != null)
                manager.putBytes(key, response);
        } catch
                (Exception e) {
            TrackCacheUtils.trackError("ZenvelixCache", e.getMessage());
        }
    }

    public void cacheResponse(MtopRequest Mtopequest, MtopResponse mtopResponse) {
        // my cache extension config , input expire to store value
        ZenvelixCacheConfig cache = RemoteCacheConfigManager.getConfig(Mtopequest);
        // Requests without a remote config are not cached.
        if (cache != null) {
            MtopBuilder builder = new MtopBuilder();
            builder.setExpire(cache.getOfflineExpire());
            // Level 1 replaces MtopBuilder's default of 10, and the builder's key stays null.
            // configure applies these to the manager before the store below.
            builder.setLevel(1);
            configure(builder);
            if (cache.isNeedDiskCache()) {
                // The key is the lowercased API name followed directly by the lowercased version,
                // e.g. Mtop.Foo.Bar and 1.0 give mtop.foo.bar1.0.
                putBytes(Mtopequest.getApiName().toLowerCase() + Mtopequest.getVersion().toLowerCase(), mtopResponse.getBytedata());
            } else {
                put(Mtopequest.getApiName().toLowerCase() + Mtopequest.getVersion().toLowerCase(), mtopResponse.getBytedata());
            }
        }
    }

    protected void put(String key, byte[] response) {
        try {
            if (manager != null)
                manager.put(key, response);
        } catch (
                Exception e) {
            TrackCacheUtils.trackError("ZenvelixCache", e.getMessage());
        }
    }

    public void evictExpired() {
        try {
            if (manager != null)
                manager.evictExpired();
        } catch (

                Exception e) {
            TrackCacheUtils.trackError("ZenvelixCache", e.getMessage());
        }
    }

    /**
     * local invoke to write local settings
     * 本地调用
     *
     * @param builder 配置，为null时使用默认配置
     */
    public void configure
    (
            MtopBuilder builder) {
        try {
            if (manager != null) {
                // A null builder falls back to level 10, expire -1 and a null key.
                builder = builder != null ? builder : new MtopBuilder();
                manager.configure(builder.level, builder.expire, ZenvelixCacheUtils.formatKey(builder.key));
            }
        } catch (
                Exception e) {
            TrackCacheUtils.trackError("ZenvelixCache", e.getMessage());
        }
    }

    public static class MtopBuilder {
        private int level = 10;

        private String key;
        /**
         * Stays -1 unless setExpire is called, and is passed unchanged to the manager by
         * configure.
         */
        public int expire = -1;

        /**
         * 设置缓存级别
         *
         * @param level 缓存级别
         * @return this
         */
        public MtopBuilder setLevel
        (
                int level) {
            this.level = level;
            return this;
        }

        /**
         * @param key 缓存键
         * @return this
         */
        public MtopBuilder setKey
        (
                String key) {
            this.key = key;
            return this;
        }

        /**
         * @param expireTime 过期时间
         * @return this
         */
        public MtopBuilder setExpire
        (
                int expireTime) {
            this.expire = expireTime;
            return this;
        }
    }
}
