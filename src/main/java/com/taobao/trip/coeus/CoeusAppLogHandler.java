/*
 * Serves Coeus debugger requests for the app's native logs through the WebSocket listener
 * callbacks. onJsonMessage routes by the message type: front-app-log messages add or remove a user
 * id or report the buffered log count, and server-logs-for-URL messages send the whole log buffer
 * when the requested url matches the device's bundleId. Both replies go out through the
 * ZenvelixCoeus singleton's sendMessage. The userIds and appLogs ArrayLists are shared by these
 * handlers. The other socket callbacks do nothing beyond passing the call to the static ISurgeon
 * hook when it supports their key.
 */
package com.taobao.trip.coeus;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.Handshakedata;

/**
 * Coeus App Log 处理器
 */
public class CoeusAppLogHandler implements CoeusSocketStateListener {

    /**
     * Subscribed user ids; requestType 1 adds each id at most once and requestType 2 removes it.
     */
    List<String> userIds = new ArrayList<>();
    /**
     * Log buffer whose size is reported for requestType 3 and whose full content is sent on a
     * matching URL request; it is emptied after each requestType 3.
     */
    List<AppLogData> appLogs = new ArrayList<>();

    /**
     * The connection callbacks here have no work of their own; they only hand the call to the hook
     * when it accepts their key.
     */
    @Override
    public void onOpen2(WebSocket webSocket, Handshakedata handshakedata) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, webSocket, handshakedata});
        }
    }

    @Override
    public void onMessage2(WebSocket webSocket, String s) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, webSocket, s});
        }
    }

    @Override
    public void onClose2(WebSocket webSocket, int i, String s, boolean b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, webSocket, i, s, b});
        }
    }

    @Override
    public void onError2(WebSocket webSocket, Exception e) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, webSocket, e});
        }
    }

    @Override
    public void onJsonMessage(WebSocket webSocket, JSONObject message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, webSocket, message});
            return;
        }
        if (message == null) {
            return;
        }
        // Types other than the two checked below fall through and are ignored.
        int type = message.getInteger("type");
        if (type == ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerFrontAppLog.getType()) {
            // app native log
            handlerAppLog(message);
        } else if (type == ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerServerLogsForURL.getType()) {
            handlerRequestLog(message);
        }
    }

    // app native log
    private void handlerAppLog(JSONObject message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, message});
            return;
        }
        // A message without data, or whose data lacks a non-empty userId, is dropped before
        // requestType is read.
        if (!message.containsKey("data")) {
            return;
        }
        JSONObject data = message.getJSONObject("data");
        if (data == null || !data.containsKey("userId") || TextUtils.isEmpty(data.getString("userId"))) {
            return;
        }
        // requestType 1 subscribes the user once, 2 unsubscribes, and 3 reports the count of the
        // buffered logs and then clears them. Any other value does nothing, including a missing
        // one, since getIntValue then gives 0.
        int requestType = data.getIntValue("requestType");
        String userId = data.getString("userId");
        if (requestType == 1) {
            // The contains check stops a repeated subscribe from adding the same id twice.
            if (!userIds.contains(userId)) {
                userIds.add(userId);
            }
        } else if (requestType == 2) {
            // Removing an id that is not present changes nothing.
            userIds.remove(userId);
        } else if (requestType == 3) {
            handleAppLogRequestType3();
            // Cleared right after the count is sent, so the next requestType 3 counts only logs
            // buffered since then.
            appLogs.clear();
        }
    }

    /**
     * Shared by every method of this class; each one runs its own body only when
     * InstrumentAPI.support rejects this value for its key.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * type =3 的时候处理逻辑
     */
    private void handleAppLogRequestType3() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }

        LogInfoData logInfoData = new LogInfoData();
        // Only the count and the bundleId go out here; logs stays the empty list LogInfoData
        // starts with, so this reply carries no entries.
        logInfoData.logCount = appLogs.size();
        // Without user info, url stays null in the reply.
        if (ZenvelixCoeus.getInstance().getUserInfo() != null) {
            logInfoData.url = ZenvelixCoeus.getInstance().getUserInfo().bundleId;
        }
        // JSON.toJSON turns this bean into a JSONObject, which the cast depends on.
        ZenvelixCoeus.getInstance().sendMessage(ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerSendAccessPageContent, (JSONObject) JSON.toJSON(logInfoData));


    }

    /**
     * 按 URL 处理日志请求
     */
    private void handlerRequestLog(JSONObject message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, message});
            return;
        }
        if (!message.containsKey("data")) {
            return;
        }
        JSONObject data = message.getJSONObject("data");
        if (data == null || !data.containsKey("userId") || TextUtils.isEmpty(data.getString("userId"))
                || !data.containsKey("url") || TextUtils.isEmpty(data.getString("url"))) {
            return;
        }
        String userId = data.getString("userId");
        String url = data.getString("url");
        String bundleId = "";
        // bundleId stays empty when there is no user info, and then nothing is sent.
        if (ZenvelixCoeus.getInstance().getUserInfo() != null) {
            bundleId = ZenvelixCoeus.getInstance().getUserInfo().bundleId;
        }
        // The match ignores case, so a url of "Com.App" matches a bundleId of "com.app".
        if (!TextUtils.isEmpty(bundleId) && bundleId.equalsIgnoreCase(url)) {
            //发送请求
            JSONObject sendData = new JSONObject();
            LogInfoData logInfoData = new LogInfoData();
            logInfoData.logCount = appLogs.size();
            if (ZenvelixCoeus.getInstance().getUserInfo() != null) {
                logInfoData.url = ZenvelixCoeus.getInstance().getUserInfo().bundleId;
            }
            // logs refers to appLogs itself, and the buffer is not cleared after this send.
            logInfoData.logs = appLogs;
            sendData.put("logs", logInfoData);
            // The reply combines the log bean, the whole user info object as deviceInfo, and the
            // userId from the request.
            sendData.put("deviceInfo", ZenvelixCoeus.getInstance().getUserInfo());
            sendData.put("userId", userId);
            ZenvelixCoeus.getInstance().sendMessage(ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerSendLogsForURL, sendData);
        }
    }

    @Override
    public void onBinaryMessage(WebSocket webSocket, ByteBuffer byteBuffer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, webSocket, byteBuffer});
        }
    }


    /**
     * One native log entry, serializable so that it can go into LogInfoData; the package-private
     * constructor leaves makeLogData as the way to build one from outside this package.
     */
    public static class AppLogData implements Serializable {
        private static transient ISurgeon $surgeonFlag;

        public String file;
        public String function;
        public int level;
        public String levelName;
        public int line;
        public String msg;
        public String threadName;
        public String time;

        AppLogData() {
            //避免外部创建
        }

        public static AppLogData makeLogData(StackTraceElement caller, String message, ZenvelixCoeus.LogLevel level) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (AppLogData) surgeon.surgeon$dispatch("1",new Object[]{caller, message, level});
            }
            // A null caller frame, a null or empty message, or a null level gives null, so callers
            // must check the result.
            if (caller == null || TextUtils.isEmpty(message) || level == null) {
                return null;
            }
            AppLogData logInfo = new AppLogData();
            logInfo.file = caller.getFileName();
            logInfo.function = caller.getMethodName();
            logInfo.level = level.getLevel();
            logInfo.levelName = level.getName();
            // StackTraceElement gives a negative line number when the line is unknown, and that
            // value is stored unchanged.
            logInfo.line = caller.getLineNumber();
            logInfo.msg = message;
            // Records the thread calling makeLogData and the time of that call.
            logInfo.threadName = Thread.currentThread().getName();
            logInfo.time = CoeusUtils.formatDate(new Date());
            return logInfo;
        }
    }


    /**
     * Reply bean turned into JSON; isNative and title start as fixed defaults, and url and logs
     * stay null or empty unless a handler fills them.
     */
    public static class LogInfoData implements Serializable {
        public boolean isNative = true;
        public String url;
        public String title = "App native log";
        public int logCount;
        public List<AppLogData> logs = new ArrayList<>();
    }
}
