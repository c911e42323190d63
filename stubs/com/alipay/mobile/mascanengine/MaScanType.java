// Stand-in for MaScanType from the maker's SDK (com.alipay.mobile.mascanengine): only the members the app calls.
package com.alipay.mobile.mascanengine;

public enum MaScanType {
    QR, PRODUCT, EXPRESS;

}
