// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.inter.impl.all): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.inter.impl.all;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;

public class ConversationCacheManager {
    public static ConversationCacheManager getInstance(Object p0) {
        return sInstance;
    }
    public Conversation getConversation(String p0) {
        return null;
    }
    public Conversation getConversation(ConversationIdentifier p0) {
        return null;
    }

    private static final ConversationCacheManager sInstance = new ConversationCacheManager();
}
