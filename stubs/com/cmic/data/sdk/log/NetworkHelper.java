// Stand-in for com.cmic.data.sdk.log.NetworkHelper of the China Mobile carrier SDK (not served): the carrier's log server cannot be reached here, so every post answers "0" (not accepted) and the caller keeps the event for a retry.
package com.cmic.data.sdk.log;

public class NetworkHelper {
    public static String post(String url, String traceId, String body) {
        return "0";
    }
}
