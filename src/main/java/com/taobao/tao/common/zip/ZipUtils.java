/*
 * Declares only a private static HashMap from String keys to JSONObject values.
 */
package com.taobao.tao.common.zip;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZipUtils {
    private static final Map<String, JSONObject> jsonCache = new HashMap<String, JSONObject>();
}
