/*
 * Declares a one-method contract, hasChanged, that takes a fastjson JSONObject and answers with a
 * boolean.
 */
package com.taobao.trip.fliggybuy.internal;

import com.alibaba.fastjson.JSONObject;

public interface IRefresh {
    boolean hasChanged(JSONObject obj);
}
