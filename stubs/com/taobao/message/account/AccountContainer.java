// Stand-in for the messaging SDK (com.taobao.message.account): only the members the app calls; no service behind it.
package com.taobao.message.account;

public class AccountContainer {
    public static String getUserId(String p0) {
        return null;
    }
    public static AccountContainer getInstance() {
        return sInstance;
    }
    public void putAccount(Object p0, AccountProvider p1) {
        
    }
    public IAccount getAccount(Object p0) {
        return null;
    }

    private static final AccountContainer sInstance = new AccountContainer();
}
