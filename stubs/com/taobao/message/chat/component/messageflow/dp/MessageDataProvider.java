// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.dp): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.dp;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;

public class MessageDataProvider {
    public void preloadMessage(Object p0, int p1, Object p2, MsgCode p3) {
        
    }
    public void preloadMessage(Object p0, int p1, Object p2, Object p3) {
        
    }
}
