// Stand-in for the messaging SDK (com.taobao.message.chat.track): the chat's user tracking; the tracking service is not available, so nothing is recorded.
package com.taobao.message.chat.track;

import com.taobao.statistic.CT;

import java.util.Map;

public class UTWrapper {
    public static void recordExpose(String pageName, String name, String bizType, Map<String, String> ext) {
    }

    public static void recordClick(String pageName, CT type, String name, String bizType, Map<String, String> ext) {
    }
}
