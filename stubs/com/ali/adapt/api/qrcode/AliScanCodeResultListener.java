// Stand-in for AliScanCodeResultListener from the maker's SDK (com.ali.adapt.api.qrcode): only the members the app calls.
package com.ali.adapt.api.qrcode;

public interface AliScanCodeResultListener {
    void handleScanResult(boolean a0, com.ali.adapt.api.qrcode.AliScanCodeResultType a1, Integer a2, Object a3);
}
