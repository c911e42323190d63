/*
 * Converts a map of HTTP header names and values into the Header list used by the anetwork
 * channel, returning null for a null or empty map. Entries with a null or blank name are skipped,
 * and values pass through unchanged, null included. A supported surgeon dispatch replaces the
 * body.
 */
package com.taobao.trip.common.util;

import anetwork.channel.Header;
import anetwork.channel.entity.BasicHeader;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.StringUtils;

public class NetworkUtils {
    private static transient ISurgeon $surgeonFlag;

    public static List<Header> createHttpHeaders(Map<String, String> httpHeadMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (List) surgeon.surgeon$dispatch("1", new Object[]{httpHeadMap});
        }
        if (httpHeadMap == null || httpHeadMap.size() < 1) {
            return null;
        }
        ArrayList<Header> headers = new ArrayList<>();
        for (Map.Entry<String, String> entry : httpHeadMap.entrySet()) {
            if (entry != null && StringUtils.isNotBlank(entry.getKey())) {
                headers.add(new BasicHeader(entry.getKey(), entry.getValue()));
            }
        }
        return headers;
    }
}
