// Stand-in for UltronEvent from the maker's SDK (com.alibaba.android.ultron.event.base): only the members the app calls.
package com.alibaba.android.ultron.event.base;

public class UltronEvent {
    public com.taobao.android.ultron.common.model.IDMEvent c() {
        return null;
    }
    public Object f(String a0) {
        return null;
    }
    public String getEventId() {
        return null;
    }
    public Object getParams() {
        return null;
    }
    public com.alibaba.android.ultron.vfw.instance.IUltronInstance getInstance() {
        return null;
    }
}
