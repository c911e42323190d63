// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.inter): the message service of a conversation channel; it needs the chat server, which is not available, so every call ends in the callback's error.
package com.taobao.message.datasdk.facade.inter;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IMessageServiceFacade {
    String ERROR_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    default void sendMessages(List messages, Map extras, DataCallback callback) {
        notAvailable(callback);
    }

    default void listMessageByConversationCode(String conversationCode, Object cursor, int count, Object direction, HashMap extras, DataCallback callback) {
        notAvailable(callback);
    }

    default void sendLocalMessages(List messages, Map extras, DataCallback callback) {
        notAvailable(callback);
    }

    default void addEventListener(Object listener) {
    }

    default void removeEventListener(Object listener) {
    }

    default void listMessageByMessageCode(List locates, Object extras, DataCallback callback) {
        notAvailable(callback);
    }

    static void notAvailable(DataCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_AVAILABLE, "message service is not available", null);
        }
    }
}
