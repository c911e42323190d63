// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.common.model): only the members the app calls; no service behind it.
package com.taobao.android.ultron.common.model;

import java.util.List;

public class IDMEvent {
    public Object getType() {
        return null;
    }
    public IDMComponent getFields() {
        return null;
    }
    public List getComponents() {
        return null;
    }
}
