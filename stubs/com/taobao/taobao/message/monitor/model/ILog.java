// Stand-in for the messaging SDK's monitor log model (com.taobao.taobao.message.monitor.model): a log the monitor stores and uploads.
package com.taobao.taobao.message.monitor.model;

import java.util.Map;

public interface ILog {
    /** Unique id of the log; caches and stores key on it. */
    String getLogId();

    /** True when recording this log must trigger a report at once. */
    boolean needReportImmediately();

    /** The log's fields as the key/value contents of one uploaded log. */
    Map<String, String> toLogContent();
}
