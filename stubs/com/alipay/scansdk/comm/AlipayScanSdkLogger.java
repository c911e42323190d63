// Stand-in for AlipayScanSdkLogger from the maker's SDK (com.alipay.scansdk.comm): only the members the app calls.
package com.alipay.scansdk.comm;

public class AlipayScanSdkLogger {
    public static void e(String a0, String a1) {
    }
    public static void d(String a0, String a1) {
    }
}
