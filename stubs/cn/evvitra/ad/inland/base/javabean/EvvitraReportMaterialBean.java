// Stand-in for cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.javabean;

public class EvvitraReportMaterialBean {
    public <R> R getPackage_name() { return null; }
    public <R> R getDeeplink_url() { return null; }
    public java.lang.String getDownload_url() { return null; }
}
