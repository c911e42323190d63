// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel.imp): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel.imp;

public class DMComponent {
    public DMComponent() {
    }
    public DMComponent(Object p0, Object p1, Object p2) {
    }
    public DMComponent(Object p0, Object p1, Object p2, Object p3) {
    }
    public DMComponent(Object p0, String p1, Object p2, Object p3) {
    }

    public String getTag() {
        return null;
    }
    public Object getType() {
        return null;
    }
    public DMComponent getFields() {
        return this;
    }
    public String getKey() {
        return null;
    }
    public Object toJsonInfo() {
        return null;
    }
    public Object getFloatValue(String p0) {
        return null;
    }
}
