// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

public class ConversationContent {
    private int mUnReadNumber;
    private MessageSummary mLastMessageSummary;

    public void setUnReadNumber(int p0) {
        mUnReadNumber = p0;
    }
    public MessageSummary getLastMessageSummary() {
        return mLastMessageSummary;
    }
    public void setLastMessageSummary(MessageSummary summary) {
        mLastMessageSummary = summary;
    }
    public int getUnReadNumber() {
        return mUnReadNumber;
    }
    public int getAtMessageType() {
        return 0;
    }
    public String getDraft() {
        return null;
    }
    public Object getConversationName() {
        return null;
    }
    public int length() {
        return 0;
    }
}
