// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import java.util.Map;

public interface Message {
    default Message getSender() {
        return null;
    }
    default Object getCode() {
        return null;
    }
    default Object getMsgType() {
        return null;
    }
    default Object getSummary() {
        return null;
    }
    default Object getSendTime() {
        return null;
    }
    default Object getOriginalData() {
        return null;
    }
    default Map getLocalExt() {
        return null;
    }
    default void setViewMapValue(String p0, Object p1) {
        
    }
    default int getSortTimeMicrosecond() {
        return 0;
    }
    default void setCode(MsgCode p0) {
        
    }
    default Object getTargetId() {
        return null;
    }
}
