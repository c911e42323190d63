/*
 * Wraps a speech-recognition client for voice search. Construction builds a streaming recognition
 * request, configures the SDK and creates the client with a result listener and a stage listener.
 * start(), stop() and cancel() reach the client only after setup has fully succeeded. If setup
 * throws, the failure is logged, tracked with a timestamp and message, and sent to the result
 * listener as status 503. The stopped flag lets stop() act once per start().
 */
package mivevan.android.navbar.search.voicesearch;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.NlsListener;
import com.alibaba.idst.nls.StageListener;
import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.protocol.NlsRequestASR;
import com.alibaba.idst.nls.internal.protocol.NlsRequestProto;
import com.taobao.trip.common.app.UIHelper;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class AsrUtils {

    /**
     * Taken from StaticContext during setup, not from a caller; used for the request, SDK
     * configuration, toasts and the Activity check in start().
     */
    private Context context;
    private NlsClient client;
    private NlsRequest request;
    private final String tag = AsrUtils.class.getName();
    /**
     * Starts true, so a stop() before any start() does nothing.
     */
    private boolean stopped = true;
    /**
     * Set only as the last step of setup; every client call is guarded by it, because the client
     * is unset whenever it is false.
     */
    private boolean initialized = false;

    /**
     * Default result handler, used only by the deprecated constructor; status 503 from this
     * class's failure paths matches no case, so the null result passed from setup is never read
     * here.
     */
    private NlsListener recognizingListener = new NlsListener() {
        @Override
        public void onRecognizingResult(int status, RecognizedResult result) {
            switch (status) {
                case 0:
                    UniApi.getLogger().d("asr", "[demo]  callback onRecognizResult " + result.asr_out);
                    UIHelper.toast(context, result.asr_out, Toast.LENGTH_SHORT);
                    break;
                case 1:
                    UIHelper.toast(context, "recognizer error", Toast.LENGTH_LONG);
                    break;
                case 2:
                    UIHelper.toast(context, "recording error", Toast.LENGTH_LONG);
                    break;
                case 4:
                    UIHelper.toast(context, "nothing" + result.asr_out + result.results
                            + result.status_code, Toast.LENGTH_LONG);
                    break;
            }
        }
    };

    /**
     * Every override only delegates to the base StageListener, so this behaves like a plain
     * StageListener.
     */
    private StageListener stageListener = new StageListener() {
        @Override
        public void onStartRecording(NlsClient t) {
            super.onStartRecording(t);
        }

        @Override
        public void onStopRecording(NlsClient t) {
            super.onStopRecording(t);
        }

        public void onVoiceVolume(int volume) {
            super.onVoiceVolume(volume);
        }

        @Override
        public void onStartRecognizing(NlsClient t) {
            super.onStartRecognizing(t);
        }

        @Override
        public void onStopRecognizing(NlsClient t) {
            super.onStopRecognizing(t);
        }
    };

    /**
     * @deprecated use {@link #AsrUtils(NlsListener, StageListener)}
     */
    @Deprecated
    public AsrUtils() {
        initialize();
    }

    /**
     * The listeners are assigned before initialize() because newInstance captures them when the
     * client is created.
     */
    public AsrUtils(NlsListener recognizingListener, StageListener stageListener) {
        this.recognizingListener = recognizingListener;
        this.stageListener = stageListener;
        initialize();
    }

    private void initialize() {
        try {
            context = StaticContext.getContext();

            //realize 1 设置品牌请求参数
            request = new NlsRequest(new NlsRequestProto(context));
            //必要参数
            request.setApp_key("YOUR_APP_KEY");
            request.setAsr_sc("opu");

            request.setAsrResposeMode(NlsRequestASR.mode.STREAMING);
            //realize 2 配置SDK并创建识别类
            NlsClient.openLog(false);
            NlsClient.configure(context);

            client = NlsClient.newInstance(context, recognizingListener, stageListener, request);

            //设置本地录音时的最大录制时间，<br>单位毫秒
            client.setMaxRecordTime(5 * 60 * 1000);
            //设置本地录音时停顿超时时间, <br>单位毫秒
            client.setMaxStallTime(100);
            //设置本地录音时的最小时间，<br>单位毫秒
            client.setMinRecordTime(800);
            //设置是否中间音频点/语音停止时自动停止录音
            client.setRecordAutoStop(false);
            ///设置getMaxVoiceValue和getCurrentVoiceValue返回值时间间隔，<br>单位毫秒
            client.setMinVoiceValueInterval(200);
            // Kept last so that any throw above leaves the flag false and the client unused.
            initialized = true;
        } catch (Throwable e) {
            // Catching Throwable covers errors as well as exceptions, so a failing setup never
            // escapes the constructor.
            String errorMessage = e.getMessage();
            UniApi.getLogger().w(tag, e);
            if (!initialized) {
                // Tracking has its own try, so a tracking failure still lets the 503 reach the
                // listener below.
                try {
                    SimpleDateFormat simpleDateFormat =
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
                    HashMap<String, String> params = new HashMap<String, String>(2);
                    params.put("date", simpleDateFormat.format(System.currentTimeMillis()));
                    params.put("errMsg", errorMessage);
                    UniApi.getUserTracker().trackCommitEvent("asr_util_init_fail", null, params);
                } catch (Throwable ex) {
                    UniApi.getLogger().w(tag, ex);
                }
                // Custom listeners must accept a null result for this 503; stop() sends an empty
                // RecognizedResult instead.
                recognizingListener.onRecognizingResult(503, null);
            }
        }
    }

    /**
     * Does not touch stopped, so a stop() after cancel() still calls client.stop().
     */
    public void cancel() {
        if (initialized) {
            client.cancel();
        } 
    }

    // Start audio recording(录音).
    public void start() {
        // Cleared even when setup failed, so a later stop() takes the 503 branch instead of doing
        // nothing.
        stopped = false;
        if (initialized && !client.isStarted()) {
            if (context!=null && context instanceof Activity) {
                Activity activity = ((Activity)context);
                // For an activity whose local class name is MainActivity, the event is
                // "MainActivityVoiceStartControl_track_commit".
                UniApi.getUserTracker().trackCommitEvent(activity.getLocalClassName() +  "VoiceStartControl" +
                                "_track_commit", null,
                        new HashMap<String, String>());
            }
            client.start();
        }
    }

    // Stop audio recording(录音).
    public void stop() {
        // Only the first stop() after a start() acts; repeats are ignored until start() runs
        // again.
        if (!stopped) {
            stopped = true;
            if (initialized) {
                client.stop();
            } else {
                recognizingListener.onRecognizingResult(503, new NlsListener.RecognizedResult());
            }
        }
    }

}
