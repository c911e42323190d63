/*
 * Stores the response headers given to setHeaders, keeping the map reference unchanged.
 */
package com.taobao.taobao.message.monitor.upload.sls.core;

import java.util.Map;

public class Result {

    private Map<String, String> headers;

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
