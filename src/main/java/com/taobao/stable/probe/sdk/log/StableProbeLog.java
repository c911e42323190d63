/*
 * Builds SDK exceptions whose messages carry a common, recognisable prefix.
 */
package com.taobao.stable.probe.sdk.log;

public class StableProbeLog {

    /**
     * The exception is returned, not thrown, so the caller decides whether to throw it or log it;
     * for example, a message of "x" gives "StableProbeException | x".
     */
    public static Exception newException(String msg) {
        return new Exception("StableProbeException | " + msg);
    }

}
