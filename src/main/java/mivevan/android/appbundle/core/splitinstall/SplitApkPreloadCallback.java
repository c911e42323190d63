package mivevan.android.appbundle.core.splitinstall;

import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfo;

import java.util.Collections;
import java.util.List;

/**
 * Hears how a preloaded split info file went: whether it is to be installed and which splits.
 */
public interface SplitApkPreloadCallback {

    void onPreloadFinished(boolean install, List<String> moduleToInstall);

    /** A preload that resolved to splitInfo (null: nothing found) hands on its split's name. */
    default void onResult(boolean install, SplitInfo splitInfo) {
        if (splitInfo == null) {
            onPreloadFinished(false, Collections.<String>emptyList());
        } else {
            onPreloadFinished(install, Collections.singletonList(splitInfo.getSplitName()));
        }
    }
}
