// Stand-in for the AliVFS cache SDK (com.taobao.alivfssdk.cache): hands out a file cache per module name, kept
// under the application's cache directory (or the JVM's temp directory before the adapter is initialised).
package com.taobao.alivfssdk.cache;

import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AVFSCacheManager {
    private static final AVFSCacheManager sInstance = new AVFSCacheManager();

    private final Map<String, Module> mModules = new HashMap<>();

    public static AVFSCacheManager e() {
        return sInstance;
    }

    /** the cache module of the given name */
    public synchronized Module a(String name) {
        Module m = mModules.get(name);
        if (m == null) {
            m = new Module(name);
            mModules.put(name, m);
        }
        return m;
    }

    public static class Module {
        private final String mName;
        private IAVFSCache mFileCache;

        Module(String name) {
            mName = name;
        }

        /** the module's file cache */
        public synchronized IAVFSCache H() {
            if (mFileCache == null) {
                File root = AVFSAdapterManager.g().cacheRoot();
                if (root == null) {
                    root = new File(System.getProperty("java.io.tmpdir"), "alivfs");
                }
                mFileCache = LSMCache.open(new File(root, mName).getPath(), 0, 0);
            }
            return mFileCache;
        }
    }
}
