/*
 * Reads the "tb_message_stable_probe" namespace through OrangeConfig and turns three of its values
 * into typed results. A JSON object of per-link sizes is parsed once and cached in a static map, a
 * JSON array becomes a string list, and a "1"/"0" value becomes a boolean. Each method returns a
 * default when the value is absent.
 */
package com.taobao.stable.probe.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TBMsgStableProbeConfig {
    public static int getLinkSize(String link) {
        try {
            // Parsed on the first call only; once the map is non-null, later config changes are
            // not read.
            if (linkSizes == null) {
                // The inline JSON is the default when the config has no value, so for example
                // "Message_Flow" maps to 50 and any link not listed returns 0.
                String configValue = OrangeConfig.d().a("tb_message_stable_probe", "dai_link_size", "{" +
                        "\"Message_Flow.messageFlowBubbles\":" + 10 +
                        ",\"Message_Flow.messageFlow\":" + 10 + "," +
                        "\"Message_Flow\":" + 50 +
                        "}");
                if (!TextUtils.isEmpty(configValue)) {
                    linkSizes = JSON.parseObject(configValue, HashMap.class);
                }
            }
            if (linkSizes != null && linkSizes.containsKey(link)) {
                return linkSizes.get(link);
            }
        } catch (NumberFormatException e) {
            e.getMessage();
        }

        return 0;
    }

    public static List<String> getUtdidList() {
        List<String> defaultUtdidList = new ArrayList<>();
        try {
            String configValue = OrangeConfig.d().a("tb_message_stable_probe", "utdid_full", "");
            if (!TextUtils.isEmpty(configValue)) {
                defaultUtdidList = JSON.parseArray(configValue, String.class);
            }
            // Appended after parsing, so this fixed entry ends the list whether or not the config
            // supplies entries; it is missing only if something throws first.
            defaultUtdidList.add("0ec0af89c8e7abcf");
        } catch (Exception e) {
            e.getMessage();
        }

        return defaultUtdidList;
    }

    public static boolean isStableProbeSwitchOn() {
        try {
            // Only "1", in any case, turns the switch on; the default "0" or an exception gives
            // false.
            return "1".equalsIgnoreCase(OrangeConfig.d().a("tb_message_stable_probe", "stable_probe_switch_v2", "0"));
        } catch (Exception e) {
            e.getMessage();
        }

        return false;
    }

    private static Map<String, Integer> linkSizes;
}
