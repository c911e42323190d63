/*
 * Runs streaming speech recognition over a wss recognizer, using a short-lived token that is
 * cached in ZenvelixKV and refreshed through BaiLianTokenNet. Control runs on one background
 * HandlerThread: initialize posts an init message, and start, stop and cancel post further
 * messages, so the recognizer is built and driven in order on that thread. Recognizer callbacks
 * are posted to the main thread. There, partial sentences collect in a shared list and are joined
 * into progress text. On completion they are handed to the listener as one result, and then the
 * list is cleared. Recorded audio is buffered in a VoiceDataSaver and uploaded under the server's
 * task id once recognition completes.
 */
package com.taobao.trip.nlsclient.funasr;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nls.nlsclientsdk.VoiceCodecs;
import com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorderCallback;
import com.taobao.trip.nlsclient.IVoiceRecognizeClient;
import com.taobao.trip.nlsclient.VoiceErrorCode;
import com.taobao.trip.nlsclient.VoiceNlsLisener;
import com.taobao.trip.nlsclient.VoiceStageListener;
import com.taobao.trip.nlsclient.net.BaiLianTokenNet;

import mivevan.android.fliggykv.ZenvelixKV;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.tracker.api.OtherTracker;
import mivevan.android.uniapi.UniApi;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The token, expiry, server URL and payload start from the cache and are overwritten by each
 * successful token response; the recognizer only sees them when it is built or when they are
 * pushed to it.
 */
public class FunAsrClient implements IVoiceRecognizeClient {

    /**
     * Sent with every token request and added as the scene to error traces.
     */
    private String sceneName = "wen_yi_wen";
    private String token;
    /**
     * Milliseconds since the epoch, compared with System.currentTimeMillis in isTokenValid.
     */
    private long tokenExpireTime;
    private JSONObject payload;
    /**
     * Replaced by the url in a token response's ext; it is read only when a recognizer is built,
     * so a change takes effect at the next initRecognizer.
     */
    private String serverUrl = "wss://dashscope.aliyuncs.com/api-ws/v1/inference/";

    private HandlerThread processThread;
    private FunAsrRecognizerWithRecorder recognizer;
    private Handler processHandler;
    /**
     * initialized is set at the end of initRecognizer. running is set by start and cleared by stop
     * or cancel, and it lets the init message re-post a start that arrived early.
     */
    private boolean initialized = false;
    private boolean running = false;

    VoiceNlsLisener nlsListener;
    VoiceStageListener stageListener;
    VoiceDataSaver dataSaver;
    UploadVoiceListener uploadVoiceListener;
    Handler mainHandler;

    /** Told of the results of uploading recordings; kept for a saver made later as well. */
    public void setUploadVoiceListener(UploadVoiceListener listener) {
        uploadVoiceListener = listener;
        if (dataSaver != null) {
            dataSaver.setUploadVoiceListener(listener);
        }
    }

    /**
     * Loads the cached token, expiry and payload; an unparsable payload is logged and left null.
     * When the cached token is missing or within a minute of expiry, release requests a new one
     * without waiting for the reply.
     */
    public FunAsrClient(){
        ZenvelixKV zenvelixKV = ZenvelixKV.getInstance("com.zenvelix.android.voice.recognition");
        token = zenvelixKV.getString("token_key", "");
        tokenExpireTime = zenvelixKV.getLong("token_expire_key", 0L);
        try {
            String payloadString = zenvelixKV.getString("payload_key", "");
            if (!TextUtils.isEmpty(payloadString)) {
                payload = JSON.parseObject(payloadString);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("FunAsr", e);
        }
        if (!isTokenValid()) {
            release();
        }
        VoiceCodecs.getInstance().open(true);
    }

    @Override
    public void setListeners(VoiceNlsLisener nlsListener, VoiceStageListener stageListener) {
        this.nlsListener = nlsListener;
        this.stageListener = stageListener;
    }

    /**
     * Requests a fresh token unless the current one is still valid. The reply arrives later in
     * onFinish, and an already built recognizer then receives the new token through updateToken.
     */
    @Override
    public void release() {
        // 如果Token没有过期，不用申请
        if (isTokenValid()) {
            return;
        }


        BaiLianTokenNet.requestToken(sceneName, new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage msg) {
                super.onFinish(msg);
                // A reply that is not a JSONObject leaves every field as it was.
                if (msg.getResponseData() instanceof JSONObject) {
                    JSONObject result = (JSONObject) msg.getResponseData();
                    try {
                        // Fields are assigned one at a time. If ext is missing or a read throws,
                        // the earlier assignments stay in memory, but saveToken below is skipped
                        // and the cache keeps its old values.
                        token = result.getString("token");
                        if (recognizer != null) {
                            recognizer.updateToken(token);
                        }
                        // Scaled by 1000 to match the millisecond clock; a reply value of 500
                        // becomes 500000.
                        tokenExpireTime = result.getLongValue("expireTime") * 1000;
                        JSONObject ext = result.getJSONObject("ext");
                        if (ext.containsKey("url")) {
                            serverUrl = ext.getString("url");
                        }
                        // A missing payload sets the field to null, and saveToken then leaves the
                        // cached payload unchanged.
                        payload = ext.getJSONObject("payload");
                        if (recognizer != null) {
                            recognizer.addPayload(payload);
                        }
                        // 把Token缓存起来
                        saveToken(FunAsrClient.this);
                    } catch (Exception e) {
                        UniApi.getLogger().e("FunAsr", e);
                    }
                }
            }
        });
    }

    /**
     * 判定当前token是否有效（至少还剩1分钟）
     */
    private boolean isTokenValid() {
        // With the clock at 1000000 ms, an expiry of 1050000 counts as invalid because it is below
        // 1060000.
        return !TextUtils.isEmpty(token) && tokenExpireTime > System.currentTimeMillis() + 60 * 1000;
    }

    /**
     * 把Token信息持久化
     */
    static void saveToken(FunAsrClient client) {
        ZenvelixKV zenvelixKV = ZenvelixKV.getInstance("com.zenvelix.android.voice.recognition");
        zenvelixKV.putString("token_key", client.token);
        zenvelixKV.putLong("token_expire_key", client.tokenExpireTime);
        // A null payload is not written, so a payload cached earlier survives.
        if (client.payload != null) {
            zenvelixKV.putString("payload_key", client.payload.toJSONString());
        }
    }

    /**
     * Both cancel and stop end in recognizer.stop on the process thread; cancel posts
     * unconditionally, while stop posts only when running.
     */
    @Override
    public void cancel() {
        running = false;
        processHandler.sendEmptyMessage(4);
    }

    /**
     * Needs initialize to have run first, since processHandler is null until then.
     */
    @Override
    public void start() {
        running = true;
        processHandler.sendEmptyMessage(2);
    }

    @Override
    public void stop() {
        // A second stop, or a stop after cancel, posts nothing.
        if (running) {
            running = false;
            processHandler.sendEmptyMessage(3);
        }

    }

    public void initialize(VoiceNlsLisener listener, VoiceStageListener stageListener) {
        this.nlsListener = listener;
        this.stageListener = stageListener;
        // All recognizer work runs on this single thread, so messages are handled one at a time in
        // the order they were posted.
        processThread = new HandlerThread("process_thread");
        processThread.start();


        processHandler = new Handler(processThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // 1 init, 2 start, 3 stop, 4 cancel
                switch (message.what) {
                    case 1:
                        initRecognizer(FunAsrClient.this);
                        // start() may arrive before initialization finishes. In that case running
                        // is already true, so start is re-posted here unless its message is still queued.
                        if (initialized && running && !processHandler.hasMessages(2)) {
                            processHandler.sendEmptyMessage(2);
                        }
                        break;
                    case 2:
                        // If initRecognizer has not completed, this message builds the recognizer
                        // instead of starting it.
                        if (initialized) {
                            startRecognizer();
                        } else {
                            initRecognizer(FunAsrClient.this);
                        }
                        break;
                    case 3:
                        stopRecognizer();
                        break;
                    case 4:
                        cancelRecognizer();
                        break;
                }
            }
        };
        // Callbacks reach the listeners, the saver and the sentence list only through this
        // main-thread handler.
        mainHandler = new Handler(Looper.getMainLooper());
        // The init message is queued first, so a start posted afterwards is handled after the
        // recognizer exists.
        processHandler.sendEmptyMessage(1);
    }

    public void cancelRecognizer(){
        if (recognizer != null) {
            recognizer.stop();
        }
    }

    public void startRecognizer() {
        if (recognizer != null) {
            recognizer.start();
        }
    }

    public void stopRecognizer() {
        if (recognizer != null) {
            recognizer.stop();
        }
    }

    /**
     * Builds a new recognizer from the current serverUrl and token, so a URL changed by a token
     * response takes effect here.
     */
    static void initRecognizer(final FunAsrClient client) {
        URI uri = URI.create(client.serverUrl);
        client.recognizer = new FunAsrRecognizerWithRecorder(uri, client.token, new SpeechRecognizerWithRecorderCallback() {
            @Override
            public void onRecognizedCompleted(final String message, int status) {
                // A non-zero status produces no call to the listener.
                if (status == 0) {
                    client.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (client.nlsListener != null) {
                                // The final text is the sentences joined from progress messages,
                                // not text read from message. Clearing the list makes the next
                                // recognition start from empty.
                                String result = joinSentences(client);
                                client.sentences.clear();

                                VoiceNlsLisener.RecognizedResult recognizedResult = VoiceNlsLisener.RecognizedResult.parseFunAsrResult(message, result);
                                client.nlsListener.onRecognizingResult(0, recognizedResult);
                                // 同步录音信息
                                if (recognizedResult.header != null && recognizedResult.header.containsKey("task_id")) {
                                    // The upload is keyed by the header's task_id and carries the
                                    // final text; with no header or no task_id, nothing is
                                    // uploaded.
                                    client.dataSaver.uploadVoiceData(recognizedResult.header.getString("task_id"), result);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onTaskFailed(String message, int status) {
                client.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared even when there is no listener, so a failed round leaves no text
                        // for the next one.
                        client.sentences.clear();
                        if (client.nlsListener != null) {
                            // The listener's status is the mapped code, while the result keeps the
                            // raw status and message.
                            client.nlsListener.onRecognizingResult(VoiceErrorCode.mapErrorCode(status), VoiceNlsLisener.RecognizedResult.failedResult(status, message));
                        }
                    }
                });
                // Traced at once on the callback's thread rather than on the main thread.
                reportError(client, "raw content: " + message + ", error: " + status);
            }


            @Override
            public void onChannelClosed(String message, int status) {
            }

            @Override
            public void onRecognizedStarted() {

            }

            @Override
            public void onVoiceData(final byte[] voiceData, final int dataSize) {
                // Each chunk is appended on the main thread in the order it was posted.
                client.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (client.dataSaver != null) {
                            client.dataSaver.appendVoiceData(voiceData, dataSize);
                        }
                    }
                });
            }

            @Override
            public void onVoiceVolume(final int vol) {
                client.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (client.stageListener != null) {
                            client.stageListener.onVoiceVolume(vol);
                        }
                    }
                });
            }

            @Override
            public void onRecognizedResultChanged(final String message, int status) {
                client.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (client.nlsListener == null) {
                            return;
                        }

                        try {
                            // Expects payload.output.sentence; a missing level throws, which is
                            // logged and traced, and the list is left unchanged.
                            JSONObject sentenceJson = JSON.parseObject(message).getJSONObject("payload").getJSONObject("output").getJSONObject("sentence");
                            int sentenceId = sentenceJson.getIntValue("sentence_id");
                            // Partial updates of one sentence overwrite its slot: with the list
                            // ["ab"], id 0 with text "abc" replaces it and id 1 appends. An id
                            // past the end, such as 3 while the list has one entry, still appends
                            // at index 1.
                            if (client.sentences.size() <= sentenceId) {
                                client.sentences.add(sentenceJson.getString("text"));
                            } else {
                                client.sentences.set(sentenceId, sentenceJson.getString("text"));
                            }

                        } catch (Throwable t) {
                            UniApi.getLogger().e("FunAsr", t);
                            reportError(client, "error: " + t.getMessage());
                        }

                        // Progress is sent whenever the list is non-empty, so after a failed parse
                        // the earlier text is sent again.
                        if (client.sentences.isEmpty()) {
                            return;
                        }

                        client.nlsListener.onRecognizingProgress(joinSentences(client));
                    }
                });
            }
        });

        // A payload from the cache or from an earlier token response is applied to each new
        // recognizer.
        if (client.payload != null) {
            client.recognizer.addPayload(client.payload);
        }
        // A new saver is made for each recognizer, and the upload listener is attached again
        // because setUploadVoiceListener only reached the previous saver.
        client.dataSaver = new VoiceDataSaver();
        client.dataSaver.setUploadVoiceListener(client.uploadVoiceListener);
        client.initialized = true;
        UniApi.getLogger().d("FunAsr", "FunAsrClient init completed");
    }

    /**
     * Builds the trace text as the error followed directly by a scene object, for example error:
     * x{"scene":"wen_yi_wen"}. An empty error leaves only the scene part.
     */
    static void reportError(FunAsrClient client, String error) {
        JSONObject extras = new JSONObject();
        if (!TextUtils.isEmpty(client.sceneName)) {
            extras.put("scene", client.sceneName);
        }

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(error)) {
            builder.append(error);
        }

        if (!extras.isEmpty()) {
            builder.append(extras.toJSONString());
        }
        UniApi.getTracker().traceLog("FunAsr", builder.toString(), OtherTracker.FItraceLevel.ERROR);
    }

    /**
     * Recognized text indexed by sentence_id; it is read and written only inside main-thread
     * runnables.
     */
    final List<String> sentences = new ArrayList<>();

    /**
     * Concatenates with no separator, so ["ab", "cd"] gives "abcd", and an empty list gives an
     * empty string.
     */
    static String joinSentences(FunAsrClient client) {
        StringBuilder builder = new StringBuilder();
        for (String sentence : client.sentences) {
            builder.append(sentence);
        }
        return builder.toString();
    }
}
