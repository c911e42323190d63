// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.data): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.data;

public class MessageVO {
    public CharSequence content;
    public Object originMessage;
    public Object msgType;
    public Object needBubble;
}
