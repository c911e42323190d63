// Stand-in for the messaging SDK (com.taobao.message.message_open_api.core): only the members the app calls; no service behind it.
package com.taobao.message.message_open_api.core;

public class CallManager {
    public static CallManager getInstance() {
        return sInstance;
    }
    public void register(String p0, int p1, Class p2) {
        
    }

    private static final CallManager sInstance = new CallManager();
}
