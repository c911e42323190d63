// Stand-in for cn.evvitra.ad.inland.base.javabean.EvvitraADClickType of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.javabean;

public class EvvitraADClickType {
    public EvvitraADClickType(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4) { }
    public <R> R setReadyClick(boolean p0) { return null; }
}
