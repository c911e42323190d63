// Stand-in for the Taobao SDK package com.taobao.tao.shop (com.taobao.tao.shop): only the members the app calls; no service behind it.
package com.taobao.tao.shop;

public class ITBRouterUserInfoProvider {
    public String getUserId() {
        return null;
    }
    public String getNick() {
        return null;
    }
    public boolean isLoginedUser() {
        return false;
    }
}
