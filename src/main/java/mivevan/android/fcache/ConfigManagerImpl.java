/*
 * Keeps the on-disk and in-memory cache configuration in step with a remote master configuration.
 * updateConfigAsync throttles and fetches a master config, trying mtop first and then a fixed path
 * through fetchMasterConfig. When that master differs from the global one, fetchAndReloadConfig
 * downloads up to six sub-configs into config_temp, moves that directory over config, and has
 * loadAndCheckConfig parse each file back, accepting each one only when its marker matches the
 * master's. A separate gray path keeps gray_config/packages.config, merges newer app entries into
 * it (updateGrayConfig) and then into the global packages list (mergeGrayConfig). Moving and
 * loading the config directory share the ConfigManager.class lock, while applyGrayConfig and copy
 * share the instance lock.
 */
package mivevan.android.fcache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.google.auto.service.AutoService;
import com.taobao.orange.candidate.VersionCompare;
import com.taobao.orange.util.AndroidUtil;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mivevan.android.appcompat.utils.MetaData;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.context.StaticContext;
import mivevan.android.fcache.config.CommonConfig;
import mivevan.android.fcache.config.DomainConfig;
import mivevan.android.fcache.config.MasterConfig;
import mivevan.android.fcache.config.ModulesConfig;
import mivevan.android.fcache.config.PackagesConfig;
import mivevan.android.fcache.config.PrefetchConfig;
import mivevan.android.fcache.config.PrefixesConfig;
import mivevan.android.fcache.download.DownloadException;
import mivevan.android.fcache.log.FLog;
import mivevan.android.fcache.utils.FCacheUtil;
import mivevan.android.fcache.utils.MonitorUtil;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;
import java9.util.function.Function;
import java9.util.function.Supplier;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * Registered through AutoService as an implementation of ConfigManager, so it can be found as a
 * service provider for that type. The config fields it fills (masterConfig, commonConfig,
 * packagesConfig and the rest) are not declared here and come from ConfigManager.
 */
@AutoService(ConfigManager.class)
public class ConfigManagerImpl extends ConfigManager {
    /**
     * mtop读取配置的间隔
     */
    public static final int MTOP_FETCH_CONFIG_INTERVAL = 60 * 1000;

    /**
     * Static, so every instance shares this throttle, including managers made by copy(). While it
     * is 0, the elapsed time is far above the interval, so the first call is never throttled.
     */
    private static long lastUpdateTime = 0;

    /**
     * Holds the future of the most recent updateConfigAsync call. Each call replaces it, and its
     * Boolean result is whatever that update task returned.
     */
    CompletableFuture updateFuture;

    /**
     * 增量修改预在线，更新 灰度配置
     *
     * @return 是否存在更新
     */
    private boolean updateGrayConfig(MasterConfig config) {
        // Works in gray_config under the cache dir. packages.config is the persisted gray list,
        // and temp.config is a staging file that is written first and then moved over it. Returns
        // false on any Throwable, on an unchanged marker, or when the download cannot be parsed.
        final String tag = "checkGrayConfig";
        String c = "";
        try {
            // The gray directory is created on demand so both files can be written on first use.
            File tempConfigRoot = new File(FCacheUtil.getCacheDir(), "gray_config");
            if (!tempConfigRoot.exists()) {
                tempConfigRoot.mkdirs();
            }

            // 临时配置文件
            File tempConfigFile = new File(tempConfigRoot, "temp.config");
            // 灰度配置文件
            File grayConfigFile = new File(tempConfigRoot, "packages.config");

            // 先读本地存储的config
            PackagesConfig localPackagesConfig = null;
            // A stored file that fails to parse is deleted and treated as absent. The next steps
            // then start from an empty list, so every online app is taken.
            if (grayConfigFile.exists()) {
                final String localStr = FileUtil.readFile(grayConfigFile.getAbsolutePath());

                try {
                    localPackagesConfig = JSON.parseObject(localStr, PackagesConfig.class);
                } catch (JSONException e) {
                    grayConfigFile.delete();
                }
            }

            if (localPackagesConfig == null) {
                localPackagesConfig = new PackagesConfig();
                localPackagesConfig.apps = new ArrayList<>();
            }
            // Compares the stored list's t with the master's packages field. When they are equal,
            // this master's gray list has already been taken and nothing is downloaded.
            // TextUtils.equals also treats two nulls as equal.
            if (TextUtils.equals(localPackagesConfig.t, config.packages)) {
                FLog.debugFormatted(tag, "版本无变化，不需更新：%s", localPackagesConfig.t);
                return false;
            }

            // 下载
            c = downloadConfigFile(config, PackagesConfig.class);
            // downloadConfigFile builds the packages path from config and throws DownloadException
            // when config.packages is empty. That exception, like any parse error, ends in the
            // outer catch and yields false.
            PackagesConfig packagesConfig = JSON.parseObject(c, PackagesConfig.class);

            // 读取成功，对比版本
            if (!TextUtils.isEmpty(c) && packagesConfig != null) {
                // update becomes true only when an online app is appended or replaces a stored
                // entry. The stored list is still rewritten when it stays false.
                boolean update = false;
                // 新配置
                for (PackagesConfig.App onlineApp : packagesConfig.apps) {
                    boolean hasApp = false;
                    // 比对本地配置
                    for (int i = 0; i < localPackagesConfig.apps.size(); i++) {
                        PackagesConfig.App localApp = localPackagesConfig.apps.get(i);
                        if (onlineApp.n.equals(localApp.n)) {
                            hasApp = true;
                            // 比较线上版本与本地版本, 本地版本过低，则替换
                            VersionCompare vc = new VersionCompare();
                            // The online entry replaces the stored one only when
                            // VersionCompare.greaterEquals(online v, stored v) is true. Otherwise
                            // the stored entry stays, and this app does not set update.
                            boolean greaterEquals = vc.greaterEquals(onlineApp.v, localApp.v);
                            if (greaterEquals) {
                                FLog.debugFormatted(tag, "gray app：%s", JSON.toJSONString(onlineApp));
                                localPackagesConfig.apps.set(i, onlineApp);
                                update = true;
                            }
                            break;
                        }
                    }

                    // 没有对应的应用, 添加
                    if (!hasApp) {
                        FLog.debugFormatted(tag, "gray app：%s", JSON.toJSONString(onlineApp));
                        // An online app with no stored counterpart is always appended, and that
                        // always counts as an update.
                        localPackagesConfig.apps.add(onlineApp);
                        update = true;
                    }
                }
                // The marker and file are written whenever the download parsed, even with no app
                // change. The next call with the same master then stops at the equality check
                // instead of downloading again.
                localPackagesConfig.t = config.packages;
                // The move over packages.config only runs when the write to temp.config reports
                // success, so a failed write leaves the previous gray file where it was.
                if (FileUtil.writeToFile(JSON.toJSONString(localPackagesConfig).getBytes(), tempConfigFile)) {
                    FileUtil.moveFile(tempConfigFile.getAbsolutePath(), grayConfigFile.getAbsolutePath(),
                            true);
                }

                if (!update) {
                    FLog.debugFormatted(tag, "无应用更新：%s", localPackagesConfig.t);
                }
                return update;
            }
            // Reached when the download came back empty or parsed to null. The stored marker is
            // not advanced, so the next call tries again.
            FLog.debug(tag, "fetchConfig == null");
            return false;
        } catch (Throwable e) {
            FLog.errorWithThrowable(tag, e.getMessage() + c, e);
            //更新新增的应用版本失败，不再继续
            return false;
        }
    }

    /**
     * 按给定路径拉取 master 配置
     *
     * @param cpSourcePath master 配置路径
     */
    public static MasterConfig fetchMasterConfig(String cpSourcePath) {
        // Opens the config at the given path through FCacheUtil.openConfig, reads it whole and
        // parses it as a MasterConfig. Any failure returns null: a DownloadException is logged as
        // a warning and any other Throwable as an error. Callers must handle null.
        try {
            String c =
                    FileUtil.readToString(FCacheUtil.openConfig(StaticContext.getContext(), cpSourcePath));
            MasterConfig masterConfig = JSON.parseObject(c, MasterConfig.class);
            // 返回 master配置
            return masterConfig;
        } catch (DownloadException e) {
            FLog.warn("fetchMasterConfig", "下载失败：" + e.getMessage());
        } catch (Throwable e) {
            FLog.errorWithThrowable("fetchMasterConfig", e.getMessage(), e);
        }

        return null;
    }

    /**
     *  真实更新灰度配置，以及灰度配置进行拉包
     */
    @Override
    public synchronized boolean applyGrayConfig(MasterConfig config, String requestTime) {
        // Runs under the instance lock, which copy() also takes, so a gray apply never overlaps
        // another gray apply or a copy. Only a true update continues: the stored gray list is
        // merged into the global packages, success is recorded, and app downloads start with a
        // PackageManagerImpl bound to this manager. A null config returns false without touching
        // anything.
        boolean update = false;
        long start = System.currentTimeMillis();
        try {
            if (config != null) {
                update = updateGrayConfig(config);
                if (update) {
                    mergeGrayConfig();

                    // start is captured before updateGrayConfig, so the value passed here spans
                    // the gray download and the merge. requestTime is passed through unchanged.
                    MonitorUtil.trackConfigUpdateSuccess(config.t, start, requestTime);

                    PackageManagerImpl packageManager = new PackageManagerImpl(this);
                    packageManager.downloadApps();
                }
            }
        } catch (Throwable e) {
            FLog.errorWithThrowable("checkGrayConfig", e.getMessage(), e);
            update = false;

            // Failures are reported with code "3", and the method returns false even if the gray
            // file on disk was already rewritten.
            MonitorUtil.trackConfigUpdateFail(config.t, "3", requestTime);
        }

        return update;
    }

    /**
     * 复制当前配置，返回新的 ConfigManager
     */
    @Override
    public ConfigManager copy() {
        // Builds a separate manager from the current state under the instance lock. Each non-null
        // sub-config is duplicated through its own copy() method, and null ones stay null in the
        // result. prefetchConfig is assigned as the same instance, so both managers share it.
        synchronized (this) {
            ConfigManagerImpl manager = new ConfigManagerImpl();
            if (masterConfig != null) {
                manager.masterConfig = masterConfig.copy();
            }
            if (commonConfig != null) {
                manager.commonConfig = commonConfig.copy();
            }
            if (packagesConfig != null) {
                manager.packagesConfig = packagesConfig.copy();
            }
            if (domainConfig != null) {
                manager.domainConfig = domainConfig.copy();
            }
            manager.prefetchConfig = prefetchConfig;
            if (prefixesConfig != null) {
                manager.prefixesConfig = prefixesConfig.copy();
            }
            if (modulesConfig != null) {
                manager.modulesConfig = modulesConfig.copy();
            }
            return manager;
        }
    }

    /**
     *  从cdn拉取对应配置并替换当前配置
     */
    @Override
    public void fetchAndReloadConfig(MasterConfig masterConfig) {
        // Full reload pipeline in which each stage runs only if the previous one succeeded:
        // download into config_temp, move config_temp over config, parse and verify config, then
        // merge the gray list. Each failing stage is reported with its own reason (checkConfig,
        // renameTempConfigDir, DOWNLOAD, UNKNOW). A false result from fetchConfigToTempDir ends
        // the call with no failure report here.
        FLog.debug("fetchAndReloadConfig", JSON.toJSONString(masterConfig));
        long start = System.currentTimeMillis();
        try {
            MonitorUtil.trackConfigUpdateStart(masterConfig.t);
            if (fetchConfigToTempDir(masterConfig)) {
                if (replaceConfigWithTemp()) {
                    if (loadAndCheckConfig(masterConfig)) {
                        MonitorUtil.trackConfigUpdateSuccess(masterConfig.t, start, "cdn");

                        // 合并灰度配置
                        mergeGrayConfig();

                        // Both flags are set only on this fully successful path. updateConfigAsync
                        // later reads FCache.started to decide whether to download apps.
                        FCache.initialized.set(true);
                        FCache.started.set(true);
                        FLog.debug("SyncWork", "init success");
                    } else {
                        FLog.error("fetchAndReloadConfig", "loadAndCheckConfig failed!");
                        MonitorUtil.trackConfigUpdateFail(masterConfig.t, "checkConfig", "cdn");
                    }
                } else {
                    FLog.error("fetchAndReloadConfig", "renameTempConfigDir Error!");
                    MonitorUtil.trackConfigUpdateFail(masterConfig.t, "renameTempConfigDir", "cdn");
                }
            }
        } catch (DownloadException e) {
            // Download failures are reported as DOWNLOAD. When e.isFetchConfig is set, a failed
            // fetch is also recorded with e.name and e.v, the same call the temp-dir download
            // tasks make.
            FLog.warn("fetchConfig2TempDir", "下载失败：" + e.getMessage());
            MonitorUtil.trackConfigUpdateFail(masterConfig.t, "DOWNLOAD", "cdn");
            if (e.isFetchConfig) {
                MonitorUtil.trackConfigFetch(false, e.name, e.v);
            }
        } catch (Throwable e) {
            FLog.errorWithThrowable("fetchConfig2TempDir", e.getMessage(), e);
            MonitorUtil.trackConfigUpdateFail(masterConfig.t, "UNKNOW", "cdn");
        }
    }

    /**
     *  加载对应配置并生效
     */
    @Override
    public boolean loadAndCheckConfig(MasterConfig config) {
        // Holds the ConfigManager.class lock, the same one replaceConfigWithTemp uses, so a load
        // never runs while config_temp is being moved over config. Returns false when the config
        // directory is missing, when no master is given and master.config is absent, or when any
        // sub-config fails its check.
        synchronized (ConfigManager.class) {
            try {
                // config is the live directory that replaceConfigWithTemp fills; without it there
                // is nothing to load.
                File configDir = new File(FCacheUtil.getCacheDir(), "config");
                if (!configDir.exists()) {
                    return false;
                }

                // master 校验
                if (config == null) {
                    // With no master passed in, the master.config that fetchConfigToTempDir wrote
                    // and the move carried into config becomes the reference for every check.
                    File file = new File(configDir, "master.config");
                    if (file.exists()) {
                        String c = FileUtil.readFile(file.getAbsolutePath());
                        config = JSON.parseObject(c, MasterConfig.class);
                    } else {
                        FLog.warn("checkConfig", "master.config 不存在！");
                        return false;
                    }
                }
                // A final copy is needed because the anonymous suppliers below capture it, and
                // config itself is reassigned above, so they cannot capture it directly.
                final MasterConfig fConfig = config;

                // Each of the six files is read and parsed on its own async task, and all tasks
                // start before any result is awaited, so the reads overlap. A task returns the
                // parsed object only when its t equals the matching master field. It returns null
                // for a missing file, a mismatch or an exception, and that null is what makes the
                // instanceof checks below fail.
                CompletableFuture checkCommon =
                        CompletableFuture.supplyAsync(new Supplier<CommonConfig>() {
                            @Override
                            public CommonConfig get() {
                                try {
                                    File file = new File(configDir, "common.config");
                                    if (file.exists()) {
                                        String c = FileUtil.readFile(file.getAbsolutePath());
                                        CommonConfig config =
                                                JSON.parseObject(c, CommonConfig.class);
                                        // A file that parses to null throws here and is caught, so
                                        // it is reported as a load failure rather than a mismatch;
                                        // the sibling tasks behave the same way.
                                        if (TextUtils.equals(fConfig.common, config.t)) {
                                            return config;
                                        } else {
                                            FLog.error("checkConfig", "common version不匹配");
                                            return null;
                                        }
                                    } else {
                                        FLog.warn("checkConfig", "common.config 不存在！");
                                        return null;
                                    }
                                } catch (Exception e) {
                                    FLog.error("checkConfig", "加载 common.config 失败");
                                    return null;
                                }
                            }
                        });

                CompletableFuture checkPackages =
                        CompletableFuture.supplyAsync(new Supplier<PackagesConfig>() {
                            @Override
                            public PackagesConfig get() {
                                try {
                                    File file = new File(configDir, "packages.config");
                                    if (file.exists()) {
                                        String c = FileUtil.readFile(file.getAbsolutePath());
                                        PackagesConfig config =
                                                JSON.parseObject(c, PackagesConfig.class);
                                        if (TextUtils.equals(fConfig.packages, config.t)) {
                                            return config;
                                        } else {
                                            FLog.error("checkConfig", "packages version不匹配");
                                            return null;
                                        }
                                    } else {
                                        FLog.warn("checkConfig", "packages.config 不存在！");
                                        return null;
                                    }
                                } catch (Exception e) {
                                    FLog.error("checkConfig", "加载 packages.config 失败");
                                    return null;
                                }
                            }
                        });
                CompletableFuture checkDomain =
                        CompletableFuture.supplyAsync(new Supplier<DomainConfig>() {
                            @Override
                            public DomainConfig get() {
                                try {
                                    File file = new File(configDir, "domain.config");
                                    if (file.exists()) {
                                        String c = FileUtil.readFile(file.getAbsolutePath());
                                        // domain.config is parsed into a raw JSONObject first, so
                                        // the whitelist can be normalised before the object is
                                        // bound to DomainConfig.
                                        JSONObject object = new DefaultJSONParser(c).parseObject();
                                        if (object != null) {
                                            // Plain string entries are rewritten as objects that
                                            // hold the string under domain and a jsapi object with
                                            // level 0. Entries that are already objects stay as
                                            // they are. Example: ["s", {...}] becomes
                                            // [{"domain":"s","jsapi":{"level":0}}, {...}].
                                            JSONArray whitelist = object.getJSONArray("whitelist");
                                            if (whitelist != null) {
                                                // Iterates over a toArray snapshot while writing
                                                // back into whitelist by index. set replaces
                                                // elements in place, so the indexes stay aligned.
                                                Object[] arr = whitelist.toArray();
                                                for (int i = 0, size = arr.length; i < size; i++) {
                                                    Object elem = arr[i];
                                                    if (String.class.isInstance(elem)) {
                                                        JSONObject whitelistItem =
                                                                new JSONObject();
                                                        whitelistItem.put("domain", elem);
                                                        JSONObject jsapi = new JSONObject();
                                                        jsapi.put("level", 0);
                                                        whitelistItem.put("jsapi", jsapi);

                                                        whitelist.set(i, whitelistItem);
                                                    }
                                                }
                                                object.put("whitelist", whitelist);
                                            }
                                        }

                                        // If the file held no object, object is null and this call
                                        // throws, which the catch below reports as a load failure.
                                        DomainConfig config =
                                                object.toJavaObject(DomainConfig.class);
                                        if (TextUtils.equals(fConfig.domain, config.t)) {
                                            return config;
                                        } else {
                                            FLog.error("checkConfig", "domain version不匹配");
                                            return null;
                                        }
                                    } else {
                                        FLog.warn("checkConfig", "domain.config 不存在！");
                                        return null;
                                    }
                                } catch (Exception e) {
                                    FLog.error("checkConfig", "加载 domain.config 失败");
                                    return null;
                                }
                            }
                        });
                CompletableFuture checkPrefetch =
                        CompletableFuture.supplyAsync(new Supplier<PrefetchConfig>() {
                            @Override
                            public PrefetchConfig get() {
                                try {
                                    File file = new File(configDir, "prefetch.config");
                                    if (file.exists()) {
                                        String c = FileUtil.readFile(file.getAbsolutePath());
                                        PrefetchConfig config =
                                                JSON.parseObject(c, PrefetchConfig.class);
                                        // PrefetchConfig's t is read through getString. A null
                                        // parse is compared against an empty string instead of
                                        // throwing, so it normally ends as a version mismatch.
                                        if (TextUtils.equals(fConfig.prefetch, config != null ? config.getString("t") : "")) {
                                            return config;
                                        } else {
                                            FLog.error("checkConfig", "prefetch version不匹配");
                                            return null;
                                        }
                                    } else {
                                        FLog.warn("checkConfig", "prefetch.config 不存在！");
                                        return null;
                                    }
                                } catch (Exception e) {
                                    FLog.error("checkConfig", "加载 prefetch.config 失败");
                                    return null;
                                }
                            }
                        });
                CompletableFuture checkPrefixes =
                        CompletableFuture.supplyAsync(new Supplier<PrefixesConfig>() {
                            @Override
                            public PrefixesConfig get() {
                                try {
                                    File file = new File(configDir, "prefixes.config");
                                    if (file.exists()) {
                                        String c = FileUtil.readFile(file.getAbsolutePath());
                                        PrefixesConfig config =
                                                JSON.parseObject(c, PrefixesConfig.class);
                                        if (TextUtils.equals(fConfig.prefixes, config.t)) {
                                            return config;
                                        } else {
                                            FLog.error("checkConfig", "prefixes version不匹配");
                                            return null;
                                        }
                                    } else {
                                        FLog.warn("checkConfig", "prefixes.config 不存在！");
                                        return null;
                                    }
                                } catch (Exception e) {
                                    FLog.error("checkConfig", "加载 prefixes.config 失败");
                                    return null;
                                }
                            }
                        });
                CompletableFuture checkModules =
                        CompletableFuture.supplyAsync(new Supplier<ModulesConfig>() {
                            @Override
                            public ModulesConfig get() {
                                try {
                                    File file = new File(configDir, "modules.config");
                                    if (file.exists()) {
                                        String c = FileUtil.readFile(file.getAbsolutePath());
                                        ModulesConfig config =
                                                JSON.parseObject(c, ModulesConfig.class);
                                        if (TextUtils.equals(fConfig.modules, config.t)) {
                                            return config;
                                        } else {
                                            FLog.error("checkConfig", "modules version不匹配");
                                            return null;
                                        }
                                    } else {
                                        FLog.warn("checkConfig", "modules.config 不存在！");
                                        return null;
                                    }
                                } catch (Exception e) {
                                    FLog.error("checkConfig", "加载 modules.config 失败");
                                    return null;
                                }
                            }
                        });

                // Fields are assigned in order as each check passes, starting with masterConfig
                // before any sub-config is awaited. A false return after this point leaves the
                // fields assigned so far in place.
                this.masterConfig = fConfig;
                // The common result is awaited without a limit. The other five are each awaited
                // for up to 1000 ms, and a TimeoutException falls into the outer catch and yields
                // false. Because all tasks started together, each of these waits only begins after
                // the earlier results arrived.
                Object o = checkCommon.get();
                if (o instanceof CommonConfig) {
                    this.commonConfig = (CommonConfig) o;
                } else {
                    return false;
                }
                o = checkPackages.get(1000, TimeUnit.MILLISECONDS);
                if (o instanceof PackagesConfig) {
                    this.packagesConfig = (PackagesConfig) o;
                } else {
                    return false;
                }
                o = checkDomain.get(1000, TimeUnit.MILLISECONDS);
                if (o instanceof DomainConfig) {
                    this.domainConfig = (DomainConfig) o;
                } else {
                    return false;
                }
                o = checkPrefetch.get(1000, TimeUnit.MILLISECONDS);
                if (o instanceof PrefetchConfig) {
                    this.prefetchConfig = (PrefetchConfig) o;
                } else {
                    return false;
                }
                o = checkPrefixes.get(1000, TimeUnit.MILLISECONDS);
                if (o instanceof PrefixesConfig) {
                    this.prefixesConfig = (PrefixesConfig) o;
                } else {
                    return false;
                }
                o = checkModules.get(1000, TimeUnit.MILLISECONDS);
                if (o instanceof ModulesConfig) {
                    this.modulesConfig = (ModulesConfig) o;
                } else {
                    return false;
                }
                FLog.debug("loadAndCheckConfig", "load success");
                return true;
            } catch (Throwable e) {
                FLog.errorWithThrowable("loadAndCheckConfig", e.getMessage(), e);
            }
        }
        return false;
    }

    /**
     * 更新配置
     * @param forceUpdate 是否强制更新
     * @param downloadApp 是否执行下载
     */
    @Override
    public void updateConfigAsync(boolean forceUpdate, boolean downloadApp) {
        // Runs the whole update on an async task and returns at once, so the caller sees the
        // outcome only through updateFuture. The task returns true only when FCache.started is
        // true after the update.
        updateFuture = CompletableFuture.supplyAsync(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                // AndroidUtil.b gates the whole update. When it returns false nothing runs, not
                // even the throttle timestamp update.
                if (!AndroidUtil.b(StaticContext.getContext())) {
                    return false;
                }

                // Unless forced, an update within 60,000 ms of the last one is skipped. Example:
                // lastUpdateTime 100,000 and now 150,000 gives 50,000 ≤ 60,000, so the update is
                // skipped; at 160,001 the gap is 60,001 and it proceeds.
                if (!forceUpdate && System.currentTimeMillis() - lastUpdateTime <= MTOP_FETCH_CONFIG_INTERVAL) {
                    FLog.debug("updateConfig", "距离上次更新小于1分钟");
                    return false;
                }
                // The timestamp is recorded before the fetch, so a failed or debug-stopped attempt
                // also starts a new 60,000 ms window.
                lastUpdateTime = System.currentTimeMillis();

                FLog.debug("updateConfig", String.format("forceUpdate: %b, downloadApp: %b", forceUpdate, downloadApp));

                //debug模式是否需要打断后续
                if (isDebugMode()) {
                    // isDebugMode comes from ConfigManager. When it is true, the update stops
                    // after the timestamp was set, and no remote fetch happens.
                    FLog.debug("updateConfig", "debugMode break update");
                    return false;
                }

                // fetchRemoteMasterConfig tries mtop and then the default path; null means both
                // failed.
                MasterConfig fetchConfig = fetchRemoteMasterConfig();
                if (fetchConfig != null) {
                    //与当前 master 配置不同时才重新拉取
                    if (!fetchConfig.equals(FCache.getConfigManager().getMasterConfig())) {
                        fetchAndReloadConfig(fetchConfig);
                    } else {
                        FCache.started.set(true);
                    }

                    // App downloads run only when requested and when FCache.started is true. After
                    // a failed reload, that depends on whether an earlier run had already set it.
                    if (downloadApp && FCache.started.get()) {
                        PackageManagerImpl packageManager = new PackageManagerImpl(ConfigManagerImpl.this);
                        packageManager.downloadApps();
                    }
                    // The result mirrors FCache.started, so an unchanged master reports true even
                    // though nothing was downloaded.
                    return FCache.started.get();
                }
                return false;
            }
        });
    }

    /**
     * 下载配置
     *
     * @param masterConfig  master配置
     * @param cls           配置类型
     * @throws DownloadException  下载异常
     */
    public <T> String downloadConfigFile(MasterConfig masterConfig, Class<T> cls)
            throws DownloadException {
        // Maps the requested config class to its path segment and matching master field, producing
        // pathPrefix/segment/field.json. Example: pathPrefix "p" and common "k" for CommonConfig
        // gives "p/common/k.json". An empty field throws DownloadException, carrying the segment
        // name and the field value, before anything is opened.
        String path = null;
        if (cls == CommonConfig.class) {
            if (TextUtils.isEmpty(masterConfig.common)) {
                throw new DownloadException("masterConfig.common == null", true, "common", masterConfig.common);
            }
            path = String.format("%s/common/%s.json", masterConfig.pathPrefix, masterConfig.common);
        } else if (cls == PackagesConfig.class) {
            if (TextUtils.isEmpty(masterConfig.packages)) {
                throw new DownloadException("masterConfig.packages == null", true, "packages", masterConfig.packages);
            }
            path = String.format("%s/packages/%s.json", masterConfig.pathPrefix, masterConfig.packages);
        } else if (cls == DomainConfig.class) {
            if (TextUtils.isEmpty(masterConfig.domain)) {
                throw new DownloadException("masterConfig.domain == null", true, "domain", masterConfig.domain);
            }
            path = String.format("%s/domain/%s.json", masterConfig.pathPrefix, masterConfig.domain);
        } else if (cls == PrefetchConfig.class) {
            if (TextUtils.isEmpty(masterConfig.prefetch)) {
                throw new DownloadException("masterConfig.prefetch == null", true, "prefetch", masterConfig.prefetch);
            }
            path = String.format("%s/prefetch/%s.json", masterConfig.pathPrefix, masterConfig.prefetch);
        } else if (cls == PrefixesConfig.class) {
            if (TextUtils.isEmpty(masterConfig.prefixes)) {
                throw new DownloadException("masterConfig.prefixes == null", true, "prefixes", masterConfig.prefixes);
            }
            path = String.format("%s/prefixes/%s.json", masterConfig.pathPrefix, masterConfig.prefixes);
        } else if (cls == ModulesConfig.class) {
            if (TextUtils.isEmpty(masterConfig.modules)) {
                throw new DownloadException("masterConfig.modules == null", true, "modules", masterConfig.modules);
            }
            path = String.format("%s/modules/%s.json", masterConfig.pathPrefix, masterConfig.modules);
        }
        // Opens the built path through FCacheUtil.openConfig with the static app context and
        // returns the whole content as a string. Errors from opening or reading propagate to the
        // caller.
        return FileUtil.readToString(FCacheUtil.openConfig(StaticContext.getContext(), path));
    }

    /**
     * 下载拉取配置
     *
     * @param masterConfig 新master配置
     * @return 是否更新成功
     */
    public boolean fetchConfigToTempDir(final MasterConfig masterConfig) throws DownloadException, ExecutionException, InterruptedException {
        // config_temp is deleted and recreated on every call, so files from an earlier attempt
        // never mix into this one.
        final File tempDir = new File(FCacheUtil.getCacheDir(), "config_temp");
        FileUtil.deleteFile(tempDir);
        boolean b = FileUtil.createDir(tempDir.getAbsolutePath(), true);
        FLog.debug("fetchConfig2TempDir", tempDir.getAbsolutePath() + ", " + b);

        File masterFile = new File(tempDir, "master.config");
        // master.config is written next to the sub-configs so that, after the move,
        // loadAndCheckConfig can use it when called with a null master.
        FileUtil.writeToFile(JSON.toJSONString(masterConfig).getBytes(), masterFile);

        // 当前配置版本一致时直接复用，否则下载
        CompletableFuture checkCommon =
                CompletableFuture.supplyAsync(new Supplier<Boolean>() {
                    @Override
                    public Boolean get() {
                        // Each of the six tasks follows the same pattern. When the in-memory
                        // config exists and its t equals the master field, that config is
                        // serialised back to JSON instead of downloaded; either way the JSON is
                        // written into config_temp. Only DownloadException becomes false. Any
                        // other exception fails the future and surfaces from the final get() as an
                        // ExecutionException thrown to the caller.
                        try {
                            File commonFile = new File(tempDir, "common.config");
                            String c;
                            if (commonConfig != null
                                    && TextUtils.equals(masterConfig.common, commonConfig.t)) {
                                CommonConfig config = commonConfig;
                                c = JSON.toJSONString(config);
                            } else {
                                c = downloadConfigFile(masterConfig, CommonConfig.class);
                                MonitorUtil.trackConfigFetch(true, "common", masterConfig.common);
                            }

                            FileUtil.writeToFile(c.getBytes(), commonFile);
                            return true;
                        } catch (DownloadException e) {
                            MonitorUtil.trackConfigFetch(false, e.name, e.v);
                            return false;
                        }
                    }
                });

        CompletableFuture checkPackages =
                CompletableFuture.supplyAsync(new Supplier<Boolean>() {
                    @Override
                    public Boolean get() {
                        try {
                            File packagesFile = new File(tempDir, "packages.config");
                            String c;
                            if (packagesConfig != null
                                    && TextUtils.equals(masterConfig.packages, packagesConfig.t)) {
                                PackagesConfig config = packagesConfig;
                                c = JSON.toJSONString(config);
                            } else {
                                c = downloadConfigFile(masterConfig, PackagesConfig.class);
                                MonitorUtil.trackConfigFetch(true, "packages", masterConfig.packages);
                            }

                            FileUtil.writeToFile(c.getBytes(), packagesFile);
                            return true;
                        } catch (DownloadException e) {
                            MonitorUtil.trackConfigFetch(false, e.name, e.v);
                            return false;
                        }
                    }
                });
        CompletableFuture checkDomain =
                CompletableFuture.supplyAsync(new Supplier<Boolean>() {
                    @Override
                    public Boolean get() {
                        try {
                            File domainFile = new File(tempDir, "domain.config");
                            String c;
                            if (domainConfig != null
                                    && TextUtils.equals(masterConfig.domain, domainConfig.t)) {
                                DomainConfig config = domainConfig;
                                c = JSON.toJSONString(config);
                            } else {
                                c = downloadConfigFile(masterConfig, DomainConfig.class);
                                MonitorUtil.trackConfigFetch(true, "domain", masterConfig.domain);
                            }
                            FileUtil.writeToFile(c.getBytes(), domainFile);
                            return true;
                        } catch (DownloadException e) {
                            MonitorUtil.trackConfigFetch(false, e.name, e.v);
                            return false;
                        }
                    }
                });
        CompletableFuture checkPrefetch =
                CompletableFuture.supplyAsync(new Supplier<Boolean>() {
                    @Override
                    public Boolean get() {
                        try {
                            File prefetchFile = new File(tempDir, "prefetch.config");
                            String c;
                            // prefetchConfig's t is read through getString, matching the check in
                            // loadAndCheckConfig.
                            if (prefetchConfig != null
                                    && TextUtils.equals(masterConfig.prefetch, prefetchConfig.getString("t"))) {
                                PrefetchConfig config = prefetchConfig;
                                c = JSON.toJSONString(config);
                            } else {
                                c = downloadConfigFile(masterConfig, PrefetchConfig.class);
                                MonitorUtil.trackConfigFetch(true, "prefetch", masterConfig.prefetch);
                            }
                            FileUtil.writeToFile(c.getBytes(), prefetchFile);
                            return true;
                        } catch (DownloadException e) {
                            MonitorUtil.trackConfigFetch(false, e.name, e.v);
                            return false;
                        }
                    }
                });
        CompletableFuture checkPrefixes =
                CompletableFuture.supplyAsync(new Supplier<Boolean>() {
                    @Override
                    public Boolean get() {
                        try {
                            File prefixesFile = new File(tempDir, "prefixes.config");
                            String c;
                            if (prefixesConfig != null
                                    && TextUtils.equals(masterConfig.prefixes, prefixesConfig.t)) {
                                PrefixesConfig config = prefixesConfig;
                                c = JSON.toJSONString(config);
                            } else {
                                c = downloadConfigFile(masterConfig, PrefixesConfig.class);
                                MonitorUtil.trackConfigFetch(true, "prefixes", masterConfig.prefixes);
                            }
                            FileUtil.writeToFile(c.getBytes(), prefixesFile);
                            return true;
                        } catch (DownloadException e) {
                            MonitorUtil.trackConfigFetch(false, e.name, e.v);
                            return false;
                        }
                    }
                });
        CompletableFuture checkModules =
                CompletableFuture.supplyAsync(new Supplier<Boolean>() {
                    @Override
                    public Boolean get() {
                        try {
                            // modules is optional here: an empty master field writes no
                            // modules.config and still counts as success.
                            if (!TextUtils.isEmpty(masterConfig.modules)) {
                                File modulesFile = new File(tempDir, "modules.config");
                                String c;
                                if (modulesConfig != null
                                        && TextUtils.equals(masterConfig.modules, modulesConfig.t)) {
                                    ModulesConfig config = modulesConfig;
                                    c = JSON.toJSONString(config);
                                } else {
                                    c = downloadConfigFile(masterConfig, ModulesConfig.class);
                                    MonitorUtil.trackConfigFetch(true, "modules", masterConfig.modules);
                                }
                                FileUtil.writeToFile(c.getBytes(), modulesFile);
                            }
                            return true;
                        } catch (DownloadException e) {
                            MonitorUtil.trackConfigFetch(false, e.name, e.v);
                            return false;
                        }
                    }
                });

        List<CompletableFuture<Boolean>> futures =
                Arrays.asList(checkCommon, checkPackages, checkDomain, checkPrefetch,
                        checkPrefixes, checkModules);

        CompletableFuture voidCompletableFuture =
                CompletableFuture
                        .allOf(futures.toArray(new CompletableFuture[futures.size()]));
        // Runs only after all six tasks completed normally and folds their results into one
        // Boolean, returning false at the first false. Example: results true, false, true, true,
        // true, true stop at index 1 and give false.
        CompletableFuture<Boolean> checkCompletableFuture =
                voidCompletableFuture.thenApply(new Function<Object, Boolean>() {
                    @Override
                    public Boolean apply(Object o) {
                        try {
                            boolean isOk = true;
                            for (int i = 0; i < futures.size(); i++) {
                                isOk &= Boolean.parseBoolean(futures.get(i).get().toString());
                                if (!isOk) {
                                    return false;
                                }
                            }
                            return true;
                        } catch (Exception e) {
                            FLog.errorWithThrowable("fetchConfig2TempDir", e.getMessage(), e);
                            return false;
                        }
                    }
                });
        // Blocks the calling thread until every task is done; no timeout is applied here.
        Object load = checkCompletableFuture.get();

        FLog.debug("fetchConfig2TempDir", "load: " + load);
        // load is the Boolean produced by thenApply, and parsing its string form yields the same
        // value.
        return Boolean.parseBoolean(load.toString());
    }

    /**
     * 从mtop拉去一份最新的master配置
     */
    public MasterConfig fetchRemoteMasterConfig() {
        // Requests the master config from mtop and sends the request synchronously on the calling
        // thread. clientType comes from the fcache_appkey metadata entry, the ttid from UniApi's
        // environment, and the socket timeout is 5000 ms. A response is accepted only when the API
        // succeeded and the parsed config has a non-empty t.
        try {
            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName("mtop.trip.tripwu.pigeon.getTotalConfig");
            mtopRequest.setVersion("1.0");
            HashMap<String, String> paramsMap = new HashMap<>();
            //appKey
            paramsMap.put("clientType", MetaData.getString("fcache_appkey"));
            mtopRequest.setData(ReflectUtil.convertMapToDataStr(paramsMap));
            Context appContext = StaticContext.getContext();
            String ttid = UniApi.getEnv().getTtid();
            MtopBusiness mtopBusiness =
                    MtopBusiness.build(Mtop.instance(null, appContext),
                            mtopRequest, ttid);
            mtopBusiness.setSocketTimeoutMilliSecond(5000);
            MtopResponse response = mtopBusiness.syncRequest();
            if (response != null && response.isApiSuccess()) {
                // If the result parses to null, the t check below throws, and the catch routes it
                // to the fallback.
                final String c = response.getDataJsonObject().getString("result");
                FLog.debug("fetchMasterConfig", "mtop：" + c);
                MasterConfig masterConfig = JSON.parseObject(c, MasterConfig.class);
                // 返回 master配置
                if (!TextUtils.isEmpty(masterConfig.t)) {
                    MonitorUtil.trackMasterConfigFetch(true, masterConfig.t, masterConfig.rule);
                    return masterConfig;
                }
            }
        } catch (Throwable e) {
            FLog.errorWithThrowable("fetchMasterConfig", e.getMessage(), e);
        }

        //mtop未取到时回退到默认路径拉取
        MonitorUtil.trackMasterConfigFetch(false, null, null);
        // Every path that did not return above records a failed mtop fetch and then reads the
        // master from FCacheUtil.getMasterConfigPath(), which can still yield null.
        return fetchMasterConfig(FCacheUtil.getMasterConfigPath());
    }

    /**
     *  合并灰度配置
     */
    public void mergeGrayConfig() {
        // Applies the stored gray list to the global manager's packages list in memory only; no
        // file is written. Each gray app replaces the global entry with the same n when
        // greaterEquals holds for their v values, and apps missing from the global list are
        // appended. Returns early when gray_config or its packages.config is absent, or when
        // either list is null.
        final String tag = "mergeGrayConfigToGlobalConfig";
        String c = "";
        File newGrayConfigFile = null;

        try {
            // Works on FCache.getConfigManager(), not on this instance, so calling it on a copy
            // still changes the global packages list.
            ConfigManager globalConfigManager = FCache.getConfigManager();

            File tempGrayConfigRoot = new File(FCacheUtil.getCacheDir(), "gray_config");
            // 灰度配置文件不存在，不用合并
            if (!tempGrayConfigRoot.exists()) {
                return;
            }

            // 灰度配置文件
            newGrayConfigFile = new File(tempGrayConfigRoot, "packages.config");
            // 灰度配置文件存在则读取
            if (newGrayConfigFile.exists()) {
                c = FileUtil.readFile(newGrayConfigFile.getAbsolutePath());

                PackagesConfig grayConfig = JSON.parseObject(c, PackagesConfig.class);
                PackagesConfig globalConfig = globalConfigManager.packagesConfig;

                // Both lists must exist. A gray file without apps, or a global manager without
                // packages loaded, leaves everything unchanged.
                if (grayConfig == null || grayConfig.apps == null || globalConfig == null || globalConfig.apps == null) {
                    return;
                }

                // 新配置
                for (PackagesConfig.App grayApp : grayConfig.apps) {
                    boolean hasApp = false;
                    // 比对本地配置
                    for (int i = 0; i < globalConfig.apps.size(); i++) {
                        PackagesConfig.App globalApp = globalConfig.apps.get(i);
                        // Only the first global entry with a matching n is considered, because the
                        // loop breaks after it.
                        if (grayApp.n.equals(globalApp.n)) {
                            hasApp = true;
                            // 比较线上版本与本地版本, 版本低，则替换
                            VersionCompare vc = new VersionCompare();
                            boolean greaterEquals = vc.greaterEquals(grayApp.v, globalApp.v);
                            if (greaterEquals) {
                                FLog.infoFormatted(tag, "gray app：%s", JSON.toJSONString(grayApp));
                                globalConfig.apps.set(i, grayApp);
                            }
                            break;
                        }
                    }

                    // 没有对应的应用, 新版本添加到全局
                    if (!hasApp) {
                        globalConfig.apps.add(grayApp);
                    }
                }
            }
        }  catch (Throwable e) {
            // Any failure, such as a corrupt gray file, deletes the gray packages.config, so the
            // next merge finds nothing and updateGrayConfig starts again from an empty list.
            // Entries already merged into the global list stay there.
            FLog.errorWithThrowable(tag, e.getMessage() + c, e);
            //发生合并失败的问题，直接删除灰度配置文件
            if (newGrayConfigFile != null) {
                FileUtil.deleteFile(newGrayConfigFile);
            }
        }
    }

    /**
     *  用临时目录中的最新配置替换正式配置目录
     */
    public boolean replaceConfigWithTemp() {
        // Moves config_temp over config under the ConfigManager.class lock shared with
        // loadAndCheckConfig, so a load never runs during the replacement. The boolean from
        // FileUtil.moveFile is the result, and fetchAndReloadConfig reports false as
        // renameTempConfigDir.
        synchronized (ConfigManager.class) {
            File configDir = new File(FCacheUtil.getCacheDir(), "config");
            File tempDir = new File(FCacheUtil.getCacheDir(), "config_temp");
            //新配置替换旧配置
            return
                    FileUtil.moveFile(tempDir.getAbsolutePath(), configDir.getAbsolutePath(), true);
        }
    }
}
