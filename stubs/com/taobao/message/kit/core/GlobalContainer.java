// Stand-in for the messaging SDK (com.taobao.message.kit.core): only the members the app calls; no service behind it.
package com.taobao.message.kit.core;

import com.taobao.message.chat.component.messageflow.dp.IMessageDpProvider;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.openpoint.IDataOpenPointProvider;

public class GlobalContainer {
    public static GlobalContainer getInstance() {
        return sInstance;
    }
    public IMessageDpProvider get(Class p0, String p1) {
        return null;
    }
    public IDataOpenPointProvider get(Class p0, String p1, String p2) {
        return null;
    }
    public IDataOpenPointProvider get(Class p0, Object p1, String p2) {
        return null;
    }
    public IMessageServiceFacade getMessageService() {
        return null;
    }

    private static final GlobalContainer sInstance = new GlobalContainer();
}
