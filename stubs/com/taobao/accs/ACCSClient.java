// Stand-in for the ACCS push-channel SDK (com.taobao.accs): only the members the app calls; no service behind it.
package com.taobao.accs;

import android.content.Context;

/**
 * Calls here do nothing and sendRequest gives null, whereas the ACCS SDK works through its push
 * service.
 */
public class ACCSClient {
    public static ACCSClient getAccsClient(Object p0) {
        return sInstance;
    }
    public static void setEnvironment(Context p0, int p1) {
        
    }
    public void bindApp(String p0, Object p1) {
        
    }
    public void bindUser(String p0) {
        
    }
    public void unbindUser() {
        
    }
    public static void init(Context p0, AccsClientConfig p1) {
        
    }
    public static ACCSClient getAccsClient() {
        return sInstance;
    }
    public void registerDataListener(String p0, Object p1) {
        
    }
    public void unRegisterDataListener(String p0) {
        
    }
    public String sendRequest(Object p0) {
        return null;
    }

    private static final ACCSClient sInstance = new ACCSClient();
}
