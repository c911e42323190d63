// Stand-in for the messaging SDK (com.taobao.message.launcher.init): the settings of one messaging channel; keeps what it is given.
package com.taobao.message.launcher.init;

public class PaasConfig {
    private final String appKey;
    private final int bizType;
    private final String secondAppKey;

    public PaasConfig(String appKey, int bizType, String secondAppKey) {
        this.appKey = appKey;
        this.bizType = bizType;
        this.secondAppKey = secondAppKey;
    }
}
