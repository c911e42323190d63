// Stand-in for Solid from the maker's SDK (com.youku.arch.solid): only the members the app calls.
package com.youku.arch.solid;

import android.os.Handler;
import android.os.HandlerThread;

import com.youku.arch.solid.download.DownloadTask;
import com.youku.arch.solid.monitor.SolidMonitor;
import com.youku.arch.solid.processor.ISoProcessor;

import java.util.HashMap;
import java.util.Map;

/**
 * The so loader: it keeps its settings, runs its work on its own thread and reports through its
 * monitor. No so catalog or download service is here: no so is known and nothing is downloaded.
 */
public class Solid {
    private final SolidMonitor monitor = new SolidMonitor();
    private final Map<String, ISoProcessor> processors = new HashMap<>();
    private SolidConfig config;
    private Handler handler;

    public static Solid p() {
        return SingletonHolder.INSTANCE;
    }

    /** Takes the settings. */
    public void w(SolidConfig config) {
        this.config = config;
    }

    /** Starts the loader's worker thread. */
    public synchronized void v() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("solid");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public SolidConfig getConfig() {
        return config;
    }

    public SolidMonitor getMonitor() {
        return monitor;
    }

    public Map<String, ISoProcessor> getProcessors() {
        return processors;
    }

    public SoInfoWrapper getSoInfo(String soName) {
        return null;
    }

    public void startDownload(String reason, boolean silent, DownloadTask task) {
    }

    /** Runs the task on the loader's thread, once it is started. */
    public synchronized void post(Runnable task) {
        if (handler != null) {
            handler.post(task);
        }
    }

    public static class SingletonHolder {
        public static final Solid INSTANCE = new Solid();
    }
}
