// Stand-in for MaScanCallback from the maker's SDK (com.alipay.mobile.mascanengine): only the members the app calls.
package com.alipay.mobile.mascanengine;

public interface MaScanCallback {

    public static class ScanRecognizeState {
    }
}
