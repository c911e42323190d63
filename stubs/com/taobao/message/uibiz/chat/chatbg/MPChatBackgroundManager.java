// Stand-in for the messaging SDK (com.taobao.message.uibiz.chat.chatbg): only the members the app calls; no service behind it.
package com.taobao.message.uibiz.chat.chatbg;

public class MPChatBackgroundManager {
    public static MPChatBackgroundManager getInstance() {
        return sInstance;
    }
    public void preload(Object p0, String p1, String p2) {
        
    }

    private static final MPChatBackgroundManager sInstance = new MPChatBackgroundManager();
}
