// Stand-in for the EFS log SDK (com.efs.sdk.base): watches network and storage state for the uploader, which has no service here.
package com.efs.sdk.base.core.config.monitor;

public class StateMonitor {
    private static final StateMonitor INSTANCE = new StateMonitor();

    private volatile boolean started;

    public static StateMonitor getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
