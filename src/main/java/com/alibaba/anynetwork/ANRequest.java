/*
 * A request object that holds request parameters in a map its subclasses can fill. It exposes them
 * only through toString.
 */
package com.alibaba.anynetwork;

import java.util.HashMap;

import app.util.StringBuilderFactory2;

/**
 * 定义的上传请求
 */
public class ANRequest {

    /**
     * Custom HashMap, provide some request parameters
     */
    protected HashMap<String, Object> propertyMap;

    /**
     * The map starts empty and is never null after construction.
     */
    public ANRequest() {
        propertyMap = new HashMap<String, Object>();
    }

    @Override
    public String toString() {
        // For example, with an empty map the output is "UploadRequest{mPropertyMap={}}".
        final StringBuilder sb = StringBuilderFactory2.newBuilder("UploadRequest{");
        sb.append("mPropertyMap=").append(propertyMap);
        sb.append('}');
        return sb.toString();
    }
}
