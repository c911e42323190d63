// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): how far the sending of one message got; 0 is sent.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

public class SendMessageProgress {
    private int sendStatus;

    public int getSendStatus() {
        return sendStatus;
    }
}
