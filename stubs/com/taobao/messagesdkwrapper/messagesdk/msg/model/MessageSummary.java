// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

public class MessageSummary {
    public int getCode() {
        return 0;
    }
    public Object getMsgType() {
        return null;
    }
    public String getContent() {
        return null;
    }
    public long getSendTime() {
        return 0L;
    }
    public Target getSender() {
        return null;
    }
}
