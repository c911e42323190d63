// Stand-in for the messaging SDK's config manager (com.taobao.message.kit): the device clock as the time
// provider and Orange-backed configurable info; no monitor or exception-report service behind it (null).
package com.taobao.message.kit;

import com.taobao.message.kit.provider.IRTExceptionHandler;
import com.taobao.message.kit.provider.MonitorProvider;

public class ConfigManager {
    private static final ConfigManager sInstance = new ConfigManager();

    public static ConfigManager getInstance() {
        return sInstance;
    }

    /** the time provider: this manager, answering with the device clock */
    public ConfigManager getTimeProvider() {
        return this;
    }

    public long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

    public ConfigurableInfoManager getConfigurableInfoProvider() {
        return ConfigurableInfoManager.getInstance();
    }

    public MonitorProvider getMonitorAdapter() {
        return null;
    }

    public IRTExceptionHandler getRTExceptionHandler() {
        return null;
    }
}
