/*
 * Loads fonts from the app's assets by path and keeps each loaded Typeface in a static
 * ConcurrentHashMap, so a path is read from disk only until one load succeeds. A cache hit reports
 * back at once on the calling thread. A miss reads the asset on GlobalExecutorService and posts
 * the success or failure callback to a Handler on the main looper. The method and each of its
 * runnables first check their own $surgeonFlag; when InstrumentAPI.support accepts the id, they
 * hand their arguments to surgeon$dispatch and skip their own body.
 */
package mivevan.android.appcompat.fliggydesign;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.executor.GlobalExecutorService;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class TypefaceLoader {
    private static transient ISurgeon $surgeonFlag;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by asset path. It is read by callers and written from executor threads, and as a
     * ConcurrentHashMap it rejects a null key, so assetPath must not be null.
     */
    private static final Map<String, Typeface> typefaceCache = new ConcurrentHashMap<>();

    public interface TypefaceCallback {
        void onTypefaceLoadFailed(Exception exc);

        void onTypefaceLoaded(Typeface typeface);
    }

    /**
     * Loads a typeface from the assets on a background thread, caches it and
     * reports the result on the main thread.
     */
    public static void loadTypeface(Context context, String assetPath, TypefaceCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context, assetPath, callback});
            return;
        }
        Typeface typeface = typefaceCache.get(assetPath);
        if (typeface != null) {
            // A hit calls back synchronously on the caller's thread before loadTypeface returns,
            // unlike the posted callbacks below.
            callback.onTypefaceLoaded(typeface);
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                try {
                    Typeface loaded = Typeface.createFromAsset(context.getAssets(), assetPath);
                    // The typeface is cached before the callback is posted, so any call made after
                    // this put hits the cache. Two calls that both miss at the same time each read
                    // the asset, and the later put wins.
                    TypefaceLoader.typefaceCache.put(assetPath, loaded);
                    TypefaceLoader.mainHandler.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            callback.onTypefaceLoaded(loaded);
                        }
                    });
                } catch (Exception e) {
                    // Nothing is cached on failure, so the next call for the same path tries the
                    // asset again.
                    TypefaceLoader.mainHandler.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            callback.onTypefaceLoadFailed(e);
                        }
                    });
                }
            }
        });
    }
}
