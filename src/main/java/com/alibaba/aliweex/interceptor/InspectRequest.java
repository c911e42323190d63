/*
 * Adds request-only fields (body bytes, friendly name and method) to the shared inspection map;
 * the setUrl override writes the same "url" key as the parent.
 */
package com.alibaba.aliweex.interceptor;

public class InspectRequest extends InspectCommon {

    public InspectRequest() {
        super();
    }

    public void setBody(byte[] body) {
        data.put("body",body);
    }


    public void setFriendlyName(String name) {
        data.put("friendlyName",name);
    }

    public void setMethod(String method) {
        data.put("method",method);
    }

    @Override
    public void setUrl(String url){
        data.put("url",url);
    }


}
