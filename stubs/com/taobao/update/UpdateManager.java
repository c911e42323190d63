// Stand-in for the update SDK (com.taobao.update): only the members the app calls; no service behind it.
package com.taobao.update;

public class UpdateManager {
    public static UpdateManager f() {
        return sInstance;
    }
    public void g(Config p0, boolean p1) {
        
    }

    private static final UpdateManager sInstance = new UpdateManager();
}
