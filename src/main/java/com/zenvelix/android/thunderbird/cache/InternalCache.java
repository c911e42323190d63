/*
 * Serves a two-level string cache to other processes as an IThunderBirdCache binder stub. In its
 * own body, setToCache stores an Entry (data, expiration and creation time) in an LRU memory cache
 * and, when the expiration exceeds 30000 ms, also serializes it into a file cache. getFromCache
 * looks in memory first, then on disk, checks expiry, and returns a JSON ThunderBirdCacheItem
 * whose status is 0, -1 or -2. ongoingStart and ongoingFinish add and remove keys in a
 * synchronized set that isOngoing reads. notify sends a key and data to each callback added
 * through registerCallback. Each method except the constructors can be handed to the class's
 * static ISurgeon when it supports that method's id.
 */
package com.zenvelix.android.thunderbird.cache;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.cache.common.KeyTransformer;
import mivevan.android.cache.disk.FileCache;
import mivevan.android.cache.memory.LruCachePolicy;
import mivevan.android.cache.memory.MemoryCache;
import mivevan.android.cache.utils.CacheUtil;
import mivevan.android.common.utils.SignWorker;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.util.DebugLogWithLogger;

public class InternalCache extends IThunderBirdCache.Stub {

    /**
     * Every entry counts as 1 against a maximum of 100, so the memory limit acts as an entry
     * count. Keys pass through KeyTransformer.DEFAULT here, while the disk cache uses its own
     * transformer below.
     */
    private final MemoryCache<String, Entry> memoryCache = new MemoryCache<>(new LruCachePolicy<String, Entry>() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public int maxCacheSize() {
            ISurgeon surgeon = $surgeonFlag;
            boolean supported = InstrumentAPI.support(surgeon, "1");
            return supported ? (int)surgeon.surgeon$dispatch("1", new Object[]{this}) : 100;
        }

        @Override
        public int computeValueSize(Entry value) {
            ISurgeon surgeon = $surgeonFlag;
            boolean supported = InstrumentAPI.support(surgeon, "2");
            return supported ? (int)surgeon.surgeon$dispatch("2", new Object[]{this, value}) : 1;
        }

    }, KeyTransformer.DEFAULT);
    /**
     * Holds only entries written with an expiration above 30000 ms, each serialized by
     * Entry.encode.
     */
    private final FileCache diskCache;

    /**
     * Binder calls can arrive on several binder threads at once, which is why this set is
     * synchronized.
     */
    private final Set<String> ongoingKeys;
    /**
     * Tracks callbacks registered from other processes and is guarded by its own monitor during
     * broadcasts.
     */
    private final RemoteCallbackList<IThunderBirdCallback> callbacks;

    /**
     * Reads the application context statically. The version code and the size computed from the
     * directory go straight into FileCache together with a value count of 1.
     */
    InternalCache() {
        Context context = StaticContext.getContext();
        String path = CacheUtil.getCacheDirPath(context);

        File cacheDir = new File(path);
        diskCache = new FileCache(
                cacheDir,
                VersionUtils.getVersionCode(context),
                1,
                CacheUtil.getCacheSize(cacheDir),
                new KeyTransformer() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public <K> K transform(K origin) {
                        ISurgeon surgeon = $surgeonFlag;
                        boolean supported = InstrumentAPI.support(surgeon, "1");
                        if (supported) {
                            return (K)surgeon.surgeon$dispatch("1", new Object[]{this, origin});
                        } else {
                            // A String key becomes the lower-cased result of SignWorker.sign
                            // before it reaches the file cache, so disk keys differ from the raw
                            // keys kept in memory. Keys of any other type pass through unchanged.
                            if (origin instanceof String) {
                                String key = SignWorker.sign((String)origin).toLowerCase();
                                UniApi.getLogger().d(TAG, "transform key: " + origin + " -> " + key);
                                return (K) key;
                            }
                            return origin;
                        }
                    }
                }
        );

        ongoingKeys = Collections.synchronizedSet(new HashSet<String>(3));
        callbacks = new RemoteCallbackList<IThunderBirdCallback>();
    }

    @Override
    public String getFromCache(String key) throws RemoteException {
        ISurgeon surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support(surgeon, "2");
        if (supported) {
            return (String)surgeon.surgeon$dispatch("2", new Object[]{this, key});
        }
        else {
            // Can return an entry from either level; expiry is checked only afterwards.
            Entry entry = queryEntryByKey(key);

            ThunderBirdCacheItem item;
            // The JSON carries status -1 with null data when the key is absent, -2 with null data
            // when the entry has expired, and 0 with the stored data otherwise. Expired entries
            // stay in both caches.
            if (entry == null) {
                // not cached
                item = new ThunderBirdCacheItem(null, -1);
            } else if (isExpired(entry)) {
                // cached but expired
                item = new ThunderBirdCacheItem(null, -2);
            } else {
                // Runs only on a hit.
                ATSTracker.track(String.valueOf(true));
                item = new ThunderBirdCacheItem(entry.data, 0);
            }

            return JSON.toJSONString(item);
        }
    }

    @Override
    public boolean isOngoing(String key) throws RemoteException {
        ISurgeon surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support(surgeon, "6");
        return supported ? (boolean)surgeon.surgeon$dispatch("6", new Object[]{this, key}) : ongoingKeys.contains(key);
    }

    @Override
    public void notify(String key, String data) throws RemoteException {
        ISurgeon surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support(surgeon, "10");
        if (supported) {
            surgeon.surgeon$dispatch("10", new Object[]{this, key, data});
        }
        else {
            // The lock keeps two concurrent notify calls from overlapping beginBroadcast, which
            // RemoteCallbackList does not allow while a broadcast is active.
            synchronized (callbacks) {
                if (callbacks.getRegisteredCallbackCount() > 0) {
                    int size = callbacks.beginBroadcast();
                    try {
                        // A RemoteException from one callback leaves the loop, so the callbacks
                        // after it miss this round. finishBroadcast still runs.
                        for (int i = 0; i < size; ++i) {
                            IThunderBirdCallback callback = callbacks.getBroadcastItem(i);
                            if (callback != null) {
                                // Reaches each client through its Proxy as a one-way call.
                                callback.onNotified(key, data);
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } finally {
                        callbacks.finishBroadcast();
                    }
                }
            }
        }
    }

    @Override
    public void ongoingFinish(String key) throws RemoteException {
        ISurgeon surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support(surgeon, "8");
        if (supported) {
            surgeon.surgeon$dispatch("8", new Object[]{this, key});
        }
        else {
            // The set keeps no count: two ongoingStart calls for "a" followed by one ongoingFinish
            // for "a" make isOngoing("a") false.
            ongoingKeys.remove(key);
        }
    }

    @Override
    public void ongoingStart(String key) throws RemoteException {
        ISurgeon surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support(surgeon, "7");
        if (supported) {
            surgeon.surgeon$dispatch("7", new Object[]{this, key});
        }
        else {
            ongoingKeys.add(key);
        }
    }

    @Override
    public void registerCallback(IThunderBirdCallback callback) throws RemoteException {
        ISurgeon surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support(surgeon, "9");
        if (supported) {
            surgeon.surgeon$dispatch("9", new Object[]{this, callback});
        }
        else {
            callbacks.register(callback);
        }
    }

    @Override
    public void setToCache(String key, long expiration, String data) throws RemoteException {
        ISurgeon surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support(surgeon, "5");
        if (supported) {
            surgeon.surgeon$dispatch("5", new Object[]{this, key, expiration, data});
        }
        else {
            // The entry's timestamp is taken now, so expiry is measured from this call.
            Entry entry = new Entry(data, expiration);
            memoryCache.put(key, entry);
            // only entries living longer than 30 seconds are written to disk
            if (expiration > 0x7530L) {
                DebugLogWithLogger.logDebugWith("write to disk cache: ", key, UniApi.getLogger(), TAG);
                // Stored under the signed key that the disk cache's transformer produces.
                diskCache.put(key, entry.encode());
            }
        }
    }

    private Entry queryEntryByKey(String key) {
        ISurgeon surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support(surgeon, "3");
        if (supported) {
            return (Entry)surgeon.surgeon$dispatch("3", new Object[]{this, key});
        }
        else {
            // read from mem cache first, and then from disk
            Entry entry = memoryCache.get(key);
            // Checked only on a memory miss. A missing key, unreadable data or any exception
            // leaves entry null, and a disk hit is not copied back into memory.
            if (entry == null) {
                InputStream is = null;
                try {
                    is = diskCache.get(key);
                    Object obj = Entry.decode(is);
                    UniApi.getLogger().d(TAG, "read from disk cache: " + key);
                    // Discards null results and deserialized objects of any other type.
                    if (obj instanceof Entry) {
                        entry = (Entry) obj;
                    }
                } catch (Exception e) {
                    // ignore
                } finally {
                    CacheUtil.closeQuietly(is);
                }
            }
            return entry;
        }
    }

    private boolean isExpired(Entry entry) {
        ISurgeon surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support(surgeon, "4");
        // Timestamp 1000 with expiration 500 counts as expired only once the current time exceeds
        // 1500; at exactly 1500 it is still valid.
        return supported ? (boolean)surgeon.surgeon$dispatch("4", new Object[]{this, entry}) : entry.timestamp + entry.expiration < System.currentTimeMillis();
    }

    /**
     * Without a supporting surgeon this does nothing.
     */
    @Override
    public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
        ISurgeon surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support(surgeon, "1");
        if (supported) {
            surgeon.surgeon$dispatch("1", new Object[]{this, anInt, aLong, aBoolean, aFloat, aDouble, aString});
        }
    }

    /**
     * Implements Serializable because the disk cache stores each entry in Java serialized form.
     * The timestamp is serialized too, so an entry read back from disk keeps its original expiry
     * time.
     */
    public static class Entry implements Serializable {

        private final long timestamp;
        private final long expiration;
        private final String data;

        public Entry(String data, long expiration) {
            this.data = data;
            this.timestamp = System.currentTimeMillis();
            this.expiration = expiration;
        }

        /**
         * Copies the whole stream into memory 1024 bytes at a time, then deserializes one object
         * from it. A read or deserialization failure is logged, and null is returned.
         */
        private static Object decode(InputStream in) {
            ISurgeon surgeon = $surgeonFlag;
            boolean supported = InstrumentAPI.support(surgeon, "4");
            if (supported) {
                return surgeon.surgeon$dispatch("4", new Object[]{in});
            }
            else if (in == null) {
                return null;
            }
            else {
                ByteArrayOutputStream bos = null;
                ByteArrayInputStream bis = null;
                ObjectInputStream ois = null;
                java.lang.Object result = null;

                {
                    try {
                        bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];

                        int len;
                        while((len = in.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }

                        byte[] buf = bos.toByteArray();
                        bis = new ByteArrayInputStream(buf);
                        ois = new ObjectInputStream(bis);
                        result = ois.readObject();
                    } catch (Exception e) {
                        Log.w("StackTrace", e);
                    } finally {
                        CacheUtil.closeQuietly(ois);
                        CacheUtil.closeQuietly(bis);
                        CacheUtil.closeQuietly(bos);
                    }

                    return result;
                }
            }
        }

        /**
         * Serializes this entry and returns the bytes as a stream for FileCache.put.
         */
        private InputStream encode() {
            ISurgeon surgeon = $surgeonFlag;
            boolean supported = InstrumentAPI.support(surgeon, "5");
            if (supported) {
                return (InputStream)surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            else {
                byte[] buf = null;
                ByteArrayOutputStream bos = null;
                ObjectOutputStream oos = null;

                {
                    try {
                       bos = new ByteArrayOutputStream(1024);
                       oos = new ObjectOutputStream(bos);
                       oos.writeObject(this);
                       buf = bos.toByteArray();
                    } catch (Exception e) {
                        Log.w("StackTrace", e);
                    } finally {
                        CacheUtil.closeQuietly(oos);
                        CacheUtil.closeQuietly(bos);
                    }

                    return new ByteArrayInputStream(buf);
                }
            }
        }

        /**
         * Plain accessor; dispatched to the surgeon when it supports id "1".
         */
        public String getData() {
            ISurgeon surgeon = $surgeonFlag;
            boolean supported = InstrumentAPI.support(surgeon, "1");
            return supported ? (String) surgeon.surgeon$dispatch("1", new Object[]{this}) : data;
        }

        public long getTimestamp() {
            ISurgeon surgeon = $surgeonFlag;
            boolean supported = InstrumentAPI.support(surgeon, "2");
            return supported ? (long)surgeon.surgeon$dispatch("2", new Object[]{this}) : timestamp;
        }

        public long getExpiration() {
            ISurgeon surgeon = $surgeonFlag;
            boolean supported = InstrumentAPI.support(surgeon, "3");
            return supported ? (long)surgeon.surgeon$dispatch("3", new Object[]{this}) : expiration;
        }

        /**
         * Shared by every Entry; read into a local in each method before the support check.
         */
        private static transient ISurgeon $surgeonFlag;
    }
    /**
     * Shared by every InternalCache instance; read into a local in each method before the support
     * check.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "ThunderBird";
}
