// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.inter.impl.all): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.inter.impl.all;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import java.util.Map;

public class IAllConversationServiceFacade {
    public Object deleteConversation(String p0, String p1, Object p2, DataCallback p3) {
        return null;
    }
    public Object listAllConversation(Map p0, DataCallback p1) {
        return null;
    }
    public void markAllConversationRead(Object p0, Object p1) {
        
    }
    public void modifyConversationRemindType(Object p0, Object p1, int p2, Object p3) {
        
    }
    public void addEventListener(Object p0) {
        
    }
}
