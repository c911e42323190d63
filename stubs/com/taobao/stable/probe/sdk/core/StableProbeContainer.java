// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.core): the registry of the probe's services; no probe service is registered here, so each lookup finds none.
package com.taobao.stable.probe.sdk.core;

public class StableProbeContainer {
    private static final StableProbeContainer sInstance = new StableProbeContainer();

    public static StableProbeContainer getInstance() {
        return sInstance;
    }

    public <T> T getService(Class<T> type) {
        return null;
    }
}
