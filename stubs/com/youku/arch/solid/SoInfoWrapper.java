// Stand-in for SoInfoWrapper from the maker's SDK (com.youku.arch.solid): only the members the app calls.
package com.youku.arch.solid;

public class SoInfoWrapper {
    private java.io.File soFileValue;
    public Object getUrl() {
        return null;
    }
    public String getMd5() {
        return null;
    }
    public String getFileName() {
        return null;
    }
    public java.util.List<String> getProcessorNames() {
        return null;
    }
    public Object getTracker() {
        return null;
    }
    public void setSoFile(java.io.File a0) {
        this.soFileValue = a0;
    }
    public String getProcessFileName() {
        return null;
    }
    public com.youku.arch.solid.model.ProcessInfo getProcessInfo() {
        return null;
    }
    public java.io.File getFile() {
        return null;
    }
    public Object getStatus() {
        return null;
    }
    public String getSoName() {
        return null;
    }
    public void setStatus(String a0) {
    }
    public void setStatus(boolean a0) {
    }
}
