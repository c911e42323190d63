/*
 * Disk cache of ItemVO values kept in two ZenvelixKV stores under the same key: one holds the
 * value itself, the other a JSON info record with dataType, the option context, the write time and
 * a readNum counter. Writes, removals and read-count bumps are posted to a per-instance
 * HandlerThread, so they run one at a time in posting order, while getCache and the size and key
 * queries read the stores on the caller's thread. trimTask runs on that thread a minute after
 * construction, after each setCache and on each trimCache, shrinking the stores when their
 * combined size passes maxCacheSize. Each method first offers its call to $surgeonFlag through
 * InstrumentAPI.support and surgeon$dispatch.
 */
package com.zenvelix.android.performance.cache;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performancev2.cache.protocol.ICacheAdapter;
import com.zenvelix.android.performancev2.config.Option;
import com.zenvelix.android.performancev2.data.vo.ItemVO;

import mivevan.android.fliggykv.ZenvelixKV;
import mivevan.android.uniapi.UniApi;

import app.util.StringConcat3;
import app.util.StringPair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MMKVCache implements ICacheAdapter {
    /**
     * Bound to this instance's own HandlerThread. Everything posted to it runs serially, so
     * trimming never interleaves with setCache, removeCache or read-count updates from this cache.
     */
    private final Handler handler;
    /**
     * The config switch is checked before any size check, so a remote "0" leaves the stores
     * untouched however large they grow. Each later shrink stage runs only if the size still
     * exceeds maxCacheSize after the previous stage.
     */
    private final Runnable trimTask = new Runnable() {
        private static transient ISurgeon $surgeonFlag;
        @Override // java.lang.Runnable
        public void run() {
            if (InstrumentAPI.support(this.$surgeonFlag, "1")) {
                this.$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // Remote switch: "0" disables trimming
            String resizeOn = UniApi.getConfigCenter().getString("zenvelix_performance_kit_config", "disk_cache_resize_on", "1");
            if("0".equals(resizeOn)) {
                return;
            }
            try {
                // Over the size limit: drop expired entries, then the least-read half, then everything
                if (InstrumentAPI.support(MMKVCache.$surgeonFlag, "1")) {
                    MMKVCache.$surgeonFlag.surgeon$dispatch("1", new Object[]{MMKVCache.this});
                } else if (getCacheSize() > MMKVCache.this.maxCacheSize) {
                    Set<String> allKeys = MMKVCache.this.infoStore.getAllKeys();
                    // Collects readNum per info key for the read-count sort below. Keys whose
                    // record is empty or fails to parse are removed and never get a count.
                    final HashMap readCounts = new HashMap();
                    for (String key : allKeys) {
                        String info = MMKVCache.this.infoStore.getString(key, "");
                        // An info key with an empty value has no usable record, so both its data
                        // and its info are dropped.
                        if (TextUtils.isEmpty(info)) {
                            MMKVCache.this.removeEntry(key);
                        } else {
                            try {
                                JSONObject cacheInfo = JSON.parseObject(info);
                                readCounts.put(key, Long.valueOf(cacheInfo.getLongValue("readNum")));
                                if (InstrumentAPI.support(MMKVCache.$surgeonFlag, "15")) {
                                    MMKVCache.$surgeonFlag.surgeon$dispatch("15", new Object[]{MMKVCache.this, key, cacheInfo});
                                } else {
                                    Option parseOption = MMKVCache.this.parseOption(cacheInfo);
                                    long dateTimeMillis = getDateTimeMillis(cacheInfo);
                                    // Example: diskCacheExpiredTime 3600000 with a record written
                                    // two hours ago gives 7200000 > 3600000, so the entry is
                                    // removed. A record whose date reads as 0 counts as written at
                                    // the epoch and expires unless the expiry time exceeds the
                                    // current time in millis.
                                    if (System.currentTimeMillis() - dateTimeMillis > parseOption.diskCacheExpiredTime) {
                                        MMKVCache.this.removeEntry(key);
                                    }
                                }
                            } catch (Exception e) {
                                // A record that throws while parsing its option or date is treated
                                // as unreadable and removed.
                                MMKVCache.this.removeEntry(key);
                            }
                        }
                    }
                    // Both stores are compacted before the size is measured again, so the next
                    // check runs after compaction.
                    MMKVCache.this.trimStores();
                    if (getCacheSize() > MMKVCache.this.maxCacheSize) {
                        // Data-store keys are sorted by ascending readNum. A key without a count
                        // compares equal to anything, so its position depends on the sort.
                        // Example: a=5, b=1, c=3, d=0 sorts to d, b, c, a, and size()/2 = 2
                        // removes d and b; with five keys, two are removed.
                        ArrayList keys = new ArrayList(MMKVCache.this.dataStore.getAllKeys());
                        Collections.sort(keys, new Comparator<String>() {
                            private static transient ISurgeon $surgeonFlag;
                            @Override
                            public int compare(String left, String right) {
                                if (InstrumentAPI.support(this.$surgeonFlag, "1")) {
                                    return ((Integer) this.$surgeonFlag.surgeon$dispatch("1", new Object[]{this, left, right})).intValue();
                                } else if (readCounts.get(left) == null || readCounts.get(right) == null) {
                                    return 0;
                                } else {
                                    return Long.compare((Long) readCounts.get(left), (Long) readCounts.get(right));
                                }
                            }
                        });
                        for (int i = 0; i < keys.size() / 2; i++) {
                            MMKVCache.this.removeEntry((String) keys.get(i));
                        }
                        MMKVCache.this.trimStores();
                        if (getCacheSize() > MMKVCache.this.maxCacheSize) {
                            // Last resort: clears both stores entirely.
                            MMKVCache.this.removeAllCache();
                        }
                    }
                }
            }catch (Exception e) {}
        }
    };
    private final ZenvelixKV dataStore;
    private final ZenvelixKV infoStore;
    private final long maxCacheSize;
    private static transient ISurgeon $surgeonFlag;

    /**
     * The name is folded into both store ids, their relative paths and the thread name. Each
     * instance starts its own HandlerThread.
     */
    public MMKVCache(String name, long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        this.dataStore = ZenvelixKV.openKV(StringPair.concatPair("com.alitrip.FPCacheManager.", name), "FPCacheManager/" + name);
        this.infoStore = ZenvelixKV.openKV(StringConcat3.concat3("com.alitrip.FPCacheManager.", name, "Info"), "FPCacheManager/" + name + "/info");
        HandlerThread handlerThread = new HandlerThread(StringPair.concatPair("performanceKit_", name));
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        // The first trim pass waits 60000 ms, one minute, after construction.
        this.handler.postDelayed(this.trimTask, 60000);
    }

    /**
     * storeType is the dataType saved by setCache and selects how the bytes are read back. "int"
     * always yields a Long, even if an Integer was stored. A key absent from dataStore yields
     * null, which getCache returns as an item whose data is null.
     */
    private Object readValue(String key, String storeType) throws IOException, ClassNotFoundException {
        if (InstrumentAPI.support(this.$surgeonFlag, "13")) {
            return this.$surgeonFlag.surgeon$dispatch("13", new Object[]{this, key, storeType});
        } else if (!this.dataStore.containsKey(key)) {
            return null;
        } else {
            if (TextUtils.equals(storeType, "int")) {
                return this.dataStore.getLong(key, 0);
            }
            if (TextUtils.equals(storeType, "string")) {
                return this.dataStore.getString(key, "");
            }
            if (TextUtils.equals(storeType, "json")) {
                return JSON.parseObject(this.dataStore.getString(key, ""));
            }
            // Every other type, including "object" and a null dataType, goes through Java
            // deserialization of the stored bytes.
            return byteArrayToSerializeObject(this.dataStore.getBytes(key, null));
        }
    }

    /**
     * Reverses serializeObjectTotoByteArray with standard Java object streams. A class missing at
     * read time throws ClassNotFoundException, which getCache turns into a removal.
     */
    public static Object byteArrayToSerializeObject(byte[] bytes) throws IOException, ClassNotFoundException {
        if (InstrumentAPI.support(MMKVCache.$surgeonFlag, "20")) {
            return MMKVCache.$surgeonFlag.surgeon$dispatch("20", new Object[]{bytes});
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        Object readObject = objectInputStream.readObject();
        objectInputStream.close();
        return readObject;
    }

    private JSONObject getCacheInfo(String key) {
        if (InstrumentAPI.support(this.$surgeonFlag, "17")) {
            return (JSONObject) this.$surgeonFlag.surgeon$dispatch("17", new Object[]{this, key});
        }
        try {
            // An absent key or text that fails to parse gives null, which getCache treats as a
            // miss and incrementReadNum as nothing to update.
            return JSON.parseObject(this.infoStore.getString(key, ""));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Starts from Option.defaultOption and overlays the fields found under context.option. A
     * record without context, or a context without option, yields plain defaults.
     */
    private Option parseOption(JSONObject cacheInfo) {
        if (InstrumentAPI.support(this.$surgeonFlag, "18")) {
            return (Option) this.$surgeonFlag.surgeon$dispatch("18", new Object[]{this, cacheInfo});
        } else if (cacheInfo != null && cacheInfo.containsKey("context")) {
            JSONObject context = cacheInfo.getJSONObject("context");
            Option defaultOption = Option.defaultOption();
            if (context.containsKey("option")) {
                defaultOption.updateFromMap(context.getJSONObject("option"));
            }
            return defaultOption;
        } else {
            return Option.defaultOption();
        }
    }

    /**
     * Runs the read-modify-write of readNum on the handler thread, so it is ordered with writes
     * and removals posted before it. A record gone by then is left alone.
     */
    private void incrementReadNum(final String key) {
        if (InstrumentAPI.support(this.$surgeonFlag, "11")) {
            this.$surgeonFlag.surgeon$dispatch("11", new Object[]{this, key});
            return;
        }
        this.handler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override // java.lang.Runnable
            public void run() {
                if (InstrumentAPI.support(this.$surgeonFlag, "1")) {
                    this.$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                JSONObject cacheInfo = MMKVCache.this.getCacheInfo(key);
                if (cacheInfo != null) {
                    // getLongValue gives 0 for a missing readNum, so the first read stores 1.
                    cacheInfo.put("readNum", Long.valueOf(cacheInfo.getLongValue("readNum") + 1));
                    MMKVCache.this.infoStore.putString(key, cacheInfo.toJSONString());
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String convertToDateString(long millis) {
        if (InstrumentAPI.support(MMKVCache.$surgeonFlag, "23")) {
            return (String) MMKVCache.$surgeonFlag.surgeon$dispatch("23", new Object[]{Long.valueOf(millis)});
        }
        // Formats in the device's default zone with a six-digit fraction. Millis only fill three
        // digits, so a fraction of .123 is written as .123000.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS"));
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static long convertToMillis(String dateString) {
        if (InstrumentAPI.support(MMKVCache.$surgeonFlag, "22")) {
            return ((Long) MMKVCache.$surgeonFlag.surgeon$dispatch("22", new Object[]{dateString})).longValue();
        }
        return LocalDateTime.parse(dateString, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Below API 26 the numeric updateTime is used. From API 26 on, dateString is parsed back in
     * the default zone. A null record or an empty dateString gives 0. setCache writes both fields
     * on API 26+, so either branch finds what it needs there.
     */
    public static long getDateTimeMillis(JSONObject jsonObject) {
        if (InstrumentAPI.support(MMKVCache.$surgeonFlag, "21")) {
            return ((Long) MMKVCache.$surgeonFlag.surgeon$dispatch("21", new Object[]{jsonObject})).longValue();
        } else if (jsonObject == null) {
            return 0;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return jsonObject.getLongValue("updateTime");
            }
            String dateString = jsonObject.getString("dateString");
            return !TextUtils.isEmpty(dateString) ? convertToMillis(dateString) : 0;
        }
    }

    /**
     * Uses standard Java serialization. A value that is not Serializable makes writeObject throw,
     * and setCache then removes the entry.
     */
    public static byte[] serializeObjectTotoByteArray(Object data) throws IOException {
        if (InstrumentAPI.support(MMKVCache.$surgeonFlag, "19")) {
            return (byte[]) MMKVCache.$surgeonFlag.surgeon$dispatch("19", new Object[]{data});
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(data);
        objectOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    @Override // com.zenvelix.android.performancev2.cache.protocol.ICacheAdapter
    public List<String> getAllKeys() {
        if (InstrumentAPI.support(this.$surgeonFlag, "9")) {
            return (List) this.$surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        // Keys come from infoStore, so a data value without an info record is not listed.
        return new ArrayList<>(this.infoStore.getAllKeys());
    }

    /**
     * Fills option, updateTime and data on the passed item and returns that same object. A read
     * failure posts a removal and returns null. The finally block posts a read-count bump in both
     * cases; after a failure it is queued behind the removal, finds no record and changes nothing.
     */
    @Override // com.zenvelix.android.performancev2.cache.protocol.ICacheAdapter
    public ItemVO getCache(ItemVO item) {
        if (InstrumentAPI.support(this.$surgeonFlag, "4")) {
            return (ItemVO) this.$surgeonFlag.surgeon$dispatch("4", new Object[]{this, item});
        } else if (item != null) {
            JSONObject cacheInfo = getCacheInfo(item.id);
            if (cacheInfo != null) {
                item.option = parseOption(cacheInfo);
                item.updateTime = getDateTimeMillis(cacheInfo);
                try {
                    item.data = readValue(item.id, cacheInfo.getString("dataType"));
                    return item;
                } catch (Exception e) {
                    removeCache(item.id);
                    return null;
                } finally {
                    incrementReadNum(item.id);
                }
            }
        }
        return null;
    }

    @Override // com.zenvelix.android.performancev2.cache.protocol.ICacheAdapter
    public int getCacheCount() {
        if (InstrumentAPI.support(this.$surgeonFlag, "8")) {
            return ((Integer) this.$surgeonFlag.surgeon$dispatch("8", new Object[]{this})).intValue();
        }
        // Counts info records only, matching getAllKeys.
        return this.infoStore.getAllKeys().size();
    }

    @Override // com.zenvelix.android.performancev2.cache.protocol.ICacheAdapter
    public long getCacheSize() {
        if (InstrumentAPI.support(this.$surgeonFlag, "7")) {
            return ((Long) this.$surgeonFlag.surgeon$dispatch("7", new Object[]{this})).longValue();
        }
        try {
            // Sums both stores. A failure reports 0, which makes trimTask treat the cache as under
            // its limit.
            return this.dataStore.getTotalSize() + this.infoStore.getTotalSize();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override // com.zenvelix.android.performancev2.cache.protocol.ICacheAdapter
    public void removeAllCache() {
        if (InstrumentAPI.support(this.$surgeonFlag, "6")) {
            this.$surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Runs on the caller's thread rather than the handler thread, so it can overlap with
        // queued tasks.
        this.dataStore.clear();
        this.infoStore.clear();
    }

    @Override // com.zenvelix.android.performancev2.cache.protocol.ICacheAdapter
    public void removeCache(final String key) {
        if (InstrumentAPI.support(this.$surgeonFlag, "5")) {
            this.$surgeonFlag.surgeon$dispatch("5", new Object[]{this, key});
        } else {
            // Posted rather than run directly, so the removal happens after any earlier queued
            // write of the same key.
            this.handler.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override // java.lang.Runnable
                public void run() {
                    if (InstrumentAPI.support(this.$surgeonFlag, "1")) {
                        this.$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    MMKVCache.this.removeEntry(key);
                }
            });
        }
    }

    @Override // com.zenvelix.android.performancev2.cache.protocol.ICacheAdapter
    public void setCache(final ItemVO item) {
        if (InstrumentAPI.support(this.$surgeonFlag, "3")) {
            this.$surgeonFlag.surgeon$dispatch("3", new Object[]{this, item});
        } else if (item != null) {
            // The info record is written before the data. If building or storing either one
            // throws, removeEntry drops both halves so no half-written entry remains. A trim pass
            // follows every write.
            this.handler.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override // java.lang.Runnable
                public void run() {
                    if (InstrumentAPI.support(this.$surgeonFlag, "1")) {
                        this.$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    try {
                        JSONObject cacheInfo;
                        if (InstrumentAPI.support(MMKVCache.$surgeonFlag, "16")) {
                            cacheInfo = (JSONObject) MMKVCache.$surgeonFlag.surgeon$dispatch("16", new Object[]{MMKVCache.this, item});
                        } else {
                            cacheInfo = new JSONObject();
                            JSONObject context = new JSONObject();
                            context.put("option", JSON.toJSONString(item.option));
                            cacheInfo.put("context", context);
                            // Integer and Long share "int" and are both stored with putLong, so
                            // they read back as Long.
                            if ((item.data instanceof Integer) || (item.data instanceof Long)) {
                                cacheInfo.put("dataType", "int");
                            } else if (item.data instanceof String) {
                                cacheInfo.put("dataType", "string");
                            } else if (item.data instanceof JSONObject) {
                                cacheInfo.put("dataType", "json");
                            } else {
                                cacheInfo.put("dataType", "object");
                            }
                            // dateString exists only on API 26+, while updateTime is always
                            // written. A record read on a lower API level therefore still has the
                            // field its branch of getDateTimeMillis uses.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                cacheInfo.put("dateString", MMKVCache.convertToDateString(item.updateTime));
                            }
                            cacheInfo.put("updateTime", Long.valueOf(item.updateTime));
                        }
                        MMKVCache.this.infoStore.putString(item.id, cacheInfo.toJSONString());
                        if (InstrumentAPI.support(MMKVCache.$surgeonFlag, "14")) {
                            MMKVCache.$surgeonFlag.surgeon$dispatch("14", new Object[]{MMKVCache.this, item.id, item.data});
                        } else if (item.data instanceof Integer) {
                            MMKVCache.this.dataStore.putLong(item.id, ((Integer) item.data).longValue());
                        } else if (item.data instanceof Long) {
                            MMKVCache.this.dataStore.putLong(item.id, ((Long) item.data).longValue());
                        } else if (item.data instanceof String) {
                            MMKVCache.this.dataStore.putString(item.id, (String) item.data);
                        } else if (item.data instanceof JSONObject) {
                            MMKVCache.this.dataStore.putString(item.id, JSON.toJSONString(item.data));
                        } else {
                            MMKVCache.this.dataStore.putBytes(item.id, MMKVCache.serializeObjectTotoByteArray(item.data));
                        }
                    } catch (Exception e) {
                        MMKVCache.this.removeEntry(item.id);
                    }
                    // Queued behind this task, so the size check sees the value just written.
                    handler.post(trimTask);
                }
            });
        }
    }

    @Override // com.zenvelix.android.performancev2.cache.protocol.ICacheAdapter
    public void trimCache() {
        if (InstrumentAPI.support(this.$surgeonFlag, "10")) {
            this.$surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        } else {
            this.handler.post(this.trimTask);
        }
    }

    /**
     * Removes both halves of an entry. Exceptions are swallowed so that trim loops and failure
     * paths can call it without guarding.
     */
    private void removeEntry(String key) {
        if (InstrumentAPI.support(this.$surgeonFlag, "2")) {
            this.$surgeonFlag.surgeon$dispatch("2", new Object[]{this, key});
            return;
        }
        try {
            this.dataStore.remove(key);
            this.infoStore.remove(key);
        } catch (Exception e) {
        }
    }

    /**
     * Compacts both stores after removals. trimTask calls it before re-measuring the size.
     */
    private void trimStores() {
        if (InstrumentAPI.support(this.$surgeonFlag, "12")) {
            this.$surgeonFlag.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        this.dataStore.trim();
        this.infoStore.trim();
    }
}
