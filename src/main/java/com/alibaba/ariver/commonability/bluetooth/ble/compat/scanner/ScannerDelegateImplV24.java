/*
 * Keeps each LE scan running for at least MIN_SCAN_TIME after it starts. startScan records a start
 * time for each client, and stopScan posts the scanner stop on the main looper for whatever time
 * remains. While the stop is pending, the wrapper's client reference is cleared, so no more
 * results reach the client even though the platform scan continues. Everything else comes from the
 * superclass.
 */
package com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.Map;

@RequiresApi(24)
public class ScannerDelegateImplV24 extends ScannerDelegateImplV23 {

    private static final String TAG = "ScannerDelegateImplV24";

    /**
     * Delayed stops run on the main thread through this handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Start time in milliseconds for each client; stopScan removes the entry when it computes its
     * delay.
     */
    private Map<BluetoothAdapter.LeScanCallback, Long> mScanDurations = new ArrayMap<>();

    /**
     * 最少扫描时间
     */
    private static final long MIN_SCAN_TIME = 6 * 1000L;

    ScannerDelegateImplV24(BluetoothAdapter bluetoothAdapter) {
        super(bluetoothAdapter);
    }

    /**
     * 为LeScanCallback创建wrapper
     */
    @Override
    protected ScanCallback createScanCallbackWrapper(final BluetoothAdapter.LeScanCallback callback) {
        return new ScanCallbackWrapper(callback);
    }

    @Override
    public boolean startScan(BluetoothAdapter.LeScanCallback callback) {
        // The start time is recorded before the superclass starts the scan, and it is kept even if
        // that start returns false.
        mScanDurations.put(callback, System.currentTimeMillis());
        return super.startScan(callback);
    }

    @Override
    public void stopScan(BluetoothAdapter.LeScanCallback callback) {
        if (getBluetoothAdapter() == null || callback == null) {
            return;
        }
        if (!getLeScanClients().containsKey(callback)) {
            return;
        }
        ScanCallback scanCallback = getLeScanClients().remove(callback);
        if (scanCallback == null) {
            return;
        }
        final BluetoothLeScanner scanner = getBluetoothAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }

        Long startTime = mScanDurations.remove(callback);
        // For example, a stop 2000 ms after the start gives 6000 - 2000 = 4000 ms of delay, while
        // a stop after 7000 ms gives -1000. A missing start time gives 0.
        final long delay = startTime == null ? 0L : (MIN_SCAN_TIME - (System.currentTimeMillis() - startTime));

        // Detaching the client first means results arriving while the stop is pending are dropped
        // instead of forwarded.
        if (scanCallback instanceof ScanCallbackWrapper) {
            ((ScanCallbackWrapper)scanCallback).removeCallback();
        }
        // Scans already older than the minimum, or with no recorded start, stop at once.
        if (delay <= 0) {
            scanner.stopScan(scanCallback);
            return;
        }
        final ScanCallback wrapper = scanCallback;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                scanner.stopScan(wrapper);
            }
        };

        // The runnable holds the scanner fetched now, not one fetched when it runs.
        mHandler.postDelayed(runnable, delay);
    }

    private static class ScanCallbackWrapper extends ScanCallback {
        /**
         * volatile, so the null written by removeCallback is seen by the thread that delivers scan
         * results.
         */
        private volatile BluetoothAdapter.LeScanCallback mCallback;

        private ScanCallbackWrapper(BluetoothAdapter.LeScanCallback callback) {
            mCallback = callback;
        }

        private void removeCallback() {
            mCallback = null;
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            RVLogger.d(TAG, "onScanFailed#errorCode:" + errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // A null client means stopScan has already run, so late results are discarded.
            if (mCallback == null || result.getDevice() == null) {
                return;
            }
            byte[] records = null;
            if (result.getScanRecord() != null &&
                    result.getScanRecord().getBytes() != null) {
                records = result.getScanRecord().getBytes();
            }
            // Unlike the V21 wrapper, results are forwarded without logging, and records may be
            // null.
            mCallback.onLeScan(result.getDevice(), result.getRssi(), records);
        }
    }
}
