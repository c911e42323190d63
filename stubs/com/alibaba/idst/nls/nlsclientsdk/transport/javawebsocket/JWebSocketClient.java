// Stand-in for JWebSocketClient from the maker's SDK (com.alibaba.idst.nls.nlsclientsdk.transport.javawebsocket): only the members the app calls.
package com.alibaba.idst.nls.nlsclientsdk.transport.javawebsocket;

public class JWebSocketClient {
    private static final com.alibaba.idst.nls.nlsclientsdk.transport.javawebsocket.JWebSocketClient INSTANCE = new com.alibaba.idst.nls.nlsclientsdk.transport.javawebsocket.JWebSocketClient();
    public static com.alibaba.idst.nls.nlsclientsdk.transport.javawebsocket.JWebSocketClient getInstance(java.net.URI a0, java.util.Map<String,String> a1) {
        return INSTANCE;
    }
    public com.alibaba.idst.nls.nlsclientsdk.transport.Connection connect(com.alibaba.idst.nls.nlsclientsdk.transport.ConnectionListener a0) {
        return null;
    }
    public boolean getStatus() {
        return false;
    }
    public void shutdown() {
    }

    public static class WebsocketStatus {
    }
}
