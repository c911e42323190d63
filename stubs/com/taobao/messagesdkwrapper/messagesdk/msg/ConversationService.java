// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.msg;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationDelete;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationUpdate;
import java.util.List;

public class ConversationService {

    /**
     * Every callback here has an empty body, so a subclass overrides only the events it handles.
     */
    public static class EventListener {
        public void onDeleteAllConversation() {
            
        }
        public void onPeerInputStatusChg(String p0, int p1) {
            
        }
        public void onMarkAllConversationReaded() {
            
        }
        public void onConversationRefreshed(List<Conversation> p0) {
            
        }
        public void onConversationCreate(List<Conversation> p0) {
            
        }
        public void onConversationUpdate(List<NtfConversationUpdate> p0) {
            
        }
        public void onConversationDelete(List<NtfConversationDelete> p0) {
            
        }
    }
}
