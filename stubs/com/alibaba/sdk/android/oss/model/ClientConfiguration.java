// Stand-in for ClientConfiguration from the maker's SDK (com.alibaba.sdk.android.oss.model): only the members the app calls.
package com.alibaba.sdk.android.oss.model;

public class ClientConfiguration {
    private int connectTimeoutValue;
    private int socketTimeoutValue;
    private int maxConcurrentTaskNumValue;
    private boolean isSecurityTunnelRequiredValue;
    public void setConnectTimeout(int a0) {
        this.connectTimeoutValue = a0;
    }
    public void setSocketTimeout(int a0) {
        this.socketTimeoutValue = a0;
    }
    public void setMaxConcurrentTaskNum(int a0) {
        this.maxConcurrentTaskNumValue = a0;
    }
    public void setIsSecurityTunnelRequired(boolean a0) {
        this.isSecurityTunnelRequiredValue = a0;
    }
}
