// Stand-in for the messaging SDK (com.taobao.message.chat.page.chat): only the members the app calls; no service behind it.
package com.taobao.message.chat.page.chat;

public class PageConfigManager {
    public static void configDefault(String p0, String p1) {
        
    }
}
