// Stand-in for the wswitch config SDK (com.taobao.wswitch.net.request): only the members the app calls; no service behind it.
package com.taobao.wswitch.net.request;

public class ConfigTokenRequest {
    public static void synConfigTokenRequest(String[] p0, int p1, String p2) {
        
    }
}
