// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import java.util.Map;

public class Conversation {
    public ConversationIdentifier getConversationIdentifier() {
        return null;
    }
    public String getConversationCode() {
        return null;
    }
    public ConversationContent getConversationContent() {
        return null;
    }
    public int getRemindType() {
        return 0;
    }
    public int getStatus() {
        return 0;
    }
    public CharSequence getChannelType() {
        return null;
    }
    public int getModifyTime() {
        return 0;
    }
    public Map getViewMap() {
        return null;
    }
}
