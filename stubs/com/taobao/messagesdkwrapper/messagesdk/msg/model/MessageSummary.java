// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): the short form of a conversation's last message; keeps what it is given.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

public class MessageSummary {
    private MsgCode code;
    private int msgType;
    private String content;
    private long sendTime;
    private Target sender;

    public MsgCode getCode() {
        return code;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public Target getSender() {
        return sender;
    }
}
