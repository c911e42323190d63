// Stand-in for ScanDeviceInfo from the maker's SDK (com.alipay.ma.common.result): only the members the app calls.
package com.alipay.ma.common.result;

public class ScanDeviceInfo {
}
