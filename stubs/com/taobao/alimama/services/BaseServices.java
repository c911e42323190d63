// Stand-in for the Alimama ad SDK (com.taobao.alimama.services): only the members the app calls; no service behind it.
package com.taobao.alimama.services;

public class BaseServices {
    public static BaseServices getInstance() {
        return sInstance;
    }
    public BaseServices getTimeProvider() {
        return this;
    }
    public BaseServices getTimeService() {
        return this;
    }
    public long getTimestamp() {
        return 0L;
    }

    private static final BaseServices sInstance = new BaseServices();
}
