package com.taobao.trip.nlsclient.funasr;

import com.alibaba.fastjson.JSONObject;

/**
 * Result of uploading a voice recording.
 */
public interface UploadVoiceListener {
    void onUploadSuccess(JSONObject jsonObject);

    void onUploadFail(int errorCode, String errorMessage);
}
