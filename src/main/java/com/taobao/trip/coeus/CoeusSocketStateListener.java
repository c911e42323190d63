/*
 * Callbacks a socket listener receives: open, text, close and error events, a message handed over
 * as a JSONObject, and binary frames. CoeusSandboxHandler implements it and acts only on
 * onJsonMessage.
 */
package com.taobao.trip.coeus;

import com.alibaba.fastjson.JSONObject;
import java.nio.ByteBuffer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.Handshakedata;

/**
 * The callbacks its implementers receive.
 */
public interface CoeusSocketStateListener {

    void onOpen2(WebSocket webSocket, Handshakedata handshakedata);

    void onMessage2(WebSocket webSocket, String s);

    void onClose2(WebSocket webSocket, int i, String s, boolean b);

    void onError2(WebSocket webSocket, Exception e);

    void onJsonMessage(WebSocket webSocket, JSONObject message);

    void onBinaryMessage(WebSocket webSocket, ByteBuffer byteBuffer);
}
