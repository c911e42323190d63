// Stand-in for the ZCache offline-package SDK (com.taobao.zcache.core): the levels of the SDK's log lines.
package com.taobao.zcache.core;

public enum LogLevel {
    Debug,
    Verbose,
    Info,
    Warn,
    Error
}
