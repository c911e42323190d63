// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): one conversation of the message list; keeps what it is given.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import java.util.Map;

public class Conversation {
    private ConversationIdentifier conversationIdentifier;
    private String conversationCode;
    private ConversationContent conversationContent;
    private String channelType;
    private long modifyTime;
    private int remindType;
    private int status;
    private Map viewMap;

    public ConversationIdentifier getConversationIdentifier() {
        return conversationIdentifier;
    }

    public void setConversationIdentifier(ConversationIdentifier conversationIdentifier) {
        this.conversationIdentifier = conversationIdentifier;
    }

    public String getConversationCode() {
        return conversationCode;
    }

    public void setConversationCode(String conversationCode) {
        this.conversationCode = conversationCode;
    }

    public ConversationContent getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(ConversationContent conversationContent) {
        this.conversationContent = conversationContent;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * This stub has no setters for remindType, status or viewMap, so these three getters always
     * return 0, 0 and null.
     */
    public int getRemindType() {
        return remindType;
    }

    public int getStatus() {
        return status;
    }

    public Map getViewMap() {
        return viewMap;
    }
}
