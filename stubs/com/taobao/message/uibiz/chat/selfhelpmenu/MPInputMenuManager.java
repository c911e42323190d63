// Stand-in for the messaging SDK (com.taobao.message.uibiz.chat.selfhelpmenu): only the members the app calls; no service behind it.
package com.taobao.message.uibiz.chat.selfhelpmenu;

public class MPInputMenuManager {
    public static MPInputMenuManager getInstance() {
        return sInstance;
    }
    public void preload(Object p0, String p1, Object p2) {
        
    }

    private static final MPInputMenuManager sInstance = new MPInputMenuManager();
}
