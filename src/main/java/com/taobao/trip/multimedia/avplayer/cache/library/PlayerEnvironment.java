package com.taobao.trip.multimedia.avplayer.cache.library;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The players' video cache: a video played once is kept in the app's cache folder (named by
 * ProxyCacheUtils.d of its URL) and played from there the next time. The first play streams from
 * the URL while a copy is fetched beside it.
 */
public class PlayerEnvironment {

    private static PlayerEnvironment instance;

    private final File cacheDir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> fetching = new HashSet<>();

    private PlayerEnvironment(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public static synchronized PlayerEnvironment getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerEnvironment(context.getApplicationContext());
        }
        return instance;
    }

    /** The cached copy of url when there is one, else url itself (and the copy is fetched). */
    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        fetch(url);
        return url;
    }

    File cacheFile(String url) {
        return new File(cacheDir, ProxyCacheUtils.d(url));
    }

    private synchronized void fetch(final String url) {
        if (url == null || !url.startsWith("http") || !fetching.add(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File target = cacheFile(url);
                File part = new File(target.getPath() + ".part");
                HttpURLConnection connection = null;
                try {
                    cacheDir.mkdirs();
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // Only a whole copy takes the cache name.
                    part.renameTo(target);
                } catch (Exception e) {
                    part.delete();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    synchronized (PlayerEnvironment.this) {
                        fetching.remove(url);
                    }
                }
            }
        });
    }
}
