// Stand-in for the Alimama ad SDK (com.taobao.alimama.utils): only the members the app calls; no service behind it.
package com.taobao.alimama.utils;

public class PerformMonitor {
    private static final java.util.Map<String, Scene> SCENES = new java.util.concurrent.ConcurrentHashMap<>();

    public static Scene getScene(String name) {
        return SCENES.computeIfAbsent(String.valueOf(name), n -> new Scene());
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

    /** One measured scene: the times and steps recorded for it. */
    public static class Scene {
        private final java.util.Map<String, Long> times = new java.util.concurrent.ConcurrentHashMap<>();

        public void recordTime(String name, long millis) {
            times.put(name, millis);
        }

        public void markStep(String step) {
            times.put(step, System.currentTimeMillis());
        }
    }
}
