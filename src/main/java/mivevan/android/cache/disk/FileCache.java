/*
 * Adapts DiskLruCache to a Cache of String keys and InputStream values, and passes every key
 * through the supplied KeyTransformer before it reaches the disk cache. get opens a snapshot and
 * hands back the stream of its first value. put copies a stream into the first value of an edit
 * and commits it. Both methods check the ISurgeon hook first and delegate to it when
 * InstrumentAPI.support accepts ids "4" and "3".
 */
package mivevan.android.cache.disk;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.cache.common.Cache;
import mivevan.android.cache.common.KeyTransformer;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache implements Cache<String, InputStream> {
    private static transient ISurgeon $surgeonFlag;
    private DiskLruCache diskCache;
    private KeyTransformer keyTransformer;

    /**
     * If open throws, the error is only logged and the disk cache stays null, so get returns null
     * and put does nothing.
     */
    public FileCache(File cacheDir, int appVersion, int valueCount, long maxSize, KeyTransformer keyTransformer) {
        this.keyTransformer = keyTransformer;
        try {
            this.diskCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
        } catch (IOException e) {
            Log.w("StackTrace", e);
        }
    }

    public InputStream get(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (InputStream) surgeon.surgeon$dispatch("4", new Object[]{this, key});
        }
        UniApi.getLogger().d("dying", "file cache get");
        InputStream inputStream = null;
        if (diskCache == null) {
            return null;
        }
        // The key is transformed only after the null check, so the transformer is called only when
        // the disk cache opened; the raw key never reaches the disk.
        key = keyTransformer.transform(key);
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot != null) {
                // Only value index 0 is read, whatever valueCount was given to the constructor.
                inputStream = snapshot.getInputStream(0);
                UniApi.getLogger().d("dying" , "input stream " + inputStream);
            }
        }  catch (IOException e) {
            Log.w("StackTrace" , e);
            UniApi.getLogger().d("dying" , "input stream " + inputStream);
        }
        UniApi.getLogger().d("dying", "input stream is " + inputStream);
        return inputStream;
    }

    public void put(String key, InputStream value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, key, value});
            return;
        }
        // value is read to its end but never closed here, so the caller keeps ownership of it.
        if (value == null || diskCache == null) {
            return;
        }
        key = keyTransformer.transform(key);
        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;
        try {
            // When edit returns null, nothing is written and no exception is raised.
            editor = diskCache.edit(key);
            if (editor != null) {
                outputStream = editor.newOutputStream(0);
                // Copies in 1024-byte chunks: a 2500-byte stream is written as 1024, 1024 and 452
                // bytes.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = value.read(buffer)) != -1) {
                    outputStream.write(buffer , 0, read);
                }
                outputStream.flush();
                editor.commit();
            }
        } catch (IOException e) {
            Log.w("StackTrace" , e);
        } finally {
            // The output stream is closed before abortUnlessCommitted is called.
            // abortUnlessCommitted runs whenever an editor was obtained, even after a successful
            // commit. Any exception in this cleanup is only logged.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (editor != null) {
                    editor.abortUnlessCommitted();
                }
            } catch (Exception e) {
                Log.w("StackTrace" , e);
            }
        }
    }
}
