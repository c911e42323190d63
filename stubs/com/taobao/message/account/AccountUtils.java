// Stand-in for the messaging SDK (com.taobao.message.account): only the members the app calls; no service behind it.
package com.taobao.message.account;

public class AccountUtils {
    public static String getUserId(String p0) {
        return null;
    }
}
