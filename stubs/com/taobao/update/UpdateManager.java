// Stand-in for the update SDK (com.taobao.update): no update service stands behind it, so no update is ever found; it keeps the settings it is given.
package com.taobao.update;

public class UpdateManager {
    private static final UpdateManager sInstance = new UpdateManager();

    private Config config;

    public static UpdateManager f() {
        return sInstance;
    }

    public void g(Config config, boolean autoStart) {
        this.config = config;
    }
}
