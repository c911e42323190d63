// Stand-in for H5DataCallback from the maker's SDK (com.alibaba.ariver.commonability.map.app.bridge): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.bridge;

public interface H5DataCallback<T> {
    void callback(com.alibaba.fastjson.JSONObject authResult);
}
