/*
 * Builds the JSON request envelope for the recognizer. It holds a header with a fresh message id
 * and the duplex streaming flag, plus a payload whose input defaults to an empty-object string.
 * mergePayload and setTaskId fill these in before toJson serializes both maps together.
 */
package com.taobao.trip.nlsclient.funasr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nls.nlsclientsdk.util.IdGen;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class FunAsrReqProtocol {
    public Map<String, String> header;
    public Map<String, Object> payload;

    public FunAsrReqProtocol() {
        header = new HashMap<>();
        payload = new HashMap<>();
        header.put("message_id", IdGen.genId());
        header.put("streaming", "duplex");

        payload.put("input", "{}");
    }

    public String toJson() {
        Map<String, Object> request = new HashMap<>();
        request.put("header", header);
        request.put("payload", payload);
        UniApi.getLogger().d("FunAsr", "request data: " + JSON.toJSONString(request));
        return JSON.toJSONString(request);
    }

    public void mergePayload(JSONObject newPayload) {
        for (String key : newPayload.keySet()) {
            // Incoming keys overwrite existing ones, so a caller-supplied input replaces the
            // default.
            payload.put(key, newPayload.get(key));
        }
    }

    public void setTaskId(String taskId) {
        header.put("task_id", taskId);
    }
}
