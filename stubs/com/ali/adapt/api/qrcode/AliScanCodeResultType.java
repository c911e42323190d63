// Stand-in for AliScanCodeResultType from the maker's SDK (com.ali.adapt.api.qrcode): only the members the app calls.
package com.ali.adapt.api.qrcode;

/** What kind of code a scan read. */
public enum AliScanCodeResultType {
    QR,
    BARCODE
}
