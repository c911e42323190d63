// Stand-in for the TLog logging SDK (com.taobao.tao.log.logger): only the members the app calls; no service behind it.
package com.taobao.tao.log.logger;

public interface ILogger {
    void log();
}
