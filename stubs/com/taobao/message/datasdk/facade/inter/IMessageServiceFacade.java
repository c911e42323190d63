// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.inter): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.inter;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IMessageServiceFacade {
    /** Sending needs the chat server, which is not available: the callback gets an error. */
    default void sendMessages(List messages, Map extras, DataCallback callback) {
        if (callback != null) {
            callback.onError("SERVICE_NOT_AVAILABLE", "message service is not available", null);
        }
    }
    default Object listMessageByConversationCode(String p0, Object p1, int p2, Object p3, HashMap p4, DataCallback p5) {
        return null;
    }
    default void sendLocalMessages(List p0, Map p1, DataCallback p2) {
        
    }
    default void addEventListener(Object p0) {
        
    }
    default void removeEventListener(Object p0) {
        
    }
    default void listMessageByMessageCode(List p0, Object p1, DataCallback p2) {
        
    }
}
