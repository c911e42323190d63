// Stand-in for cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfigParse of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.javabean;

public class EvvitraServiceConfigParse {
    private static cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfigParse getInstanceInstance;
    public static synchronized cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfigParse getInstance() { if (getInstanceInstance == null) getInstanceInstance = new cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfigParse(); return getInstanceInstance; }
    public java.lang.String getConfirmOpenUrl() { return null; }
    public <R> R setEvvitraNxCampaignBeanDatya(java.lang.Object p0) { return null; }
    public <R> R getEventsBean() { return null; }
    public java.lang.Object getNxReportUrl() { return null; }
    public cn.evvitra.ad.inland.ad.utils.smart.bean.EvvitraNxConfigBean getEvvitraNxConfigBean() { return null; }
    public <R> R getKssdkLossPriceupratio() { return null; }
    public <R> R getIsClickSubmit() { return null; }
    public <R> R getEvvitraNxCampaignBeanDatya() { return null; }
    public <R> R setEvvitraNxConfigBean(java.lang.Object p0) { return null; }
    public java.lang.Object isRegisterAddReceiver() { return null; }
}
