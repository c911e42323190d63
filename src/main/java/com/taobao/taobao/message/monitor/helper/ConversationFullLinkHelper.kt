/*
 * Builds conversation parameters. An empty identifier list returns the given params, or a new
 * empty map, without checking coloring; any other list gets the trace id appended as the base
 * class does.
 */
package com.taobao.taobao.message.monitor.helper

import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier

/**
 * desc: Full-link conversation business params helper
 */
class ConversationFullLinkHelper(userId: String) : AbsFullLinkHelper(userId) {

    fun buildConversationParams(
        identifiers: List<ConversationIdentifier?>,
        params: Map<String, Any>?
    ): Map<String, Any> {
        return if (identifiers.isEmpty()) {
            params ?: LinkedHashMap()
        } else appendTraceId(params)
    }

}
