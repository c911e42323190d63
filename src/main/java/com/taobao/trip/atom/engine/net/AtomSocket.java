/*
 * Runs a WebSocket server on the loopback address that routes JSON requests from each connection
 * to the engine's plugins and sends replies back asynchronously. onOpen gives each connection an
 * enabled-plugin list and an outgoing queue; onMessage parses the text, picks the plugin by the
 * request's domain and hands it a Callback when the request has an id. Callback.respond queues the
 * serialised Response, and the sender thread started in onStart drains the queues. The server's
 * callback threads and the sender thread share both per-socket maps, hence the concurrent map and
 * copy-on-write lists.
 */
package com.taobao.trip.atom.engine.net;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.atom.engine.AtomEngine;
import com.taobao.trip.atom.engine.AtomPlugin;
import com.taobao.trip.atom.engine.bean.AtomMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import app.util.StringBuilderFactory2;

public final class AtomSocket extends WebSocketServer {
    /**
     * Names of the plugins each connection has enabled; a name is added on every enable, so
     * duplicates are possible.
     */
    Map<WebSocket, List<String>> enabledPlugins = new ConcurrentHashMap<>();
    /**
     * Outgoing JSON texts per connection in send order; queueMessage fills them and the sender
     * thread empties them from the front.
     */
    Map<WebSocket, List<String>> pendingMessages = new ConcurrentHashMap<>();
    private static transient ISurgeon $surgeonFlag;

    // Drains each socket's queue, waiting while the socket still has buffered data.
    Thread sender = new Thread(new Runnable() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            while (true) {
                // Counts messages sent in this pass over all sockets; zero means nothing was sent,
                // and the loop backs off for 300 ms.
                int pendingCount = 0;
                for (Map.Entry<WebSocket, List<String>> entry : pendingMessages.entrySet()) {
                    WebSocket socket = entry.getKey();
                    List<String> messages = entry.getValue();
                    // Stays on one socket until its queue is empty or it closes; messages for a
                    // closed socket stay queued until onClose drops the entry.
                    while (messages.size() > 0 && socket.isOpen()) {
                        // Waits in 100 ms steps while the library still holds unsent bytes for
                        // this socket, so queued messages are not piled into its buffer.
                        if (socket.hasBufferedData()) {
                            try {
                                Thread.sleep(100);
                            } catch (Throwable e) {
                            }
                        } else {
                            String message = messages.get(0);
                            try {
                                socket.send(message);
                                // Removed only after send returns, so a failed message stays at
                                // the head and is retried after a 100 ms pause.
                                messages.remove(0);
                                pendingCount += 1;
                            } catch (Throwable e) {
                                Log.d("AtomSocket", StringBuilderFactory2.newBuilder("send message error:").append(e.getMessage()).toString());
                                try {
                                    Thread.sleep(100);
                                } catch (Throwable ex) {
                                }
                                continue;
                            }
                            try {
                                // Paces sends to at most one every 50 ms per socket, so ten queued
                                // replies take at least half a second.
                                Thread.sleep(50);
                            } catch (Throwable e) {
                            }
                        }
                    }
                }

                if (pendingCount == 0) {
                    try {
                        Thread.sleep(300);
                    } catch (Throwable e) {
                    }
                }
            }
        }
    });

    public AtomSocket() {
        // Binds to the loopback interface on port 20347, so only clients on the same device can
        // connect.
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 20347));
    }

    @Override
    public boolean isReuseAddr() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this})).booleanValue();
        }
        // Allows rebinding the port while a previous socket on it is still closing, e.g. after a
        // quick restart.
        return true;
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, socket, Integer.valueOf(code), reason, Boolean.valueOf(remote)});
            return;
        }
        // Dropping the queue also discards any replies not yet sent to this connection.
        enabledPlugins.remove(socket);
        pendingMessages.remove(socket);
        Log.d("AtomPlulginDemo", "onClose");
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, socket, e});
            return;
        }
        Log.d("AtomPlulginDemo", StringBuilderFactory2.newBuilder("onError:").append(e.getMessage()).toString());
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, socket, message});
            return;
        }
        Log.d("AtomPlulginDemo", "onMessage:" + message);
        // parse returns null for invalid or unclassifiable text, which matches neither branch and
        // is ignored without a reply.
        Object msg = AtomMessage.parse(message);
        if (msg instanceof AtomMessage.Request) {
            AtomMessage.Request request = (AtomMessage.Request) msg;
            // The domain part of "Domain.method" selects the plugin; an unknown domain gets no
            // reply.
            AtomPlugin plugin = AtomEngine.getInstance().getPlugin(request.getDomain());
            if (plugin != null) {
                Callback listener = null;
                // Requests without an id get a null listener and so can never be answered.
                if (!TextUtils.isEmpty(request.getId())) {
                    listener = new Callback(socket, request.getId());
                }
                // enable and disable are matched case-insensitively and tracked per connection;
                // the call is then passed to the plugin as well.
                if ("enable".equalsIgnoreCase(request.getMethod())) {
                    if (!enabledPlugins.containsKey(socket) || enabledPlugins.get(socket) == null) {
                        enabledPlugins.put(socket, new CopyOnWriteArrayList<String>());
                    }
                    enabledPlugins.get(socket).add(plugin.getName());
                } else if ("disable".equalsIgnoreCase(request.getMethod())) {
                    if (!enabledPlugins.containsKey(socket) || enabledPlugins.get(socket) == null) {
                        enabledPlugins.put(socket, new CopyOnWriteArrayList<String>());
                    }
                    // Removes one occurrence only, so a plugin enabled twice stays listed after a
                    // single disable.
                    if (enabledPlugins.get(socket).contains(plugin.getName())) {
                        enabledPlugins.get(socket).remove(plugin.getName());
                    }
                }
                plugin.dispatch(request.getMethod(), request.getParams(), listener);
            }
        } else if (msg instanceof AtomMessage.Response) {
        }
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, socket, handshake});
            return;
        }
        enabledPlugins.put(socket, new CopyOnWriteArrayList<String>());
        pendingMessages.put(socket, new CopyOnWriteArrayList<String>());
        Log.d("AtomPlulginDemo", "onOpen");
    }

    @Override
    public void onStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        Log.d("AtomPlulginDemo", "onStart:");
        // The sender starts only once the server has started listening.
        sender.start();
    }

    void queueMessage(WebSocket socket, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, socket, message});
            return;
        }
        // Creates the queue if the socket has none, e.g. for a reply to a connection that onOpen
        // has not registered or that onClose has already removed.
        if (!pendingMessages.containsKey(socket)) {
            pendingMessages.put(socket, new CopyOnWriteArrayList<String>());
        }
        pendingMessages.get(socket).add(message);
    }

    @Override
    public void stop() throws InterruptedException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        super.stop();
        // The server is stopped before the sender thread is interrupted.
        sender.interrupt();
    }

    /**
     * Ties a reply to the connection and id of the request that created it.
     */
    public class Callback implements AtomPlugin.ResponseListener {
        WebSocket socket;
        String requestId;
        private static transient ISurgeon $surgeonFlag;

        public Callback(WebSocket socket, String requestId) {
            this.socket = socket;
            this.requestId = requestId;
        }

        public void respond(Object result) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, result});
                return;
            }
            // The request id becomes the response id, so a result of {"ok":true} for id "7" is
            // sent as {"id":"7","result":{"ok":true}}.
            AtomMessage.Response response = new AtomMessage.Response(requestId, result);
            if (socket != null) {
                Log.d("AtomPlulginDemo", StringBuilderFactory2.newBuilder("response:").append(response.toString()).toString());
                AtomSocket.this.queueMessage(socket, response.toString());
            }
        }
    }
}
