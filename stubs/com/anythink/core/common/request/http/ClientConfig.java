// Stand-in for com.anythink.core.common.request.http.ClientConfig of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request.http;

public class ClientConfig {
    public static class Builder {
        public <R> R setConnectTimeUnit(java.util.concurrent.TimeUnit p0) { return null; }
        public <R> R setReadTimeUnit(java.util.concurrent.TimeUnit p0) { return null; }
        public <R> R setWriteTimeUnit(java.util.concurrent.TimeUnit p0) { return null; }
        public <R> R setListener(java.lang.Object p0) { return null; }
        public <R> R setRetryCount(int p0) { return null; }
        public com.anythink.core.common.request.http.ClientConfig build() { return null; }
        public <R> R setExecutor(java.lang.Object p0) { return null; }
    }
    public int clientType;
}
