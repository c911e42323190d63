/*
 * Answers sandbox requests that arrive as JSON socket messages by describing a directory tree and
 * sending it back as a sandbox reply through the ZenvelixCoeus singleton. Only onJsonMessage does
 * any work; the other callbacks are empty. A request without a path falls back to the app's data
 * directory, which needs the context stored by ZenvelixCoeus.init.
 */
package com.taobao.trip.coeus;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.coeus.bean.DirectoryStruck;

import java.io.File;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.Handshakedata;

/**
 * Answers the devtools' sandbox requests: the file tree under data.path (by default the app's
 * data directory), described by DirectoryStruck.
 */
public class CoeusSandboxHandler implements CoeusSocketStateListener {

    @Override
    public void onOpen2(WebSocket webSocket, Handshakedata handshakedata) {
    }

    @Override
    public void onMessage2(WebSocket webSocket, String s) {
    }

    @Override
    public void onClose2(WebSocket webSocket, int i, String s, boolean b) {
    }

    @Override
    public void onError2(WebSocket webSocket, Exception e) {
    }

    @Override
    public void onJsonMessage(WebSocket webSocket, JSONObject message) {
        // Null messages and any type other than the sandbox request return without a reply.
        if (message == null
                || message.getIntValue("type") != ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerServerSandbox.getType()) {
            return;
        }
        JSONObject data = message.getJSONObject("data");
        String path = data == null ? null : data.getString("path");
        // A missing data object and an empty path both fall back to the data directory; with no
        // context stored yet, no reply is sent at all.
        if (TextUtils.isEmpty(path)) {
            Context context = ZenvelixCoeus.getInstance().getContext();
            if (context == null) {
                return;
            }
            path = context.getApplicationInfo().dataDir;
        }
        JSONObject reply = new JSONObject();
        if (data != null) {
            // The request's userId is copied into the reply as given.
            reply.put("userId", data.getString("userId"));
        }
        // The tree from DirectoryStruck.makeByFile is converted to fastjson's JSON form before
        // being sent under the sandbox reply type.
        reply.put("directory", JSON.toJSON(DirectoryStruck.makeByFile(new File(path))));
        ZenvelixCoeus.getInstance().sendMessage(ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerSendSandbox, reply);
    }

    @Override
    public void onBinaryMessage(WebSocket webSocket, ByteBuffer byteBuffer) {
    }
}
