// Stand-in for the messaging SDK (com.taobao.message.chat.compat): the app's chat feature extensions, by kind of chat; keeps what is added.
package com.taobao.message.chat.compat;

import com.taobao.message.chat.component.chat.ChatBizFeature;

import java.util.ArrayList;
import java.util.List;

public class GlobalCustomFacade {
    private static final GlobalCustomFacade sInstance = new GlobalCustomFacade();

    private final List<ChatBizFeature> bcChatExtensions = new ArrayList<>();
    private final List<ChatBizFeature> officialExtensions = new ArrayList<>();
    private final List<ChatBizFeature> groupChatExtensions = new ArrayList<>();

    public static GlobalCustomFacade getInstance() {
        return sInstance;
    }

    public synchronized void addBCChatExtension(ChatBizFeature feature) {
        bcChatExtensions.add(feature);
    }

    public synchronized void addOfficialExtension(ChatBizFeature feature) {
        officialExtensions.add(feature);
    }

    public synchronized void addGroupChatExtension(ChatBizFeature feature) {
        groupChatExtensions.add(feature);
    }
}
