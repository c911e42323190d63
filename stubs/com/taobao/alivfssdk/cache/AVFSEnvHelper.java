// Stand-in for the Taobao SDK package com.taobao.alivfssdk.cache (com.taobao.alivfssdk.cache): only the members the app calls; no service behind it.
package com.taobao.alivfssdk.cache;

import java.io.File;

public class AVFSEnvHelper {
    public static File a(Object p0) {
        return null;
    }
    public static File c(Object p0) {
        return null;
    }
}
