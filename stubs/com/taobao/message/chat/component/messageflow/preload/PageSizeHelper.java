// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.preload): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.preload;

public class PageSizeHelper {
    public static PageSizeHelper getInstance() {
        return sInstance;
    }
    public int getChatPageSize(String p0) {
        return 0;
    }

    private static final PageSizeHelper sInstance = new PageSizeHelper();
}
