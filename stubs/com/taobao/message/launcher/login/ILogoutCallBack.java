// Stand-in for the messaging SDK (com.taobao.message.launcher.login): only the members the app calls; no service behind it.
package com.taobao.message.launcher.login;

public class ILogoutCallBack {
    public void onLogoutSuccess(long p0) {
        
    }
    public void onLogoutError(String p0, String p1) {
        
    }
}
