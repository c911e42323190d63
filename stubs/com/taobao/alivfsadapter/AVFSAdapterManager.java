// Stand-in for the AliVFS adapter (com.taobao.alivfsadapter): remembers the application whose cache
// directory the AliVFS caches live in.
package com.taobao.alivfsadapter;

import android.app.Application;

import java.io.File;

public class AVFSAdapterManager {
    private static final AVFSAdapterManager sInstance = new AVFSAdapterManager();

    private volatile Application mApplication;

    public static AVFSAdapterManager g() {
        return sInstance;
    }

    /** init; the real adapter's database and monitor hooks are not rebuilt, so the two are unused */
    public void c(Application application, Object sqliteAdapter, Object monitor) {
        mApplication = application;
    }

    /** the directory that holds the caches, or null before init */
    public File cacheRoot() {
        Application app = mApplication;
        return app == null ? null : new File(app.getCacheDir(), "alivfs");
    }
}
