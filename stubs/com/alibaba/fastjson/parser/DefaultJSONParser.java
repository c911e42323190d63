// Stand-in for the fastjson library (com.alibaba.fastjson): parses one JSON text; hands on to JSON.parse.
package com.alibaba.fastjson.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class DefaultJSONParser {
    private final String input;

    public DefaultJSONParser(String input) {
        this.input = input;
    }

    public JSONObject parseObject() {
        Object value = JSON.parse(input);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("not a JSON object: " + input);
    }
}
