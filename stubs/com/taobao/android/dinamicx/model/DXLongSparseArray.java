// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.model): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.model;

public class DXLongSparseArray<T> {
    public void put(long p0, Object p1) {
        
    }
}
