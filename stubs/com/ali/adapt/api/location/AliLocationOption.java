// Stand-in for AliLocationOption from the maker's SDK (com.ali.adapt.api.location): only the members the app calls.
package com.ali.adapt.api.location;

public class AliLocationOption {
    public Object getTimeout() {
        return null;
    }
    public Object getAccuracy() {
        return null;
    }
    public Object getDataModel() {
        return null;
    }
    public Object getTimeLimit() {
        return null;
    }
}
