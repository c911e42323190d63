/*
 * Passes Coeus debugger traffic to registered H5 container handlers and logs the device in when
 * the socket opens. On open, it stamps the shared CoeusUserInfo with a login time, status 1, the
 * debugger login type and a new SocketConfig, then sends it as the login request. onJsonMessage
 * hands the data of each server-logs-for-URL or cookie message to every Handler whose getUrl
 * equals that message's url. Handlers sit in a list managed by addHandler and removeHandler, and
 * each callback first defers to the static ISurgeon hook when it supports the callback's key.
 */
package com.taobao.trip.coeus;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.coeus.bean.CoeusUserInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.Handshakedata;

/**
 * H5 Container log、Cookie 的接收
 * H5对应容器需要 实现Handler接口,
 * 获取当前容器对应的url
 */
public class CoeusH5ContainerHandler implements CoeusSocketStateListener {
    /**
     * Read at the start of every method here; the key passed to InstrumentAPI.support decides
     * whether that method's own body runs.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Dispatch follows registration order; a handler added twice is called twice, and
     * removeHandler drops only one copy.
     */
    List<Handler> handlers = new ArrayList<>();

    @Override
    public void onOpen2(WebSocket webSocket, Handshakedata handshakedata) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, webSocket, handshakedata});
            return;
        }
        ISurgeon loginSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(loginSurgeon, "9")) {
            loginSurgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }

        // The user info object is changed in place, so these login fields stay set on it after the
        // message is sent.
        CoeusUserInfo info = ZenvelixCoeus.getInstance().getUserInfo();
        info.loginTime = CoeusUtils.formatDate(new Date());
        info.appStatus = 1;
        info.loginType = CoeusUserInfo.ZenvelixCoeusLoginType.ZenvelixCoeusLoginTypeDeubugger.getType();
        info.socketConfig = new CoeusUserInfo.SocketConfig();
        // The updated user info is sent in full as the login payload.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(info);
        ZenvelixCoeus.getInstance().sendMessage(ZenvelixCoeusMessageType.CoeusWSMessageTypeCommonReqLogin, jsonObject);
    }


    @Override
    public void onMessage2(WebSocket webSocket, String s) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, webSocket, s});
        }
    }

    @Override
    public void onClose2(WebSocket webSocket, int i, String s, boolean b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, webSocket, i, s, b});
        }
    }

    @Override
    public void onError2(WebSocket webSocket, Exception e) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, webSocket, e});
        }
    }

    @Override
    public void onJsonMessage(WebSocket webSocket, JSONObject message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, webSocket, message});
            return;
        }
        if (message == null) {
            return;
        }
        int type = message.getInteger("type");
        // url is read before the type is checked, so any message without "data" is ignored here,
        // even one whose type neither branch handles.
        JSONObject data = message.getJSONObject("data");
        if (data == null) {
            return;
        }
        // url may be null; TextUtils.equals treats two nulls as equal, so a message without a url
        // reaches handlers whose getUrl returns null.
        String url = data.getString("url");
        if (type == ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerServerLogsForURL.getType()) {
            //h5 log
            for (Handler handler : handlers) {
                // Each handler is wrapped on its own, so one that throws is logged and the rest
                // still receive the message.
                try {
                    if (TextUtils.equals(url, handler.getUrl())) {
                        handler.onLogsReceived(data);
                    }
                } catch (Throwable e) {
                    Log.e("coeus", e.getMessage(), e);
                }
            }
        } else if (type == ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerServerCookie.getType()) {
            //cookie
            for (Handler handler : handlers) {
                try {
                    // Uses the same url match as the log branch, but passes the data to
                    // onCookieReceived.
                    if (TextUtils.equals(url, handler.getUrl())) {
                        handler.onCookieReceived(data);
                    }
                } catch (Throwable e) {
                    Log.e("coeus", e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public void onBinaryMessage(WebSocket webSocket, ByteBuffer byteBuffer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, webSocket, byteBuffer});
        }
    }

    public void addHandler(Handler handler) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1",new Object[]{this, handler});
            return;
        }
        // No null or duplicate check is made here.
        handlers.add(handler);
    }

    public void removeHandler(Handler handler) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2",new Object[]{this, handler});
            return;
        }
        // Removes the first matching entry; a handler that was never added leaves the list
        // unchanged.
        handlers.remove(handler);
    }


    /**
     * Implemented by an H5 container: getUrl is compared with the message url on every dispatch,
     * and both callbacks receive the message's data object.
     */
    public interface Handler {

        String getUrl();

        void onLogsReceived(JSONObject parms);

        void onCookieReceived(JSONObject params);
    }

    public interface ExecuteJavaScriptListener {

    }

    public interface LocalStorageForURLListener {

    }
}
