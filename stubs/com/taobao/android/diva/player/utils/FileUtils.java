// Stand-in for the Taobao SDK package com.taobao.android.diva.player.utils (com.taobao.android.diva.player.utils): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.utils;

import java.io.File;

public class FileUtils {
    public static void deleteDir(File p0) {
        
    }
    public static void createOrExistsDir(File p0) {
        
    }
}
