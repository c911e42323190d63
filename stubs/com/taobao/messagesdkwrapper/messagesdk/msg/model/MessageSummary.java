// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

public class MessageSummary {
    public Object getCode() {
        return null;
    }
    public Object getMsgType() {
        return null;
    }
    public Object getContent() {
        return null;
    }
    public Object getSendTime() {
        return null;
    }
    public Target getSender() {
        return null;
    }
}
