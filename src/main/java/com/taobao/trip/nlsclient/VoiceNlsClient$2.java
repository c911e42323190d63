package com.taobao.trip.nlsclient;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorderCallback;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.ErrorLogAppender;
import app.util.InfoLogAppender;
import app.util.StringBuilderFactory2;

/**
 * Recognizer callbacks arrive on the SDK's thread. Anything that reaches a listener is posted to
 * the main thread.
 */
public class VoiceNlsClient$2 implements SpeechRecognizerWithRecorderCallback {
    private static transient ISurgeon $surgeonFlag;
    final VoiceNlsClient client;

    VoiceNlsClient$2(VoiceNlsClient client) {
        this.client = client;
    }

    @Override // com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorderCallback
    public void onRecognizedStarted() {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            Log.i(VoiceNlsClient.TAG, "onRecognizedStarted");
        } else {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
    }

    @Override // com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorderCallback
    public void onVoiceData(byte[] data, int len) {
        if (!InstrumentAPI.support($surgeonFlag, "6")) {
            return;
        }
        $surgeonFlag.surgeon$dispatch("6", new Object[]{this, data, Integer.valueOf(len)});
    }

    @Override // com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorderCallback
    public void onRecognizedCompleted(final String result, int code) {
        if (!InstrumentAPI.support($surgeonFlag, "3")) {
            // A non-zero code produces no callback here, so failures reach the listener only
            // through onTaskFailed.
            if (code == 0) {
                this.client.mainHandler.post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        // The listener is read when the runnable runs, not when it is posted. A
                        // setListeners call in between receives the pending result.
                        if (VoiceNlsClient$2.this.client.listener != null) {
                            VoiceNlsClient$2.this.client.listener.onRecognizingResult(0, VoiceNlsLisener.RecognizedResult.parseResult(result));
                        }
                    }
                });
                return;
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("3", new Object[]{this, result, Integer.valueOf(code)});
    }

    @Override // com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorderCallback
    public void onRecognizedResultChanged(final String result, int code) {
        if (!InstrumentAPI.support($surgeonFlag, "4")) {
            this.client.mainHandler.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override // java.lang.Runnable
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    VoiceNlsLisener listener = VoiceNlsClient$2.this.client.listener;
                    if (listener != null) {
                        String s_result = null;
                        try {
                            // Partial text sits at payload.result. An empty input, a missing
                            // payload or a missing result leaves s_result null, and no progress is
                            // reported.
                            JSONObject jsonObject = TextUtils.isEmpty(result) ? null : JSON.parseObject(result);
                            JSONObject payload = jsonObject == null ? null : jsonObject.getJSONObject("payload");
                            String string = payload == null ? null : payload.getString("result");
                            Log.i(VoiceNlsClient.TAG, "onRecognizedResultChanged [succeed] result: " + string);
                            s_result = string;
                        } catch (Throwable e) {
                            Log.e(VoiceNlsClient.TAG, StringBuilderFactory2.newBuilder("onRecognizedResultChanged [failed] error: ").append(Log.getStackTraceString(e)).toString());
                            ErrorLogAppender.log(new StringBuilder().append("onRecognizedResultChanged [failed] s: "), result, VoiceNlsClient.TAG);
                            VoiceNlsClient.reportError(VoiceNlsClient$2.this.client, "ASRSTTParsingError", "raw content: " + result + ", error: " + Log.getStackTraceString(e));
                        }
                        if (!TextUtils.isEmpty(s_result)) {
                            listener.onRecognizingProgress(s_result);
                        }
                    }
                }
            });
            // Logging runs on the callback thread right away, so it can appear before the posted
            // listener call.
            InfoLogAppender.log(new StringBuilder().append("onRecognizedResultChanged ").append(result).append("  "), code, VoiceNlsClient.TAG);
            return;
        }
        $surgeonFlag.surgeon$dispatch("4", new Object[]{this, result, Integer.valueOf(code)});
    }

    @Override // com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorderCallback
    public void onTaskFailed(final String message, final int code) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            Log.i(VoiceNlsClient.TAG, "onTaskFailed " + message + "  " + code);
            this.client.mainHandler.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override // java.lang.Runnable
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    // The error is traced on the main thread before the listener is told. The SDK
                    // code is mapped to a VoiceErrorCode, and an empty result is passed so the
                    // listener still gets a result object.
                    VoiceNlsClient.reportError(VoiceNlsClient$2.this.client, "ASRSTTFailed", message);
                    if (VoiceNlsClient$2.this.client.listener != null) {
                        VoiceNlsClient$2.this.client.listener.onRecognizingResult(VoiceErrorCode.mapErrorCode(code), VoiceNlsLisener.RecognizedResult.failedResult(code, message));
                    }
                }
            });
            return;
        }
        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, message, Integer.valueOf(code)});
    }

    @Override // com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorderCallback
    public void onChannelClosed(String arg0, int arg1) {
        if (!InstrumentAPI.support($surgeonFlag, "5")) {
            Log.i(VoiceNlsClient.TAG, "onChannelClosed " + arg0 + "  " + arg1);
        } else {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, arg0, Integer.valueOf(arg1)});
        }
    }

    @Override // com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorderCallback
    public void onVoiceVolume(final int volume) {
        if (!InstrumentAPI.support($surgeonFlag, "7")) {
            Log.i(VoiceNlsClient.TAG, "onVoiceVolume " + volume);
            this.client.mainHandler.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override // java.lang.Runnable
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    // Volume goes to the stage listener only, and the result listener never
                    // receives it.
                    if (VoiceNlsClient$2.this.client.stageListener != null) {
                        VoiceNlsClient$2.this.client.stageListener.onVoiceVolume(volume);
                    }
                }
            });
            return;
        }
        $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(volume)});
    }
}
