/*
 * Builds full-link parameters for received and outgoing messages. When the result carries
 * trace_id, it sets isPrint to 3 in every message's ext map, creating the map when it is null.
 * Empty lists return the params unchanged, or a new map, and skip both the coloring check and the
 * marking.
 */
package com.taobao.taobao.message.monitor.helper

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel

/**
 * desc: Full-link message business params helper, prepare params for message
 */
class MessageFullLinkHelper(userId: String) : AbsFullLinkHelper(userId) {

    fun buildMessageParams(
        messages: List<Message>,
        params: Map<String, Any>?
    ): Map<String, Any> {
        if (messages.isEmpty()) {
            return params ?: LinkedHashMap()
        }
        val returnParams: Map<String, Any> = appendTraceId(params)
        // The check also passes when the caller's own params already hold trace_id on an uncolored
        // trace, because appendTraceId then returns them as they are.
        if (returnParams.containsKey("trace_id")) {
            for (message in messages) {
                if (message.getExt() == null) {
                    message.setExt(LinkedHashMap())
                }
                val ext: MutableMap<String, Any> = message.getExt()
                ext["isPrint"] = "3"
            }
        }
        return returnParams
    }

    fun buildSendMessageParams(
        messages: List<SendMessageModel>,
        params: Map<String, Any>?
    ): Map<String, Any> {
        if (messages.isEmpty()) {
            return params ?: LinkedHashMap()
        }
        val retParams: Map<String, Any> = appendTraceId(params)
        if (retParams.containsKey("trace_id")) {
            for (sendMessageModel in messages) {
                if (sendMessageModel.ext == null) {
                    sendMessageModel.ext = LinkedHashMap()
                }
                val ext: MutableMap<String, Any> = sendMessageModel.ext
                ext["isPrint"] = "3"
            }
        }
        return retParams
    }
}
