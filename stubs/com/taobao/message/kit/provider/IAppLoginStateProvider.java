// Stand-in for the messaging SDK (com.taobao.message.kit.provider): only the members the app calls; no service behind it.
package com.taobao.message.kit.provider;

import com.taobao.message.kit.callback.CallBack;

public class IAppLoginStateProvider {
    public boolean isLogin(String p0) {
        return false;
    }
    public void login(String p0, boolean p1) {
        
    }
    public void applyToken(String p0, CallBack p1) {
        
    }
    public String getSid(String p0) {
        return null;
    }
}
