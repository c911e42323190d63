// Stand-in for cn.evvitra.ad.inland.core.AdSourceData of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public class AdSourceData {
    public cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean.SourcesListBean.SourcesBean sourcesBean;
    public long cacheMinutes;
    public double price;
    public cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig adapterConfig;
    public boolean skipSensorRecord;
    public String getPlatformName() { return null; }
    public AdSourceData(cn.evvitra.ad.inland.ad.adapter.EvvitraCustomAdapter p0, cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean p1, cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean.SourcesListBean.SourcesBean p2, cn.evvitra.ad.inland.core.SlotRequestInfo p3, java.lang.String p4, int p5, long p6, long p7) { }
    public cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig.PlacementBean placementBean;
    public cn.evvitra.ad.inland.base.adapter.BaseAdAdapter adapter;
    public int loadSuccessState;
    public boolean isBid;
    public cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig adConfig;
    public java.lang.String failMessage;
    public int failCode;
    public cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig getAdapterConfig() { return null; }
    public void destroy() { }
    public cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig triggerDataBean;
    public int sourceId;
    public java.lang.String sourceName;
    public java.lang.Object listener;
    public cn.evvitra.ad.inland.base.javabean.EvvitraAdapterInitConfig initConfig;
    public long tolerateTime;
    public int state;
    public int errorCode;
    public java.lang.String errorMessage;
    public int requestId;
    public int adId;
    public int priceRatio;
    public int shareRatio;
}
