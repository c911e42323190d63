/*
 * Adds response-only fields to the inspection map: a disk-cache flag, a reason phrase, a status
 * code and a timing map.
 */
package com.alibaba.aliweex.interceptor;

import java.util.Map;

public class InspectResponse extends InspectCommon {

    public InspectResponse() {
        super();
        // Stores the same headers list under the same key the parent used, so the entry still
        // points at the live list.
        data.put("headers",headers);
    }


    @Override
    public Map<String,Object> getData() {
        return data;
    }

    public void setFromDiskCache(boolean inCache) {
        data.put("fromDiskCache",inCache);
    }

    public void setReasonPhrase(String message) {
        data.put("reasonPhrase",message);
    }

    /**
     * The int is autoboxed, so the map holds an Integer.
     */
    public void setStatusCode(int code) {
        data.put("statusCode",code);
    }

    public void setTiming(Map<String, Object> timings) {
        data.put("timing",timings);
    }
}
