// Stand-in for the Surgeon hot-patch SDK (com.alibaba.surgeon): no patch is installed, so every method runs its own body.
package com.alibaba.surgeon.instrument;

import com.alibaba.surgeon.bridge.ISurgeon;

public final class InstrumentAPI {
    private InstrumentAPI() {
    }

    public static boolean support(ISurgeon surgeon, String methodId) {
        return false;
    }
}
