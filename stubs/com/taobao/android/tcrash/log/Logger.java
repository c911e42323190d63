// Stand-in for the Taobao SDK package com.taobao.android.tcrash.log (com.taobao.android.tcrash.log): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.log;

public class Logger {
    public static void printThrowable(Exception p0) {
        
    }
    public static void e(String p0, Exception p1) {
        
    }
}
