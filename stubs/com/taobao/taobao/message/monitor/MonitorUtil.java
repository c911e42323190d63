// Stand-in for the messaging SDK's monitor utility (com.taobao.taobao.message.monitor): hands out trace ids (32 hex digits, never a "_").
package com.taobao.taobao.message.monitor;

import java.util.UUID;

public class MonitorUtil {
    public static String currentTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
