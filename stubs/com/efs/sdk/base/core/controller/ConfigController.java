// Stand-in for the EFS log SDK (com.efs.sdk.base): the remote config lives on the maker's server, which is not here, so there is never any to fetch.
package com.efs.sdk.base.core.controller;

import android.app.Application;
import com.efs.sdk.base.WPKReporter;
import com.efs.sdk.base.module.controller.IConfigController;
import java.util.Map;

public class ConfigController implements IConfigController {
    private final String appId;
    private volatile boolean debug;

    public ConfigController(String appId, Map<String, String> extraInfo, Application application, WPKReporter reporter) {
        this.appId = appId;
    }

    @Override
    public void init(boolean force) {
    }

    @Override
    public void enableDebug() {
        debug = true;
    }

    @Override
    public void start() {
    }

    @Override
    public void refresh() {
    }
}
