// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade): the messaging service; it needs the chat server, which is not available, so every call ends in the callback's error.
package com.taobao.message.datasdk.facade;

import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import java.util.List;
import java.util.Map;

public interface IDataSDKServiceFacade {
    /** The channel's message service, which answers every call with its not-available error. */
    default IMessageServiceFacade getMessageService() {
        return new IMessageServiceFacade() {
        };
    }
    /** The conversation calls are this facade's own. */
    default IDataSDKServiceFacade getConversationService() {
        return this;
    }
    /** The group-member calls are this facade's own. */
    default IDataSDKServiceFacade getGroupMemberService() {
        return this;
    }
    default void sendLocalMessages(List p0, Map p1, DataCallback p2) {
        IMessageServiceFacade.notAvailable(p2);
    }
    default void sendMessages(List p0, Map p1, DataCallback p2) {
        IMessageServiceFacade.notAvailable(p2);
    }
    default Object listConversationByIdentifiers(List p0, Object p1, DataCallback p2) {
        IMessageServiceFacade.notAvailable(p2);
        return null;
    }
    default void removeEventListener(Object p0) {
        
    }
    default Object listConversationByCCodes(List p0, Object p1, DataCallback p2) {
        IMessageServiceFacade.notAvailable(p2);
        return null;
    }
    default Object modifyConversationRemindSwtByCcode(String p0, int p1, DataCallback p2) {
        IMessageServiceFacade.notAvailable(p2);
        return null;
    }
    default Object listMessageByMessageCode(List p0, Object p1, DataCallback p2) {
        IMessageServiceFacade.notAvailable(p2);
        return null;
    }
    default Object listGroupMembersWithMemberIds(Target p0, List p1, String p2, DataCallback p3) {
        IMessageServiceFacade.notAvailable(p3);
        return null;
    }
    default void addEventListener(Object p0) {
        
    }
}
