// Stand-in for SoGroupWrapper from the maker's SDK (com.youku.arch.solid): only the members the app calls.
package com.youku.arch.solid;

public class SoGroupWrapper {
    private com.youku.arch.solid.Status statusValue;
    public java.util.List<com.youku.arch.solid.SoInfoWrapper> getSoInfoWrappers() {
        return getSoInfoList();
    }
    public String getGroupName() {
        return null;
    }
    public com.youku.arch.solid.Status getStatus() {
        return statusValue;
    }
    public java.util.List<com.youku.arch.solid.SoInfoWrapper> getSoInfoList() {
        return null;
    }
    public void setStatus(com.youku.arch.solid.Status a0) {
        this.statusValue = a0;
    }
}
