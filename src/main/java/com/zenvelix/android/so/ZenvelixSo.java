/*
 * Decides, for each configured native library, whether to use the copy packaged in the APK or a
 * downloaded copy whose md5 matches the config, starts a download when neither can be used, and
 * loads the library. The public downloadAndInstall overloads and getSoPath read items from
 * SoConfigContainer, keep only those whose enable is "true", and route them through
 * handleConfigItem or its path-only mirror. Two static collections are shared across calls:
 * loadedSoNames stops a second load, and downloadedSoMarks records names already found downloaded
 * and valid. Both are created by the singleton constructor, which has run by the time any instance
 * entry point is called.
 */
package com.zenvelix.android.so;

import android.text.TextUtils;

import com.zenvelix.android.so.config.SoConfigContainer;
import com.zenvelix.android.so.config.SoConfigItem;
import com.zenvelix.android.so.download.SoDownloader;
import com.zenvelix.android.so.util.FileUtils;
import com.zenvelix.android.so.util.SoUtils;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;

import dalvik.system.BaseDexClassLoader;

import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ZenvelixSo {
    /**
     * Handed to foreground downloads; stays null until setDownloadUICallback is called, and null
     * is then passed through as the callback.
     */
    private DownloadUICallback uiCallback;
    /**
     * Names loaded successfully in this process; loadSo checks it first, so each name goes through
     * a real load at most once.
     */
    private static Set<String> loadedSoNames;
    /**
     * Names whose downloaded file was found present with a matching md5; only the key matters, the
     * value is always "true". Once a name is here, handleConfigItem skips the APK copy for it.
     */
    private static ConcurrentHashMap<String, String> downloadedSoMarks;

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call.
     */
    private static class ZenvelixSoHolder {
        private static ZenvelixSo instance = new ZenvelixSo();
    }

    public static ZenvelixSo getInstance() {
        return ZenvelixSoHolder.instance;
    }

    public interface DownloadUICallback {
        void onSuccess();

        void onFail();
    }

    /**
     * Runs once through the holder and creates the static collections that the static helpers rely
     * on.
     */
    private ZenvelixSo() {
        loadedSoNames = new HashSet<>(5);
        downloadedSoMarks = new ConcurrentHashMap<>(5);
    }

    /**
     * Whether the downloaded so exists and its md5 matches one of the configured items.
     */
    private static boolean isSoFileValid(SoConfigItem so) {
        String soName = so.name;
        File soFile = new File(FileUtils.getSoLibsDir(), soName);
        if (!soFile.exists()) {
            UniApi.getLogger().d("ZenvelixSo", "so not exist");
            return false;
        }
        String fileMd5 = FileUtils.getFileMD5(soFile.getAbsolutePath());
        // Any listed md5 may match, so one config entry can list several builds of the same
        // library.
        for (SoConfigItem.SoItem item : so.so) {
            if (TextUtils.equals(item.md5, fileMd5)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the app's class loader whether it can resolve the library. The name is first passed
     * through SoUtils.getMiddleName because BaseDexClassLoader.findLibrary takes a short name and
     * returns a full path or null.
     */
    private static boolean isNativeLibraryPresent(String libName) {
        if (TextUtils.isEmpty(libName)) {
            return false;
        }
        BaseDexClassLoader loader = (BaseDexClassLoader) ZenvelixSo.class.getClassLoader();
        if (loader == null) {
            return false;
        }
        String middleName = SoUtils.getMiddleName(libName);
        if (TextUtils.isEmpty(middleName)) {
            return false;
        }
        // Any throwable from the lookup is logged and treated as the library being absent.
        try {
            String result = loader.findLibrary(middleName);
            if (result == null) {
                return false;
            } else {
                return true;
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("ZenvelixSo", e.getMessage());
        }
        return false;
    }

    /**
     * Copies url, md5 and size from the entry that getMostCompatItem selects for this config item.
     */
    private static void fillDownloadItem(SoConfigItem so, Item item) {
        SoConfigItem.SoItem configSoItem = SoConfigContainer.getInstance().getMostCompatItem(so);
        UniApi.getLogger().d("ZenvelixSo", new StringBuilder("config item: ").append(configSoItem.toString()).toString());
        item.url = configSoItem.downloadUrl;
        item.md5 = configSoItem.md5;
        item.size = configSoItem.size;
    }

    /**
     * Single-item background request with 3 retries and no callback. It stores into the same
     * directory that isSoFileValid checks, so a finished download is picked up on a later call.
     */
    private static void downloadSilently(SoConfigItem so) {
        Item item = new Item();
        fillDownloadItem(so, item);
        item.name = so.name;
        DownloadRequest request = new DownloadRequest();
        request.downloadList = new ArrayList<>();
        request.downloadList.add(item);
        request.downloadParam.fileStorePath = FileUtils.getSoLibsDir().getAbsolutePath();
        request.downloadParam.retryTimes = 3;
        request.downloadParam.foreground = false;
        request.downloadParam.bizId = "zenvelix_so";
        SoDownloader.getInstance().download(so, request, null);
    }

    /**
     * Same request as the silent one, but marked foreground and sent through SoDownloader.alert
     * with the UI callback.
     */
    private static void downloadWithUi(SoConfigItem so, DownloadUICallback callback) {
        Item item = new Item();
        fillDownloadItem(so, item);
        item.name = so.name;
        DownloadRequest request = new DownloadRequest();
        request.downloadList = new ArrayList<>();
        request.downloadList.add(item);
        request.downloadParam.fileStorePath = FileUtils.getSoLibsDir().getAbsolutePath();
        request.downloadParam.retryTimes = 3;
        request.downloadParam.foreground = true;
        request.downloadParam.bizId = "zenvelix_so";
        SoDownloader.getInstance().alert(so, request, callback);
    }

    /**
     * A name is added to loadedSoNames only after a successful load, so a failed load is tried
     * again on the next call.
     */
    private static boolean loadSo(SoConfigItem so, boolean fromApk) {
        if (loadedSoNames != null && loadedSoNames.contains(so.name)) {
            UniApi.getLogger().d("ZenvelixSo", "already loaded");
            return true;
        }
        if (fromApk) {
            boolean loaded = SoUtils.loadSoFromNativePath(so.name);
            if (loaded) {
                loadedSoNames.add(so.name);
                UniApi.getLogger().d("ZenvelixSo", so.name+" loaded from apk");
                return true;
            }
            return false;
        }
        //load from download path
        if (SoUtils.loadSoByAbsPath(FileUtils.loadSoFile(so.name))) {
            loadedSoNames.add(so.name);
            return true;
        }
        return false;
    }

    /**
     * APK copy first: if the name is not marked as downloaded, the class loader finds it, and load
     * is "remote", then it is loaded from the APK (or only acknowledged when onlyLoad). Otherwise
     * a valid downloaded file is marked and loaded, and a missing or invalid one starts a
     * download. Example: onlyLoad false, APK copy present, load "remote" gives loadSo(fromApk
     * true); if that load fails, false is returned without trying a downloaded copy.
     */
    private static boolean handleConfigItem(SoConfigItem configItem, boolean onlyLoad) {
        if (!downloadedSoMarks.containsKey(configItem.name)) {
            if (isNativeLibraryPresent(configItem.name)) {
                if ("remote".equalsIgnoreCase(configItem.load)) {
                    if (onlyLoad) {
                        UniApi.getLogger().d("ZenvelixSo", configItem.name+" don't load in app launch");
                        return true;
                    }
                    return loadSo(configItem, true);
                }
            }
        }
        if (isSoFileValid(configItem)) {
            UniApi.getLogger().d("ZenvelixSo", configItem.name+" already download");
            downloadedSoMarks.put(configItem.name, "true");
        } else {
            //download with UI only for non-silent items and never in app launch
            if (!configItem.mode.equalsIgnoreCase("silent") && !onlyLoad) {
                UniApi.getLogger().d("ZenvelixSo", configItem.name+" non-silent download");
                if (ZenvelixSo.getInstance().getDownloadUICallback() != null) {
                    downloadWithUi(configItem, ZenvelixSo.getInstance().getDownloadUICallback());
                } else {
                    downloadWithUi(configItem, null);
                }
                return true;
            } else {
                UniApi.getLogger().d("ZenvelixSo", configItem.name+" silent download");
                downloadSilently(configItem);
                return true;
            }
        }

        //load the downloaded so, but not in app launch
        if (!onlyLoad) {
            return loadSo(configItem, false);
        }
        // With onlyLoad, a valid downloaded file yields false because nothing was loaded.
        return false;
    }

    /**
     * Handles all enabled config items.
     *
     * @param onlyLoad true in app launch: items are checked and downloaded silently, nothing is loaded
     */
    public void downloadAndInstall(boolean onlyLoad) {
        List<SoConfigItem> items = SoConfigContainer.getInstance().getConfigItems();
        if (items != null) {
            for (SoConfigItem configItem : items) {
                if ("true".equalsIgnoreCase(configItem.enable)) {
                    handleConfigItem(configItem, onlyLoad);
                }
            }
        }
    }

    /**
     * Always passes onlyLoad true, so the group's items are only checked or downloaded silently
     * and never loaded.
     */
    public void downloadAndInstall(String group) {
        List<SoConfigItem> items = SoConfigContainer.getInstance().getConfigItems(group);
        if (items != null) {
            for (SoConfigItem configItem : items) {
                if ("true".equalsIgnoreCase(configItem.enable)) {
                    handleConfigItem(configItem, true);
                }
            }
        }
    }

    /**
     * Needs a full name containing ".so", such as "libfoo.so". It returns handleConfigItem's
     * result, or false for an unknown or disabled name.
     */
    public boolean downloadAndInstall(boolean loadOnly, String libName) {
        if (TextUtils.isEmpty(libName) || !libName.contains(".so")) {
            UniApi.getLogger().w("ZenvelixSo", "need full lib name");
            return false;
        }
        SoConfigItem item = SoConfigContainer.getInstance().getConfigItem(libName);
        if (item != null) {
            if ("true".equalsIgnoreCase(item.enable)) {
                return handleConfigItem(item, loadOnly);
            } else {
                UniApi.getLogger().d("ZenvelixSo", "item disable");
            }
        }
        return false;
    }

    /**
     * Returns an absolute path or "" and never loads. It follows handleConfigItem's order but does
     * not consult downloadedSoMarks, so the APK copy is preferred even after a download was
     * marked.
     */
    public String getSoPath(String libName) {
        String realPath = "";
        if (TextUtils.isEmpty(libName) || !libName.contains(".so")) {
            UniApi.getLogger().w("ZenvelixSo", "need full lib name");
            return realPath;
        }
        SoConfigItem item = SoConfigContainer.getInstance().getConfigItem(libName);
        if (item != null) {
            if ("true".equalsIgnoreCase(item.enable)) {
                if (isNativeLibraryPresent(item.name)) {
                    if ("remote".equalsIgnoreCase(item.load)) {
                        File soFile = FileUtils.getNativeSoLibsDir(item.name);
                        if (soFile.exists()) {
                            return soFile.getAbsolutePath();
                        }
                        // When the APK copy is chosen but its file is missing, "" is returned
                        // without looking at downloaded copies.
                        return realPath;
                    }
                }

                if (isSoFileValid(item)) {
                    //if it is downloaded and valid, then just return
                    UniApi.getLogger().d("ZenvelixSo", item.name+" already download");
                    File soLibsDir = FileUtils.getSoLibsDir();
                    File soFile = new File(soLibsDir, item.name);
                    if (soFile.exists()) {
                        return soFile.getAbsolutePath();
                    }
                    return realPath;
                } else {
                    // Only silent items start a download here, and the caller still gets "", so a
                    // later call is needed for the path.
                    if ("silent".equalsIgnoreCase(item.mode)) {
                        //just download, no path yet
                        downloadSilently(item);
                    }
                }
            } else {
                UniApi.getLogger().d("ZenvelixSo", "item disable");
            }
        }
        return realPath;
    }

    /**
     * Used by later non-silent downloads started from handleConfigItem.
     */
    public void setDownloadUICallback(DownloadUICallback callback) {
        this.uiCallback = callback;
    }

    public DownloadUICallback getDownloadUICallback() {
        return uiCallback;
    }
}
