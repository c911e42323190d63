// Stand-in for the messaging SDK (com.taobao.message.datasdk.openpoint): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.openpoint;

public class InitMessageContext {
    public Object identifier;
    public String bizType;
    public Object conversationId;
}
