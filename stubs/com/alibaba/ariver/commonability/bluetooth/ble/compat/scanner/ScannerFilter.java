// Stand-in for ScannerFilter from the maker's SDK (com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner): only the members the app calls.
package com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner;

public class ScannerFilter {
    public String serviceUUID;
    public String deviceName;
    public String deviceAddress;
}
