// Stand-in for the Agoo push SDK (com.taobao.agoo): only the members the app calls; no service behind it.
package com.taobao.agoo;

public class IRegister {
    public void a(String p0) {
        
    }
    public void onFailure(String p0, String p1) {
        
    }
}
