// Stand-in for BQCCameraParam from the maker's SDK (com.alipay.mobile.bqcscanservice): only the members the app calls.
package com.alipay.mobile.bqcscanservice;

public class BQCCameraParam {

    public static class MaEngineType {
        public static final String QRCODE = "QRCODE";
    }
}
