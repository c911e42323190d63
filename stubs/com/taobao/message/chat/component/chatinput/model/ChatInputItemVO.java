// Stand-in for the messaging SDK (com.taobao.message.chat.component.chatinput.model): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.chatinput.model;

public class ChatInputItemVO {
    public String actionUrl;
}
