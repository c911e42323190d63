// Stand-in for JWebSocketClient from the maker's SDK (com.alibaba.idst.nls.nlsclientsdk.transport.javawebsocket): only the members the app calls.
package com.alibaba.idst.nls.nlsclientsdk.transport.javawebsocket;

public class JWebSocketClient {
    private static final com.alibaba.idst.nls.nlsclientsdk.transport.javawebsocket.JWebSocketClient INSTANCE = new com.alibaba.idst.nls.nlsclientsdk.transport.javawebsocket.JWebSocketClient();
    private String statusValue;
    public static com.alibaba.idst.nls.nlsclientsdk.transport.javawebsocket.JWebSocketClient getInstance(java.net.URI a0, java.util.Map<String,String> a1) {
        return INSTANCE;
    }
    public com.alibaba.idst.nls.nlsclientsdk.transport.Connection connect(com.alibaba.idst.nls.nlsclientsdk.transport.ConnectionListener a0) {
        return null;
    }
    public String getStatus() {
        return statusValue;
    }
    public void shutdown() {
    }
    public void setStatus(String a0) {
        this.statusValue = a0;
    }

    public static class WebsocketStatus {
        public static final String STATUS_CLOSED = "STATUS_CLOSED";
        public static final String STATUS_FAILED = "STATUS_FAILED";
        public static final String STATUS_STOP = "STATUS_STOP";
        public static final boolean STATUS_CONNECTED = false;
    }
}
