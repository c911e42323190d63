// Stand-in for AliScanCodeResultType from the maker's SDK (com.ali.adapt.api.qrcode): only the members the app calls.
package com.ali.adapt.api.qrcode;

public class AliScanCodeResultType {
    public static final com.ali.adapt.api.qrcode.AliScanCodeResultType QR = null;
    public static final com.ali.adapt.api.qrcode.AliScanCodeResultType BARCODE = null;
}
