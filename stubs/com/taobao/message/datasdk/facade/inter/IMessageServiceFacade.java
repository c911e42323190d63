// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.inter): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.inter;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import java.util.ArrayList;
import java.util.HashMap;

public class IMessageServiceFacade {
    public Object sendMessages(ArrayList p0, Object p1, DataCallback p2) {
        return null;
    }
    public Object listMessageByConversationCode(String p0, Object p1, int p2, Object p3, HashMap p4, DataCallback p5) {
        return null;
    }
}
