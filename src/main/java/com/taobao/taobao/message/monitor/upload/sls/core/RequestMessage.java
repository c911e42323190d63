/*
 * Describes an outgoing HTTP request: a method, a path, headers that start as an empty mutable
 * map, and a raw byte body set through accessors.
 */
package com.taobao.taobao.message.monitor.upload.sls.core;

import com.taobao.taobao.message.monitor.upload.sls.core.http.HttpMethod;

import java.util.HashMap;
import java.util.Map;

public class RequestMessage {

    public HttpMethod method;
    public String path;
    private byte[] content;
    public Map<String, String> headers = new HashMap<String, String>();

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

}
