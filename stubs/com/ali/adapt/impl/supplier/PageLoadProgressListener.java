// Stand-in for PageLoadProgressListener from the maker's SDK (com.ali.adapt.impl.supplier): only the members the app calls.
package com.ali.adapt.impl.supplier;

public interface PageLoadProgressListener {
    void onProgressChanged(com.ali.adapt.impl.supplier.AliWebView a0, int a1);
}
