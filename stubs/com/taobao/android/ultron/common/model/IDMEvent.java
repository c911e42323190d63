// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.common.model): only the members the app calls; no service behind it.
package com.taobao.android.ultron.common.model;

import java.util.List;

public interface IDMEvent {
    default String getType() {
        return null;
    }
    default com.alibaba.fastjson.JSONObject getFields() {
        return null;
    }
    default List getComponents() {
        return null;
    }
}
