package util;

import com.taobao.message.message_open_api.core.CallManager;

public final class CallRegistrar {
    /** Registers the first call with CallManager and returns a registrar for the next one. */
    public static CallRegistrar create(String name, int version, Class<?> callClass) {
        return new CallRegistrar().register(name, version, callClass);
    }

    public CallRegistrar register(String name, int version, Class<?> callClass) {
        CallManager.getInstance().register(name, version, callClass);
        return this;
    }
}
