/*
 * Holds one process-wide speech-recognition client and picks its backend from a remote config
 * value. init reads the "voiceModel" setting, maps it to a VoiceRecognitionType, sends a tracking
 * event with the choice and stores the listeners. If microphone permission is already granted,
 * init also builds the client through createClient. startRecognition checks the permission again,
 * builds the client lazily or rebinds listeners on the existing one, and then starts it;
 * stopRecognition and cancelRecognition forward to that client. createClient reads the type and
 * listener fields, so they must be set before it runs.
 */
package com.zenvelix.android.fliggyai.aiask.manager;

import android.Manifest;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.fliggyai.aiask.VoiceRecognitionType;
import com.taobao.trip.common.app.UIHelper;
import com.taobao.trip.nlsclient.IVoiceRecognizeClient;
import com.taobao.trip.nlsclient.ServiceType;
import com.taobao.trip.nlsclient.VoiceNlsClient;
import com.taobao.trip.nlsclient.VoiceNlsLisener;
import com.taobao.trip.nlsclient.VoiceStageListener;
import com.taobao.trip.nlsclient.funasr.FunAsrClient;
import com.taobao.trip.nlsclient.funasr.UploadVoiceListener;

import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;

import app.util.SingleEntryMapFactory;

public class VoiceRecognitionManager {

    private IVoiceRecognizeClient client;
    private VoiceRecognitionType type = VoiceRecognitionType.PUBLIC_YUN;
    private VoiceNlsLisener nlsListener;
    private VoiceStageListener stageListener;
    private boolean initialized = false;

    private VoiceRecognitionManager() {}

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final VoiceRecognitionManager instance = new VoiceRecognitionManager();
    }

    public static VoiceRecognitionManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Builds a client for the current type from the stored nlsListener and stageListener; any type
     * other than BAI_LIAN takes the PUBLIC_YUN branch.
     */
    private IVoiceRecognizeClient createClient() {
        IVoiceRecognizeClient voiceNlsClient;
        switch (type) {

            case BAI_LIAN:
                FunAsrClient funAsrClient = new FunAsrClient();
                // FunAsrClient takes its listeners through initialize rather than through a
                // builder.
                funAsrClient.initialize(nlsListener, stageListener);
                voiceNlsClient = funAsrClient;

                break;

            case PUBLIC_YUN:
            default:
                VoiceNlsClient.Build build = new VoiceNlsClient.Build();
                build.setContext(StaticContext.a());
                build.setServiceType(ServiceType.ASR);
                build.setTag("YOUR_APP_ID");
                build.setSessionId("YOUR_APP_ID");
                // The chain sets the context again and binds both stored listeners before
                // building.
                voiceNlsClient = build
                        .setContext(StaticContext.a())
                        .setListener(nlsListener)
                        .setStageListener(stageListener)
                        .build();
                // 设置 asr 模式
                ((VoiceNlsClient) voiceNlsClient).setAsrMode(VoiceNlsClient.AsrMode.NORMAL);
                // Extra request parameters go to the client as JSON; here punctuation prediction
                // is switched on.
                JSONObject customParams = new JSONObject();
                customParams.put("enable_punctuation_prediction", true);
                ((VoiceNlsClient) voiceNlsClient).setCustomParams(customParams);
                break;
        }
        return voiceNlsClient;
    }

    public void cancelRecognition() {
        if (client != null) {
            client.cancel();
        }
    }

    /**
     * The body runs once until release clears the flag; later calls return at once without
     * replacing the listeners or the type.
     */
    public void init(VoiceNlsLisener nlsLisener, VoiceStageListener stageListener) {
        if (initialized) {
            return;
        }
        // "bai_lian" selects BAI_LIAN; "public_yun", the default, and any unknown value all select
        // PUBLIC_YUN.
        String voiceModel =UniApi.a().f("zenvelix_ai_ask","voiceModel","public_yun");
        switch (voiceModel) {
            case "bai_lian":
                type = VoiceRecognitionType.BAI_LIAN;
                break;
            case "public_yun":
                type = VoiceRecognitionType.PUBLIC_YUN;
                break;
            default:
                type = VoiceRecognitionType.PUBLIC_YUN;
                break;
        }
        // The raw config string, not the mapped type, is reported as "type", so an unrecognised
        // value is still logged as it was read.
        HashMap map = SingleEntryMapFactory.newSingleMap("type", voiceModel);
        UniApi.g().trackCommitEvent("ai_ask_voice_model_type", "ai_ask", map);
        this.nlsListener = nlsLisener;
        this.stageListener = stageListener;
        // Without RECORD_AUDIO the client stays null here, and startRecognition creates it later.
        if (client == null && PermissionsHelper.hasAllPermissions(Manifest.permission.RECORD_AUDIO)) {
            client = createClient();
        }
        initialized = true;
    }

    /**
     * Drops the client reference and clears the flag, so the next init reads the config again and
     * may build a new client.
     */
    public void release() {
        if (client != null) {
            client = null;
        }
        initialized = false;
    }

    /**
     * Affects only clients built after this call, and the next init overwrites it from the config.
     */
    public void setType(VoiceRecognitionType type) {
        this.type = type;
    }

    /**
     * Only a FunAsrClient takes an upload listener; with any other client, or none yet, the call
     * does nothing.
     */
    public void setUploadVoiceListener(UploadVoiceListener listener) {
        if (client instanceof FunAsrClient) {
            ((FunAsrClient) client).setUploadVoiceListener(listener);
        }
    }

    /**
     * Returns right after asking for permission, and the granted callback is empty, so the caller
     * must start again once the user allows it.
     */
    public void startRecognition(Context context, VoiceNlsLisener nlsListener, VoiceStageListener stageListener) {
        if (!PermissionsHelper.hasAllPermissions(Manifest.permission.RECORD_AUDIO)) {
            PermissionsHelper.requestPermissionsWithRationale(context,
                    "当您使用“AI问一问”语音输入时，云游需要录制您的语音，请允许访问麦克风权限。",
                    new PermissionsHelper.PermissionCallbacks() {

                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> perms) {
                            // The toast goes through the top activity's runOnUiThread, so it shows
                            // on the UI thread whichever thread delivers the denial.
                            RunningPageStack.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UIHelper.toast(context, "亲~请到手机设置>应用>云游>权限>启动录音，设置为\"开通\"后再试试。", Toast.LENGTH_LONG);
                                }
                            });
                        }
                    },
                    new String[]{Manifest.permission.RECORD_AUDIO});
            return;
        }

        // A client created here uses the listeners passed to this call, and an existing client is
        // rebound to them, so each start reports to its latest caller.
        if (client == null) {
            this.nlsListener = nlsListener;
            this.stageListener = stageListener;
            client = createClient();
        } else {
            client.setListeners(nlsListener, stageListener);
        }
        client.start();
    }

    public void stopRecognition() {
        if (client != null) {
            client.stop();
        }
    }

    /**
     * Calls release on the client but keeps the reference, so later calls still go to the same
     * object.
     */
    public void updateToken() {
        if (client != null) {
            client.release();
        }
    }
}
