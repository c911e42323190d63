/*
 * Abstract entry point to the cache. Instances come from the Builder registered with GetIt, and
 * the static config manager is also resolved from GetIt when the class loads. The protected
 * initialized and started flags are shared by all instances, and isInitialized reads the first of
 * them.
 */
package mivevan.android.fcache;

import mivevan.android.fcache.download.LazyDownloadException;
import mivevan.android.fcache.listener.OnLoadListener;
import mivevan.android.getit.GetIt;
import mivevan.android.h5inspector.DebugHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FCache {

    protected static AtomicBoolean initialized = new AtomicBoolean(false);
    protected static AtomicBoolean started =  new AtomicBoolean(false);

    protected static ConfigManager configManager = GetIt.get(ConfigManager.class);

    public interface Builder {
        FCache build();
        FCache withDebugHelper(DebugHelper helper);
    }

    public abstract File getCacheFile(String url);
    public abstract FCacheResourceResponse loadUrl(String url) throws LazyDownloadException;
    public abstract FCacheResourceResponse loadResource(FCacheRequest request) throws LazyDownloadException;
    public abstract void loadAsync(FCacheRequest request, OnLoadListener listener);


    public static ConfigManager getConfigManager() {
        return configManager;
    }

    public static boolean isInitialized() {
        return initialized.get();
    }

    public static FCache create() {
        return GetIt.get(Builder.class).build();
    }

    /**
     * Returns the FCache produced by the builder's withDebugHelper instead of calling build.
     */
    public static FCache createWithHelper(DebugHelper helper) {
        return GetIt.get(Builder.class).withDebugHelper(helper);
    }
}
