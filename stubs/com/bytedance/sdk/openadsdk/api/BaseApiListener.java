// Stand-in for com.bytedance.sdk.openadsdk.api.BaseApiListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.api;

public class BaseApiListener {
    public void f() {}
    public void g(boolean p0) {}
    public void a(com.ss.android.download.api.model.DownloadShortInfo p0) {}
    public void b(com.ss.android.download.api.model.DownloadShortInfo p0) {}
    public void d(com.ss.android.download.api.model.DownloadShortInfo p0, int p1) {}
    public void e(com.ss.android.download.api.model.DownloadShortInfo p0, int p1) {}
    public void h(com.ss.android.download.api.download.DownloadModel p0, com.ss.android.download.api.download.DownloadController p1) {}
    public void j(com.ss.android.download.api.model.DownloadShortInfo p0) {}
    public void i(com.ss.android.download.api.download.DownloadModel p0, com.ss.android.download.api.download.DownloadEventConfig p1, com.ss.android.download.api.download.DownloadController p2) {}
    public java.util.Map<java.lang.String, java.lang.Object> c(java.util.Map<java.lang.String, java.lang.Object> p0) { return null; }
    protected com.bykv.vk.openvk.api.proto.EventListener eventListener;
}
