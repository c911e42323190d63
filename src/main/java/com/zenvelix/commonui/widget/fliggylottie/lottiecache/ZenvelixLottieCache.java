/*
 * A single instance holds Lottie data in two stores: an in-memory HotEndLruCache reached through
 * the BaseCache do* hooks, and a DiskLruCache in the app's disk cache directory holding raw bytes
 * keyed by the MD5 of the url. Both are set up in the private constructor when the class loads. If
 * the disk cache fails to open, the memory store still works and the disk methods return false or
 * null. saveDiskCache and loadDiskCache share hashKeyForDisk, so one url maps to one disk entry.
 */
package com.zenvelix.commonui.widget.fliggylottie.lottiecache;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.cache.HotEndLruCache;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.cache.disk.DiskLruCache;
import mivevan.android.cache.utils.CacheUtil;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ZenvelixLottieCache extends BaseCache<LottieCacheBean> {
    public interface CacheOperationListener {
        void onCacheLoad(LottieCacheBean compositionWeakReference);

        boolean onCacheSave(String cacheKey, LottieCacheBean compositionWeakReference);
    }

    /**
     * When this hook supports a method's index string, that method returns surgeon$dispatch's
     * result and skips its local body.
     */
    private static transient ISurgeon $surgeonFlag;

    HotEndLruCache<String, LottieCacheBean> lruCache;

    Handler mUIHandler;

    CacheOperationListener mCacheOperationListener;

    private DiskLruCache diskLruCache;

    /**
     * Created eagerly during class initialization, so the disk cache is opened on whichever thread
     * first touches the class.
     */
    private static final ZenvelixLottieCache instance = new ZenvelixLottieCache();

    private ZenvelixLottieCache() {
        // The memory budget is one sixteenth of the current heap size in KB, e.g. a totalMemory of
        // 64 MiB gives 65536 / 16 = 4096.
        int cacheSize = (int) (Runtime.getRuntime().totalMemory() / 1024) / 16;
        lruCache = new HotEndLruCache<>(cacheSize, 0.5f);
        // The memory cache and UI handler are built before the hook check, so they exist even when
        // index 3 takes over the rest of the constructor.
        mUIHandler = new Handler(Looper.getMainLooper());
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }

        //如果cache已经初始化，就不需要重复初始化
        if (diskLruCache == null || diskLruCache.isClosed()) {
            try {
                File diskCacheDir = new File(CacheUtil.getDiskCacheDir(StaticContext.getContext()));
                long cacheSize1 = CacheUtil.getDiskCacheSize(diskCacheDir);
                // Opened with the app version code as the version and one value per entry; index 0
                // in save and load refers to that value. A failure leaves diskLruCache null.
                diskLruCache = DiskLruCache.open(diskCacheDir, VersionUtils.getVersionCode(StaticContext.getContext()), 1, cacheSize1);
            } catch (IOException e) {
                UniApi.getLogger().e("ZenvelixLottieCache", e);
            }
        }
    }

    public static ZenvelixLottieCache getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ZenvelixLottieCache) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return instance;
    }

    @Override
    protected boolean doClear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this});
        }

        if (lruCache != null) {
            lruCache.clear();
        }
        // Reports success whether or not a memory cache was present to clear.
        return true;
    }

    @Override
    protected boolean doContainsKey(String cacheKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, cacheKey});
        }
        return lruCache.l(cacheKey);
    }

    @Override
    protected LottieCacheBean doLoad(String cacheKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (LottieCacheBean) surgeon.surgeon$dispatch("10", new Object[]{this, cacheKey});
        }
        return lruCache.get(cacheKey);
    }

    @Override
    protected boolean doSave(String cacheKey, LottieCacheBean compositionCompositionWeakReference) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Boolean) surgeon.surgeon$dispatch("12", new Object[]{this, cacheKey, compositionCompositionWeakReference});
        }
        lruCache.b(17, cacheKey, compositionCompositionWeakReference);
        return true;
    }

    @Override
    protected boolean doRemove(String cacheKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{this, cacheKey});
        }
        lruCache.remove(cacheKey);
        // Reports true whether or not the key was present.
        return true;
    }

    /**
     * Returns true even when edit returns null, or when the data was empty and the edit was
     * aborted. It returns false only when the disk cache is unavailable or on IOException.
     */
    public boolean saveDiskCache(String url, byte[] data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, url, data});
        }
        try {
            // The key is hashed before the null check, so a null url throws NullPointerException,
            // which the IOException handler does not catch.
            String key = hashKeyForDisk(url);
            if (diskLruCache == null) {
                UniApi.getLogger().w("ZenvelixLottieCache", "diskLruCache is null " + url);
                return false;
            }
            DiskLruCache.Editor editor = diskLruCache.edit(key);
            if (editor != null) {
                OutputStream outputStream = editor.newOutputStream(0);
                // Only non-empty data is committed; null or zero-length data aborts the edit, so
                // no empty entry is written.
                if (data != null && data.length > 0) {
                    outputStream.write(data);
                    outputStream.close();
                    editor.commit();
                } else {
                    editor.abort();
                }
            }
            // The flush runs on every path past the null check, including when edit returned null
            // and nothing was written.
            diskLruCache.flush();
            return true;
        } catch (IOException e) {
            UniApi.getLogger().e("ZenvelixLottieCache", e);
            return false;
        }
    }

    public InputStream loadDiskCache(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (InputStream) surgeon.surgeon$dispatch("7", new Object[]{this, url});
        }
        try {
            String key = hashKeyForDisk(url);
            if(diskLruCache == null){
                UniApi.getLogger().w("ZenvelixLottieCache", "diskLruCache is null " + url);
                return null;
            }

            // A missing key yields a null snapshot and the method returns null; otherwise the
            // caller reads the stream for value 0.
            DiskLruCache.Snapshot snapShot = diskLruCache.get(key);
            if (snapShot != null) {
                return snapShot.getInputStream(0);
            }
        } catch (IOException e) {
            UniApi.getLogger().w("ZenvelixLottieCache", e);
        }
        return null;
    }

    /**
     * Produces the MD5 of the key's default-charset bytes as 32 lowercase hex characters; if MD5
     * is unavailable, the decimal String.hashCode is used instead, giving a different key format.
     */
    public static String hashKeyForDisk(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{key});
        }
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private static String bytesToHex(byte[] bytes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{bytes});
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255, e.g. byte -1 gives "ff" rather than
            // a sign-extended value; one-digit results get a leading zero, so byte 10 becomes
            // "0a".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    public void setCacheOperationListener(CacheOperationListener cacheOperationListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, cacheOperationListener});
            return;
        }
        // Keeps one listener; a later call replaces the earlier one and null clears it.
        mCacheOperationListener = cacheOperationListener;
    }
}
