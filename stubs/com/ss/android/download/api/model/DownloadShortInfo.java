// Stand-in for com.ss.android.download.api.model.DownloadShortInfo of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.download.api.model;

public class DownloadShortInfo {
    public java.lang.Object a;
    public java.lang.Object b;
    public java.lang.Object c;
    public java.lang.Object d;
    public java.util.function.Function<android.util.SparseArray<java.lang.Object>,java.lang.Object> e;
    public java.lang.Object f;
    public java.lang.Object g;
}
