/*
 * Collects request or response details for inspection in one map. The headers list is put into the
 * map at construction, so later addHeader calls show up in getData without another put. Lookups
 * scan headers in insertion order, match names case-insensitively and return the first hit.
 */
package com.alibaba.aliweex.interceptor;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectCommon {

    protected Map<String, Object> data;

    protected List<Pair<String, String>> headers;


    public InspectCommon() {
        data = new HashMap<>();
        this.headers = new ArrayList<>();
        data.put("headers",headers);
    }

    // Values may come wrapped in brackets; the first "[" and "]" are stripped.
    public void addHeader(String name, String value){

        // A null name is stored as "NULL" and a null value stays null; e.g. "[gzip]" becomes
        // "gzip".
        headers.add(new Pair<>(name!=null?name:"NULL", value!=null?value.replaceFirst("\\[","").replaceFirst("\\]",""):value));
    }


    public String getContentEncoding(){
        return getHeader("Content-Encoding");
    }

    public String getContentType(){
        String type=getHeader("Content-Type");
        // Falls back to "text/plain" when no Content-Type header has been added.
        return type!=null?type:"text/plain";
    }

    public String getHeader(String name) {
        for (Pair<String, String> header : headers) {
            String key = header.first;
            if (key!=null && key.equalsIgnoreCase(name)) {
                return header.second;
            }
        }


        return null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setRequestId(String requestId) {
        data.put("requestId",requestId);
    }

    public void setUrl(String url) {
        data.put("url",url);
    }

}
