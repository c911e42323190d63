/*
 * Connects one WebSocket client to a debugging server and passes each connection event on to a
 * fixed list of handler listeners. connect takes the server URL from the extras of the
 * ZenvelixCoeus instance, replaces any earlier client and blocks until the handshake ends. The
 * client's callbacks come back into this object, which records the socket, flushes queued messages
 * and forwards each event to the sandbox, H5 container and app-log handlers, in that order.
 * sendMessage wraps a payload in an envelope and sends it at once if the client is open, or queues
 * it otherwise. A background thread from the constructor pings every 3 seconds while running.
 */
package com.taobao.trip.coeus;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.Handshakedata;

public class ZenvelixCoeusWebSocket implements CoeusSocketStateListener {

    /**
     * The one outgoing connection; connect replaces it, and the ping thread reads it through
     * keepAlive.
     */
    CoeusWebSocketClient client;
    /**
     * Connections are added in onOpen2 and removed in onClose2.
     */
    ArrayList<WebSocket> sockets = new ArrayList<>();
    /**
     * Filled by sendMessage while the client is not open, and drained in FIFO order by onOpen2.
     */
    ConcurrentLinkedQueue<String> pendingMessages = new ConcurrentLinkedQueue<>();
    /**
     * Order matters: each callback reaches the handlers in the order the constructor adds them.
     */
    ArrayList<CoeusSocketStateListener> listeners = new ArrayList<>();
    /**
     * Set by connect and cleared by disconnect; sendMessage and keepAlive do nothing while it is
     * false.
     */
    boolean running = false;
    /**
     * Held apart from the listener list so that addHandler and removeHandler can reach it.
     */
    CoeusH5ContainerHandler h5Handler;


    /**
     * Sends a ping on the owner's connection at a fixed interval, forever.
     */
    public class AutoPing implements Runnable {
        long intervalMillis;
        ZenvelixCoeusWebSocket owner;

        AutoPing(int interval, ZenvelixCoeusWebSocket owner) {
            this.intervalMillis = interval;
            this.owner = owner;
        }

        @Override
        public void run() {
            // The loop has no exit and ignores interrupted sleeps, so the thread outlives
            // disconnect; after that, keepAlive simply finds running false and does nothing.
            while (true) {
                try {
                    Thread.sleep(intervalMillis);
                } catch (Throwable e) {
                }
                if (owner != null) {
                    keepAlive(owner);
                }
            }
        }
    }

    /**
     * Pings only when the owner is running and its client exists and is open, so the thread never
     * sends on a closed socket.
     */
    static void keepAlive(ZenvelixCoeusWebSocket owner) {
        if (owner.running && owner.client != null) {
            if( owner.client.isOpen()){
                owner.client.sendPing();
            }
        }
    }

    public class CoeusWebSocketServer extends org.java_websocket.server.WebSocketServer {
        @Override
        public void onOpen(org.java_websocket.WebSocket webSocket, org.java_websocket.handshake.ClientHandshake clientHandshake) {

        }

        @Override
        public void onClose(org.java_websocket.WebSocket webSocket, int i, String s, boolean b) {

        }

        @Override
        public void onMessage(org.java_websocket.WebSocket webSocket, String s) {

        }

        @Override
        public void onMessage(org.java_websocket.WebSocket webSocket, java.nio.ByteBuffer byteBuffer) {

        }

        @Override
        public void onError(org.java_websocket.WebSocket webSocket, Exception e) {

        }

        @Override
        public void onStart() {

        }
    }

    /**
     * Turns library callbacks into listener calls and passes itself as the connection argument.
     */
    public static class CoeusWebSocketClient extends org.java_websocket.client.WebSocketClient {

        CoeusSocketStateListener listener;

        public CoeusWebSocketClient(CoeusSocketStateListener listener, String uri) {
            super(URI.create(uri));
            this.listener = listener;
        }

        @Override
        public void onOpen(org.java_websocket.handshake.ServerHandshake serverHandshake) {
            if (listener != null) {
                listener.onOpen2(this, serverHandshake);
            }
        }

        /**
         * A frame such as {"type":1} parses and goes to onJsonMessage; a frame such as hello fails
         * to parse, leaves jsonObject null, and goes to onMessage2.
         */
        @Override
        public void onMessage(String s) {
            if (listener != null) {
                Log.d("ZenvelixCoeusWebSocket", s);
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSON.parseObject(s);
                } catch (Throwable e) {

                }

                // Text that is not JSON goes to the plain text callback
                if (jsonObject == null) {
                    listener.onMessage2(this, s);
                } else {
                    listener.onJsonMessage(this, jsonObject);
                }
            }
        }

        @Override
        public void onMessage(java.nio.ByteBuffer bb) {
            if (listener != null) {
                listener.onBinaryMessage(this, bb);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            if (listener != null) {
                listener.onClose2(this, code, reason, remote);
            }
        }

        @Override
        public void onError(Exception ex) {
            if (listener != null) {
                listener.onError2(this, ex);
            }
        }
    }


    /**
     * The handlers are added in a fixed order, sandbox then H5 then app log. The ping thread
     * started here holds a reference to this object for as long as it runs.
     */
    ZenvelixCoeusWebSocket() {

        CoeusSandboxHandler sandboxHandler = new CoeusSandboxHandler();
        listeners.add(sandboxHandler);
        h5Handler = new CoeusH5ContainerHandler();
        listeners.add(h5Handler);
        CoeusAppLogHandler appLogHandler = new CoeusAppLogHandler();
        listeners.add(appLogHandler);
        new Thread(new AutoPing(3000, this)).start();
    }

    @Override
    public void onMessage2(WebSocket conn, String message) {
        for (CoeusSocketStateListener l : listeners) {
            l.onMessage2(conn, message);
        }
    }

    @Override
    public void onJsonMessage(WebSocket conn, com.alibaba.fastjson.JSONObject message) {
        for (CoeusSocketStateListener l : listeners) {
            l.onJsonMessage(conn, message);
        }

    }

    @Override
    public void onOpen2(WebSocket conn, Handshakedata handshake) {
        // Queued messages are flushed before any listener is told of the open, so they go out
        // ahead of anything a handler sends in response.
        sockets.add(conn);
        // Messages queued while not connected go out now, in order.
        for (String pending; (pending = pendingMessages.poll()) != null; ) {
            conn.send(pending);
        }
        for (CoeusSocketStateListener l : listeners) {
            l.onOpen2(conn, handshake);
        }
    }

    @Override
    public void onClose2(WebSocket conn, int code, String reason, boolean remote) {
        // The socket is dropped before the listeners are notified; messages sent after this point
        // are queued until the next open.
        sockets.remove(conn);
        for (CoeusSocketStateListener l : listeners) {
            l.onClose2(conn, code, reason, remote);
        }
    }

    @Override
    public void onBinaryMessage(WebSocket conn, ByteBuffer bb) {
        for (CoeusSocketStateListener l : listeners) {
            l.onBinaryMessage(conn, bb);
        }

    }

    @Override
    public void onError2(WebSocket conn, Exception ex) {
        for (CoeusSocketStateListener l : listeners) {
            l.onError2(conn, ex);
        }
    }

    /**
     * The client is closed only if it is open. Once running is false, sendMessage drops messages
     * and no longer queues them.
     */
    public void disconnect() {
        if (client != null) {
            if( client.isOpen()){
                client.close();
            }
        }
        running = false;
    }

    public boolean isRunning(){
        return running;
    }

    public void connect(Context context) {
        // Set first, so messages sent while the blocking connect below is still in progress are
        // queued and not dropped.
        running = true;
        if (client != null) {
            client.close();
            client = null;
        }
        String url;

        JSONObject extras = ZenvelixCoeus.getInstance().getExtras();
        // A "url" key in the extras overrides the default endpoint.
        if (extras != null && extras.containsKey("url")) {
            url = extras.getString("url");
        } else {
            url = "wss://devtools.example";
        }
        client = new CoeusWebSocketClient(this, url);

        if (client.isOpen()) {
            client.close();
        }

        try {
            // Blocks the calling thread until the handshake succeeds or fails. If interrupted, the
            // exception is printed and connect returns with running still true.
            client.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public void addHandler(CoeusH5ContainerHandler.Handler h5Handler) {
        this.h5Handler.addHandler(h5Handler);
    }

    /**
     * For data d, the frame is {"source":1,"type":type.getType(),"utdid":...,"data":d}. While not
     * running, it is discarded without queuing.
     */
    public void sendMessage(ZenvelixCoeusMessageType type, JSONObject data) {
        if (this.running) {
            JSONObject jo = new JSONObject();
            jo.put("source", Integer.valueOf(1));
            jo.put("type", type.getType());
            jo.put("utdid", ZenvelixCoeus.getInstance().getUtdid());
            jo.put("data", data);
            Log.d("sendMessage", jo.toJSONString());

            String msg = jo.toJSONString();

            // Messages sent while not connected are queued
            if (client != null && client.isOpen()) {
                client.send(msg);
            } else {
                pendingMessages.offer(msg);
            }
        }
    }

    public void removeHandler(CoeusH5ContainerHandler.Handler h5Handler) {
        this.h5Handler.removeHandler(h5Handler);
    }

    public void sendPageContent(JSONObject pageContent) {
        // pageContent goes through JSON.toJSON and is cast back to JSONObject before it is sent as
        // the access-page-content message type.
        sendMessage(ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerSendAccessPageContent, (JSONObject) JSON.toJSON(pageContent));
    }
}
