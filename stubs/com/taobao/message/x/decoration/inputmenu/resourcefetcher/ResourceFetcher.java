// Stand-in for the messaging SDK (com.taobao.message.x.decoration.inputmenu.resourcefetcher): fetches a conversation's menu resources from the server, which is not available, so the callback gets no data.
package com.taobao.message.x.decoration.inputmenu.resourcefetcher;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;

public class ResourceFetcher {
    public interface Callback {
        void onData(ResourceFetcherData data);
    }

    public void fetchData(String resourceType, ConversationIdentifier conversation, Callback callback) {
        if (callback != null) {
            callback.onData(null);
        }
    }
}
