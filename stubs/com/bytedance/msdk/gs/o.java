// Stand-in for com.bytedance.msdk.gs.o of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.gs;

public class o {
    public java.lang.String ap() { return null; }
    public boolean nh() { return false; }
    public java.lang.String ix() { return null; }
    public java.lang.String ob() { return null; }
    public java.lang.String hi() { return null; }
    public double lk() { return 0; }
    public int bg() { return 0; }
    public java.util.List<java.lang.String> tw() { return null; }
    public java.lang.String yc() { return null; }
    public int ai() { return 0; }
    public void fx(android.app.Activity p0, android.view.ViewGroup p1, java.util.List p2, java.util.List p3, java.util.List p4, com.bytedance.msdk.api.on.fx.eb.k p5, java.lang.Object p6) { }
    public boolean sf() { return false; }
    public java.lang.Object oa() { return null; }
    public java.lang.Object kh() { return null; }
    public java.lang.Object e() { return null; }
    public java.lang.Object yb() { return null; }
    public java.lang.Object nj() { return null; }
    public java.lang.Object hc() { return null; }
    public java.lang.Object ct() { return null; }
    public java.lang.Object bx() { return null; }
    public java.lang.Object t() { return null; }
    public java.lang.Object ny() { return null; }
    public com.bytedance.sdk.openadsdk.m.gs.gs.eb fx(android.app.Activity p0) { return null; }
    public com.bytedance.sdk.openadsdk.m.gs.gs.eb fx(com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract p0) { return null; }
    public void fx(android.app.Activity p0, com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx p1) { }
    public com.bytedance.sdk.openadsdk.m.gs.gs.on p() { return null; }
    public boolean gz(java.lang.String p0) { return false; }
    public boolean zc() { return false; }
    public void qa(boolean p0) { }
    public void fx(com.bytedance.msdk.fx.gs.fx p0) { }
    public void fx(android.app.Dialog p0) { }
    public boolean i() { return false; }
    public java.lang.String yv() { return null; }
    public int mw() { return 0; }
    public int qo() { return 0; }
    public android.view.View vo() { return null; }
    public boolean op() { return false; }
    public int bb() { return 0; }
    public int cp() { return 0; }
    public boolean bw() { return false; }
    public java.lang.String cy() { return null; }
    public java.lang.String ca() { return null; }
    public java.lang.String eq() { return null; }
    public boolean xs() { return false; }
    public com.bytedance.msdk.api.on.fx.eb.eb j() { return null; }
    public com.bytedance.msdk.api.on.fx.u.gs ee() { return null; }
    public VideoListener x() { return null; }
    public DownloadListener n() { return null; }
    public com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx my() { return null; }
    public void fx(com.bytedance.msdk.api.on.fx.gs.xx.eb p0) { }
    public boolean vk() { return false; }
    public void gs(java.lang.String p0) { }

    /** The video events the adapter wrappers relay (start, pause, resume, complete, error, progress). */
    public interface VideoListener {
        void S();
        void xs();
        void J();
        void V();
        void a(com.bytedance.msdk.api.fx_2 p0);
        void fx(long p0, long p1);
    }

    /** The download events the adapter wrappers relay. */
    public interface DownloadListener {
        void fx();
        void e(long p0, long p1, int p2, int p3, java.lang.String p4, java.lang.String p5);
        void fx(long p0, long p1, java.lang.String p2, java.lang.String p3);
        void gs(long p0, long p1, java.lang.String p2, java.lang.String p3);
        void fx(long p0, java.lang.String p1, java.lang.String p2);
        void fx(java.lang.String p0, java.lang.String p1);
    }
}
