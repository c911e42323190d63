// Stand-in for the messaging SDK (com.taobao.message.account): only the members the app calls; no service behind it.
package com.taobao.message.account;

public class AccountProvider {
    public AccountProvider() {
    }
    public AccountProvider(String p0, long p1, int p2, String p3) {
    }
}
