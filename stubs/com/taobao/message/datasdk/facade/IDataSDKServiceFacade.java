// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import java.util.List;
import java.util.Map;

public class IDataSDKServiceFacade {
    public IDataSDKServiceFacade getMessageService() {
        return this;
    }
    public IDataSDKServiceFacade getConversationService() {
        return this;
    }
    public IDataSDKServiceFacade getGroupMemberService() {
        return this;
    }
    public void sendLocalMessages(List p0, Map p1, DataCallback p2) {
        
    }
    public void sendMessages(List p0, Map p1, DataCallback p2) {
        
    }
    public Object listConversationByIdentifiers(List p0, Object p1, DataCallback p2) {
        return null;
    }
    public void removeEventListener(Object p0) {
        
    }
    public Object listConversationByCCodes(List p0, Object p1, DataCallback p2) {
        return null;
    }
    public Object modifyConversationRemindSwtByCcode(String p0, int p1, DataCallback p2) {
        return null;
    }
    public Object listMessageByMessageCode(List p0, Object p1, DataCallback p2) {
        return null;
    }
    public Object listGroupMembersWithMemberIds(Target p0, List p1, String p2, DataCallback p3) {
        return null;
    }
    public void addEventListener(Object p0) {
        
    }
}
