// Stand-in for the messaging SDK (com.taobao.message.kit.core): only the members the app calls; no service behind it.
package com.taobao.message.kit.core;

import com.taobao.message.chat.component.messageflow.dp.IMessageDpProvider;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.service.IMessageService;

public class GlobalContainer {
    public static GlobalContainer getInstance() {
        return sInstance;
    }
    public IMessageService get(Class p0, String p1) {
        return null;
    }
    public GlobalContainer get(Class p0, String p1, String p2) {
        return this;
    }
    public IMessageDpProvider get(Class p0, Object p1, String p2) {
        return null;
    }
    public IMessageServiceFacade getMessageService() {
        return null;
    }

    private static final GlobalContainer sInstance = new GlobalContainer();
}
