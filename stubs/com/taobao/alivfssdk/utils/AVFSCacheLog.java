// Stand-in for the Taobao SDK package com.taobao.alivfssdk.utils (com.taobao.alivfssdk.utils): only the members the app calls; no service behind it.
package com.taobao.alivfssdk.utils;

import java.io.IOException;

public class AVFSCacheLog {
    public static void c(String p0, IOException p1) {
        
    }
}
