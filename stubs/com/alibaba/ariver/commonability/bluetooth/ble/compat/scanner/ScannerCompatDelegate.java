// Stand-in for ScannerCompatDelegate from the maker's SDK (com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner): only the members the app calls.
package com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner;

public class ScannerCompatDelegate {
    private java.util.List<com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner.ScannerFilter> scannerFilterValue;
    public int checkConditions(android.content.Context context) {
        return 0;
    }
    public void destroy() {
    }
    public void setScannerFilter(java.util.List<com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner.ScannerFilter> filters) {
        this.scannerFilterValue = filters;
    }
    public boolean startScan(android.bluetooth.BluetoothAdapter.LeScanCallback callback) {
        return false;
    }
    public void stopScan(android.bluetooth.BluetoothAdapter.LeScanCallback callback) {
    }
}
