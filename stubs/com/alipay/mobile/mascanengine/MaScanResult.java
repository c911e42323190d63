// Stand-in for MaScanResult from the maker's SDK (com.alipay.mobile.mascanengine): only the members the app calls.
package com.alipay.mobile.mascanengine;

public class MaScanResult {
    public MaScanType type;
    public String text;
    public android.graphics.Rect rect;
}
