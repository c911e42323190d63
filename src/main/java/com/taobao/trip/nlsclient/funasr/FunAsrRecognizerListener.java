/*
 * Receives WebSocket events for one FunAsrRecognizer and turns the service's JSON replies into
 * SpeechRecognizerCallback calls. onMessage parses each text frame into a FunAsrResponse and
 * branches on its event: task-started releases the recognizer's start wait through markReady,
 * task-finished and task-failed release its stop wait through notifyCompleted, and
 * result-generated passes the raw JSON on. Socket errors and failures are mapped to onTaskFailed
 * with fixed codes.
 */
package com.taobao.trip.nlsclient.funasr;

import android.accounts.NetworkErrorException;

import com.alibaba.fastjson.JSON;
import com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerCallback;
import com.alibaba.idst.nls.nlsclientsdk.transport.ConnectionListener;
import com.alibaba.idst.nls.nlsclientsdk.transport.javawebsocket.JWebSocketClient;

import mivevan.android.uniapi.UniApi;

import java.nio.ByteBuffer;

public class FunAsrRecognizerListener implements ConnectionListener {

    private FunAsrRecognizer recognizer;
    private SpeechRecognizerCallback callback;

    FunAsrRecognizerListener(FunAsrRecognizer recognizer,  SpeechRecognizerCallback callback) {
        this.recognizer = recognizer;
        this.callback = callback;
    }


    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(int code, String s) {
        // Clears recognizing so a new start is accepted once the socket has closed.
        recognizer.resetRecognizing();  //重置语音识别状态
        this.callback.onChannelClosed(s, code);
    }

    @Override
    public void onMessage(String message) {
        if (message == null || message.trim().length() == 0) {
            return;
        }

        UniApi.c().i("FunAsr", "on message:{" + message + "}");

        FunAsrResponse response = null;
        try {
            //解析响应报文：将message反序列化成Response对象
            response = JSON.parseObject(message, FunAsrResponse.class);
        } catch (Exception e) {
            UniApi.c().e("FunAsr", e);
        }

        // A frame that fails to parse is logged and dropped.
        if (response == null) {
            UniApi.c().i("FunAsr", "on message: 反序列化失败");
            return;
        }

        // Events are matched by exact string; task-started first unblocks startRecognition, then
        // tells the caller.
        if (isTaskStarted(response)) {
            //实时语音识别event event为"task-started" => 启动请求的响应报文
            FunAsrRecognizer.markReady();
            this.callback.onRecognizedStarted();
        } else if (isTaskResultGeneratred(response)) {
            //实时语音识别event event为"result-generated" => 识别结果请求的响应报文
            this.callback.onRecognizedResultChanged(message, 0);
        } else if (isTaskFinished(response)) {
            //实时语音识别event event为"task-finished" => 终止请求的响应报文
            FunAsrRecognizer.notifyCompleted();
            // notifyCompleted has just released stopRecognition, which also calls close, so the
            // socket can be shut down from both threads.
            recognizer.webSocketClient.setStatus(JWebSocketClient.WebsocketStatus.STATUS_STOP);   //响应外部连接状态
            this.callback.onRecognizedCompleted(message, 0);   //响应回调
            recognizer.close(); //关闭资源
        } else if (isTaskFailed(response)) {
            FunAsrRecognizer.notifyCompleted();
            // Failures are reported with the fixed code 404 and the response's error message.
            this.onFail(404, response.getErrorMessage());
        } else {
            UniApi.c().e("FunAsr", message);   //!重要信息
        }
    }


    private boolean isTaskFailed(FunAsrResponse response) {
        return "task-failed".equals(response.getEvent());
    }

    private boolean isTaskFinished(FunAsrResponse response) {
        return "task-finished".equals(response.getEvent());
    }

    private boolean isTaskResultGeneratred(FunAsrResponse response) {
        return "result-generated".equals(response.getEvent());
    }


    private boolean isTaskStarted(FunAsrResponse response) {
        return "task-started".equals(response.getEvent());
    }

    @Override
    public void onError(Exception exception) {
        String errorMsg = "";

        // A null exception message becomes an empty string.
        if (exception.getMessage() != null) {
            errorMsg = exception.getMessage();
        }
        // InterruptedException maps to 14001, NetworkErrorException, which startRecognition raises
        // on a start timeout, to 14002, and anything else to 14000.
        if (exception instanceof InterruptedException) {
            callback.onTaskFailed("Connect Timeout : " + errorMsg, 14001);
        } else if (exception instanceof NetworkErrorException) {
            callback.onTaskFailed("Connect Failed : " + errorMsg, 14002);
        } else {
            callback.onTaskFailed("Default Websocket Error : " + errorMsg, 14000);
        }
    }

    @Override
    public void onFail(int fail, String msg) {
        this.callback.onTaskFailed(msg, fail);
    }

    /**
     * Binary frames are ignored; results are read from text frames only.
     */
    @Override
    public void onMessage(ByteBuffer bytes) {

    }
}
