// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

public class TagInfo {
    public Object text;

    public void setConversationCode(String p0) {
        
    }
    public void setTag(String p0) {
        
    }
}
