// Stand-in for the Taobao SDK package com.taobao.tcommon.log (com.taobao.tcommon.log): only the members the app calls; no service behind it.
package com.taobao.tcommon.log;

public class FLog {
    public static void b(String p0, String p1) {
        
    }
}
