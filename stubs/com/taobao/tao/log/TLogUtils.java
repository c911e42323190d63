// Stand-in for the TLog logging SDK (com.taobao.tao.log): only the members the app calls; no service behind it.
package com.taobao.tao.log;

import java.util.Map;

public class TLogUtils {
    public static CharSequence f(int p0) {
        return null;
    }
    public static Map j(String p0) {
        return null;
    }
    public static LogLevel c(String p0) {
        return null;
    }
}
