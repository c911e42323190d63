// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): the id of one message; keeps what it is given.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

public class MsgCode {
    private String messageId;

    public MsgCode() {
    }

    public MsgCode(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
