/*
 * Holds a private property map with no accessors, so no other class can read it.
 */
package com.alibaba.anynetwork;

import java.util.HashMap;

/**
 * 上传返回的对象
 */
public class ANResponse {

    private HashMap<String, Object> propertyMap = new HashMap<String, Object>();

}
