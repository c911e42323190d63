/*
 * Serializes control of an MPaasScanService onto one background HandlerThread. Apart from the
 * InstrumentAPI check at its start, each public method except stopThread only posts a Runnable, so
 * the calls take effect later, on that thread, in the order they were made. The service, context
 * and callback producer are stored by posted tasks. setScanService and setScanCallbacks must
 * therefore be called before initEngine, setScanType or enable/disableScan, or those tasks find
 * null fields and do nothing. initEngine registers the MA engine with a callback from the
 * producer, reset clears the stored references, and stopThread ends the thread.
 */
package com.taobao.trip.scancode.handler;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.mascanengine.MaEngineService;

import java.util.HashMap;

import app.util.MapBuilder;

public class ScanHandler {

    /**
     * Supplies the engine callback for a scan type; initEngine asks it for the SCAN_MA callback
     * when it registers the engine, on the handler thread.
     */
    public interface ScanResultCallbackProducer {
        BQCScanEngine.EngineCallback createEngineCallback(ScanType scanType);
    }

    /**
     * Every method first asks InstrumentAPI whether this flag supports its key. If it does, the
     * arguments go to surgeon$dispatch and the body below is skipped, so nothing is posted.
     */
    private static transient ISurgeon $surgeonFlag;

    private Context context;

    private MPaasScanService scanService;

    /**
     * Single worker thread at priority 10 (Process.THREAD_PRIORITY_BACKGROUND). The posted tasks
     * read and write the fields below only on this thread, so they need no locking among
     * themselves.
     */
    private HandlerThread handlerThread = new HandlerThread("Scan-Recognized", 10);
    private Handler handler;
    private ScanResultCallbackProducer callbackProducer;

    private MediaPlayer mediaPlayer;

    /**
     * The thread is started before getLooper, which blocks until the looper exists. The handler
     * then runs every posted task on that thread in FIFO order.
     */
    public ScanHandler() {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Quits the looper at once: queued tasks that have not yet run are dropped and later posts
     * fail, so this instance does nothing further once the thread has quit.
     */
    public void stopThread() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            return;
        }
        handlerThread.quit();
    }

    public void disableScan() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        handler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // scanService stays null until the setScanService task has run; before that the
                // toggle is silently skipped.
                if (ScanHandler.this.scanService != null) {
                    ScanHandler.this.scanService.setScanEnable(false);
                }
            }
        });
    }

    public void enableScan() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        handler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                if (ScanHandler.this.scanService != null) {
                    ScanHandler.this.scanService.setScanEnable(true);
                }
            }
        });
    }

    /**
     * Does nothing when no callback producer has been stored by the time the task runs, for
     * example if setScanCallbacks was not called first or a reset ran after it.
     */
    public void initEngine(final boolean isFirstInit) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Boolean.valueOf(isFirstInit)});
            return;
        }
        handler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                if (ScanHandler.this.callbackProducer == null) {
                    return;
                }
                MaEngineService maEngineService = new MaEngineService();
                // Configuration keys handed to the service for the MA scan type before the engine
                // class is registered with it.
                HashMap configurationMap = MapBuilder.of("Engine_Support_Colorful", "yes", "enable_inner_ai", "yes");
                if (ScanHandler.this.scanService != null) {
                    ScanHandler.this.scanService.setEngineParameters(ScanType.SCAN_MA.toBqcScanType(), configurationMap);
                    // The callback is obtained from the producer once, at registration, so
                    // replacing the producer later does not change the callback of an engine
                    // already registered.
                    ScanHandler.this.scanService.regScanEngine(ScanType.SCAN_MA.toBqcScanType(), maEngineService.getEngineClazz(), ScanHandler.this.callbackProducer.createEngineCallback(ScanType.SCAN_MA));
                }
            }
        });
    }

    /**
     * Clears the context and producer and releases the media player on the handler thread.
     * scanService is kept, so enable/disable and setScanType still reach it, but initEngine
     * returns early until setScanCallbacks runs again.
     */
    public void reset() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        handler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                ScanHandler.this.context = null;
                ScanHandler.this.callbackProducer = null;
                if (ScanHandler.this.mediaPlayer != null) {
                    ScanHandler.this.mediaPlayer.release();
                    ScanHandler.this.mediaPlayer = null;
                }
            }
        });
    }

    public void syncScanState() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        handler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
            }
        });
    }

    /**
     * The reference is written by a posted task, so it takes effect only after tasks queued
     * earlier; tasks queued after this call see the new service.
     */
    public void setScanService(final MPaasScanService scanService) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, scanService});
            return;
        }
        this.handler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                ScanHandler.this.scanService = scanService;
            }
        });
    }

    public void setScanCallbacks(final Context context, final ScanResultCallbackProducer callbackProducer) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, context, callbackProducer});
            return;
        }
        this.handler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                ScanHandler.this.context = context;
                ScanHandler.this.callbackProducer = callbackProducer;
            }
        });
    }

    /**
     * Forwards the converted scan type and the engine type to the service, if one has been stored
     * by the time the task runs.
     */
    public void setScanType(final ScanType scanType, final BQCCameraParam.MaEngineType maEngineType) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, scanType, maEngineType});
            return;
        }
        this.handler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                if (ScanHandler.this.scanService != null) {
                    ScanHandler.this.scanService.setScanType(scanType.toBqcScanType(), maEngineType);
                }
            }
        });
    }
}
