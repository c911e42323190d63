// Stand-in for the update SDK (com.taobao.update.datasource.logger): only the members the app calls; no service behind it.
package com.taobao.update.datasource.logger;

public class LoggerWrapper {
    public static Log getLogger(Class p0, Object p1) {
        return null;
    }
}
