/*
 * Abstract base for a service that loads, installs, uninstalls and deletes dynamic splits:
 * subclasses implement the request handlers, which take lists of request Bundles and a Callback,
 * while the final methods here pass split metadata work to the SplitInfoManager that
 * SplitInfoManagerService.getInstance returns, skipping the work when it is null. Static helpers
 * turn request Bundles into module names or SplitInfo records, hash a set of name@version pairs
 * and check connectivity. The two single-split update paths differ in one way: upgradeSplitInfo
 * also records the split as pending uninstall. uninstallUnusedSplits later reads that record and
 * posts uninstall and redundant-version cleanup tasks to the handler that
 * SplitInstallService.getHandler returns for the package name.
 */
package mivevan.android.appbundle.core.splitinstall.remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import mivevan.android.appbundle.core.common.FileUtil;
import mivevan.android.appbundle.core.common.ProcessUtil;
import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.splitinstall.SplitApkPreloadCallback;
import mivevan.android.appbundle.core.splitinstall.SplitApkUpgradeCallback;
import mivevan.android.appbundle.core.splitinstall.SplitPendingUninstallManager;
import mivevan.android.appbundle.core.splitinstall.SplitPreloadDownloadCallback;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfo;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfoListing;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfoManager;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfoManagerService;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitPathManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Supervises split install and uninstall requests and split info updates.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class SplitInstallSupervisor {

    /**
     * Declares no methods, so in this code it only types the object passed through the abstract
     * request methods.
     */
    public interface Callback{

    }


    public abstract boolean isSplitInstalled(int splitId);

    public abstract boolean isSplitLoaded(int splitId);


    /**
     * The static helpers below read the module_name, split_info, split_filter and from_apk keys
     * from request Bundles like these.
     */
    public abstract void loadSplits(List<Bundle> modulesData,Callback callback) throws RemoteException;

    public abstract void installSplits(List<Bundle> modulesData,Callback callback) throws RemoteException;

    public abstract void installSplitsByIds(int splitId,Callback callback) throws RemoteException;

    public abstract void uninstallSplits(List<Bundle> oneOffsplitsRequiredToUnistall,Callback callback) throws RemoteException;

    public abstract void deleteSplits(List<Bundle> oneOffsplitsRequiredToCut,Callback callback) throws RemoteException;

    public abstract void preloadSplitDownload(Context context, String srcSplitName,
                                              final SplitPreloadDownloadCallback callback);

    public abstract void getSplitState(int sessionId, Callback callback) throws RemoteException;

    public abstract void getInstalledSplits(Callback callback) throws RemoteException;

    /**
     * The returned Bundle holds only the given code, under the "error_code" key.
     */
    protected static Bundle createErrorBundle(int errorcode){
        Bundle bundle =new Bundle();
        bundle.putInt("error_code",errorcode);
        return bundle;
    }

    /**
     * Sums, over all splits, the String hashCode of the lowercase hex MD5 digest of "name@version"
     * encoded as UTF-8. Because int addition commutes and wraps on overflow, the result does not
     * depend on iteration order. A duplicate entry adds its term twice, and an empty collection
     * gives 0.
     */
    protected static int computeSplitsHash(Collection<SplitInfo> splitInfos) {
        int result = 0;
        for (SplitInfo splitInfo : splitInfos) {
            String splitInfoStr = splitInfo.getSplitName()+"@"+splitInfo.getVersion();
            // hash of the MD5 hex digest of "name@version"
            byte[] digest;
            try {
                // MD5 and UTF-8 must be supported on every Java platform, so both catch branches
                // only turn the checked exceptions into RuntimeException.
                digest = MessageDigest.getInstance("MD5").digest(splitInfoStr.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("NoSuchAlgorithmException", e);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException", e);
            }
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking turns the signed byte into 0..255: byte -1 becomes 255 and prints as
                // "ff", while byte 10 prints as "a" and is padded to "0a" by the check below.
                // Every byte therefore gives two digits, 32 characters for the 16-byte digest.
                int value = b & 0xff;
                if (value < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(value));
            }
            result += hex.toString().hashCode();
        }
        return result;
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo reports CONNECTED. It returns
     * false when no ConnectivityManager is available or no network is connected.
     */
    protected static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        return isConnected;
    }

    /**
     * Gives one entry per Bundle, in iteration order; a Bundle without "module_name" contributes
     * null, since Bundle.getString returns null for a missing key.
     */
    protected static List<String> getModuleNames(Collection<Bundle> bundles) {
        List<String> moduleNames = new ArrayList<>(bundles.size());
        for (Bundle bundle : bundles) {
            moduleNames.add(bundle.getString("module_name"));
        }
        return moduleNames;
    }

    /**
     * Builds a flat list of SplitInfo for the requests; one Bundle may add zero, one or many
     * entries.
     */
    protected static List<SplitInfo> getSplitInfosFromBundles(Collection<Bundle> bundles) {
        List<SplitInfo> splitInfos = new ArrayList<>(bundles.size());
        for (Bundle bundle : bundles) {
            String srcSplitName = bundle.getString("split_info");
            String splitFilter = bundle.getString("split_filter");
            // getBoolean returns false when "from_apk" is absent, so such Bundles take this
            // branch: a single lookup by name whose result is marked built-in, with unknown names
            // skipped.
            if (!(Boolean) bundle.getBoolean("from_apk")) {
                SplitInfo splitInfo = SplitInfoManagerService.getInstance().getSplitInfo(srcSplitName);
                if (null != splitInfo) {
                    splitInfo.setBuiltIn(true);
                    splitInfos.add(splitInfo);
                }
            } else {
                // For splits coming from an APK, every SplitInfo in that listing is a candidate,
                // optionally narrowed by split_filter.
                SplitInfoListing splitInfoListing = SplitInfoManagerService.getInstance().getSplitInfoListing(srcSplitName);
                if (!TextUtils.isEmpty(splitFilter)) {
                    for (SplitInfo splitInfo : splitInfoListing.getSplitInfoMap().values()) {
                        // The filter test is substring containment on the filter string, not an
                        // exact name match: with filter "featureA,featureB", splits named
                        // "featureA", "featureB" and also "feature" are kept.
                        if (splitFilter.contains(splitInfo.getSplitName())) {
                            splitInfos.add(splitInfo);
                        }
                    }
                } else {
                    splitInfos.addAll(splitInfoListing.getSplitInfoMap().values());
                }
            }
        }
        return splitInfos;
    }

    /**
     * Does nothing when no SplitInfoManager is available.
     */
    public final void initSplitInfos(Context context) {
        SplitInfoManager splitInfoManager = SplitInfoManagerService.getInstance();
        if (null != splitInfoManager) {
            splitInfoManager.initSplitInfos(context);
        }
    }

    public final void releaseSplitInfos(Context context) {
        SplitInfoManager splitInfoManager = SplitInfoManagerService.getInstance();
        if (null != splitInfoManager) {
            splitInfoManager.releaseSplitInfos(context);
        }
    }

    /**
     * The callback fires only when a manager is present, always with true and whatever
     * preloadSplitInfo returned; without a manager nothing is reported.
     */
    public final void preloadSplitApk(Context context, String srcSplitName, File srcSplitFile,
                                      final SplitApkPreloadCallback callback) {
        SplitInfoManager splitInfoManager = SplitInfoManagerService.getInstance();
        if (null != splitInfoManager) {
            SplitInfo splitInfo = splitInfoManager.preloadSplitInfo(context, srcSplitName, srcSplitFile);
            callback.onResult(true, splitInfo);
        }
    }

    /**
     * 更新Split Info
     * @see SplitInfo
     * @param context
     * @param splitInfoJson
     * @param callback
     */
    public final void updateSplitInfo(Context context, JSONObject splitInfoJson, final SplitApkUpgradeCallback callback) {
        // The full JSON text, not only the name, goes to the manager. Error -1 means a missing
        // name or a null result from the manager, and -2 means no manager.
        SplitInfoManager splitInfoManager = SplitInfoManagerService.getInstance();
        if (null != splitInfoManager) {
            String splitName = splitInfoJson.optString("splitName");
            if (TextUtils.isEmpty(splitName)) {
                callback.onError(-1,
                        String.format("failed to update split info %s with error format!", splitName));
                return;
            }

            SplitInfo splitInfo = splitInfoManager.updateSplitInfo(context, splitName, splitInfoJson.toString());
            if (null == splitInfo) {
                callback.onError(-1,
                        String.format("failed to update split info %s with error format!", splitName));
            } else {
                callback.onResult(true, splitName);
            }
        } else {
            callback.onError(-2, "Have you install SplitInfoManagerService?");
        }
    }

    /**
     * 卸载待卸载的Split，并清理冗余版本
     *
     * @param context
     */
    public final void uninstallUnusedSplits(Context context) {
        SplitPendingUninstallManager uninstallManager = new SplitPendingUninstallManager();
        List<String> pendingUninstallSplitNames = uninstallManager.readPendingUninstallSplits();
        SplitInfoManager splitInfoManager = SplitInfoManagerService.getInstance();
        List<SplitInfo> unusedSplitInfoRecords = null;
        if (null != pendingUninstallSplitNames && null != splitInfoManager) {
            List<SplitInfo> splitInfos = splitInfoManager.getSplitInfos(context, pendingUninstallSplitNames);
            if (null != splitInfos) {
                // Other processes of the app are killed as soon as any split infos come back,
                // before the legal-file check, so this happens even when nothing ends up queued.
                ProcessUtil.killAllOtherProcess(context);
                unusedSplitInfoRecords = new ArrayList<>(splitInfos.size());
                for (SplitInfo splitInfo : splitInfos) {
                    try {
                        String versionCode = splitInfo.getVersionCode(context);
                        File apkFile = SplitPathManager.getInstance().getSplitApkFile(splitInfo, versionCode);
                        // Only splits whose APK file for their current version code passes
                        // isLegalFile are queued; an IOException from the version or path lookup
                        // just drops that split.
                        if (FileUtil.isLegalFile(apkFile)) {
                            unusedSplitInfoRecords.add(splitInfo);
                        }
                    } catch (IOException e) {
                        // Do nothing
                    }
                }
            }
        }

        if (null != unusedSplitInfoRecords && !unusedSplitInfoRecords.isEmpty()) {
            // The uninstall runs later on the service handler, so this method returns before any
            // file is removed.
            SplitInstallService.getHandler(context.getPackageName()).post(
                    new SplitStartUninstallTask(unusedSplitInfoRecords));
        } else {
            SplitLog.debug(SplitInstallSupervisor.class.getSimpleName(), "No splits need to uninstall!");
        }

        // Redundant-version cleanup is independent of the pending-uninstall list and runs whether
        // or not anything was queued above.
        splitInfoManager = SplitInfoManagerService.getInstance();
        if (null != splitInfoManager) {
            Collection<SplitInfo> arrayList = splitInfoManager.getRedundantSplitInfos(context);
            if (null != arrayList) {
                // A non-null collection is posted even when it is empty; only a null result skips
                // the task.
                SplitInstallService.getHandler(context.getPackageName()).post(
                        new SplitDeleteRedundantVersionTask(context, arrayList));
            }
        }
    }

    public final void removeSplit(Context context, String splitName) {
        SplitInfoManager splitInfoManager = SplitInfoManagerService.getInstance();
        if (null != splitInfoManager) {
            splitInfoManager.removeSplitInfo(context, splitName);
        }
    }

    /**
     * Validates and updates exactly as updateSplitInfo does, with the same error codes. On success
     * it also records the split name so a later uninstallUnusedSplits call handles the older
     * files.
     */
    public final void upgradeSplitInfo(Context context, JSONObject splitInfoJson, final SplitApkUpgradeCallback callback) {
        SplitInfoManager splitInfoManager = SplitInfoManagerService.getInstance();
        if (null != splitInfoManager) {
            String splitName = splitInfoJson.optString("splitName");
            if (TextUtils.isEmpty(splitName)) {
                callback.onError(-1,
                        String.format("failed to upgrade split info %s with error format!", splitName));
                return;
            }

            SplitInfo splitInfo = splitInfoManager.updateSplitInfo(context, splitName, splitInfoJson.toString());
            if (null == splitInfo) {
                callback.onError(-1,
                        String.format("failed to upgrade split info %s with error format!", splitName));
            } else {
                // 升级时，只更新并记录，不进行删除
                List<String> splitNames = new ArrayList<>(1);
                splitNames.add(splitName);
                SplitPendingUninstallManager pendingUninstallManager = new SplitPendingUninstallManager();
                // A failed record is only logged; the callback below still reports success.
                if (pendingUninstallManager.recordPendingUninstallSplits(splitNames)) {
                    SplitLog.info(SplitInstallSupervisor.class.getSimpleName(),
                            "Succeed to record pending uninstall splits %s!", splitNames.toString());
                } else {
                    SplitLog.info(SplitInstallSupervisor.class.getSimpleName(),
                            "Failed to record pending uninstall splits!");
                }
                callback.onResult(true, splitName);
            }
        } else {
            callback.onError(-2, "Have you install SplitInfoManagerService?");
        }
    }

    /**
     * Expects a "splits" array of objects, each passed whole to the manager. Entries with an empty
     * splitName or a null update result are silently left out, so onUpdateSuccess may receive
     * fewer items than the array, or none.
     */
    public final void upgradeSplitInfos(Context context, JSONObject splitInfoJson,
                                        final SplitApkUpgradeCallback callback) {
        SplitInfoManager splitInfoManager = SplitInfoManagerService.getInstance();
        List<SplitInfo> upgradeSplitInfos = new ArrayList<>();
        if (null != splitInfoManager) {
            try {
                // getJSONArray throws JSONException when "splits" is missing or not an array,
                // which ends in onError with code -2.
                JSONArray infoArray = splitInfoJson.getJSONArray("splits");
                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject infoObject = infoArray.getJSONObject(i);
                    String splitName = infoObject.optString("splitName");
                    if (TextUtils.isEmpty(splitName)) {
                        // Do nothing
                    } else {
                        SplitInfo splitInfo = splitInfoManager.updateSplitInfo(context, splitName, infoObject.toString());
                        if (null != splitInfo) {
                            upgradeSplitInfos.add(splitInfo);
                        }
                    }
                }
                // This call is inside the try, so an exception thrown by the callback's own
                // onUpdateSuccess is caught as well and reported through onError.
                callback.onUpdateSuccess(upgradeSplitInfos);
            } catch (Exception e) {
                callback.onError(-2, "Error upgrade split," + e.getMessage());
            }
        } else {
            callback.onError(-2, "Have you install SplitInfoManagerService?");
        }
    }

    /**
     * Left to subclasses; the final upgrade methods above only change split metadata and the
     * pending-uninstall record.
     */
    public abstract void upgradeSplitApk(Context context,
                                         String srcSplitName,
                                         final SplitApkUpgradeCallback callback);
}
