package com.taobao.trip.coeus;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.coeus.bean.CoeusUserInfo;

/**
 * The devtools connection of the app: one socket (ZenvelixCoeusWebSocket) opened by init with the
 * user info and the extras the page handed in ("url" overrides the endpoint).
 */
public class ZenvelixCoeus {

    private static final ZenvelixCoeus INSTANCE = new ZenvelixCoeus();

    private Context context;
    private CoeusUserInfo userInfo;
    private JSONObject extras;
    private ZenvelixCoeusWebSocket socket;

    public static ZenvelixCoeus getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the info and connects on a background thread, since the socket's connect blocks
     * until the handshake ends. A connection that is already open is kept.
     */
    public void init(Context context, CoeusUserInfo info, JSONObject extras) {
        this.context = context == null ? null : context.getApplicationContext();
        this.userInfo = info;
        this.extras = extras;
        if (isConnected()) {
            return;
        }
        final Context appContext = this.context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                socket().connect(appContext);
            }
        }, "coeus-connect").start();
    }

    private synchronized ZenvelixCoeusWebSocket socket() {
        if (socket == null) {
            socket = new ZenvelixCoeusWebSocket();
        }
        return socket;
    }

    public boolean isConnected() {
        ZenvelixCoeusWebSocket s = socket;
        return s != null && s.isRunning() && s.client != null && s.client.isOpen();
    }

    public Context getContext() {
        return context;
    }

    public CoeusUserInfo getUserInfo() {
        return userInfo;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public String getUtdid() {
        return userInfo == null ? null : userInfo.utdid;
    }

    public void sendMessage(ZenvelixCoeusMessageType type, JSONObject data) {
        socket().sendMessage(type, data);
    }

    /** Sends a page's content (url, title, closed flag) to the devtools. */
    public void sendJson(JSONObject json) {
        socket().sendPageContent(json);
    }

    public void addHandler(CoeusH5ContainerHandler.Handler handler) {
        socket().addHandler(handler);
    }

    public void removeHandler(CoeusH5ContainerHandler.Handler handler) {
        socket().removeHandler(handler);
    }

    /** The levels of the app's native log lines. */
    public enum LogLevel {
        DEBUG(1, "debug"),
        INFO(2, "info"),
        WARN(3, "warn"),
        ERROR(4, "error");

        private final int level;
        private final String name;

        LogLevel(int level, String name) {
            this.level = level;
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }
    }
}
