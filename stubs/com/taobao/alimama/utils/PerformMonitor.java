// Stand-in for the Alimama ad SDK (com.taobao.alimama.utils): only the members the app calls; no service behind it.
package com.taobao.alimama.utils;

public class PerformMonitor {
    public static PerformMonitor getScene(String p0) {
        return sInstance;
    }
    public static PerformMonitor get(String p0) {
        return sInstance;
    }
    public static PerformMonitor of(String p0) {
        return sInstance;
    }
    public void markStep(String p0) {
        
    }
    public void start() {
        
    }
    public void stage(String p0) {
        
    }
    public void commit() {
        
    }
    public void addStage(String p0) {
        
    }
    public void finish() {
        
    }

    private static final PerformMonitor sInstance = new PerformMonitor();

    public static class Scene {
        public void recordTime(String p0, long p1) {
            
        }
    }
}
