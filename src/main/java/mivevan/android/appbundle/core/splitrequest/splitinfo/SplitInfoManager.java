package mivevan.android.appbundle.core.splitrequest.splitinfo;

import android.content.Context;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the split infos the app knows (read from and written to the split root) and the listings
 * of preloaded split info files.
 */
public interface SplitInfoManager {

    void initSplitInfos(Context context);

    void releaseSplitInfos(Context context);

    SplitInfo getSplitInfo(String splitName);

    SplitInfo getSplitInfo(Context context, String splitName);

    List<SplitInfo> getSplitInfos(Context context, Collection<String> splitNames);

    Collection<SplitInfo> getAllSplitInfo(Context context);

    /** Older versions of known splits that still have files on disk. */
    Collection<SplitInfo> getRedundantSplitInfos(Context context);

    SplitInfo updateSplitInfo(Context context, String splitName, String splitInfoJson);

    void removeSplitInfo(Context context, String splitName);

    SplitInfo preloadSplitInfo(Context context, String srcSplitName, File srcSplitFile);

    SplitInfoListing getSplitInfoListing(String srcSplitName);
}
