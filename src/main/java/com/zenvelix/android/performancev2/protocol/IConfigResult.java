package com.zenvelix.android.performancev2.protocol;

import com.alibaba.fastjson.JSONArray;

/** Receives business configs: an array of objects, each with at least "biz". */
public interface IConfigResult {
    void onResult(JSONArray array);
}
