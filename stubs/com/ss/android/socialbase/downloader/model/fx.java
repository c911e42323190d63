// Stand-in for com.ss.android.socialbase.downloader.model.fx of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.model;

public class fx {
    public java.lang.Object fx() { return null; }
    public com.ss.android.socialbase.downloader.depend.o gs() { return null; }
    public com.ss.android.socialbase.downloader.depend.qw u() { return null; }
    public com.ss.android.socialbase.downloader.depend.xx o() { return null; }
    public com.ss.android.socialbase.downloader.depend.qa qa() { return null; }
    public com.ss.android.socialbase.downloader.depend.nh nh() { return null; }
    public com.ss.android.socialbase.downloader.depend.y eb() { return null; }
    public com.ss.android.socialbase.downloader.depend.m p() { return null; }
    public com.ss.android.socialbase.downloader.depend.eb k() { return null; }
    public com.ss.android.socialbase.downloader.depend.j on() { return null; }
    public com.ss.android.socialbase.downloader.depend.a_2 xx() { return null; }
    public void vo() { }
    public com.ss.android.socialbase.downloader.depend.vo u(int p0) { return null; }
    public static class fx_2 extends com.ss.android.socialbase.downloader.model.fx {
    }
}
