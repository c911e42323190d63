// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.convert): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.convert;

public class MessageViewConverter {
    public static void configMessage(int p0, Object p1) {
        
    }
}
