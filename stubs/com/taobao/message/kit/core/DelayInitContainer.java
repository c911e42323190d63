// Stand-in for the messaging SDK (com.taobao.message.kit.core): the SDK's container of lazily started services; none is registered without the SDK, so every lookup answers null.
package com.taobao.message.kit.core;

public class DelayInitContainer {
    public static DelayInitContainer getInstance() {
        return sInstance;
    }
    public <T> T get(Class<T> type) {
        return null;
    }

    private static final DelayInitContainer sInstance = new DelayInitContainer();
}
