// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.menuitem): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.menuitem;

public class AbsMessageMenuPlugin {
    public void enable(boolean p0) {
        
    }
}
