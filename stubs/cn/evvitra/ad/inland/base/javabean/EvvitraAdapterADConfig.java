// Stand-in for cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.javabean;

public class EvvitraAdapterADConfig {
    public <R> R setEvvitraADClickType(cn.evvitra.ad.inland.base.javabean.EvvitraADClickType p0) { return null; }
    public <R> R setSecondPrice(int p0) { return null; }
    public <R> R setSecondBrandName(cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource p0) { return null; }
    public <R> R setShowTrace(java.lang.String p0) { return null; }
    public boolean getPlatform() { return false; }
    public boolean isClickIs_due() { return false; }
    public int getClickBackPercent() { return 0; }
    public <R> R setClickBackPercent(int p0) { return null; }
    public boolean isShowIs_due() { return false; }
    public <R> R setIsfilter(boolean p0) { return null; }
    public java.lang.Object getEvvitraADClickType() { return null; }
    public cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean getEvvitraReportMaterialBean() { return null; }
    public <R> R setAdblock(boolean p0) { return null; }
    public <R> R setOnTouch(boolean p0) { return null; }
    public <R> R getAdTitle() { return null; }
    public <R> R getAdnMaterialUrl() { return null; }
    public <R> R getRequestTimeout() { return null; }
    public java.lang.Object getExtraParams() { return null; }
    public int getAdCount() { return 0; }
    public java.lang.Object getExtraMap() { return null; }
    public int getSlotId() { return 0; }
}
