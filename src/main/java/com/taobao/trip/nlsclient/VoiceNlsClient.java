/*
 * Wraps a streaming speech recognizer behind IVoiceRecognizeClient and runs its setup, start, stop
 * and cancel on a private handler thread, away from the caller's thread. The constructor starts
 * that thread and queues message 1 to build the recognizer. It uses the endpoint and token from
 * CustomBizParams, or else an unexpired token cached in shared preferences. With neither, it
 * fetches a token over the network, caches it, and queues initialization again if a start is
 * pending. Recognizer callbacks are posted to the main looper and passed to the current listener
 * and stage listener. Each method first asks InstrumentAPI whether its numbered slot is supported,
 * and if so hands its arguments to $surgeonFlag instead of running its own body.
 */
package com.taobao.trip.nlsclient;

import com.alibaba.idst.nls.nlsclientsdk.util.IdGen;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nls.nlsclientsdk.requests.NlsSpeechClient;
import com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.nlsclient.net.NlsTokenNet;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;
import mivevan.android.tracker.api.OtherTracker;
import mivevan.android.uniapi.UniApi;

import java.util.Objects;

import app.util.PreferenceWriter;
import app.util.StringConcat3;
import app.util.StringPair;
import com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorderCallback;
import app.util.ErrorLogAppender;
import app.util.InfoLogAppender;
import app.util.StringBuilderFactory2;

/**
 * Instances come from Build or create. The public start, stop, cancel and release2 methods only
 * flip flags and enqueue messages; the recognizer itself is touched on the process thread.
 */
public class VoiceNlsClient implements IVoiceRecognizeClient {
    /**
     * Hook checked at the top of each method. When InstrumentAPI.support reports the method's
     * string slot, surgeon$dispatch receives the receiver and arguments and the local body is
     * skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    private ServiceType serviceType;
    private NlsSpeechClient speechClient;
    private SpeechRecognizerWithRecorder recognizer;
    VoiceNlsLisener listener;
    VoiceStageListener stageListener;
    /**
     * Volatile because setCustomParams writes it on the caller's thread while startDialog reads it
     * on the process thread. Each entry is forwarded unchanged to the recognizer as a custom
     * parameter.
     */
    private volatile JSONObject customParams;
    /**
     * Set to true only by initRecognizer, after the recognizer exists. Messages 1 and 2 check it
     * to decide between initializing and starting.
     */
    private boolean ready = false;
    static final String TAG = "VoiceNlsClient";
    /**
     * True from start() until stop() or cancel(). It lets a token that arrives late, or a finished
     * initialization, go on to start a pending recognition.
     */
    private boolean recognizing = false;
    /**
     * Set by release2. After that, start, stop and cancel enqueue nothing, so no message reaches a
     * quitting looper.
     */
    private boolean released = false;
    private HandlerThread processThread;
    private Handler processHandler;
    /**
     * Used only to post listener callbacks, so listeners always run on the main thread.
     */
    Handler mainHandler;
    /**
     * When present, it supplies the app key, token and endpoint, and the token cache and token
     * request are bypassed.
     */
    @Nullable
    private final CustomBizParams bizParams;

    /**
     * Immutable triple of app key, token and endpoint. Build creates one only when all three
     * strings are non-empty.
     */
    public static class CustomBizParams {
        @NonNull
        public final String appKey;
        @NonNull
        public final String token;
        @NonNull
        public final String url;

        CustomBizParams(String appKey, String token, String url) {
            this.appKey = appKey;
            this.token = token;
            this.url = url;
        }
    }

    /**
     * The thread must be started before getLooper is called; getLooper waits for the thread's
     * looper, so the handler is bound to the process thread.
     */
    private VoiceNlsClient(@NonNull Context context,
                          @NonNull ServiceType serviceType,
                          VoiceNlsLisener listener,
                          VoiceStageListener stageListener,
                          @Nullable CustomBizParams bizParams) {
        this.serviceType = serviceType;
        this.context = context;
        this.listener = listener;
        this.stageListener = stageListener;
        this.bizParams = bizParams;
        this.processThread = new HandlerThread("process_thread");
        this.processThread.start();
        this.processHandler = new Handler(this.processThread.getLooper()) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleMessage(Message msg) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, msg});
                    return;
                }
                super.handleMessage(msg);
                // Message codes: 1 initialize, 2 start, 3 stop, 4 cancel. Because one looper
                // handles them all, they run in the order they were sent.
                switch (msg.what) {
                    case 1:
                        // Repeated initialize requests, such as one queued after a token refresh,
                        // do nothing once the recognizer exists.
                        if (VoiceNlsClient.this.ready) {
                            return;
                        }
                        VoiceNlsClient.this.initRecognizer();
                        // Covers a start that came before a token was available. For example,
                        // start() sets recognizing, the token arrives, onFinish sends 1,
                        // initialization succeeds here, and 2 is queued so startDialog runs.
                        if (VoiceNlsClient.this.ready && VoiceNlsClient.this.recognizing) {
                            VoiceNlsClient.this.processHandler.sendEmptyMessage(2);
                            return;
                        }
                        return;
                    case 2:
                        // When not ready, this message only attempts initialization and does not
                        // start recording itself.
                        if (VoiceNlsClient.this.ready) {
                            VoiceNlsClient.this.startDialog();
                            Log.i(VoiceNlsClient.TAG, "start done with 0");
                            return;
                        }
                        VoiceNlsClient.this.initRecognizer();
                        return;
                    case 3:
                        // The result of stopping reaches the listener later, through
                        // RecognizerCallback.
                        VoiceNlsClient.this.stopDialog();
                        Log.i(VoiceNlsClient.TAG, "stop dialog 0 end");
                        return;
                    case 4:
                        VoiceNlsClient.this.cancelDialog();
                        Log.i(VoiceNlsClient.TAG, "cancel dialog 0 end");
                        return;
                    default:
                        return;
                }
            }
        };
        // Bound to the main looper, so runnables posted from SDK callback threads run on the UI
        // thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Queued before the builder returns the client, so initialization comes ahead of any
        // message 2 the caller sends.
        this.processHandler.sendEmptyMessage(1);
    }

    /**
     * Chooses the endpoint and token, creates the SDK client and a recorder-backed recognizer,
     * then marks the client ready. Without bizParams or a valid cached token, it leaves ready
     * false and asks release() to fetch a token instead.
     */
    void initRecognizer() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (this.bizParams != null || getCachedToken(this.context) != null) {
            if (this.bizParams != null) {
                String config = this.bizParams.url;
                if (!config.startsWith("ws://") && !config.startsWith("wss://")) {
                    config = StringConcat3.concat("wss://", config, "/ws/v1");
                } else if (config.indexOf("/", config.startsWith("wss://") ? 6 : 5) == -1) {
                    config = StringPair.concat(config, "/ws/v1");
                }
                this.speechClient = NlsSpeechClient.getInstance(config, this.bizParams.token);
            } else {
                this.speechClient = NlsSpeechClient.getInstance("wss://nls-gateway.cn-shanghai.aliyuncs.com/ws/v1", getCachedToken(this.context));
            }
            // The callback keeps a reference to this client so it can reach mainHandler and the
            // listeners. ready is set only after the recognizer exists, so message 2 never sees a
            // null recognizer.
            this.recognizer = this.speechClient.createRecognizerWithRecorder(new RecognizerCallback(this));
            this.ready = true;
            return;
        }
        // No usable token yet: request one first
        release();
    }

    /**
     * Runs on the process thread only when ready, so the recognizer is non-null. It applies the
     * fixed audio settings on every start: 16000 Hz sample rate, opus format, intermediate results
     * enabled and voice detection disabled. Intermediate results are what drive
     * onRecognizedResultChanged. Custom parameters are added after these settings, just before
     * start().
     */
    void startDialog() {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            Log.i(TAG, "startDialog recognize");
            this.recognizer.setAppKey(this.bizParams != null ? this.bizParams.appKey : "YOUR_NLS_APP_KEY");
            this.recognizer.setSampleRate(16000);
            this.recognizer.enableIntermediateResult(true);
            this.recognizer.setFormat("opus");
            this.recognizer.enableVoiceDetection(false);
            // Copies the volatile field into a local, so a concurrent setCustomParams cannot swap
            // the object partway through the loop.
            JSONObject params = this.customParams;
            if (params != null) {
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    this.recognizer.addCustomedParam(key, value);
                }
            }
            this.recognizer.start();
            return;
        }
        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
    }

    void stopDialog() {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            // Stop may be handled before initialization has produced a recognizer; the null check
            // makes it a no-op then.
            if (this.recognizer != null) {
                this.recognizer.stop();
            }
        } else {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
    }

    void cancelDialog() {
        if (!InstrumentAPI.support($surgeonFlag, "3")) {
            // As with stop, cancel does nothing if no recognizer has been created yet.
            if (this.recognizer != null) {
                this.recognizer.cancel();
            }
        } else {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
    }

    /**
     * Sends an ERROR-level trace named by name. Its text is extraInfo followed by a JSON object
     * holding serviceType and any non-empty customParams. For example, extraInfo "boom" with only
     * a service type set gives "boom" followed by {"serviceType":"<enum name>"}.
     */
    static void reportError(VoiceNlsClient client, String name, String extraInfo) {
        if (!InstrumentAPI.support($surgeonFlag, "25")) {
            JSONObject properties = new JSONObject();
            if (!TextUtils.isEmpty(null)) {
                properties.put("from", (Object) null);
            }
            if (client.serviceType != null) {
                properties.put("serviceType", (Object) client.serviceType.name());
            }
            if (client.customParams != null && !client.customParams.isEmpty()) {
                properties.put("customParams", (Object) client.customParams);
            }
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(extraInfo)) {
                sb.append(extraInfo);
            }
            if (!properties.isEmpty()) {
                sb.append(properties.toJSONString());
            }
            UniApi.getOtherTracker().trace(name, sb.toString(), OtherTracker.FItraceLevel.ERROR);
        } else {
            $surgeonFlag.surgeon$dispatch("25", new Object[]{client, name, extraInfo});
        }
    }

    /**
     * Reads the JSON that onFinish stored under "nls_token". expireTime is in seconds, so it is
     * multiplied by 1000 before comparing with currentTimeMillis. For example, an expireTime of
     * 1700 stays valid while the clock reads below 1,700,000 ms. Returns null when the value is
     * empty, expired or fails to parse; parse errors are swallowed.
     */
    private String getCachedToken(Context context) {
        if (!InstrumentAPI.support($surgeonFlag, "8")) {
            String cacheToken;
            // The preference read can be replaced by slot 6 while the rest of the check still runs
            // locally.
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                cacheToken = (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, context});
            } else {
                cacheToken = getPrefs(context).getString("nls_token", "");
            }
            if (!TextUtils.isEmpty(cacheToken)) {
                try {
                    JSONObject object = JSON.parseObject(cacheToken);
                    if (System.currentTimeMillis() < object.getLongValue("expireTime") * 1000) {
                        return object.getString("token");
                    }
                    return null;
                } catch (Exception e) {
                }
            }
            return null;
        }
        return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, context});
    }

    /**
     * Stores the whole response JSON, including token and expireTime. onFinish calls this before
     * queuing message 1, so the re-initialization finds the new value.
     */
    void saveToken(Context context, String token) {
        if (!InstrumentAPI.support($surgeonFlag, "7")) {
            PreferenceWriter.putStringSync(getPrefs(context), "nls_token", token);
        } else {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, context, token});
        }
    }

    private SharedPreferences getPrefs(Context context) {
        if (!InstrumentAPI.support($surgeonFlag, "5")) {
            // The private preferences file and the key inside it share the name "nls_token".
            return context.getSharedPreferences("nls_token", Context.MODE_PRIVATE);
        }
        return (SharedPreferences) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, context});
    }

    /**
     * Static values shared by every instance and set through setPresetAppKey and setPresetSecret.
     */
    static String presetAppKey;
    static String presetSecret;

    /**
     * Fluent builder. Only serviceType is enforced in build(). A missing session id is generated,
     * and bizParams stays null unless setBizParams gets three non-empty strings.
     */
    public static class Build {
        private static transient ISurgeon $surgeonFlag;
        private Context context;
        private String sessionId;
        private ServiceType serviceType;
        private VoiceNlsLisener listener;
        private String tag;
        private VoiceStageListener stageListener;
        @Nullable
        private CustomBizParams bizParams;

        public Build() {
        }

        public Build setContext(@NonNull Context context) {
            if (!InstrumentAPI.support($surgeonFlag, "1")) {
                this.context = context;
                return this;
            }
            return (Build) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
        }

        public Build setTag(@NonNull String tag) {
            if (!InstrumentAPI.support($surgeonFlag, "7")) {
                this.tag = tag;
                return this;
            }
            return (Build) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, tag});
        }

        public Build setSessionId(@NonNull String sessionId) {
            if (!InstrumentAPI.support($surgeonFlag, "4")) {
                this.sessionId = sessionId;
                return this;
            }
            return (Build) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, sessionId});
        }

        public Build setServiceType(@NonNull ServiceType serviceType) {
            if (!InstrumentAPI.support($surgeonFlag, "2")) {
                this.serviceType = serviceType;
                return this;
            }
            return (Build) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, serviceType});
        }

        public Build setListener(@NonNull VoiceNlsLisener listener) {
            if (!InstrumentAPI.support($surgeonFlag, "5")) {
                this.listener = listener;
                return this;
            }
            return (Build) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, listener});
        }

        public Build setStageListener(@NonNull VoiceStageListener stageListener) {
            if (!InstrumentAPI.support($surgeonFlag, "6")) {
                this.stageListener = stageListener;
                return this;
            }
            return (Build) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, stageListener});
        }

        public Build setBizParams(@NonNull String appKey, @NonNull String token, @NonNull String url) {
            if (!InstrumentAPI.support($surgeonFlag, "9")) {
                // If any value is empty, the call is ignored and earlier bizParams stay in place.
                // Without bizParams, the client falls back to the cached or fetched token.
                if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(url)) {
                    this.bizParams = new CustomBizParams(appKey, token, url);
                }
                return this;
            }
            return (Build) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, appKey, token, url});
        }

        public VoiceNlsClient build() {
            if (!InstrumentAPI.support($surgeonFlag, "10")) {
                String sessionId2;
                if (this.context == null) {
                    new IllegalArgumentException("context is null!");
                }
                if (!(VoiceNlsClient.presetAppKey == null || VoiceNlsClient.presetSecret == null)) {
                    VoiceNlsClient.setPresetAppKey(VoiceNlsClient.presetAppKey);
                    VoiceNlsClient.setPresetSecret(VoiceNlsClient.presetSecret);
                }
                // A missing service type fails here with a NullPointerException carrying this
                // message, before any thread is created.
                Objects.requireNonNull(this.serviceType, "serviceType is null!");
                // An empty or unset id is replaced with one from IdGen.genId.
                if (TextUtils.isEmpty(this.sessionId)) {
                    sessionId2 = IdGen.genId();
                } else {
                    sessionId2 = this.sessionId;
                }
                VoiceNlsClient c = VoiceNlsClient.create(this.context, this.serviceType, sessionId2, this.listener, this.stageListener, this.tag, this.bizParams);
                // setAsrMode does nothing unless its slot 13 is patched.
                c.setAsrMode(null);
                return c;
            }
            return (VoiceNlsClient) $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
    }

    /**
     * Initializes VoiceNlsClientConfig with the context, then constructs the client. The
     * constructor starts the process thread and queues initialization immediately.
     */
    public static VoiceNlsClient create(@NonNull Context context, @NonNull ServiceType serviceType, @NonNull String sessionId, VoiceNlsLisener listener, VoiceStageListener stageListener, String tag, @Nullable CustomBizParams bizParams) {
        if (!InstrumentAPI.support($surgeonFlag, "19")) {
            VoiceNlsClientConfig.initialize(context);
            return new VoiceNlsClient(context, serviceType, listener, stageListener, bizParams);
        }
        return (VoiceNlsClient) $surgeonFlag.surgeon$dispatch("19", new Object[]{context, serviceType, sessionId, listener, stageListener, tag, bizParams});
    }

    public static void setPresetAppKey(String appKey) {
        if (!InstrumentAPI.support($surgeonFlag, "17")) {
            presetAppKey = appKey;
        } else {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{appKey});
        }
    }

    public static void setPresetSecret(String secret) {
        if (!InstrumentAPI.support($surgeonFlag, "18")) {
            presetSecret = secret;
        } else {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{secret});
        }
    }

    /**
     * Takes effect at the next startDialog, the only reader, and does not change a recognition
     * already in progress.
     */
    public void setCustomParams(JSONObject json) {
        if (!InstrumentAPI.support($surgeonFlag, "14")) {
            this.customParams = json;
        } else {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, json});
        }
    }

    @Override // com.taobao.trip.nlsclient.IVoiceRecognizeClient
    public void setListeners(VoiceNlsLisener listener, VoiceStageListener stageListener) {
        if (!InstrumentAPI.support($surgeonFlag, "10")) {
            this.listener = listener;
            this.stageListener = stageListener;
            return;
        }
        $surgeonFlag.surgeon$dispatch("10", new Object[]{this, listener, stageListener});
    }

    // Requests a fresh NLS token and caches it; re-initializes if recognition is pending
    @Override // com.taobao.trip.nlsclient.IVoiceRecognizeClient
    public void release() {
        if (!InstrumentAPI.support($surgeonFlag, "9")) {
            // The response is reduced to its getData() payload; any other object becomes null,
            // which onFinish then ignores.
            MTopNetTaskMessage<NlsTokenNet.NlsTokenRequest> mTopNetTaskMessage = new MTopNetTaskMessage<NlsTokenNet.NlsTokenRequest>(new NlsTokenNet.NlsTokenRequest(), NlsTokenNet.NlsTokenResponse.class) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Object convertToNeedObject(Object o) {
                    if (!InstrumentAPI.support($surgeonFlag, "1")) {
                        return o instanceof NlsTokenNet.NlsTokenResponse ? ((NlsTokenNet.NlsTokenResponse) o).getData() : null;
                    }
                    return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, o});
                }
            };
            mTopNetTaskMessage.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_GET);
            mTopNetTaskMessage.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override // mivevan.android.fusion.FusionCallBack
                public void onStart() {
                    if (!InstrumentAPI.support($surgeonFlag, "4")) {
                        super.onStart();
                    } else {
                        $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
                    }
                }

                @Override // mivevan.android.fusion.FusionCallBack
                public void onFinish(FusionMessage fusionMessage) {
                    if (!InstrumentAPI.support($surgeonFlag, "1")) {
                        // Only a JSONObject payload is cached. Anything else leaves the cache as
                        // it was and ready stays false.
                        if (fusionMessage != null && (fusionMessage.getResponseData() instanceof JSONObject)) {
                            JSONObject data = (JSONObject) fusionMessage.getResponseData();
                            VoiceNlsClient.this.saveToken(VoiceNlsClient.this.context, data.toString());
                            // Initialization is queued again only if a start is pending. Otherwise
                            // the next start() sends message 2, which retries initRecognizer with
                            // the new cache.
                            if (VoiceNlsClient.this.recognizing) {
                                VoiceNlsClient.this.processHandler.sendEmptyMessage(1);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                }

                @Override // mivevan.android.fusion.FusionCallBack
                public void onFailed(FusionMessage fusionMessage) {
                    if (!InstrumentAPI.support($surgeonFlag, "2")) {
                        super.onFailed(fusionMessage);
                    } else {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    }
                }

                @Override // mivevan.android.fusion.FusionCallBack
                public void onCancel() {
                    if (!InstrumentAPI.support($surgeonFlag, "3")) {
                        super.onCancel();
                    } else {
                        $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
                    }
                }
            });
            // Hands the request to the shared FusionBus; the callbacks above run when it
            // completes.
            FusionBus.getInstance(null).sendMessage(mTopNetTaskMessage);
            return;
        }
        $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
    }

    @Override // com.taobao.trip.nlsclient.IVoiceRecognizeClient
    public synchronized void cancel() {
        if (!InstrumentAPI.support($surgeonFlag, "22")) {
            if (!this.released) {
                this.recognizing = false;
                this.processHandler.sendEmptyMessage(4);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this});
        }
    }

    /**
     * released is set first, so later start, stop and cancel calls do nothing. quitSafely lets
     * messages already due run and then ends the looper. The SDK client is shut down on the
     * caller's thread.
     */
    public synchronized void release2() {
        if (!InstrumentAPI.support($surgeonFlag, "23")) {
            this.released = true;
            this.recognizing = false;
            this.processThread.quitSafely();
            if (this.speechClient != null) {
                this.speechClient.shutdown();
            }
        } else {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{this});
        }
    }

    @Override // com.taobao.trip.nlsclient.IVoiceRecognizeClient
    public synchronized void start() {
        if (!InstrumentAPI.support($surgeonFlag, "20")) {
            if (!this.released) {
                this.recognizing = true;
                this.processHandler.sendEmptyMessage(2);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this});
        }
    }

    @Override // com.taobao.trip.nlsclient.IVoiceRecognizeClient
    public synchronized void stop() {
        if (!InstrumentAPI.support($surgeonFlag, "21")) {
            if (!this.released) {
                this.recognizing = false;
                this.processHandler.sendEmptyMessage(3);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this});
        }
    }

    /**
     * Returns false unless slot 24 is patched.
     */
    public synchronized boolean isAvailable(String path) {
        if (!InstrumentAPI.support($surgeonFlag, "24")) {
            return false;
        }
        return ((Boolean) $surgeonFlag.surgeon$dispatch("24", new Object[]{this, path})).booleanValue();
    }

    public void setAsrMode(AsrMode asrMode) {
        if (!InstrumentAPI.support($surgeonFlag, "13")) {
            return;
        }
        $surgeonFlag.surgeon$dispatch("13", new Object[]{this, asrMode});
    }

    /**
     * Does nothing unless slot 16 is patched.
     */
    public void setFrom(String from) {
        if (!InstrumentAPI.support($surgeonFlag, "16")) {
            return;
        }
        $surgeonFlag.surgeon$dispatch("16", new Object[]{this, from});
    }

    public enum AsrMode {
        STREAMING,
        NORMAL
    }

    /**
     * Receives SDK events. Events that carry results, failures or volume are posted to the
     * client's mainHandler, and listeners are null-checked when each runnable runs.
     */
    private static class RecognizerCallback implements SpeechRecognizerWithRecorderCallback {
        private static transient ISurgeon $surgeonFlag;
        final VoiceNlsClient client;

        RecognizerCallback(VoiceNlsClient client) {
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
                // Only code 0 produces a final result; other completion codes are dropped without
                // notifying the listener.
                if (code == 0) {
                    this.client.mainHandler.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override // java.lang.Runnable
                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            if (RecognizerCallback.this.client.listener != null) {
                                // Success is reported with 0 as the result code, along with the
                                // parsed result.
                                RecognizerCallback.this.client.listener.onRecognizingResult(0, VoiceNlsLisener.RecognizedResult.parseResult(result));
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
                        VoiceNlsLisener listener = RecognizerCallback.this.client.listener;
                        if (listener != null) {
                            String s_result = null;
                            try {
                                // Pulls payload.result out of the SDK JSON. For example,
                                // {"payload":{"result":"hi"}} gives "hi". An empty string or a
                                // missing field gives null, and nothing is forwarded.
                                JSONObject jsonObject = TextUtils.isEmpty(result) ? null : JSON.parseObject(result);
                                JSONObject payload = jsonObject == null ? null : jsonObject.getJSONObject("payload");
                                String string = payload == null ? null : payload.getString("result");
                                Log.i(VoiceNlsClient.TAG, "onRecognizedResultChanged [succeed] result: " + string);
                                s_result = string;
                            } catch (Throwable e) {
                                // Parse failures are logged and traced as ASRSTTParsingError with
                                // the raw text and stack trace. The listener is not called for
                                // that event.
                                Log.e(VoiceNlsClient.TAG, StringBuilderFactory2.newBuilder("onRecognizedResultChanged [failed] error: ").append(Log.getStackTraceString(e)).toString());
                                ErrorLogAppender.log(new StringBuilder().append("onRecognizedResultChanged [failed] s: "), result, VoiceNlsClient.TAG);
                                VoiceNlsClient.reportError(RecognizerCallback.this.client, "ASRSTTParsingError", "raw content: " + result + ", error: " + Log.getStackTraceString(e));
                            }
                            if (!TextUtils.isEmpty(s_result)) {
                                listener.onRecognizingProgress(s_result);
                            }
                        }
                    }
                });
                // Logs each raw intermediate event and its code on the callback thread, whether or
                // not parsing later succeeds.
                InfoLogAppender.log(new StringBuilder().append("onRecognizedResultChanged ").append(result).append("  "), code, VoiceNlsClient.TAG);
                return;
            }
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, result, Integer.valueOf(code)});
        }

        @Override // com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorderCallback
        public void onTaskFailed(final String message, final int code) {
            if (!InstrumentAPI.support($surgeonFlag, "1")) {
                // The trace is sent before the listener is notified. The SDK code is translated by
                // VoiceErrorCode.mapErrorCode, while the raw code and message go into the failed
                // result.
                Log.i(VoiceNlsClient.TAG, "onTaskFailed " + message + "  " + code);
                this.client.mainHandler.post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        VoiceNlsClient.reportError(RecognizerCallback.this.client, "ASRSTTFailed", message);
                        if (RecognizerCallback.this.client.listener != null) {
                            RecognizerCallback.this.client.listener.onRecognizingResult(VoiceErrorCode.mapErrorCode(code), VoiceNlsLisener.RecognizedResult.failedResult(code, message));
                        }
                    }
                });
                return;
            }
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, message, Integer.valueOf(code)});
        }

        @Override // com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerWithRecorderCallback
        public void onChannelClosed(String arg0, int arg1) {
            // Only logged. ready is not reset, so the next start reuses the same recognizer.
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
                        if (RecognizerCallback.this.client.stageListener != null) {
                            RecognizerCallback.this.client.stageListener.onVoiceVolume(volume);
                        }
                    }
                });
                return;
            }
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(volume)});
        }
    }
}
