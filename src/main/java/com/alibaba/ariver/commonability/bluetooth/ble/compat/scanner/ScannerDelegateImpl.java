/*
 * Runs Bluetooth LE scans through the BluetoothAdapter startLeScan and stopLeScan calls, one
 * registration per client callback. setScannerFilter splits the filters into service UUID, device
 * name and device address lists. startScan passes the UUIDs to the adapter and registers a wrapper
 * that drops devices missing the name and address lists. The client-to-wrapper map links the
 * calls: stopScan and destroy look the wrapper up there, because the adapter only knows the
 * wrapper. UUIDs are read once when a scan starts, while names and addresses are read on every
 * result.
 */
package com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 低版本的scanner delegate
 */
@RequiresApi(18)
public class ScannerDelegateImpl extends ScannerCompatDelegate {

    private static final String TAG = "CommonAbility#ScannerDelegateImpl";

    ScannerDelegateImpl(BluetoothAdapter bluetoothAdapter) {
        this.mBluetoothAdapter = bluetoothAdapter;
    }

    /**
     * client与针对它创建的wrapper映射
     */
    private Map<BluetoothAdapter.LeScanCallback, BluetoothAdapter.LeScanCallback> mLeScanClients = new ArrayMap<>();

    /**
     * 特定要扫描的serviceUUIDs
     */
    private List<String> mServiceUUIDs = new ArrayList<>();

    /**
     * 特定要扫描的device names
     */
    private List<String> mDeviceNames = new ArrayList<>();

    /**
     * 特定要扫描的device address
     */
    private List<String> mDeviceAddress = new ArrayList<>();

    /**
     * Set only by the constructor; every scanning method reads it through getBluetoothAdapter.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * 为LeScanCallback创建wrapper
     */
    private BluetoothAdapter.LeScanCallback createLeScanCallbackWrapper(final BluetoothAdapter.LeScanCallback callback) {
        return new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (device != null && callback != null) {
                    // The name and address lists are read on every result rather than copied at
                    // start, so calling setScannerFilter mid-scan changes which devices pass. With
                    // both lists empty, every non-null device is forwarded.
                    if (!mDeviceAddress.isEmpty() || !mDeviceNames.isEmpty()) {
                        // A device passes if its address or its name is listed; for example, names
                        // ["A"] with no addresses lets a device named A through and drops one
                        // named B. Service UUID matching is left to the adapter.
                        if (mDeviceAddress.contains(device.getAddress()) ||
                                mDeviceNames.contains(device.getName())) {
                            RVLogger.d(TAG, "onLeScan#device:" + device.getAddress() + ",rssi:" + rssi + ",scanRecord" + scanRecord);
                            callback.onLeScan(device, rssi, scanRecord);
                        }
                    } else {
                        RVLogger.d(TAG, "onLeScan#device:" + device.getAddress() + ",rssi:" + rssi + ",scanRecord" + scanRecord);
                        callback.onLeScan(device, rssi, scanRecord);
                    }
                }
            }
        };
    }

    private Map<BluetoothAdapter.LeScanCallback, BluetoothAdapter.LeScanCallback> getLeScanClients() {
        return mLeScanClients;
    }

    @Override
    public int checkConditions(Context context) {
        return 3;
    }

    @Override
    public void destroy() {
        if (getLeScanClients().isEmpty()) {
            return;
        }
        // Stops every wrapper still registered, then forgets them all; an empty map returns before
        // the adapter is touched.
        for (BluetoothAdapter.LeScanCallback callback : getLeScanClients().values()) {
            getBluetoothAdapter().stopLeScan(callback);
        }
        getLeScanClients().clear();
    }

    protected BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    @Override
    public void setScannerFilter(List<ScannerFilter> filters) {
        // All three lists are cleared first, so a null or empty list removes every earlier filter.
        mServiceUUIDs.clear();
        mDeviceNames.clear();
        mDeviceAddress.clear();
        if (filters == null || filters.isEmpty()) {
            return;
        }
        for (ScannerFilter filter : filters) {
            // Empty fields are skipped, so one filter may add to any subset of the three lists.
            if (!TextUtils.isEmpty(filter.serviceUUID)) {
                mServiceUUIDs.add(filter.serviceUUID);
            }
            if (!TextUtils.isEmpty(filter.deviceName)) {
                mDeviceNames.add(filter.deviceName);
            }
            if (!TextUtils.isEmpty(filter.deviceAddress)) {
                mDeviceAddress.add(filter.deviceAddress);
            }
        }
    }

    @Override
    public boolean startScan(BluetoothAdapter.LeScanCallback callback) {
        if (getBluetoothAdapter() == null || callback == null) {
            return false;
        }
        BluetoothAdapter.LeScanCallback wrapper = createLeScanCallbackWrapper(callback);
        // A second start for the same client first stops its old wrapper, so the old scan is not
        // left running after its map entry is replaced.
        if (getLeScanClients().containsKey(callback)) {
            stopScan(callback);
        }
        getLeScanClients().put(callback, wrapper);
        // One UUID per stored string, parsed by UUID.fromString, which throws on a malformed
        // string; no service filters gives a zero-length array.
        UUID[] serviceUUIDs = new UUID[mServiceUUIDs.size()];
        for (int i = 0; i < serviceUUIDs.length; i++) {
            serviceUUIDs[i] = UUID.fromString(mServiceUUIDs.get(i));
        }
        // The result is the adapter's own report of whether the scan started.
        return getBluetoothAdapter().startLeScan(serviceUUIDs, wrapper);
    }

    @Override
    public void stopScan(BluetoothAdapter.LeScanCallback callback) {
        if (getBluetoothAdapter() == null || callback == null) {
            return;
        }
        // Callbacks never passed to startScan, or already stopped, are ignored.
        if (!getLeScanClients().containsKey(callback)) {
            return;
        }
        BluetoothAdapter.LeScanCallback wrapper = getLeScanClients().get(callback);
        if (wrapper == null) {
            return;
        }
        // The adapter must receive the wrapper, not the client callback, because the wrapper is
        // what was registered with it.
        getBluetoothAdapter().stopLeScan(wrapper);
        getLeScanClients().remove(callback);
    }
}
