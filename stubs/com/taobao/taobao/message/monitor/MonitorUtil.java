// Stand-in for the messaging SDK's monitor utility (com.taobao.taobao.message.monitor): hands out trace ids (32 hex digits, never a "_").
package com.taobao.taobao.message.monitor;

import java.util.UUID;

public class MonitorUtil {
    /** A new trace id. */
    public static String generateTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The trace id for the step being started: a new one. */
    public static String currentTraceId() {
        return generateTraceId();
    }
}
