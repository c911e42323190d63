/*
 * Holds one refresh rule parsed from a slice of event arguments. The slice is laid out as modelId,
 * fetchUrl, params JSON, actionType, a JSON string that is only validated, chainType and another
 * validated-only JSON string. After these come optional substitution values and an optional "@_@"
 * terminator. parse fills the public fields and returns where the next rule starts, and
 * replaceParams fills "@_N" placeholders in the JSON strings from the substitution values before
 * parsing.
 */
package com.taobao.trip.home.dinamicx.jim.event.eventchain;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.regex.Matcher;

import mivevan.android.uniapi.UniApi;

/**
 * 刷新规则信息存储
 */
public class RefreshRuleInfo {
    /**
     * Fields start empty, so a slot that is missing or not a String leaves its field empty rather
     * than null.
     */
    public String modelId = "";
    public String fetchUrl = "";
    public JSONObject params = new JSONObject();
    public String actionType = "";
    public String chainType = "";

    // 返回-1传递的参数不合法
    // 否则返回下次的索引
    public int parse(Object[] args, int index) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            int ret = -1;
            ret = (Integer) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, args, index});
            return ret;
        }
        // Without a "@_@" after the seven fixed slots, the rule takes every remaining argument and
        // parse returns args.length.
        int end = args.length - 1;
        if (args.length > 7 + index) {
            for (int i = index + 7; i < args.length; i++) {
                if ("@_@".equals(args[i])) {
                    end = i;
                    break;
                }
            }
        }

        // Example: index 0 with only five arguments gives end 4, a span of 5, so -1 is returned.
        if (end - index + 1 < 7) {
            return -1;
        }

        if (args.length > index && args[index] instanceof String) {
            modelId = (String) args[index];
        }

        if (args.length > index + 1 && args[index + 1] instanceof String) {
            fetchUrl = (String) args[index + 1];
        }

        if (args.length > index + 2 && args[index + 2] instanceof String &&
                !"".equals(args[index + 2])) {
            String paramsStr = (String) args[index + 2];
            // Single quotes become double quotes before substitution, so quotes inside substituted
            // values are left unchanged.
            paramsStr = replaceParams(args, index, end, paramsStr.replaceAll("\'", "\""));
            try {
                // If parsing fails, params keeps its earlier value, which is the empty object for
                // a new instance.
                params = JSON.parseObject(paramsStr);
            } catch (Exception e) {
                UniApi.getLogger().e("Home Refresh", e);
            }
        }

        if (args.length > index + 3 && args[index + 3] instanceof String) {
            actionType = (String) args[index + 3];
        }

        if (args.length > index + 4 && args[index + 4] instanceof String &&
                !"".equals(args[index + 4])) {
            String ignoreStr = (String) args[index + 4];
            ignoreStr = replaceParams(args, index, end, ignoreStr.replaceAll("\'", "\""));
            // 仅解析校验，结果不保存
            try {
                JSON.parseObject(ignoreStr);
            } catch (Exception e) {
                UniApi.getLogger().e("Home Refresh", e);
            }
        }

        if (args.length > index + 5 && args[index + 5] instanceof String) {
            chainType = (String) args[index + 5];
        }

        if (args.length > index + 6 && args[index + 6] instanceof String &&
                !"".equals(args[index + 6])) {
            String ignoreStr = (String) args[index + 6];
            ignoreStr = replaceParams(args, index, end, ignoreStr.replaceAll("\'", "\""));
            // 仅解析校验，结果不保存
            try {
                JSON.parseObject(ignoreStr);
            } catch (Exception e) {
                UniApi.getLogger().e("Home Refresh", e);
            }
        }

        // With a terminator at end, the next rule starts just past it; for fixed slots 0 to 6 and
        // "@_@" at 7, this returns 8.
        return end + 1;
    }

    String replaceParams(Object[] objects, int startIndex, int endIndex, String originStr) {
        String replaceStr = originStr;
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            replaceStr = (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, objects, startIndex, endIndex, originStr});
            return replaceStr;
        }
        for (int i = startIndex + 7; i < objects.length && i <= endIndex; i++) {
            if (objects[i] != null) {
                if (!"@_@".equals(objects[i])) {
                    // Example: slots 7 and 8 holding "abc" and 5 turn {"id":"@_0","n":@_1} into
                    // {"id":"abc","n":5}. A null value is skipped and its placeholder stays, while
                    // quoteReplacement keeps any $ or backslash in a value literal.
                    replaceStr = replaceStr.replaceFirst("@_" + (i - startIndex - 7), Matcher.quoteReplacement(objects[i].toString()));
                } else
                    break;
            }
        }
        return replaceStr;
    }

    private transient static ISurgeon $surgeonFlag;
}
