/*
 * Decides whether a full-link log is colored. Business types "1", "5" and "100" map to strategies,
 * and "5" and "100" color everything. Logs of any other type are colored only through the white
 * list or an underscore in the trace id.
 */
package com.taobao.taobao.message.monitor.color

import com.taobao.taobao.message.monitor.model.FullLinkLog

class FullLinkColorCenter {
    private val colorStrategies: MutableMap<String, IFullLinkCustomColor> = LinkedHashMap()

    init {
        colorStrategies[1.toString()] = MessageFullLinkCustomColor()
        colorStrategies[5.toString()] = ALLColorStrategy()
        colorStrategies[100.toString()] = ALLColorStrategy()
    }

    /**
     * 染色判定，优先级：白名单染色 > traceId 含 "_" 的链路染色 > 按类型的自定义染色策略。
     */
    fun isFullLinkColored(param: FullLinkLog): Boolean {
        return WhiteListColorStrategy.isUserInWhiteList(param.getUserId())
                || param.getTraceId().contains("_") ||
                colorStrategies.get(param.getBizType())?.isColored(param) ?: false
    }
}
