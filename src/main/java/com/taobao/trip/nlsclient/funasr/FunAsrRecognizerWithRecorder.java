/*
 * Couples a microphone recorder with a FunAsrRecognizer so recorded audio is streamed for
 * recognition, and passes every recognizer and recorder event on to the caller's callback. start()
 * only starts the recorder. The recorder's onPre sends the recognizer's start request once
 * addPayload has supplied parameters; if none have been supplied yet, the start is deferred until
 * addPayload runs. Audio chunks from onVoiceData go to the recognizer, and onPost asks it to stop.
 * The isIdle flag blocks overlapping sessions and decides whether failures are reported.
 */
package com.taobao.trip.nlsclient.funasr;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerCallback;
import com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorderCallback;
import com.alibaba.idst.nls.nlsclientsdk.util.DefaultRecorder;
import com.alibaba.idst.nls.nlsclientsdk.util.IdGen;
import com.alibaba.idst.nls.nlsclientsdk.util.RecorderCallbackWithStatus;

import mivevan.android.uniapi.UniApi;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class FunAsrRecognizerWithRecorder implements SpeechRecognizerCallback,
        RecorderCallbackWithStatus {

    /**
     * Becomes false when onPre sends a start request and true again on channel close or task
     * failure; volatile so writes made in callbacks are seen by start().
     */
    private volatile boolean isIdle = true;
    private SpeechRecognizerWithRecorderCallback callback;
    private DefaultRecorder recorder;
    private FunAsrRecognizer recognizer;
    private Map<String, String> headers;
    private URI uri;
    /**
     * Set by the first addPayload and never cleared, so later sessions start without a new
     * payload.
     */
    private boolean payloadSet = false;
    /**
     * True when the recorder was ready (onPre) before any payload existed.
     */
    private boolean startPending = false;

    /**
     * 构造函数
     *
     * @param uri      服务地址，为空时使用默认地址
     * @param token    鉴权token
     * @param callback 回调接口，实现SpeechRecognizerWithRecorderCallback接口
     */
    public FunAsrRecognizerWithRecorder(URI uri, String token, SpeechRecognizerWithRecorderCallback callback) {
        this.callback = callback;
        recorder = new DefaultRecorder(this);
        headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            // This map is handed to the recognizer at construction; updateToken later rewrites the
            // same entry and also calls setAuthorization.
            headers.put("Authorization", "bearer " + token);
        }
        if (uri != null) {
            this.uri = uri;
        } else {
            this.uri = URI.create("wss://dashscope.aliyuncs.com/api-ws/v1/inference");
        }
        // Passing this object as the recognizer's callback routes its results back through the
        // overrides below.
        recognizer = new FunAsrRecognizer(this.uri, headers, FunAsrRecognizerWithRecorder.this);
    }

    public void close() {
        if (recorder != null) {
            recorder.stop();
        }
        if (recognizer != null) {
            recognizer.close();
        }
    }

    public void updateToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", "bearer " + token);
            recognizer.setAuthorization(token);
        }
    }

    public void addPayload(JSONObject payload) {
        recognizer.mergePayload(payload);
        payloadSet = true;
        // 如果已经在等待，但之前被阻塞，立即执行
        if (startPending) {
            onPre();
        }
    }

    /**
     * 开启识别
     */
    public void start() {
        // A second start during a session is only logged; the caller gets no callback.
        if (!isIdle) {
            UniApi.getLogger().e("FunAsr", "SpeechRecognizerWithRecorder already on requesting, please wait this request over!!!");
            return;
        }

        // A -1 return means the recorder could not start; this is reported as failure 422, and
        // isIdle stays true.
        if (recorder.start() == -1) {
            callback.onTaskFailed("Audio recorder Failed ,maybe has no recorder permission", 422);
        }
    }

    /**
     * 关闭识别
     */
    public void stop() {
        if (recorder != null) {
            recorder.stop();
        }
    }

    @Override
    public void onChannelClosed(String message, int statusCode) {
        // Status 1000 is a normal close. Any other code during a session is reported first as a
        // task failure, e.g. 1006 gives onTaskFailed and then onChannelClosed.
        if (statusCode != 1000 && !isIdle) {
            callback.onTaskFailed(message, statusCode);
        }
        isIdle = true;
        recorder.stop();
        callback.onChannelClosed(message, statusCode);
    }

    @Override
    public void onPost() {
        // When recording ends during a session, the recognizer is asked to stop so it can send its
        // final result; if idle, a deferred start is dropped and the recognizer state is reset.
        if (!isIdle) {
            recognizer.requestStop();
        } else {
            startPending = false;
            if (recognizer != null) {
                recognizer.resetRecognizing();
            }
        }
    }
    
    @Override
    public void onPre() {
        if (payloadSet) {
            recognizer.setTaskId(IdGen.genId());
            recognizer.setFormat("pcm");
            recognizer.requestStart();
            isIdle = false;
            startPending = false;
        } else {
            // 参数尚未设置，等addPayload之后再启动
            startPending = true;
        }
        UniApi.getLogger().d("FunAsr", "SpeechRecognizerWithRecorder has set payload?" + payloadSet);
    }

    @Override
    public void onRecognizedCompleted(String text, int statusCode) {
        if (!isIdle) {
            recorder.stop();
        }
        callback.onRecognizedCompleted(text, statusCode);
    }

    @Override
    public void onRecognizedResultChanged(String text, int statusCode) {
        callback.onRecognizedResultChanged(text, statusCode);
    }

    @Override
    public void onRecognizedStarted() {
        callback.onRecognizedStarted();
    }

    @Override
    public void onTaskFailed(String statusText, int statusCode) {
        // Failures arriving while idle, for example after the channel already closed, are not
        // forwarded.
        if (!isIdle) {
            recorder.stop();
            callback.onTaskFailed(statusText, statusCode);
        }
        isIdle = true;
    }

    @Override
    public void onVoiceData(byte[] data, int size) {
        recognizer.sendVoiceData(data);
        callback.onVoiceData(data, size);
    }

    @Override
    public void onVoiceVolume(int volume) {
        callback.onVoiceVolume(volume);
    }
}
