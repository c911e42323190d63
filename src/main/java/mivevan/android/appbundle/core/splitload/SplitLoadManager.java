package mivevan.android.appbundle.core.splitload;

import android.content.Context;
import android.content.Intent;

import mivevan.android.appbundle.core.splitload.listener.OnSplitLoadListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads installed splits into the running app, each once. A request is an Intent with the split's
 * name, APK, dex files, optimized-dex and native library directories. Load mode 1 gives each split
 * its own class loader; mode 2 adds its code to the app's class loader.
 */
public final class SplitLoadManager {

    public static final String KEY_SPLIT_NAME = "splitName";
    public static final String KEY_APK = "apk";
    public static final String KEY_DEXES = "dexes";
    public static final String KEY_OPT_DIR = "optDir";
    public static final String KEY_LIB_DIR = "libDir";
    public static final String KEY_AD_DEXES = "adDexes";

    private static volatile SplitLoadManager sInstance;

    private final Context context;
    private final int loadMode;
    private final Set<String> loadedSplits = Collections.synchronizedSet(new HashSet<String>());

    private SplitLoadManager(Context context, int loadMode) {
        this.context = context;
        this.loadMode = loadMode;
    }

    public static synchronized void install(Context context, int loadMode) {
        if (sInstance == null) {
            sInstance = new SplitLoadManager(context, loadMode);
        }
    }

    /** Null until install has run. */
    public static SplitLoadManager getInstance() {
        return sInstance;
    }

    Context getContext() {
        return context;
    }

    int getLoadMode() {
        return loadMode;
    }

    public boolean isLoaded(String splitName) {
        return loadedSplits.contains(splitName);
    }

    void markLoaded(String splitName) {
        loadedSplits.add(splitName);
    }

    /** Loads the requested splits on the calling thread. */
    public void loadSplits(List<Intent> splitRequests, OnSplitLoadListener listener) {
        SplitLoadTask task = loadMode == 1
                ? new SplitLoadTaskImpl2(this, splitRequests, listener)
                : new SplitLoadTaskImpl(this, splitRequests, listener);
        task.run();
    }
}
