/*
 * Wraps a VoiceNlsClient set up for streaming speech recognition, giving it the recognition and
 * stage listeners when it is built. Each constructor builds the client once; start, stop, cancel
 * and release then forward to it, and each skips the call when the build failed and left the
 * client null. The stopped flag keeps stop from reaching the client more than once per start.
 */
package com.zenvelix.commonui.voicesearch;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.taobao.trip.nlsclient.ServiceType;
import com.taobao.trip.nlsclient.VoiceNlsClient;
import com.taobao.trip.nlsclient.VoiceNlsLisener;
import com.taobao.trip.nlsclient.VoiceStageListener;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class AsrUtils {
    private VoiceNlsClient client;
    private Context context;
    private boolean stopped = true;

    /**
     * Default listeners used by the deprecated constructor; they only pass results and volume on
     * to the base class.
     */
    private VoiceNlsLisener recognizeListener = new VoiceNlsLisener() {
        @Override
        public void onRecognizingResult(int code, VoiceNlsLisener.RecognizedResult result) {
            super.onRecognizingResult(code, result);
        }
    };
    private VoiceStageListener stageListener = new VoiceStageListener() {
        @Override
        public void onVoiceVolume(int volume) {
            super.onVoiceVolume(volume);
        }
    };

    /**
     * 已废弃，请使用 AsrUtils(VoiceNlsLisener recognizeListener, VoiceStageListener stageListener)
     */
    @Deprecated
    public AsrUtils() {
        initClient();
    }

    /**
     * 
     * @param recognizeListener
     *            识别监听，结果在onRecognizingResult中回传
     * @param stageListener
     *            录音阶段监听，音量在onVoiceVolume中回传
     */
    public AsrUtils(VoiceNlsLisener recognizeListener, VoiceStageListener stageListener) {
        this.recognizeListener = recognizeListener;
        this.stageListener = stageListener;
        initClient();
    }

    /**
     * 初始化
     */
    private void initClient() {
        // Any exception while building is logged and swallowed, leaving client null, so later
        // calls do nothing instead of throwing.
        try{
            context = StaticContext.context();
            client = new VoiceNlsClient.Build().setContext(context).setServiceType(ServiceType.ASR)
                .setListener(recognizeListener).setStageListener(stageListener).build();
            client.setAsrMode(VoiceNlsClient.AsrMode.STREAMING);
        }catch(Exception e){
            Log.e("AsrUtils", "initClient failed", e);
        }
    }

    /**
     * 开始录音识别
     */
    public void start() {
        // Marked as started even when client is null; the tracking event is committed only when
        // the context is an Activity.
        stopped = false;
        if (client != null) {
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity)context;
                HashMap<String, String> map = new HashMap<String, String>();
                UniApi.getTracker().trackCommitEvent(activity.getLocalClassName() + "VoiceStartControl_track_commit", null,
                    map);
            }
            client.start();
        }

    }

    /**
     * 取消录音
     */
    public void cancel() {
        if (client != null) {
            client.cancel();
        }
    }

    /**
     * 结束录音
     */
    public void stop() {
        // Only the first stop after a start reaches the client; cancel does not touch the flag.
        if (null != client && !stopped) {
            stopped = true;
            client.stop();
        }
    }

    /**
     * 资源释放
     */
    public void release() {
        if (client != null) {
            client.release2();
        }
    }

    public boolean isUseful() {
        return true;
    }
}
