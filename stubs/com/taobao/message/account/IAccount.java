// Stand-in for the messaging SDK (com.taobao.message.account): only the members the app calls; no service behind it.
package com.taobao.message.account;

public interface IAccount {
    default Object getUserId() {
        return null;
    }
    default boolean isLogin(Object p0, String p1) {
        return false;
    }
}
