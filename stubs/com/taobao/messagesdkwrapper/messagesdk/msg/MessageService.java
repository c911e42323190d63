// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.msg;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfDeleteConversationMessage;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageReadState;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageStatusUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageProgress;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.TagInfo;
import java.util.List;

public class MessageService {

    /**
     * All eight callbacks have empty bodies in this stub, so a subclass overrides only the events
     * it handles.
     */
    public static class EventListener {
        public void onMessageArrive(List<Message> p0) {
            
        }
        public void onMessageReadStatus(List<NtfMessageReadState> p0) {
            
        }
        public void onMessageDelete(List<NtfMessageStatusUpdate> p0) {
            
        }
        public void onMessageRevoke(List<NtfMessageStatusUpdate> p0) {
            
        }
        public void onMessageDeleteByConversation(List<NtfDeleteConversationMessage> p0) {
            
        }
        public void onMessageDeleteByTag(List<TagInfo> p0) {
            
        }
        public void onMessageUpdate(List<NtfMessageUpdate> p0) {
            
        }
        public void onMessageSend(List<SendMessageProgress> p0) {
            
        }
    }
}
