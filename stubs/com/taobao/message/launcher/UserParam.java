// Stand-in for the messaging SDK (com.taobao.message.launcher): only the members the app calls; no service behind it.
package com.taobao.message.launcher;

public class UserParam {
    public UserParam() {
    }
    public UserParam(String p0, String p1) {
    }
}
