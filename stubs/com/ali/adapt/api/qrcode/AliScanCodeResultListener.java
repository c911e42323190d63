// Stand-in for AliScanCodeResultListener from the maker's SDK (com.ali.adapt.api.qrcode): only the members the app calls.
package com.ali.adapt.api.qrcode;

/** Hears the end of a scan: whether it read a code, its kind, the text it holds and any extra data. */
public interface AliScanCodeResultListener {
    void handleScanResult(boolean success, AliScanCodeResultType type, String code, Object extra);
}
