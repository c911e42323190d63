// Stand-in for cn.evvitra.ad.inland.base.util.event.EvvitraADEventManager of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.event;

public class EvvitraADEventManager {
    public static cn.evvitra.ad.inland.base.AdEventBean getAdEvent(java.lang.String p0, java.lang.String p1) { return null; }
    public static void submitAppFill(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) { }
    public static void submitFillFail(cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p0, java.lang.String p1, boolean p2) { }
    public static void submitClose(cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p0) { }
    public static void submitRenderFail(cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p0) { }
    public static void submitRenderSuccess(cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p0) { }
    public static void submitReq(cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p0) { }
    public static void submitTrigger(cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p0) { }
    public static void submitBidSuccess(cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p0, java.lang.Object p1, java.lang.Object p2, double p3, cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource p4) { }
    public static void submitBidSuccess(cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p0, int p1, int p2, double p3, cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource p4) { }
    public static void submitBidFail(cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p0, double p1, int p2, cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource p3, cn.evvitra.ad.inland.base.adapter.EvvitraLossReason p4) { }
    public static void submitClick(cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p0, java.lang.Object p1) { }
    public static void submitImp(cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p0, int p1, int p2) { }
    public static void submitImp_f(cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p0, int p1, java.lang.String p2, java.lang.Object p3) { }
    public static void submitFillSuccess(cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p0, int p1) { }
    public static void submitAppReq(java.lang.String p0, java.lang.Object p1) { }
}
