// Stand-in for cn.evvitra.ad.inland.ad.view.web.EvviTraWebViewActivity of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.ad.view.web;

public class EvviTraWebViewActivity extends android.app.Activity {
    public static void start(cn.evvitra.ad.inland.ad.utils.EvvitraOpenJdDplinkActivity p0, int p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5, java.util.List p6) { }
}
