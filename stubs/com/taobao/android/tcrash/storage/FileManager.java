// Stand-in for the Taobao SDK package com.taobao.android.tcrash.storage (com.taobao.android.tcrash.storage): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.storage;

public class FileManager {
    public FileManager() {
    }
    public FileManager(Object p0, Object p1) {
    }

    public int clearOldestFiles(int p0) {
        return 0;
    }
}
