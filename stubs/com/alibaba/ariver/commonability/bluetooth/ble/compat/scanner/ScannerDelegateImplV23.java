// Stand-in for ScannerDelegateImplV23 from the maker's SDK (com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner): only the members the app calls.
package com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner;

public class ScannerDelegateImplV23 {
    public ScannerDelegateImplV23() {
    }
    public ScannerDelegateImplV23(android.bluetooth.BluetoothAdapter a0) {
    }
    public android.bluetooth.le.ScanCallback createScanCallbackWrapper(android.bluetooth.BluetoothAdapter.LeScanCallback callback) {
        return null;
    }
    public boolean startScan(android.bluetooth.BluetoothAdapter.LeScanCallback callback) {
        return false;
    }
    public void stopScan(android.bluetooth.BluetoothAdapter.LeScanCallback callback) {
    }
    public android.bluetooth.BluetoothAdapter getBluetoothAdapter() {
        return null;
    }
    public java.util.Map<Object,Object> getLeScanClients() {
        return null;
    }
}
