package com.taobao.trip.common.app.realtimedata.supportsql;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.app.realtimedata.IRealTimeDataCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The real-time rules from the config center: a JSON array of rules, each named by its "ruleId",
 * with the callback that receives a rule's result. Rules run on the on-device behaviour data.
 */
public class RealTimeRuleManager {

    private static final RealTimeRuleManager INSTANCE = new RealTimeRuleManager();

    private final Map<String, JSONObject> rules = new LinkedHashMap<>();
    private final Map<String, IRealTimeDataCallBack> callbacks = new LinkedHashMap<>();

    public static RealTimeRuleManager getInstance() {
        return INSTANCE;
    }

    /** Drops every rule added so far. */
    public synchronized void clean() {
        rules.clear();
        callbacks.clear();
    }

    /** Adds the config's rules; a rule without a ruleId is skipped. Malformed JSON throws. */
    public synchronized void addSqlRuleConfig(String config, IRealTimeDataCallBack callback) {
        JSONArray array = JSON.parseArray(config);
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject rule = array.getJSONObject(i);
            String ruleId = rule == null ? null : rule.getString("ruleId");
            if (ruleId != null) {
                rules.put(ruleId, rule);
                callbacks.put(ruleId, callback);
            }
        }
    }

}
