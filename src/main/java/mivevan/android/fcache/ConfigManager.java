package mivevan.android.fcache;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.fcache.config.CommonConfig;
import mivevan.android.fcache.config.DomainConfig;
import mivevan.android.fcache.config.MasterConfig;
import mivevan.android.fcache.config.ModulesConfig;
import mivevan.android.fcache.config.PackagesConfig;
import mivevan.android.fcache.config.PrefetchConfig;
import mivevan.android.fcache.config.PrefixesConfig;

/**
 * Holds the loaded offline-package configs: the master and the six files it names. The
 * implementation is ConfigManagerImpl, found through GetIt.
 */
public abstract class ConfigManager {
    protected MasterConfig masterConfig;
    protected CommonConfig commonConfig;
    protected PackagesConfig packagesConfig;
    protected DomainConfig domainConfig;
    protected PrefetchConfig prefetchConfig;
    protected PrefixesConfig prefixesConfig;
    protected ModulesConfig modulesConfig;

    /**
     * Set once a master config was put in place by hand (debug main control); the periodic update
     * then leaves it alone.
     */
    protected volatile boolean configUpdated;

    public abstract boolean applyGrayConfig(MasterConfig config, String requestTime);

    public abstract ConfigManager copy();

    public abstract void fetchAndReloadConfig(MasterConfig masterConfig);

    public abstract boolean loadAndCheckConfig(MasterConfig config);

    public abstract void updateConfigAsync(boolean forceUpdate, boolean downloadApp);

    /**
     * Reloads the configs of a master that arrived from outside (source "accs", ...), when it
     * differs from the current one.
     */
    public void updateConfig(MasterConfig config, String source) {
        if (config != null && !config.equals(masterConfig)) {
            fetchAndReloadConfig(config);
        }
    }

    public void updateMasterConfig(MasterConfig config) {
        fetchAndReloadConfig(config);
    }

    public void setConfigUpdated(boolean configUpdated) {
        this.configUpdated = configUpdated;
    }

    public boolean isDebugMode() {
        return configUpdated;
    }

    public boolean isLoaded() {
        return masterConfig != null;
    }

    public MasterConfig getMasterConfig() {
        return masterConfig;
    }

    /** The master config is what monitor reports are tagged with (its version t). */
    public MasterConfig getMonitorConfig() {
        return masterConfig != null ? masterConfig : new MasterConfig();
    }

    public CommonConfig getCommonConfig() {
        return commonConfig;
    }

    public CommonConfig getGlobalConfig() {
        return commonConfig != null ? commonConfig : new CommonConfig();
    }

    public PackagesConfig getPackagesConfig() {
        return packagesConfig;
    }

    public DomainConfig getDomainConfig() {
        return domainConfig;
    }

    public PrefetchConfig getPrefetchConfig() {
        return prefetchConfig;
    }

    public JSONObject getConfigs() {
        return prefetchConfig;
    }

    public PrefixesConfig getPrefixesConfig() {
        return prefixesConfig;
    }

    public ModulesConfig getModulesConfig() {
        return modulesConfig;
    }
}
