// Stand-in for the messaging SDK (com.taobao.message.launcher): only the members the app calls; no service behind it.
package com.taobao.message.launcher;

import com.taobao.message.account.IAccount;

public class TaoIdentifierProvider {
    public static IAccount getIdentifier() {
        return null;
    }
    public static String getIdentifier(String p0) {
        return null;
    }
    public static void setIdentifier(String p0, String p1) {
        
    }
}
