// Stand-in for AliScanCodeAdaptService from the maker's SDK (com.ali.adapt.api.qrcode): only the members the app calls.
package com.ali.adapt.api.qrcode;

public interface AliScanCodeAdaptService {
    void scan(com.ali.adapt.api.qrcode.AliScanCodeRequest aliScanCodeRequest, com.ali.adapt.api.qrcode.AliScanCodeResultListener resultListener);
}
