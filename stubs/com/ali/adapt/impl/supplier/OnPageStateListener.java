// Stand-in for OnPageStateListener from the maker's SDK (com.ali.adapt.impl.supplier): only the members the app calls.
package com.ali.adapt.impl.supplier;

public interface OnPageStateListener {
    void onPageFinished(com.ali.adapt.impl.supplier.AliWebView a0, String a1);
    void onPageStarted(com.ali.adapt.impl.supplier.AliWebView a0, String a1, android.graphics.Bitmap a2);
}
