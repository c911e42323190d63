// Stand-in for SoGroupWrapper from the maker's SDK (com.youku.arch.solid): only the members the app calls.
package com.youku.arch.solid;

public class SoGroupWrapper {
    public Object getSoInfoWrappers() {
        return null;
    }
    public String getGroupName() {
        return null;
    }
    public Object getStatus() {
        return null;
    }
    public java.util.List<com.youku.arch.solid.SoInfoWrapper> getSoInfoList() {
        return null;
    }
}
