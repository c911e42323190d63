// Stand-in for JWebSocketClient from the maker's speech SDK (com.alibaba.idst.nls.nlsclientsdk.transport.javawebsocket): only the members the app calls.
// The speech service's socket cannot be had here: connecting fails, leaving the client FAILED and no connection.
package com.alibaba.idst.nls.nlsclientsdk.transport.javawebsocket;

import com.alibaba.idst.nls.nlsclientsdk.transport.Connection;
import com.alibaba.idst.nls.nlsclientsdk.transport.ConnectionListener;

import java.net.URI;
import java.util.Map;

public class JWebSocketClient {
    private final URI uri;
    private final Map<String, String> headers;
    private volatile WebsocketStatus status = WebsocketStatus.STATUS_CLOSED;

    private JWebSocketClient(URI uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
    }
    public static JWebSocketClient getInstance(URI uri, Map<String, String> headers) {
        return new JWebSocketClient(uri, headers);
    }
    public Connection connect(ConnectionListener listener) {
        status = WebsocketStatus.STATUS_FAILED;
        return null;
    }
    public WebsocketStatus getStatus() {
        return status;
    }
    public void shutdown() {
        status = WebsocketStatus.STATUS_CLOSED;
    }
    public void setStatus(WebsocketStatus status) {
        this.status = status;
    }

    public enum WebsocketStatus {
        STATUS_CONNECTED, STATUS_CLOSED, STATUS_FAILED, STATUS_STOP
    }
}
