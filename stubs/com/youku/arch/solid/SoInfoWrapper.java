// Stand-in for SoInfoWrapper from the maker's SDK (com.youku.arch.solid): only the members the app calls.
package com.youku.arch.solid;

public class SoInfoWrapper {
    private final Tracker tracker = new Tracker();

    // Marks the stages of one library's processing; no monitor is fed here.
    public static class Tracker {
        public void onProcessStart() {
        }
    }

    private java.io.File soFileValue;
    private com.youku.arch.solid.Status statusValue;
    public String getUrl() {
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
    public Tracker getTracker() {
        return tracker;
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
    public com.youku.arch.solid.Status getStatus() {
        return statusValue;
    }
    public String getSoName() {
        return null;
    }
    public void setStatus(com.youku.arch.solid.Status a0) {
        this.statusValue = a0;
    }
}
