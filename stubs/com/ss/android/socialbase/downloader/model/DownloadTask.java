// Stand-in for com.ss.android.socialbase.downloader.model.DownloadTask of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.model;

/**
 * Only B0 keeps what it is given, storing listeners by kind for K and T to read back. The other
 * setters, the constructor included, drop their arguments, and the other getters give null, zero
 * or this task, unlike the SDK's task builder, which keeps the values it is given.
 */
public class DownloadTask {
    public void l(java.lang.Object p0) { }
    public void W(java.lang.Object p0) { }
    public void o(java.lang.Object p0) { }
    public void e0(java.lang.Object p0) { }
    public void A(java.lang.Object p0) { }
    public void p(java.lang.Object p0) { }
    public void z(java.lang.Object p0) { }
    public void p0(java.lang.Object p0) { }
    public void y0(java.lang.Object p0) { }
    public void Z(int p0, com.ss.android.socialbase.downloader.depend.IDownloadListener p1) { }
    public void G0(int p0, com.ss.android.socialbase.downloader.depend.IDownloadListener p1) { }
    public void r0(int p0, com.ss.android.socialbase.downloader.depend.IDownloadListener p1) { }
    public void b(com.ss.android.socialbase.downloader.depend.w p0) { }
    public com.ss.android.socialbase.downloader.model.DownloadInfo J() { return null; }
    public com.ss.android.socialbase.downloader.downloader.xx D() { return null; }
    public com.ss.android.socialbase.downloader.depend.l R() { return null; }
    public com.ss.android.socialbase.downloader.depend.IDownloadInterceptor O() { return null; }
    public com.ss.android.socialbase.downloader.depend.dj E() { return null; }
    public com.ss.android.socialbase.downloader.depend.ak P() { return null; }
    public com.ss.android.socialbase.downloader.depend.v M() { return null; }
    public com.ss.android.socialbase.downloader.depend.h F() { return null; }
    public com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider L() { return null; }
    public com.ss.android.socialbase.downloader.depend.x Q() { return null; }
    public com.ss.android.socialbase.downloader.downloader.d S() { return null; }
    public com.ss.android.socialbase.downloader.model.DownloadTask H() { return this; }
    public com.ss.android.socialbase.downloader.depend.w G(int p0) { return null; }
    private final java.util.EnumMap<com.ss.android.socialbase.downloader.constants.qa, android.util.SparseArray<com.ss.android.socialbase.downloader.depend.IDownloadListener>> listeners = new java.util.EnumMap<>(com.ss.android.socialbase.downloader.constants.qa.class);
    /** Sets the listeners of one kind. */
    public void B0(android.util.SparseArray<com.ss.android.socialbase.downloader.depend.IDownloadListener> p0, com.ss.android.socialbase.downloader.constants.qa p1) { if (p1 != null) listeners.put(p1, p0); }
    public DownloadTask(java.lang.Object p0) { }
    public void q0(com.ss.android.socialbase.downloader.depend.l p0) { }
    /** The listeners of one kind, or null when none were set. */
    public android.util.SparseArray<com.ss.android.socialbase.downloader.depend.IDownloadListener> K(com.ss.android.socialbase.downloader.constants.qa p0) { return p0 != null ? listeners.get(p0) : null; }
    /** The first listener of one kind, or null. */
    public com.ss.android.socialbase.downloader.depend.IDownloadListener T(com.ss.android.socialbase.downloader.constants.qa p0) {
        android.util.SparseArray<com.ss.android.socialbase.downloader.depend.IDownloadListener> l = K(p0);
        return l != null && l.size() > 0 ? l.valueAt(0) : null;
    }
    public int size() { return 0; }
}
