/*
 * Returns the current trace id, prefixed with an underscore when colored, the same form
 * appendTraceId stores under trace_id.
 */
package com.taobao.taobao.message.monitor.helper

import com.taobao.taobao.message.monitor.MonitorUtil

class TraceIdGenerateHelper(userId: String) : AbsFullLinkHelper(userId) {

    fun generateTraceId(): String {
        val traceId = MonitorUtil.currentTraceId()
        return if (isTraceColored(traceId)) {
            "_" + traceId
        } else traceId
    }
}
