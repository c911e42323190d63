// Stand-in for the messaging SDK (com.taobao.message.kit): only the members the app calls; no service behind it.
package com.taobao.message.kit;

import com.taobao.message.kit.provider.IRTExceptionHandler;
import com.taobao.message.kit.provider.MonitorProvider;

public class ConfigManager {
    public static ConfigManager getInstance() {
        return sInstance;
    }
    public ConfigManager getTimeProvider() {
        return this;
    }
    public MonitorProvider getMonitorAdapter() {
        return null;
    }
    public IRTExceptionHandler getRTExceptionHandler() {
        return null;
    }
    public long getCurrentTimeStamp() {
        return 0L;
    }

    private static final ConfigManager sInstance = new ConfigManager();
}
