// Stand-in for the messaging SDK (com.taobao.message.chat.compat): only the members the app calls; no service behind it.
package com.taobao.message.chat.compat;

import com.taobao.message.chat.component.chat.ChatBizFeature;

public class GlobalCustomFacade {
    public static GlobalCustomFacade getInstance() {
        return sInstance;
    }
    public void addBCChatExtension(ChatBizFeature p0) {
        
    }
    public void addOfficialExtension(ChatBizFeature p0) {
        
    }

    private static final GlobalCustomFacade sInstance = new GlobalCustomFacade();
}
