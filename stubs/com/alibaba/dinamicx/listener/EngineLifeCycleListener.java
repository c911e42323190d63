// Stand-in for EngineLifeCycleListener from the maker's SDK (com.alibaba.dinamicx.listener): only the members the app calls.
package com.alibaba.dinamicx.listener;

public interface EngineLifeCycleListener {
    void onParseStart(com.alibaba.fastjson.JSONArray a0);
}
