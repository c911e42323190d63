// Stand-in for AliMonitorBehavior from the maker's SDK (com.ali.adapt.api.monitor): only the members the app calls.
package com.ali.adapt.api.monitor;

public class AliMonitorBehavior {
    public java.util.Map<String, String> getExtraParams() {
        return null;
    }
    public String getViewId() {
        return null;
    }
    public String getParam1() {
        return null;
    }
    public String getParam2() {
        return null;
    }
    public String getParam3() {
        return null;
    }
}
