/*
 * Starts and controls speech recognition after asking for the microphone permission.
 * startRecognition requests RECORD_AUDIO. On denial it shows a toast on the top activity; on grant
 * it builds one VoiceNlsClient in ASR mode, keeps it in the singleton and starts it.
 * stopRecognition, cancelRecognition and release act on that shared client afterwards.
 */
package com.taobao.trip.commonbusiness.aiask.manager;

import android.Manifest;
import android.content.Context;
import android.widget.Toast;

import com.taobao.trip.common.app.UIHelper;
import com.taobao.trip.nlsclient.ServiceType;
import com.taobao.trip.nlsclient.VoiceNlsClient;
import com.taobao.trip.nlsclient.VoiceNlsLisener;
import com.taobao.trip.nlsclient.VoiceStageListener;

import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.permission.PermissionsHelper;

import java.util.List;

/**
 * 语音识别管理类
 *
 */

public class VoiceRecognitionManager {

    /**
     * Built on the first granted request and reused by later ones, so listeners passed to later
     * startRecognition calls are not attached until release clears it.
     */
    private VoiceNlsClient voiceNlsClient;

    public static VoiceRecognitionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private VoiceRecognitionManager() {

    }

    private static class SingletonHolder {

        private static final VoiceRecognitionManager INSTANCE = new VoiceRecognitionManager();
    }

    public void startRecognition(Context context,VoiceNlsLisener voiceNlsLisener,VoiceStageListener voiceStageListener) {

        PermissionsHelper.requestPermissionsWithRationale(context,
                "当前需要用到麦克风权限"
                , new PermissionsHelper.PermissionCallbacks() {
                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms) {
                        // The toast is posted through the top activity's runOnUiThread, so it runs
                        // on the UI thread whichever thread delivers this callback.
                        RunningPageStack.getTopActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UIHelper.toast(context, "亲~请到手机设置>应用>旅行助手>权限>启动录音，设置为\"开通\"后再试试。", Toast.LENGTH_LONG);
                            }
                        });
                    }

                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        if(voiceNlsClient == null) {
                            VoiceNlsClient.Build build = new VoiceNlsClient.Build();
                            build.setContext(StaticContext.getContext());
                            build.setServiceType(ServiceType.ASR);
                            build.setTag("YOUR_APP_KEY");
                            build.setSessionId("YOUR_APP_KEY");
                            voiceNlsClient = build.setContext(context)
                                    .setListener(voiceNlsLisener)
                                    .setStageListener(voiceStageListener)
                                    .build();
                            voiceNlsClient.setAsrMode(VoiceNlsClient.AsrMode.NORMAL);
                        }
                        // Runs on every grant, including repeat calls that reuse the existing
                        // client.
                        voiceNlsClient.start();
                    }
                }, Manifest.permission.RECORD_AUDIO);
    }

    public void stopRecognition() {
        if(voiceNlsClient != null) {
            voiceNlsClient.stop();
        }
    }

    /**
     * Unlike stopRecognition, this also drops the client, so the next granted startRecognition
     * builds a fresh one with the new listeners.
     */
    public void release() {
        if(voiceNlsClient != null) {
            voiceNlsClient.stop();
            voiceNlsClient = null;
        }
    }

    public void cancelRecognition() {
        if(voiceNlsClient!=null) {
            voiceNlsClient.cancel();
        }
    }

}
