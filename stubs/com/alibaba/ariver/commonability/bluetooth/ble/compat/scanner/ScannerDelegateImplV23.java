// Stand-in for ScannerDelegateImplV23 from the maker's SDK (com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner): the Android 6 step between the app's V21 and V24 scanners.
package com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner;

import android.bluetooth.BluetoothAdapter;

/** Scans as ScannerDelegateImplV21 does: Android 6 adds nothing that the scanners above use. */
public class ScannerDelegateImplV23 extends ScannerDelegateImplV21 {
    ScannerDelegateImplV23(BluetoothAdapter bluetoothAdapter) {
        super(bluetoothAdapter);
    }
}
