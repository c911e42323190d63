// Stand-in for the messaging SDK (com.taobao.message.launcher): only the members the app calls; no service behind it.
package com.taobao.message.launcher;

public class TaoIdentifierProvider {
    public static String getIdentifier() {
        return null;
    }
    public static String getIdentifier(String p0) {
        return null;
    }
    public static void setIdentifier(String p0, String p1) {
        
    }
}
