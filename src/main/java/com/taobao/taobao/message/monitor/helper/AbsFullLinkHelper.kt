/*
 * Base for helpers that tag full-link parameters with the current trace id when the trace is
 * colored, either because the user is on the white list or because the trace id itself is colored.
 */
package com.taobao.taobao.message.monitor.helper

import com.taobao.taobao.message.monitor.MonitorUtil
import com.taobao.taobao.message.monitor.color.TraceIdFullLinkColorStrategy
import com.taobao.taobao.message.monitor.color.WhiteListColorStrategy

abstract class AbsFullLinkHelper(private val userId: String) {
    protected fun isTraceColored(traceId: String): Boolean {
        return WhiteListColorStrategy.isUserInWhiteList(userId) || TraceIdFullLinkColorStrategy.isTraceIdColored(traceId)
    }

    protected fun appendTraceId(params: Map<String, Any>?): Map<String, Any> {
        val traceId = MonitorUtil.currentTraceId()
        if (!isTraceColored(traceId)) {
            return params ?: LinkedHashMap()
        }
        // Copying leaves the caller's map untouched; with trace id abc the copy gets trace_id set
        // to _abc, replacing any earlier value.
        val newParams: MutableMap<String, Any> = LinkedHashMap()
        if (params != null) {
            newParams.putAll(params)
        }
        newParams["trace_id"] = "_$traceId"
        return newParams
    }

}
