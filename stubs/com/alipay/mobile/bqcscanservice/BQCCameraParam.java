// Stand-in for BQCCameraParam from the maker's scan SDK (com.alipay.mobile.bqcscanservice): only the members the app calls.
package com.alipay.mobile.bqcscanservice;

public class BQCCameraParam {

    public enum MaEngineType {
        QRCODE
    }
}
