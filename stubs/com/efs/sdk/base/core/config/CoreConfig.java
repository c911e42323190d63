// Stand-in for the EFS log SDK (com.efs.sdk.base): what the reporter was started with, and who listens to its logs.
package com.efs.sdk.base.core.config;

import android.app.Application;
import com.efs.sdk.base.WPKConfig;
import com.efs.sdk.base.protocol.ILogProtocol;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoreConfig {
    public interface LogListener {
        void onLog(ILogProtocol log);
    }

    public static volatile Application application;
    public static volatile String appId;
    public static volatile String secret;
    public static volatile WPKConfig config = new WPKConfig();
    public static final Map<String, String> extraInfo = new ConcurrentHashMap<>();
    public static final List<LogListener> logListeners = new CopyOnWriteArrayList<>();

    private CoreConfig() {
    }
}
