// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.inter.impl.all): the messaging service; it needs the chat server, which is not available, so every call ends in the callback's error.
package com.taobao.message.datasdk.facade.inter.impl.all;

import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import java.util.Map;

public interface IAllConversationServiceFacade {
    default Object deleteConversation(String p0, String p1, Object p2, DataCallback p3) {
        IMessageServiceFacade.notAvailable(p3);
        return null;
    }
    default Object listAllConversation(Map p0, DataCallback p1) {
        IMessageServiceFacade.notAvailable(p1);
        return null;
    }
    default void markAllConversationRead(Object p0, Object p1) {
        
    }
    default void modifyConversationRemindType(Object p0, Object p1, int p2, Object p3) {
        
    }
    default void addEventListener(Object p0) {
        
    }
}
