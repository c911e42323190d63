package mivevan.android.appbundle.core.extension;

import android.content.Context;

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;

import mivevan.android.appbundle.core.AabModules;
import mivevan.android.appbundle.core.common.SplitLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Tracks the splits whose application part is active in this process and activates installed
 * splits.
 */
public final class AABExtension {

    private static final AABExtension sInstance = new AABExtension();

    private final Set<String> activeSplits = Collections.synchronizedSet(new HashSet<String>());

    private AABExtension() {
    }

    public static AABExtension getInstance() {
        return sInstance;
    }

    /** A split counts as installed once it is active here or the install manager lists it. */
    public boolean hasSplitInstalled(String splitName) {
        if (activeSplits.contains(splitName)) {
            return true;
        }
        Context context = mivevan.android.context.StaticContext.getContext();
        return context != null
                && SplitInstallManagerFactory.create(context).getInstalledModules().contains(splitName);
    }

    /** Creates the split's module (its registered observer) once and marks the split active. */
    public void createAndActiveSplitApplication(Context context, String splitName) {
        if (activeSplits.add(splitName)) {
            SplitLog.info("AABExtension", "activate split " + splitName);
            AabModules.createModule(splitName);
        }
    }
}
