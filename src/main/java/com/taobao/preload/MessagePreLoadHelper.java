package com.taobao.preload;

import com.taobao.message.chat.component.messageflow.dp.MessageDataProvider;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared, thread-safe map of preloaded providers with one entry per conversation; a later put for
 * the same conversation replaces the earlier one.
 */
public class MessagePreLoadHelper {
    //预加载的数据对象，以会话为单位
    public static Map<ConversationIdentifier, MessageDataProvider> providersByConversation = new ConcurrentHashMap<>(2);
}
