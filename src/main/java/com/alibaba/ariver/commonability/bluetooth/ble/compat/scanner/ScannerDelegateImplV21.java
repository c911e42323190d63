/*
 * Scans with BluetoothLeScanner, turning each client LeScanCallback into a ScanCallback wrapper
 * that forwards the device, RSSI and raw record bytes. setScannerFilter builds platform ScanFilter
 * objects that the scanner applies itself. The filter list and settings in effect are read when
 * startScan runs. This class keeps its own callback map, separate from the parent's private one,
 * which links each client to its wrapper for stopScan and destroy. Settings default lazily to
 * low-latency mode unless setScanSettings supplies others.
 */
package com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RequiresApi(21)
public class ScannerDelegateImplV21 extends ScannerDelegateImpl {

    private static final String TAG = "CommonAbility#ScannerDelegateImplV21";

    /**
     * Rebuilt by each setScannerFilter call; the same list object is handed to every later
     * startScan.
     */
    private List<ScanFilter> mFilters = new ArrayList<>();
    /**
     * Null until getScanSettings fills it or setScanSettings replaces it.
     */
    private ScanSettings mSettings;
    /**
     * Shadows the parent's client map; every method overridden here goes through this one via
     * getLeScanClients.
     */
    private Map<BluetoothAdapter.LeScanCallback, ScanCallback> mLeScanClients = new ArrayMap<>();

    ScannerDelegateImplV21(BluetoothAdapter bluetoothAdapter) {
        super(bluetoothAdapter);
    }

    private List<ScanFilter> getFilters() {
        return mFilters;
    }

    /**
     * 创建默认的scanSettings
     */
    protected ScanSettings createDefaultScanSettings() {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        return builder.build();
    }

    /**
     * 为LeScanCallback创建wrapper
     */
    protected ScanCallback createScanCallbackWrapper(final BluetoothAdapter.LeScanCallback callback) {
        return new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (callback == null) {
                    return;
                }
                if (result.getDevice() == null) {
                    return;
                }
                // Stays null when the result has no scan record, so the client must accept a null
                // array.
                byte[] records = null;
                if (result.getScanRecord() != null &&
                        result.getScanRecord().getBytes() != null) {
                    records = result.getScanRecord().getBytes();
                }
                RVLogger.d(TAG, "onLeScan#device:" + result.getDevice().getAddress() + ",rssi:" + result.getRssi() + ",scanRecord" + Arrays.toString(records));
                callback.onLeScan(result.getDevice(), result.getRssi(), records);
            }

            // Batched results are ignored; they only arrive when the settings ask for a report
            // delay, which the default settings do not.
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
            }

            // Failures are only logged, since startScan has already returned true by the time they
            // arrive.
            @Override
            public void onScanFailed(int errorCode) {
                RVLogger.d(TAG, "onScanFailed#errorCode:" + errorCode);
            }
        };
    }

    @Override
    public void destroy() {
        // Returns early when there are no clients, no adapter or no scanner; otherwise stops each
        // wrapper and clears the map.
        if (getLeScanClients().isEmpty() || getBluetoothAdapter() == null) {
            return;
        }
        BluetoothLeScanner scanner = getBluetoothAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        for (ScanCallback callback : getLeScanClients().values()) {
            scanner.stopScan(callback);
        }
        getLeScanClients().clear();
    }

    Map<BluetoothAdapter.LeScanCallback, ScanCallback> getLeScanClients() {
        return mLeScanClients;
    }

    protected ScanSettings getScanSettings() {
        // Lazy default: for example, after setScanSettings(null) the next call builds a fresh
        // low-latency settings object.
        if (mSettings == null) {
            mSettings = createDefaultScanSettings();
        }
        return mSettings;
    }

    public void setScanSettings(ScanSettings settings) {
        mSettings = settings;
    }

    @Override
    public void setScannerFilter(List<ScannerFilter> filters) {
        // Clearing first means a null or empty list leaves later scans unfiltered; the parent's
        // name, address and UUID lists are not used here.
        getFilters().clear();
        if (filters == null || filters.isEmpty()) {
            return;
        }
        for (ScannerFilter filter : filters) {
            // A scan result passes if it matches any one filter, and within a filter every field
            // that was set must match; the service UUID is set only when present.
            ScanFilter.Builder builder = new ScanFilter.Builder()
                    .setDeviceAddress(filter.deviceAddress)
                    .setDeviceName(filter.deviceName);
            if (!TextUtils.isEmpty(filter.serviceUUID)) {
                builder.setServiceUuid(ParcelUuid.fromString(filter.serviceUUID));
            }
            ScanFilter scanFilter = builder.build();
            getFilters().add(scanFilter);
        }
    }

    @Override
    public boolean startScan(BluetoothAdapter.LeScanCallback callback) {
        if (getBluetoothAdapter() == null || callback == null) {
            return false;
        }
        BluetoothLeScanner scanner = getBluetoothAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            return false;
        }
        // A second start for the same client stops its previous wrapper before a new one is
        // registered.
        if (getLeScanClients().containsKey(callback)) {
            stopScan(callback);
        }
        ScanCallback wrapper = createScanCallbackWrapper(callback);
        getLeScanClients().put(callback, wrapper);
        List<ScanFilter> filters = getFilters();
        ScanSettings settings = getScanSettings();
        scanner.startScan(filters, settings, wrapper);
        // BluetoothLeScanner.startScan returns nothing, so true only means the request was issued;
        // failures surface in onScanFailed.
        return true;
    }

    @Override
    public void stopScan(BluetoothAdapter.LeScanCallback callback) {
        if (getBluetoothAdapter() == null || callback == null) {
            return;
        }
        if (!getLeScanClients().containsKey(callback)) {
            return;
        }
        // The existence check and the removal together yield the wrapper that was registered with
        // the scanner.
        ScanCallback scanCallback = getLeScanClients().remove(callback);
        if (scanCallback == null) {
            return;
        }
        BluetoothLeScanner scanner = getBluetoothAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        scanner.stopScan(scanCallback);
    }
}
