// Stand-in for the Agoo push SDK (com.taobao.agoo): only the members the app calls; no service behind it.
package com.taobao.agoo;

public class ICallback {
    public void onSuccess() {
        
    }
    public void onFailure(String p0, String p1) {
        
    }
}
