// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.datamodel.node): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** The item page's data: the root JSON object it was made from, nodes stored under makeStoreKey keys. */
public class NodeBundle {
    private final JSONObject rootData;

    public NodeBundle() {
        this(null);
    }

    public NodeBundle(Map<String, Object> data) {
        this.rootData = data == null || data instanceof JSONObject ? (JSONObject) data : new JSONObject(data);
    }

    /** The key a node of this name and class is stored under. */
    public static String makeStoreKey(String nodeName, Class<?> nodeClass) {
        return nodeName + "#" + nodeClass.getName();
    }

    public JSONObject getRootData() {
        return rootData;
    }

    public int getDataStatus() {
        return 0;
    }
}
