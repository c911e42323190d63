// Stand-in for the Taobao SDK package com.taobao.monitor.logger (com.taobao.monitor.logger): only the members the app calls; no service behind it.
package com.taobao.monitor.logger;

public class Logger {
    public static void f(boolean p0) {
        
    }
}
