// Stand-in for MaScanType from the maker's SDK (com.alipay.mobile.mascanengine): only the members the app calls.
package com.alipay.mobile.mascanengine;

public class MaScanType {
    public static final boolean QR = false;
    public static final boolean PRODUCT = false;
    public static final boolean EXPRESS = false;
}
