// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.msg.model): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

public class ConversationIdentifier {
    public ConversationIdentifier() {
    }
    public ConversationIdentifier(Target p0, String p1, String p2) {
    }

    public Target getTarget() {
        return null;
    }
    public CharSequence getBizType() {
        return null;
    }
    public CharSequence getEntityType() {
        return null;
    }
}
