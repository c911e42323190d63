// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.core): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.core;

import com.taobao.stable.probe.sdk.service.StableProbeReportService;

public class StableProbeContainer {
    public static StableProbeContainer getInstance() {
        return sInstance;
    }
    public StableProbeReportService getService(Class p0) {
        return null;
    }

    private static final StableProbeContainer sInstance = new StableProbeContainer();
}
