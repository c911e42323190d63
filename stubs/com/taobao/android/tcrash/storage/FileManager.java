// Stand-in for the crash SDK (com.taobao.android.tcrash.storage): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash.storage;

import android.content.Context;

/** The crash files' folder. This stand-in writes no crash file, so there is never one to delete. */
public class FileManager {
    public FileManager(Context context, String processName) {
    }

    public int clearOldestFiles(int leftCount) {
        return 0;
    }
}
