// Stand-in for the messaging SDK (com.taobao.message.datasdk.openpoint): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.openpoint;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

public class InitMessageContext {
    public Object identifier;
    public Target bizType;
    public Object conversationId;
}
