/*
 * Keeps one static, process-wide map from tracking-event names to rules and answers whether an
 * event is suppressed. setFilterRule merges new rules in, overwriting any key already present, but
 * never removes earlier keys.
 */
package com.taobao.trip.common.api.utfilter;

import com.alibaba.fastjson.JSON;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class UtFilter {

    private static Map<String, Object> filterRules = new HashMap<>();

    public static boolean filter(String utName) {
        UniApi.c().d("UtFilter", "utname:" + utName);
        if(filterRules.containsKey(utName)){
            // Only the exact value "close" suppresses an event, so filter returns true; a missing
            // key, a null value or any other value returns false.
            if("close".equals(filterRules.get(utName))){
                UniApi.c().d("UtFilter", "utclose:" + utName);
                return true;
            }
        }
        UniApi.c().d("UtFilter", "utopen:" + utName);
        return false;
    }

    public static void setFilterRule(Map<String, Object> rules) {
        StringBuilder sb = new StringBuilder();
        sb.append("setRule:");
        sb.append(JSON.toJSONString(rules));
        UniApi.c().d("UtFilter", sb.toString());
        filterRules.putAll(rules);
    }
}
