// Stand-in for com.ss.android.download.api.model.DownloadShortInfo of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.download.api.model;

public class DownloadShortInfo {
    public long a;
    public int b;
    public long c;
    public long d;
    public java.lang.String e;
    public int f;
    public boolean g;
}
