/*
 * Keeps one process-wide disk cache of images in an "image" folder under the app's disk cache
 * directory, keyed by the MD5 hex digest of each URL or key. getInstance builds it lazily through
 * create, which takes its size from CacheUtil and its version from the app's version code. get and
 * getCachePath read on the caller's thread, while put queues the copy on a single background
 * thread. A read made right after a put can therefore miss the entry until the queued write
 * commits. Several entry points first defer to the class's ISurgeon hook when
 * InstrumentAPI.support accepts their id.
 */
package mivevan.android.cache.disk;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.cache.common.Cache;
import mivevan.android.cache.common.KeyTransformer;
import mivevan.android.cache.utils.CacheUtil;
import mivevan.android.context.StaticContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageFileCache implements Cache<String, InputStream> {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created once by getInstance under the class lock and reused for every later call.
     */
    private static ImageFileCache instance;
    private ExecutorService executor;
    private DiskLruCache diskCache;
    private KeyTransformer keyTransformer;
    private Map<String, Writer> writers;

    /**
     * All four fields are assigned after open inside the try, so if open throws they all stay
     * null. In that case get, put and getCachePath return early, and transformKey returns null.
     */
    ImageFileCache(File cacheDir, int appVersion, long maxSize, KeyTransformer keyTransformer) {
        try {
            this.diskCache = DiskLruCache.open(cacheDir, appVersion, 1, maxSize);
            this.keyTransformer = keyTransformer;
            this.executor = Executors.newSingleThreadExecutor();
            this.writers = new ConcurrentHashMap<>();
        } catch (IOException e) {
            Log.w("StackTrace" , e);
        }
    }

    static ImageFileCache create(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (ImageFileCache) surgeon.surgeon$dispatch("5", new Object[]{context});
        }
        String path = CacheUtil.getDiskCacheDir(context);
        File cacheDir = new File(path, "image");
        cacheDir.getAbsolutePath();
        // Creates only the final "image" folder when it is missing.
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        return new ImageFileCache(cacheDir, VersionUtils.getVersionCode(context), CacheUtil.getDiskCacheSize(cacheDir), new KeyTransformer() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public <K> K transform(K key) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (K) surgeon.surgeon$dispatch("1", new Object[]{this, key});
                }
                String hashName;
                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    digest.update(((String)key).getBytes());
                    hashName = toHex(digest.digest());
                } catch (NoSuchAlgorithmException e) {
                    hashName = String.valueOf(key.hashCode());
                }
                return (K) hashName;
            }

            private String toHex(byte[] bytes) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    return (String) surgeon.surgeon$dispatch("2", new Object[]{this, bytes});
                }
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < bytes.length; i++) {
                    // Masking with 0xFF treats the byte as unsigned, and single digits get a
                    // leading zero: byte -1 gives "ff" and byte 10 gives "0a", so every byte takes
                    // exactly two characters.
                    String code = Integer.toHexString(0xFF & bytes[i]);
                    if (code.length() == 1) {
                        builder.append('0');
                    }
                    builder.append(code);
                }
                return builder.toString();
            }
        });
    }

    public synchronized static ImageFileCache getInstance(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ImageFileCache) surgeon.surgeon$dispatch("1", new Object[]{context});
        }
        // The context matters only on the first call; once instance exists, later contexts are
        // ignored.
        if (context == null) {
            context = StaticContext.getContext();
        }
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    public InputStream get(String key) {
        if (diskCache == null || key == null) {
            return null;
        }
        try {
            // The key goes through the same transformer as in put, so a raw key reaches the same
            // hashed entry. A failed lookup is logged and returns null, just like a miss.
            DiskLruCache.Snapshot snapshot = diskCache.get(keyTransformer.transform(key));
            return snapshot != null ? snapshot.getInputStream(0) : null;
        } catch (IOException e) {
            Log.w("StackTrace", e);
            return null;
        }
    }

    /**
     * Written on the single writer thread, so writes of the same key never overlap; the stream is
     * closed when written.
     */
    public void put(final String key, final InputStream value) {
        // These checks run on the caller's thread before anything is queued, so a rejected put
        // never reaches the executor.
        if (diskCache == null || key == null || value == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DiskLruCache.Editor editor = null;
                try {
                    editor = diskCache.edit(keyTransformer.transform(key));
                    OutputStream out = editor.newOutputStream(0);
                    try {
                        // Copies in 4096-byte chunks: a 10000-byte image is written as 4096, 4096
                        // and 1808 bytes.
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = value.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        // The inner finally closes the entry stream and then value, on success and
                        // on failure alike, so this method takes ownership of value.
                        out.close();
                        value.close();
                    }
                    // Commit runs only after the whole copy and both closes succeed. On any
                    // earlier failure, the outer finally's abortUnlessCommitted applies instead.
                    editor.commit();
                } catch (IOException e) {
                    Log.w("StackTrace", e);
                } finally {
                    if (editor != null) {
                        editor.abortUnlessCommitted();
                    }
                }
            }
        });
    }

    /** The file the image of url is cached in; null when it is not cached. */
    public String getCachePath(String url) {
        if (diskCache == null || url == null) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(keyTransformer.transform(url));
            // Returns the absolute path of the snapshot's file for value 0.
            return snapshot != null ? snapshot.getFile(0).getAbsolutePath() : null;
        } catch (IOException e) {
            Log.w("StackTrace", e);
            return null;
        }
    }

    /**
     * Gives callers the same name that put and get use on disk, for example a 32-character hex
     * string for a URL. Returns null when the transformer was never set.
     */
    public String transformKey(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this, key});
        }
        return keyTransformer == null ? null : keyTransformer.transform(key);
    }

    /**
     * Unless the hook takes id "3", run does nothing.
     */
    public static class Writer implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this});
            }
        }
    }
}
