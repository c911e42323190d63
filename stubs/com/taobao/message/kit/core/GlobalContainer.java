// Stand-in for the messaging SDK (com.taobao.message.kit.core): the SDK's registry of services by type and account; the SDK that registers them is not started here, so none is found.
package com.taobao.message.kit.core;

public class GlobalContainer {
    private static final GlobalContainer sInstance = new GlobalContainer();

    public static GlobalContainer getInstance() {
        return sInstance;
    }

    /** The service of type registered for the account identifier: none. */
    public <T> T get(Class<T> type, String identifier) {
        return null;
    }

    /** The service of type registered for the account identifier and channel: none. */
    public <T> T get(Class<T> type, Object identifier, String channel) {
        return null;
    }
}
