/*
 * Sets a fresh devtools web socket on the shared devtools singleton through reflection, puts two
 * entries in the app log handler's buffer, and feeds the socket an app log request with
 * requestType 3. It then reads the first queued outgoing message and checks its type and that its
 * log count is 2. The field is reset to null after each test, so the singleton does not keep this
 * socket into the next one.
 */
package com.taobao.trip.coeus;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The devtools' app log requests, as the socket hands them to the app log handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoeusAppLogHandlerTest {

    private Field socketField() throws Exception {
        // The socket field is private, so it is reached and made writable through reflection.
        Field field = ZenvelixCoeus.class.getDeclaredField("socket");
        field.setAccessible(true);
        return field;
    }

    @After
    public void dropSocket() throws Exception {
        socketField().set(ZenvelixCoeus.getInstance(), null);
    }

    @Test
    public void summaryCountsTheBufferedLogs() throws Exception {
        ZenvelixCoeusWebSocket socket = new ZenvelixCoeusWebSocket();
        socket.running = true;
        socketField().set(ZenvelixCoeus.getInstance(), socket);
        // The app log handler is taken as the third of the socket's listeners; the cast fails if
        // that order changes.
        CoeusAppLogHandler handler = (CoeusAppLogHandler) socket.listeners.get(2);
        StackTraceElement caller = new StackTraceElement("Home", "onResume", "Home.java", 42);
        handler.appLogs.add(CoeusAppLogHandler.AppLogData.makeLogData(caller, "opened", ZenvelixCoeus.LogLevel.INFO));
        handler.appLogs.add(CoeusAppLogHandler.AppLogData.makeLogData(caller, "loaded", ZenvelixCoeus.LogLevel.INFO));

        JSONObject data = new JSONObject();
        data.put("userId", "dev1");
        data.put("requestType", 3);
        JSONObject message = new JSONObject();
        message.put("type", ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerFrontAppLog.getType());
        message.put("data", data);
        // A null connection is passed, and the reply is read from the pending message queue
        // instead.
        socket.onJsonMessage(null, message);

        JSONObject sent = JSON.parseObject(socket.pendingMessages.poll());
        assertEquals(ZenvelixCoeusMessageType.CoeusWSMessageTypeDebuggerSendAccessPageContent.getType(), sent.getIntValue("type"));
        // The two buffered entries give logCount 2.
        assertEquals(2, sent.getJSONObject("data").getIntValue("logCount"));
    }
}
