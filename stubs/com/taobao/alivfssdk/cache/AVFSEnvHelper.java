// Stand-in for the file cache SDK (com.taobao.alivfssdk.cache): where the file caches keep their folders; only the
// members the app calls.
package com.taobao.alivfssdk.cache;

import android.content.Context;

import java.io.File;

public class AVFSEnvHelper {
    /** The caches' root in the app's files folder, made if missing; null when it can't be made. */
    public static File a(Context p0) {
        File dir = new File(p0.getFilesDir(), "AVFSCache");
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
    /** The fallback root in the app's cache folder; the caller makes it. */
    public static File c(Context p0) {
        return new File(p0.getCacheDir(), "AVFSCache");
    }
}
