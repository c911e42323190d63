/*
 * Holds a private property map that nothing fills or reads except toString. That method prints it
 * as "UploadConfig{mPropertyMap=...}".
 */
package com.alibaba.anynetwork.config;

import java.util.HashMap;

import app.util.StringBuilderFactory2;

public class ANConfig {

    private HashMap<String, Object> propertyMap = new HashMap<String, Object>();

    @Override
    public String toString() {
        final StringBuilder sb = StringBuilderFactory2.newBuilder("UploadConfig{");
        sb.append("mPropertyMap=").append(propertyMap);
        sb.append('}');
        return sb.toString();
    }
}
