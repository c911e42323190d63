/*
 * Serves web resources from locally stored cache packages and reports each request and result to
 * an optional debug helper. The constructor runs one-time setup guarded by the initialized flag
 * inherited from FCache: it wipes the cache directory when the environment value changes, loads
 * and checks config, prunes invalid packages, merges gray config and starts downloads of special
 * apps. It then takes a copy of the config into configManager2. loadUrl wraps a url in a request
 * for loadResource. loadResource and loadAsync report the request, fetch through a new
 * PackageManagerImpl built over that copy, then report the response.
 */
package mivevan.android.fcache;

import android.content.SharedPreferences;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.context.StaticContext;
import mivevan.android.fcache.download.LazyDownloadException;
import mivevan.android.fcache.listener.OnLoadListener;
import mivevan.android.fcache.log.FLog;
import mivevan.android.fcache.utils.FCacheUtil;
import mivevan.android.fcache.utils.MonitorUtil;
import mivevan.android.getit.annotations.Singleton;
import mivevan.android.h5inspector.DebugHelper;

import java.io.File;
import java.util.HashMap;

public class FCacheImpl extends FCache {
    // Hot-patch hook: when a patch supports a method id, the call is dispatched to the patch instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set only in the constructor and only when initialized is true at that moment; otherwise it
     * stays null for this instance's whole life, and every lookup checks it before building a
     * package manager.
     */
    private ConfigManager configManager2;
    /**
     * Receiver of request and response events; null when the instance comes from build(), in which
     * case both report methods do nothing.
     */
    private DebugHelper debugHelper;

    FCacheImpl(final DebugHelper debugHelperIn) {
        try {
            // Setup runs only while the inherited flag is unset, so once one instance succeeds,
            // later instances skip straight to copying the config.
            if (!initialized.get()) {
                int evn = FCacheUtil.getEnv();
                SharedPreferences sp = FSharedPreferences.getDefaultSharedPreferences();
                // -1 marks a first run with no stored environment, which never wipes anything; a
                // stored 1 with a current 2 deletes the whole fcache directory before any config
                // is loaded.
                int lastEnv = sp.getInt("fcache_last_env", -1);
                if (lastEnv != -1 && lastEnv != evn) {
                    FileUtil.deleteDirectory(StaticContext.getContext().getDir("fcache", 0));
                    FLog.debug("init", "环境变更，清空所有配置");
                }
                // The current environment is stored before config loading, so even if loading
                // fails below, the next construction sees no change and does not wipe again.
                sp.edit().putInt("fcache_last_env", evn).commit();
                // If loading returns false, initialized stays false and the next constructed
                // instance retries the whole setup.
                if (configManager.loadAndCheckConfig(null)) {
                    PackageManagerImpl packageManager = new PackageManagerImpl(configManager);
                    packageManager.removeInvalidPackages();

                    ((ConfigManagerImpl) configManager).mergeGrayConfig();
                    packageManager.downloadSpecialApps();

                    // Set only after every setup step has returned, so an exception in any of them
                    // leaves the flag false.
                    initialized.set(true);
                    FLog.debug("initFCache", "init success");
                }
            }
            if (initialized.get()) {
                configManager2 = configManager.copy();
            }
            this.debugHelper = debugHelperIn;
        } catch (Throwable throwable) {
            FLog.errorWithThrowable("initFCache", throwable.getMessage(), throwable);
        }
    }

    /**
     * A non-null response becomes status 1 with a name:version detail, e.g. package home at
     * version 1.2 gives home:1.2; a null response becomes status 0 with NO_RESPONSE.
     */
    private void reportResponse(FCacheRequest request, FCacheResourceResponse response) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, request, response});
            return;
        }
        if (debugHelper != null) {
            if (response != null) {
                WebResourceResponse ret = new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getInputStream());
                debugHelper.onResponseReceived(request.getUrl(), ret);
                debugHelper.onResourceStatus(request.getUrl(), 1, String.format("%s:%s", response.getCachePackageName(), response.getCachePackageVersion()));
            } else {
                debugHelper.onResourceStatus(request.getUrl(), 0, "NO_RESPONSE");
            }
        }
    }


    /**
     * The package name is sent in the Referer header of the WebResourceRequest passed to the debug
     * helper.
     */
    private void reportRequest(FCacheRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, request});
            return;
        }
        if (debugHelper != null) {
            HashMap<String, String> header = new HashMap<>();
            header.put("Referer", request.getPackageName());
            WebResourceRequest webRequest = new WebResourceRequest(request.getUrl(), header);
            debugHelper.onRequest(request.getUrl(), webRequest);
        }
    }

    @Override
    public File getCacheFile(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (File) surgeon.surgeon$dispatch("6", new Object[]{this, name});
        }
        // Package lookup with its own hot-patch hooks
        FCachePackageInfo cachePackage;
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            cachePackage = (FCachePackageInfo) surgeon.surgeon$dispatch("7", new Object[]{this, name});
        } else {
            surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                cachePackage = (FCachePackageInfo) surgeon.surgeon$dispatch("8", new Object[]{this, name, Boolean.FALSE});
            } else if (FCache.isInitialized() && configManager2 != null) {
                cachePackage = createPackageManager().getPackageInfo(name, false);
            } else {
                cachePackage = null;
            }
        }
        return cachePackage != null ? cachePackage.getFile() : null;
    }

    @Override
    public FCacheResourceResponse loadResource(FCacheRequest request) throws LazyDownloadException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (FCacheResourceResponse) surgeon.surgeon$dispatch("2", new Object[]{this, request});
        }
        if (FCache.isInitialized() && configManager2 != null) {
            reportRequest(request);
            // A new package manager is built on every call; the null second argument means no
            // listener is attached.
            FCacheResourceResponse resourceResponse = createPackageManager().fetchResource(request, null);
            reportResponse(request, resourceResponse);
            return resourceResponse;
        } else {
            MonitorUtil.trackNotInitialized(request.getUrl());
            return null;
        }
    }

    @Override
    public FCacheResourceResponse loadUrl(String url) throws LazyDownloadException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (FCacheResourceResponse) surgeon.surgeon$dispatch("1", new Object[]{this, url});
        }
        FCacheRequest request = new FCacheRequest(url);
        return loadResource(request);
    }

    @Override
    public void loadAsync(FCacheRequest request, OnLoadListener onLoadListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, request, onLoadListener});
            return;
        }
        if (FCache.isInitialized() && configManager2 != null) {
            reportRequest(request);
            FCacheResourceResponse response = null;
            try {
                response = createPackageManager().fetchResource(request, onLoadListener);
            } catch (LazyDownloadException e) {
                FLog.debug("load", "lazyload: " + e.getMessage());
            }
            reportResponse(request, response);
        } else {
            MonitorUtil.trackNotInitialized(request.getUrl());
            onLoadListener.onError("no_initialize", "");
        }
    }

    /**
     * Both factory methods construct a new FCacheImpl, so each build retries setup if no earlier
     * instance completed it.
     */
    @Singleton
    @AutoService(FCache.Builder.class)
    public static class FCacheBuilder implements FCache.Builder {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public FCache build() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (FCache) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return new FCacheImpl(null);
        }

        @Override
        public FCache withDebugHelper(final DebugHelper debugHelper) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (FCache) surgeon.surgeon$dispatch("2", new Object[]{this, debugHelper});
            }
            return new FCacheImpl(debugHelper);
        }
    }

    /**
     * Returns a new PackageManagerImpl over the config copy on each call; callers check
     * configManager2 first, because it is null when the instance was built before setup succeeded.
     */
    public PackageManager createPackageManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (PackageManager) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return new PackageManagerImpl(configManager2);
    }
}
