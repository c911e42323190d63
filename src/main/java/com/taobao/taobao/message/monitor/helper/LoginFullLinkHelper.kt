/*
 * Returns an empty map, or one holding only trace_id when the trace is colored.
 */
package com.taobao.taobao.message.monitor.helper

class LoginFullLinkHelper(userId: String) : AbsFullLinkHelper(userId) {

    fun buildLoginParams(params: Map<String, Any>?): Map<String, Any> {
        return appendTraceId(null)
    }

}
