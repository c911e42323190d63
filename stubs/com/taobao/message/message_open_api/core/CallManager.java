// Stand-in for the messaging SDK (com.taobao.message.message_open_api.core): only the members the app calls; no service behind it.
package com.taobao.message.message_open_api.core;

import com.taobao.android.dxcontainer.life.EngineMainLoadMoreListener;

public class CallManager {
    public static EngineMainLoadMoreListener getInstance() {
        return null;
    }
}
