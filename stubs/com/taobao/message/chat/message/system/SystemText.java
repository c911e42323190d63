// Stand-in for the messaging SDK (com.taobao.message.chat.message.system): only the members the app calls; no service behind it.
package com.taobao.message.chat.message.system;

public class SystemText {
    public String activeContent;
}
