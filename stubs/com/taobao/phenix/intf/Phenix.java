// Stand-in for the Phenix image loader SDK (com.taobao.phenix.intf): loads images from resources, files,
// registered local schemes and http(s) urls with Android's BitmapFactory and HttpURLConnection, keeping
// decoded drawables in a memory cache. Short names (A, V, F, G) are the ones some callers use.
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.taobao.phenix.entity.ResponseData;
import com.taobao.phenix.loader.LocalSchemeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Phenix {
    /** set by the app before init on some Android versions; the stand-in has no decoder it switches */
    public static boolean a;

    private static final Phenix sInstance = new Phenix();

    private Context mContext;
    private final List<LocalSchemeHandler> mSchemeHandlers = new ArrayList<>();
    private final LruCache<String, BitmapDrawable> mMemoryCache;
    private ExecutorService mExecutor;
    /** the image-flow statistics monitor, which the app reads by reflection: no tracking service, so none */
    private com.taobao.phenix.compat.stat.TBImageFlowMonitor mImageFlowMonitor;

    private Phenix() {
        int kb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, BitmapDrawable>(Math.max(kb, 1024)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap() == null ? 1 : Math.max(1, value.getBitmap().getByteCount() / 1024);
            }
        };
    }

    public static Phenix instance() {
        return sInstance;
    }

    public static Phenix A() {
        return sInstance;
    }

    public synchronized Phenix with(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return this;
    }

    public Phenix V(Context context) {
        return with(context);
    }

    public Context applicationContext() {
        return mContext;
    }

    /** finishes set-up: the worker threads that decode and fetch */
    public synchronized void build() {
        if (mExecutor == null) {
            mExecutor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "phenix-loader");
                t.setDaemon(true);
                return t;
            });
        }
    }

    public void j() {
        build();
    }

    synchronized ExecutorService executor() {
        build();
        return mExecutor;
    }

    /** the stand-in keeps no shared byte pool: nothing to hand to the decoder */
    public Phenix k() {
        return this;
    }

    public Object a() {
        return null;
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(this, null, url);
    }

    public PhenixCreator F(String url) {
        return load(url);
    }

    public PhenixCreator load(String module, String url) {
        return new PhenixCreator(this, module, url);
    }

    public PhenixCreator G(String module, String url) {
        return load(module, url);
    }

    /** loads every url into the memory cache */
    public PreloadCreator preload(String module, List<String> urls) {
        return new PreloadCreator(module, urls);
    }

    public void registerLocalSchemeHandler(LocalSchemeHandler handler) {
        synchronized (mSchemeHandlers) {
            if (handler != null && !mSchemeHandlers.contains(handler)) {
                mSchemeHandlers.add(handler);
            }
        }
    }

    public void K(LocalSchemeHandler handler) {
        registerLocalSchemeHandler(handler);
    }

    LocalSchemeHandler schemeHandlerFor(String url) {
        synchronized (mSchemeHandlers) {
            for (LocalSchemeHandler h : mSchemeHandlers) {
                if (h.isSupported(url)) {
                    return h;
                }
            }
        }
        return null;
    }

    /** the encoded bytes of a cached image: the stand-in keeps decoded images only, so none */
    public ResponseData fetchDiskCache(String module, String url, int catalog, boolean lookAll) {
        return null;
    }

    public ResponseData p(String module, String url, int catalog, boolean lookAll) {
        return fetchDiskCache(module, url, catalog, lookAll);
    }

    BitmapDrawable cached(String key) {
        return key == null ? null : mMemoryCache.get(key);
    }

    void cache(String key, BitmapDrawable drawable) {
        if (key != null && drawable != null) {
            mMemoryCache.put(key, drawable);
        }
    }

    public void clearAll() {
        mMemoryCache.evictAll();
    }

    public class PreloadCreator {
        private final String module;
        private final List<String> urls;

        PreloadCreator(String module, List<String> urls) {
            this.module = module;
            this.urls = urls;
        }

        public void fetch() {
            if (urls == null) {
                return;
            }
            for (String url : urls) {
                load(module, url).fetch();
            }
        }
    }
}
