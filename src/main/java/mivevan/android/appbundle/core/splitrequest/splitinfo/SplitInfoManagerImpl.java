/*
 * Keeps the current split info of each split, loaded from the per-split JSON files by
 * initSplitInfos and written back one file at a time by updateSplitInfo. Every public method
 * except the context-taking getSplitInfo overload is synchronized on the manager, so the two maps
 * are only touched under that lock. Listings from preloaded files live only in memory, and only
 * releaseSplitInfos clears them.
 */
package mivevan.android.appbundle.core.splitrequest.splitinfo;

import android.content.Context;

import mivevan.android.appbundle.core.common.FileUtil;
import mivevan.android.appbundle.core.common.SplitLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Split infos kept as one JSON file a split under the split root's info directory, cached in
 * memory once read.
 */
final class SplitInfoManagerImpl implements SplitInfoManager {

    private static final String TAG = "SplitInfoManager";

    /**
     * Split name to its current info, in the order entries were first put.
     */
    private final Map<String, SplitInfo> splitInfos = new LinkedHashMap<>();

    /**
     * Source split name to the listing read from its preloaded file.
     */
    private final Map<String, SplitInfoListing> listings = new LinkedHashMap<>();

    @Override
    public synchronized void initSplitInfos(Context context) {
        // Cleared first so a repeated init drops infos whose files are gone; listings are left as
        // they are.
        splitInfos.clear();
        File[] files = SplitPathManager.getInstance().getInfoDir().listFiles();
        // listFiles gives null when the info directory does not exist yet, which leaves the cache
        // empty.
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                // The key comes from "splitName" inside the JSON, not the file name; if two files
                // name the same split, the one listed later wins.
                SplitInfo splitInfo = SplitInfo.parse(FileUtil.readText(file));
                if (splitInfo != null) {
                    splitInfos.put(splitInfo.getSplitName(), splitInfo);
                }
            } catch (IOException e) {
                // One unreadable file is logged and skipped so the rest still load.
                SplitLog.warn(TAG, "failed to read split info " + file, e);
            }
        }
    }

    @Override
    public synchronized void releaseSplitInfos(Context context) {
        splitInfos.clear();
        listings.clear();
    }

    @Override
    public synchronized SplitInfo getSplitInfo(String splitName) {
        return splitInfos.get(splitName);
    }

    @Override
    public SplitInfo getSplitInfo(Context context, String splitName) {
        // The context is unused; this goes through the same synchronized lookup.
        return getSplitInfo(splitName);
    }

    @Override
    public synchronized List<SplitInfo> getSplitInfos(Context context, Collection<String> splitNames) {
        List<SplitInfo> result = new ArrayList<>();
        // Unknown names are dropped, so the result may be shorter than splitNames; it keeps their
        // order and repeats duplicates.
        for (String splitName : splitNames) {
            SplitInfo splitInfo = splitInfos.get(splitName);
            if (splitInfo != null) {
                result.add(splitInfo);
            }
        }
        return result;
    }

    @Override
    public synchronized Collection<SplitInfo> getAllSplitInfo(Context context) {
        // A copy, so callers can iterate it without the lock while updates go on.
        return new ArrayList<>(splitInfos.values());
    }

    @Override
    public synchronized Collection<SplitInfo> getRedundantSplitInfos(Context context) {
        List<SplitInfo> redundant = new ArrayList<>();
        for (SplitInfo splitInfo : splitInfos.values()) {
            File[] versionDirs = SplitPathManager.getInstance().getSplitRootDir(splitInfo.getSplitName()).listFiles();
            if (versionDirs == null) {
                continue;
            }
            for (File versionDir : versionDirs) {
                // Any subdirectory not named after the current version counts as redundant; e.g.
                // version "1.2" with directories 1.1 and 1.2 yields one info for 1.1, which
                // carries the 1.2 JSON.
                if (versionDir.isDirectory() && !versionDir.getName().equals(splitInfo.getVersion())) {
                    SplitInfo old = splitInfo.withVersion(versionDir.getName());
                    if (old != null) {
                        redundant.add(old);
                    }
                }
            }
        }
        return redundant;
    }

    @Override
    public synchronized SplitInfo updateSplitInfo(Context context, String splitName, String splitInfoJson) {
        SplitInfo splitInfo = SplitInfo.parse(splitInfoJson);
        // JSON naming another split is refused, so NAME.json always holds NAME's info.
        if (splitInfo == null || !splitName.equals(splitInfo.getSplitName())) {
            return null;
        }
        File infoDir = SplitPathManager.getInstance().getInfoDir();
        try {
            if (!infoDir.isDirectory() && !infoDir.mkdirs()) {
                throw new IOException("cannot create " + infoDir);
            }
            // The cache changes only after this write succeeds, so a failed save leaves the
            // previous info in memory.
            FileUtil.writeText(new File(infoDir, splitName + ".json"), splitInfo.toJson());
        } catch (IOException e) {
            SplitLog.warn(TAG, "failed to save split info " + splitName, e);
            return null;
        }
        splitInfos.put(splitName, splitInfo);
        return splitInfo;
    }

    @Override
    public synchronized void removeSplitInfo(Context context, String splitName) {
        splitInfos.remove(splitName);
        // Only the info file is deleted; the split's version directories stay on disk.
        FileUtil.deleteDir(new File(SplitPathManager.getInstance().getInfoDir(), splitName + ".json"));
    }

    /**
     * Reads a split info file ({"splits": [...]}) as the listing of srcSplitName, and answers the
     * split of that name, else the first one listed; null when the file holds none.
     */
    @Override
    public synchronized SplitInfo preloadSplitInfo(Context context, String srcSplitName, File srcSplitFile) {
        SplitInfoListing listing = new SplitInfoListing();
        try {
            // A missing "splits" array, or an entry that is not an object, throws and fails the
            // whole file; entries without a split name are skipped.
            JSONArray array = new JSONObject(FileUtil.readText(srcSplitFile)).getJSONArray("splits");
            for (int i = 0; i < array.length(); i++) {
                SplitInfo splitInfo = SplitInfo.parse(array.getJSONObject(i).toString());
                if (splitInfo != null) {
                    listing.add(splitInfo);
                }
            }
        } catch (IOException | JSONException e) {
            SplitLog.warn(TAG, "failed to preload split info from " + srcSplitFile, e);
            return null;
        }
        // Replaces any earlier listing for this source, even with an empty one; on failure nothing
        // is stored.
        listings.put(srcSplitName, listing);
        Map<String, SplitInfo> map = listing.getSplitInfoMap();
        if (map.containsKey(srcSplitName)) {
            return map.get(srcSplitName);
        }
        // Falls back to the first split in file order; e.g. splits [a, b] asked for "c" give a.
        return map.isEmpty() ? null : map.values().iterator().next();
    }

    @Override
    public synchronized SplitInfoListing getSplitInfoListing(String srcSplitName) {
        SplitInfoListing listing = listings.get(srcSplitName);
        // An unknown source gets a fresh empty listing that is not stored, never null.
        return listing != null ? listing : new SplitInfoListing();
    }
}
