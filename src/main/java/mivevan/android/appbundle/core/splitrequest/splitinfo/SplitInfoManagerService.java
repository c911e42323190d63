/*
 * Creates the one SplitInfoManager lazily: install sets up the split paths, builds the manager,
 * then loads the saved split infos; later install calls do nothing.
 */
package mivevan.android.appbundle.core.splitrequest.splitinfo;

import android.content.Context;

/**
 * Holds the app's SplitInfoManager; null until {@link #install(Context)} has run.
 */
public final class SplitInfoManagerService {

    private static volatile SplitInfoManager sInstance;

    private SplitInfoManagerService() {
    }

    public static synchronized void install(Context context) {
        if (sInstance == null) {
            // Must come first, since initSplitInfos reaches the info directory through
            // SplitPathManager.getInstance().
            SplitPathManager.install(context);
            sInstance = new SplitInfoManagerImpl();
            sInstance.initSplitInfos(context);
        }
    }

    public static SplitInfoManager getInstance() {
        return sInstance;
    }
}
