package com.taobao.trip.commonbusiness.guesslikev2.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a "guess you like" request: where the list shows (spm, business, page), the
 * order it relates to, and the paging state the list keeps between requests.
 */
public class GuessListRequestParams implements Serializable {

    public String spm;
    public String orderId;
    public String bizType;
    public String pageName;
    public String pageTab;
    public String orderList;
    public boolean initGuessYouLike = true;
    public JSONObject algoParams;

    public GuessListRequestParams(String spm, String orderId, String bizType, String pageName) {
        this.spm = spm;
        this.orderId = orderId;
        this.bizType = bizType;
        this.pageName = pageName;
    }

    /** The params as the JSON text the request sends; unset values are left out. */
    public String toParamsString() {
        Map<String, Object> params = new HashMap<>();
        params.put("clientType", "Android");
        params.put("spm", spm);
        params.put("orderId", orderId);
        params.put("bizType", bizType);
        params.put("pageName", pageName);
        params.put("pageTab", pageTab);
        params.put("orderList", orderList);
        params.put("initGuessYouLike", initGuessYouLike);
        if (algoParams != null) {
            params.put("algoParams", algoParams.toJSONString());
        }
        params.values().removeIf(v -> v == null);
        return JSON.toJSONString(params);
    }
}
