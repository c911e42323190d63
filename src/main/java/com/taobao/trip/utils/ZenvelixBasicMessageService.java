/*
 * Receives ACCS messages and forwards those for service zenvelixBasicMsg to AccsMessageManager:
 * the payload is parsed as a JSON object, its biz-Type names the event and its content string is
 * the event data. The other callbacks only log or do nothing.
 */
package com.taobao.trip.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.trip.common.util.AccsMessageManager;

import mivevan.android.poplayer.PoplayerLogger;
import mivevan.android.uniapi.UniApi;

import java.nio.charset.StandardCharsets;

public class ZenvelixBasicMessageService extends TaoBaseService {
    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        PoplayerLogger.d("ZenvelixBasicMessageService", String.format("OnBind()-> serviceId: %s; errorCode: %s; extraInfo: %s", serviceId, errorCode, extraInfo.toString()));
    }

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo) {
        // Logs the full payload decoded as UTF-8; extraInfo must be non-null because toString is
        // called on it.
        UniApi.getLogger().d("ZenvelixBasicMessageService", String.format("OnData()-> serviceId: %s; userId: %s; dataId: %s; data: %s; extraInfo: %s", serviceId, userId, dataId, new String(data, StandardCharsets.UTF_8), extraInfo.toString()));

        if ("zenvelixBasicMsg".equals(serviceId)) {
            try {
                // new String(data) uses the platform default charset, which is UTF-8 on Android.
                String jsonStr = new String(data);
                JSONObject json = JSON.parseObject(jsonStr);
                if (json != null) {
                    String bizType = json.getString("biz-Type");
                    String content = json.getString("content");
                    UniApi.getLogger().d("ZenvelixBasicMessageService", "content json string=" + content);
                    // Messages without biz-Type are dropped; content may be null when absent and
                    // is passed on as is.
                    if (!TextUtils.isEmpty(bizType)) {
                        AccsMessageManager.getInstance().dispatchEvent(bizType, content);
                    }
                } else {
                    UniApi.getLogger().e("ZenvelixBasicMessageService", "json is null");
                }
            } catch (Throwable e) {
                UniApi.getLogger().e("ZenvelixBasicMessageService", "json 解析异常" + e);
            }
        }
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
        PoplayerLogger.d("ZenvelixBasicMessageService", String.format("OnData()-> serviceId: %s; dataId: %s; errorCode: %s; extraInfo: %s", serviceId, dataId, errorCode, extraInfo.toString()));
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        PoplayerLogger.d("ZenvelixBasicMessageService", String.format("OnUnBind()-> serviceId: %s; errorCode: %s; extraInfo: %s", serviceId, errorCode, extraInfo.toString()));
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] bytes, ExtraInfo extraInfo) {
        // responses are not handled
    }
}
