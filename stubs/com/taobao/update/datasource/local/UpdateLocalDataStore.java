// Stand-in for the update SDK (com.taobao.update.datasource.local): only the members the app calls; no service behind it.
package com.taobao.update.datasource.local;

public class UpdateLocalDataStore {
    public static UpdateLocalDataStore forSource(Object p0) {
        return sInstance;
    }
    public UpdateInfo load() {
        return null;
    }
    public void save(UpdateInfo p0) {
        
    }

    private static final UpdateLocalDataStore sInstance = new UpdateLocalDataStore();
}
