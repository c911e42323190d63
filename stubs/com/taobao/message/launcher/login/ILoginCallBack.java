// Stand-in for the messaging SDK (com.taobao.message.launcher.login): only the members the app calls; no service behind it.
package com.taobao.message.launcher.login;

public class ILoginCallBack {
    public void onLoginSuccess(Long p0) {
        
    }
    public void onLoginError(String p0, String p1) {
        
    }
}
