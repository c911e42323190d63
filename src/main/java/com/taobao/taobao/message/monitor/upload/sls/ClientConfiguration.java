/*
 * Holds client settings for the uploader, with defaults of 15000 ms for the connection and socket
 * timeouts, two error retries, logging off and Wi-Fi-only networking; only getters are exposed, so
 * these defaults are the values read.
 */
package com.taobao.taobao.message.monitor.upload.sls;

import java.util.ArrayList;

public class ClientConfiguration {

    private int connectionTimeout = 15 * 1000;

    private int socketTimeout = 15 * 1000;

    private int maxErrorRetry = 2;

    private Boolean loggingEnabled;

    private NetworkPolicy networkPolicy;

    public ClientConfiguration() {
        new ArrayList<String>();
        loggingEnabled = Boolean.FALSE;
        networkPolicy = NetworkPolicy.WIFI_ONLY;
    }

    public Boolean getLoggingEnabled() {
        return loggingEnabled;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * Chooses whether uploads may use mobile data (WWAN_OR_WIFI) or only Wi-Fi, and the
     * constructor picks WIFI_ONLY.
     */
    public enum NetworkPolicy {
        WIFI_ONLY,
        WWAN_OR_WIFI
    }
}
