// Stand-in for the Taobao SDK package com.taobao.android.tcrash.utils (com.taobao.android.tcrash.utils): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.utils;

import com.taobao.android.tcrash.config.TCrashEnv;

public class Uc2TbUtils {
    public static void toTbFile(TCrashEnv p0, String p1, String p2) {
        
    }
}
