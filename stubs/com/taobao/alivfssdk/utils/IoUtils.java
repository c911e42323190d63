// Stand-in for the file cache SDK (com.taobao.alivfssdk.utils): only the members the app calls.
package com.taobao.alivfssdk.utils;

import java.io.File;
import java.io.IOException;

public class IoUtils {
    /** Makes the folder and its parents. */
    public static void a(File p0) throws IOException {
        if (!p0.isDirectory() && !p0.mkdirs()) {
            throw new IOException("Couldn't create directory " + p0);
        }
    }
}
