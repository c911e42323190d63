// Stand-in for the messaging SDK (com.taobao.message.kit.callback): only the members the app calls; no service behind it.
package com.taobao.message.kit.callback;

public class CallBack {
    public void onSuccess(String p0) {
        
    }
    public void onFail(String p0, String p1) {
        
    }
}
