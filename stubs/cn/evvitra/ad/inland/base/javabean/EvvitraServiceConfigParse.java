// Stand-in for cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfigParse of the ad aggregation SDK (not served): holds the configs that the ad service sent. It keeps what it is given; what the service alone would send is absent.
package cn.evvitra.ad.inland.base.javabean;

import cn.evvitra.ad.inland.ad.utils.smart.bean.EvvitraNxCampaignBean;
import cn.evvitra.ad.inland.ad.utils.smart.bean.EvvitraNxConfigBean;

import java.util.List;

public class EvvitraServiceConfigParse {
    public static class EventsBean {
        public String getDaCampFill() { return null; }
    }
    private static EvvitraServiceConfigParse instance;
    public static synchronized EvvitraServiceConfigParse getInstance() { if (instance == null) instance = new EvvitraServiceConfigParse(); return instance; }

    private EvvitraNxConfigBean.DataBean nxConfig;
    private List<EvvitraNxCampaignBean.DataBean> nxCampaigns;

    public java.lang.String getConfirmOpenUrl() { return null; }
    public void setEvvitraNxCampaignBeanDatya(List<EvvitraNxCampaignBean.DataBean> data) { this.nxCampaigns = data; }
    public List<EvvitraNxCampaignBean.DataBean> getEvvitraNxCampaignBeanDatya() { return nxCampaigns; }
    public void setEvvitraNxConfigBean(EvvitraNxConfigBean.DataBean data) { this.nxConfig = data; }
    public EvvitraNxConfigBean.DataBean getEvvitraNxConfigBean() { return nxConfig; }
    public EventsBean getEventsBean() { return null; }
    public String getNxReportUrl() { return null; }
    public float getKssdkLossPriceupratio() { return 0f; }
    public boolean getIsClickSubmit() { return false; }
    public boolean isRegisterAddReceiver() { return false; }
}
