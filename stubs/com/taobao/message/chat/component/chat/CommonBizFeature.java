// Stand-in for the messaging SDK (com.taobao.message.chat.component.chat): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.chat;

import com.taobao.message.container.common.event.NotifyEvent;

public class CommonBizFeature {
    public static boolean equalsActivityResult(NotifyEvent p0, int p1) {
        return false;
    }
}
