// Stand-in for the EFS log SDK (com.efs.sdk.base): the SDK's debug and test switches.
package com.efs.sdk.base.core.util;

public final class DebugBridge {
    private static volatile boolean debug;
    private static volatile boolean testMode;

    private DebugBridge() {
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setTestMode(boolean enable) {
        testMode = enable;
    }

    public static boolean isTestMode() {
        return testMode;
    }
}
