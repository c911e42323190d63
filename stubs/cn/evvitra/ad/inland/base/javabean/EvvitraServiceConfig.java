// Stand-in for cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.javabean;

public class EvvitraServiceConfig {
    public static class DataBean {
        public static class AdBean {
            public static class PlacementBean {
                public static class FlowsBean {
                    public static class GroupsBean {
                        public static class SourcesListBean {
                            public static class SourcesBean {
                                public static class FrequencyStrategyBean {
                                    public int getLimitNum() { return 0; }
                                    public int getTimeSpan() { return 0; }
                                }
                                public java.lang.String getPlatformName() { return null; }
                                public cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean.SourcesListBean.SourcesBean.FrequencyStrategyBean getFrequencyStrategy() { return null; }
                                public <R> R getConfig() { return null; }
                            }
                            public java.util.List<cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean.SourcesListBean.SourcesBean> getSources() { return null; }
                            public String getSourceType() { return null; }
                        }
                        public int getIsCache() { return 0; }
                        public int getCacheNum() { return 0; }
                        public <R> R getReqPolicy() { return null; }
                        public int getParallelNum() { return 0; }
                        public long getBiddingTimeout() { return 0; }
                        public long getGroupId() { return 0; }
                        public int getGroupTimeout() { return 0; }
                        public java.util.List<cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean.SourcesListBean> getSourcesList() { return null; }
                        public <R> R getGroupName() { return null; }
                        public int getSpeedTimeout() { return 0; }
                        public int getFillMode() { return 0; }
                        public int getIsSpeedWait() { return 0; }
                    }
                    public java.util.List<cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean> getGroups() { return null; }
                    public <R> R setGroups(java.util.ArrayList p0) { return null; }
                }
                public boolean getBiding() { return false; }
                public java.util.List<cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean> getFlows() { return null; }
            }
        }
    }
    public static class PlacementBean {
    }
}
