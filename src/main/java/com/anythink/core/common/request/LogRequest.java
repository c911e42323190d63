/*
 * Uploads one ad log record. buildJson extends the inherited body with the record's app,
 * placement, traffic group and group ids. buildBody encodes that body and a second JSON with
 * EncodeUtil and wraps them in a small JSON envelope, adding the encoded waterfall and the rule id
 * when a record is present. getBody turns the envelope into bytes for a compressed request with
 * gzip and JSON headers, sent to the address ConfigHelper2 supplies. The response is passed
 * through unchanged and errors are ignored.
 */
package com.anythink.core.common.request;

import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigHelper2;
import com.anythink.core.common.model.AdLogInfo;
import com.anythink.core.common.util.EncodeUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.MapBuilder;

public class LogRequest extends BaseRequest {
    private final AdLogInfo adInfo;

    public LogRequest(AdLogInfo log) {
        this.adInfo = log;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final int getMethod() {
        return 1;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final Map<String, String> getHeaders() {
        return MapBuilder.of("Accept-Encoding", "gzip",
                "Content-Type", "application/json;charset=utf-8");
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final String buildBody() {
        String jsonString = buildJson().toString();
        String extraJsonString = buildExtraJson().toString();
        // Keys pass through a HashMap, so their order in the envelope JSON is not fixed.
        HashMap params = new HashMap();
        String encodedJson = EncodeUtil.encode(jsonString);
        String encodedExtra = EncodeUtil.encode(extraJsonString);
        params.put("p", encodedJson);
        params.put("p2", encodedExtra);
        AdLogInfo logInfo = this.adInfo;
        if (logInfo != null) {
            JSONArray waterfall = logInfo.getWaterfall();
            // wf appears only when the record has a waterfall, while rule_id is copied whenever a
            // record exists.
            if (waterfall != null) {
                params.put("wf", EncodeUtil.encode(waterfall.toString()));
            }
            params.put("rule_id", this.adInfo.getRuleId());
        }
        Set keySet = params.keySet();
        JSONObject body = new JSONObject();
        try {
            for (String key : (Set<String>) keySet) {
                body.put(key, params.get(key));
            }
            return body.toString();
        } catch (Exception e) {
        } catch (OutOfMemoryError e2) {
            System.gc();
        }
        return null;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final byte[] getBody() {
        try {
            // If UTF-8 encoding throws, the body is rebuilt from scratch and encoded with the
            // platform default charset.
            return this.buildBody().getBytes("utf-8");
        } catch (Exception e) {
            return this.buildBody().getBytes();
        }
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final Map<String, Object> getParams() {
        return null;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final boolean isCompressed() {
        return true;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final String getUrl() {
        ConfigHelper2.getInstance();
        // The address is whatever ConfigHelper2.getAppVersion returns.
        return ConfigHelper2.getAppVersion();
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final Object parseResponse(Object obj) {
        return obj;
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final void onPreError(AdError adError) {
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final void onFailure(AdError adError) {
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final String getPlacementId() {
        AdLogInfo logInfo = this.adInfo;
        if (logInfo != null) {
            return logInfo.getPlacementId();
        }
        // Returns an empty string, not null, when there is no record.
        return "";
    }

    @Override // com.anythink.core.common.request.BaseRequest
    protected final JSONObject buildJson() {
        JSONObject buildJson = super.buildJson();
        try {
            // A Throwable from any put is swallowed, so keys written before it stay and later ones
            // are missing.
            if (this.adInfo != null) {
                buildJson.put("app_id", this.adInfo.getAppId());
                buildJson.put("pl_id", this.adInfo.getPlacementId());
                buildJson.put("t_g_id", this.adInfo.getTrafficGroupId());
                buildJson.put("gro_id", this.adInfo.getGroupId());
            }
        } catch (Throwable th) {
        }
        return buildJson;
    }
    public <R> R buildExtraJson() { return null; }
}
