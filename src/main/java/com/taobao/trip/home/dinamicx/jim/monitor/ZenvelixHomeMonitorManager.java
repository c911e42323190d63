/*
 * Collects home-page performance samples on the main thread and commits them as tracking events.
 * start() runs a short self-reposting check chain and posts DelayedMonitorRunnable at 2000 ms and
 * 5000 ms. After 5000 ms it also reports fold-device details for the top activity. Each delayed
 * run, when ZenvelixHomeMonitorUtils.shouldMonitor() returns true, commits a memory event and
 * registers an FpsFrameCallback. That callback counts frames in the shared frameCount and
 * firstFrameTime fields until its window closes, then passes the fps through FpsLogCallback to
 * logFps, labelled with the delay.
 */
package com.taobao.trip.home.dinamicx.jim.monitor;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performance.v2.monitor.MemoryInfo;
import com.zenvelix.android.performance.v2.monitor.MemoryMonitor;

import mivevan.android.appcompat.utils.FoldDeviceUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class ZenvelixHomeMonitorManager {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Bound to the main looper in the constructor, so every runnable posted here runs on the UI
     * thread, and the frame callbacks registered from those runnables use the main Choreographer.
     */
    private Handler handler;
    /**
     * Minimum gap in ms between chained scheduleMonitor runs; a run arriving within 16 ms of the
     * previous one ends the chain.
     */
    private int intervalMillis = 16;
    /**
     * Counts chained runs and is not reset, so once it passes 8, later start() calls get only a
     * first run that returns at once.
     */
    private int retryCount;
    private long lastRunTime = 0L;
    /**
     * Shared by every FpsFrameCallback: the frames counted in the current window, and the frame
     * time in ns that opened it, where 0 means no window is open.
     */
    int frameCount = 0;
    long firstFrameTime = 0L;

    public static ZenvelixHomeMonitorManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ZenvelixHomeMonitorManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // Holder.instance is created when Holder first loads, which happens on the first call
        // here.
        return Holder.instance;
    }

    private ZenvelixHomeMonitorManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    interface FrameRecordCallback {
        void onFpsCalculated(double fps);
    }

    private static class Holder {
        static ZenvelixHomeMonitorManager instance = new ZenvelixHomeMonitorManager();
    }

    public void start() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        scheduleMonitor();
        // The two delayed runs pass their delay through as the time label of their memory and fps
        // events, "2000" and "5000".
        postMonitorDelayed(2000);
        postMonitorDelayed(5000);
        handler.postDelayed(new Runnable() {
            private static transient ISurgeon $surgeonFlag;
            
            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                Activity topActivity = RunningPageStack.getTopActivity();
                logFoldDeviceInfo(topActivity);
            }
        }, 5000);
    }

    private void postMonitorDelayed(final int delayMillis) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(delayMillis)});
            return;
        }
        handler.postDelayed(new DelayedMonitorRunnable(this, delayMillis), delayMillis);
    }


    private void scheduleMonitor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        handler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;
            
            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // Trace: runs with retryCount 0 through 8 each bump it and repost, and the run
                // that sees 9 stops, so at most ten runs execute; a lastRunTime of 0 lets the
                // first one through.
                if (retryCount > 8) {
                    return;
                }
                if (lastRunTime == 0L || System.currentTimeMillis() - lastRunTime > intervalMillis) {
                    lastRunTime = System.currentTimeMillis();
                    retryCount++;
                    scheduleMonitor();
                }
            }
        });
    }

    /**
     * The manager argument only matters for dispatch; the body reads the MemoryMonitor singleton
     * and catches any Throwable, logging it so a failed memory read does not escape the posted
     * runnable.
     */
    static void logMemory(final ZenvelixHomeMonitorManager TPTimesTenMonitorManager, final String time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{TPTimesTenMonitorManager, time});
            return;
        }
        try {
            MemoryInfo memoryInfo = MemoryMonitor.getInstance().getMemoryInfo();
            HashMap<String, String> pointedMap = new HashMap<>();
            pointedMap.put("time", time);
            // memory values in KB
            pointedMap.put("jvmTotalMemory", Long.toString(memoryInfo.jvmTotalMemory >> 10));
            pointedMap.put("nativeTotalMemory", Long.toString(memoryInfo.nativeTotalMemory >> 10));
            pointedMap.put("mem", Long.toString(memoryInfo.totalPSSMemory >> 10));
            UniApi.getUserTracker().trackCommitEvent("Zenvelix_Home_Memory_Cross", null, pointedMap);
        } catch (Throwable e) {
            UniApi.getLogger().e("ZenvelixHomeMonitorManage", e);
        }
    }

    static void logFps(ZenvelixHomeMonitorManager TPTimesTenMonitorManager, double fps, String time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{TPTimesTenMonitorManager, Double.valueOf(fps), time});
            return;
        }
        HashMap<String, String> pointedMap = new HashMap<>();
        pointedMap.put("time", time);
        // The cast truncates, so 59.9 fps is reported as "59".
        pointedMap.put("fps", Integer.toString((int) fps));
        pointedMap.put("refreshRate", Integer.toString((int) ZenvelixHomeMonitorUtils.refreshRate));
        UniApi.getUserTracker().trackCommitEvent("Zenvelix_Home_FPS",
                null, pointedMap);
    }

    static void registerFrameCallback(ZenvelixHomeMonitorManager TPTimesTenMonitorManager, final FrameRecordCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{TPTimesTenMonitorManager, callback});
            return;
        }
        Choreographer.getInstance().postFrameCallback(new FpsFrameCallback(TPTimesTenMonitorManager, callback));
    }

    public void logFoldDeviceInfo(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, activity});
            return;
        }
        // A null activity, or a device that FoldDeviceUtils does not report as foldable, produces
        // no event.
        if (activity == null || !FoldDeviceUtils.isFoldDevice(activity)) {
            return;

        }
        try {
            HashMap<String, String> pointedMap = new HashMap<>();

            pointedMap.put("brand", Build.BRAND);
            pointedMap.put("device", Build.DEVICE);
            pointedMap.put("model", Build.MODEL);
            UniApi.getUserTracker().trackCommitEvent("Zenvelix_Home_Fold_Device_Info", null, pointedMap);
        } catch (Exception e) {
            UniApi.getLogger().e("ZenvelixHomeMonitorManage", e);
        }
    }


    public void logNetworkResponseTime(String type, int responseTime, boolean isOnError) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, type, Integer.valueOf(responseTime), Boolean.valueOf(isOnError)});
            return;
        }
        // Only calls with isOnError false are committed, with the response time as a decimal
        // string.
        if (isOnError){
            return;
        }
        HashMap<String, String> pointedMap = new HashMap<>();
        pointedMap.put("type", type);
        pointedMap.put("status", "fail");
        pointedMap.put("time", Integer.toString(responseTime));
        UniApi.getUserTracker().trackCommitEvent("Zenvelix_Home_Network_Response_Time", null, pointedMap);
    }

    private static class DelayedMonitorRunnable implements Runnable {

        private static transient ISurgeon $surgeonFlag;
        final ZenvelixHomeMonitorManager manager;
        final int delayMillis;

        DelayedMonitorRunnable(ZenvelixHomeMonitorManager zenvelixHomeMonitorManager, int i) {
            manager = zenvelixHomeMonitorManager;
            delayMillis = i;
        }

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // When shouldMonitor() returns false, this delay records nothing at all, neither
            // memory nor fps.
            if (ZenvelixHomeMonitorUtils.shouldMonitor()) {
                ZenvelixHomeMonitorManager.logMemory(manager, Integer.toString(delayMillis));
                // The callback keeps this runnable so that logFps later gets the same manager and
                // delay label.
                ZenvelixHomeMonitorManager.FrameRecordCallback callback = new FpsLogCallback(this);

                ZenvelixHomeMonitorManager.registerFrameCallback(manager, callback);
            }
        }
    }

    private static class FpsLogCallback implements ZenvelixHomeMonitorManager.FrameRecordCallback {

        private static transient ISurgeon $surgeonFlag;
        final DelayedMonitorRunnable outer;

        FpsLogCallback(DelayedMonitorRunnable zenvelixHomeMonitorManager$2) {
            outer = zenvelixHomeMonitorManager$2;
        }

        @Override
        public void onFpsCalculated(double fps) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, Double.valueOf(fps)});
                return;
            }
            ZenvelixHomeMonitorManager.logFps(outer.manager, fps, Integer.toString(outer.delayMillis));
        }
    }

    private static class FpsFrameCallback implements Choreographer.FrameCallback {

        private static transient ISurgeon $surgeonFlag;
        final ZenvelixHomeMonitorManager manager;
        final ZenvelixHomeMonitorManager.FrameRecordCallback callback;

        FpsFrameCallback(ZenvelixHomeMonitorManager zenvelixHomeMonitorManager, ZenvelixHomeMonitorManager.FrameRecordCallback callback) {
            manager = zenvelixHomeMonitorManager;
            this.callback = callback;
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, Long.valueOf(frameTimeNanos)});
                return;
            }
            // The first frame of a window only records its timestamp; timeDiff is then 0 and the
            // frame counts as one.
            if (manager.firstFrameTime == 0L) {
                manager.firstFrameTime = frameTimeNanos;
            }
            long timeDiff = frameTimeNanos - manager.firstFrameTime;
            // Trace at 60 Hz: frames 0 to 9 fall within 150 ms and raise frameCount to 10; frame
            // 10 arrives at 166.7 ms, over the 160 ms limit, and 10 * 1e6 / 166,700,000 * 1000
            // gives 60, which is frames per nanosecond scaled by 1e9.
            if (timeDiff > 160_000_000) {
                double fps = ((((double) manager.frameCount) * 1_000L * 1_000L) / timeDiff) * 1_000L;
                UniApi.getLogger().d("ZenvelixHomeMonitorManage", new StringBuilder("fps:").append(String.valueOf((int) fps)).toString());
                // Resetting both fields frees the shared window for the next delayed run's
                // callback.
                manager.frameCount = 0;
                manager.firstFrameTime = 0L;
                if (callback != null) {
                    callback.onFpsCalculated(fps);
                }
            } else {
                manager.frameCount++;
                // Re-registers for the next frame, because a Choreographer callback fires once per
                // post; the chain ends when the window closes.
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    }
}
