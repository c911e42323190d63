// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade;

import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import java.util.List;
import java.util.Map;

public interface IDataSDKServiceFacade {
    default IMessageServiceFacade getMessageService() {
        return null;
    }
    default IDataSDKServiceFacade getConversationService() {
        return null;
    }
    default IDataSDKServiceFacade getGroupMemberService() {
        return null;
    }
    default void sendLocalMessages(List p0, Map p1, DataCallback p2) {
        
    }
    default void sendMessages(List p0, Map p1, DataCallback p2) {
        
    }
    default Object listConversationByIdentifiers(List p0, Object p1, DataCallback p2) {
        return null;
    }
    default void removeEventListener(Object p0) {
        
    }
    default Object listConversationByCCodes(List p0, Object p1, DataCallback p2) {
        return null;
    }
    default Object modifyConversationRemindSwtByCcode(String p0, int p1, DataCallback p2) {
        return null;
    }
    default Object listMessageByMessageCode(List p0, Object p1, DataCallback p2) {
        return null;
    }
    default Object listGroupMembersWithMemberIds(Target p0, List p1, String p2, DataCallback p3) {
        return null;
    }
    default void addEventListener(Object p0) {
        
    }
}
