/*
 * Loads each request in order. A request is skipped when it has no split name or the
 * SplitLoadManager already marks its split loaded. Otherwise the split APK's resources are added
 * first, then the dex, optimized-dex, library and extra dex paths go to obtainClassLoader. A split
 * is marked loaded only after both steps succeed, so a split that failed can be tried again by a
 * later task. Loaders are made lazily and kept for the task's life.
 */
package mivevan.android.appbundle.core.splitload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.splitload.listener.OnSplitLoadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the splits of a set of requests, one request an installed split (see SplitLoadManager's
 * keys): first its resources, then its code through the class loader the subclass chooses.
 * Splits already loaded are skipped; the listener hears the end once.
 */
public abstract class SplitLoadTask implements SplitLoaderWrapper, Runnable {

    private final SplitLoadManager loadManager;
    private final List<Intent> splitRequests;
    private final OnSplitLoadListener loadListener;
    private SplitLoader splitLoader;
    private SplitLoader altSplitLoader;

    SplitLoadTask(SplitLoadManager loadManager, List<Intent> splitRequests, OnSplitLoadListener loadListener) {
        this.loadManager = loadManager;
        this.splitRequests = splitRequests;
        this.loadListener = loadListener;
    }

    /**
     * Subclasses supply the second loader; it is built only when getAltSplitLoader is first
     * called.
     */
    public abstract SplitLoader createAltLoader();

    Context getAppContext() {
        return loadManager.getContext();
    }

    /**
     * Created on the first call and reused after that; synchronized so that concurrent callers in
     * one task get the same loader.
     */
    synchronized SplitLoader getSplitLoader() {
        if (splitLoader == null) {
            splitLoader = createLoader();
        }
        return splitLoader;
    }

    /** The loader that installs dexes into the app's own class loader. */
    SplitLoader getInstallSplitLoader() {
        return getSplitLoader();
    }

    /**
     * Follows the same lazy rule as getSplitLoader, built from the subclass's createAltLoader.
     */
    synchronized SplitLoader getAltSplitLoader() {
        if (altSplitLoader == null) {
            altSplitLoader = createAltLoader();
        }
        return altSplitLoader;
    }

    /** Makes the split APK's resources visible to the app. */
    @Override
    public void prepareSplit(String splitApkPath) throws SplitLoadException {
        getSplitLoader().loadResources(splitApkPath);
    }

    @Override
    public void run() {
        // Holds the first nonzero error code; later failures are logged but don't replace it, e.g.
        // codes -21 then -23 end with onFailed(-21).
        int failure = 0;
        for (Intent request : splitRequests) {
            String splitName = request.getStringExtra(SplitLoadManager.KEY_SPLIT_NAME);
            // Empty names are skipped without counting as a failure.
            if (TextUtils.isEmpty(splitName) || loadManager.isLoaded(splitName)) {
                continue;
            }
            try {
                prepareSplit(request.getStringExtra(SplitLoadManager.KEY_APK));
                List<String> dexes = request.getStringArrayListExtra(SplitLoadManager.KEY_DEXES);
                String libDir = request.getStringExtra(SplitLoadManager.KEY_LIB_DIR);
                // A missing dex list is replaced by an empty one, so obtainClassLoader never gets
                // null dexes; a missing library directory stays null.
                obtainClassLoader(splitName, loadManager.getLoadMode(),
                        dexes != null ? dexes : new ArrayList<String>(),
                        new File(request.getStringExtra(SplitLoadManager.KEY_OPT_DIR)),
                        libDir == null ? null : new File(libDir),
                        request.getStringArrayListExtra(SplitLoadManager.KEY_AD_DEXES));
                loadManager.markLoaded(splitName);
            } catch (SplitLoadException e) {
                SplitLog.error("SplitLoadTask", "failed to load split " + splitName, e);
                if (failure == 0) {
                    failure = e.getErrorCode();
                }
            }
        }
        // The listener is optional; when present it hears exactly one result, after every request
        // has been tried, failures included.
        if (loadListener != null) {
            if (failure == 0) {
                loadListener.onCompleted();
            } else {
                loadListener.onFailed(failure);
            }
        }
    }
}
